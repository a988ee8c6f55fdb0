/*
 * Static logging facade around android.util.Log that also quiets RoboGuice's Ln and Universal
 * Image Loader's L from one SHOW_DEBUG switch, applied once in a static initializer. The e
 * overloads write to Log, under APP_TAG when the caller gives no tag.
 */
package tv.accedo.mediaprima.utilities;

import android.util.Log;

import com.nostra13.universalimageloader.utils.L;

import roboguice.util.temp.Ln;

public final class Logger {

    public static final String APP_TAG = "TonTon";

    /**
     * A value of 0 lowers Ln to ERROR and turns off image loader debug logs at class load. Any
     * value above 0 also enables the single-argument e.
     */
    private static int SHOW_DEBUG = 2;


    static {
        // Runs once when the class loads, so changing SHOW_DEBUG afterwards would not reconfigure
        // Ln or L.
        final Ln.Config conf = Ln.getConfig();
        if (SHOW_DEBUG == 0) {
            conf.setLoggingLevel(Log.ERROR);
            L.writeDebugLogs(false);
        }
    }

    // Prevent instantiation
    private Logger() {
    }

    public static final void v(final String message) {
    }

    public static final void v(final String tag, final String message) {
    }

    public static final void i(final String message) {
    }

    public static final void i(final String tag, final String message) {
    }

    public static final void d(final String message) {
    }

    public static final void d(final String tag, final String message) {
    }

    public static final void w(final String message) {
    }

    public static final void w(final String message, final Throwable t) {
    }

    public static final void w(final String tag, final String message) {
    }

    public static final void w(final String tag, final String message, final Throwable t) {
    }

    /**
     * Only this overload checks SHOW_DEBUG. The throwable and tagged e variants log
     * unconditionally.
     */
    public static final void e(final String message) {
        if (SHOW_DEBUG > 0)
            Log.e(APP_TAG, message);
    }

    public static final void e(final String message, final Throwable t) {
        Log.e(APP_TAG, message, t);
    }

    public static final void e(final String tag, final String message) {
        Log.e(tag, message);
    }

    public static final void e(final String tag, final String message, final Throwable t) {
        Log.e(tag, message, t);
    }

}
