/*
 * Stores two boolean switches in the private "MyPrefs" shared preferences file, which
 * ResumePlayBack and SeriesPref also write, so key names must stay distinct across all three. Each
 * call writes one key and commits synchronously. A null context writes nothing.
 */
package tv.accedo.mediaprima.util;

import android.content.Context;
import android.content.SharedPreferences;

public class MobileDataStatus {
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String MOBILE_DATA_STATUS = "MOBILE_DATA_STATUS";
    public static final String MOBILE_DATA_ALERT = "MOBILE_DATA_ALERT";

    public static void mobileDataStatus(Context context, Boolean isStatus) {
        if (context != null) {

            SharedPreferences mSharedPreferences = context.getSharedPreferences(
                    MyPREFERENCES, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = mSharedPreferences.edit();
            // A null Boolean throws NullPointerException here when it is unboxed for putBoolean.
            edit.putBoolean(MOBILE_DATA_STATUS, isStatus);
            edit.commit();
        }
    }

    public static void mobileDataAlert(Context context, Boolean isAlert) {
        if (context != null) {
            SharedPreferences mSharedPreferences = context.getSharedPreferences(
                    MyPREFERENCES, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = mSharedPreferences.edit();
            edit.putBoolean(MOBILE_DATA_ALERT, isAlert);
            edit.commit();
        }
    }
}
