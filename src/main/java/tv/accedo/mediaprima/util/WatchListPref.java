/*
 * Saves one watch-list id and its content id in the private "MyPrefs" shared preferences under
 * fixed keys, so each call overwrites both earlier values.
 */
package tv.accedo.mediaprima.util;

import android.content.Context;
import android.content.SharedPreferences;

public class WatchListPref {

    public static final String MyPREFERENCES = "MyPrefs";
    public static final String WATCHLIST_ID = "WATCHLIST_ID";
    public static final String CONTENT_ID = "CONTENT_ID";

    public static void addWatchLIstId(Context context, String watchlist_id, String contentId) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(WATCHLIST_ID, watchlist_id);
        editor.putString(CONTENT_ID, contentId);
        // commit writes at once and blocks the calling thread until the write is done.
        editor.commit();
    }


}
