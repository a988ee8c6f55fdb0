package tv.accedo.mediaprima.download.utils;

import android.util.Log;

/**
 * Logging for the download and player code. A message with arguments is formatted with
 * String.format; one without is logged as it is.
 */
public final class L {

    private static final String TAG = "Downloads";

    private L() {
    }

    public static void d(String tag, String message, Object... args) {
        Log.d(tag, format(message, args));
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void i(String tag, String message, Object... args) {
        Log.i(tag, format(message, args));
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void e(String tag, String message, Object... args) {
        Log.e(tag, format(message, args));
    }

    public static void e(Throwable throwable) {
        Log.e(TAG, throwable.getMessage(), throwable);
    }

    private static String format(String message, Object... args) {
        return args == null || args.length == 0 ? message : String.format(message, args);
    }
}
