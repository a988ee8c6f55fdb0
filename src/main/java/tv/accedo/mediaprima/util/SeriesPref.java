/*
 * Records, for each content type, the last played id under the type itself as key and a played
 * flag under "SERIES_PLAYED" plus the type; for example, type "tv" gives the keys "tv" and
 * "SERIES_PLAYEDtv".
 */
package tv.accedo.mediaprima.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SeriesPref {
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String PLAYER_PARAM_ID = "PLAYER_ID";
    public static final String isPlayed = "SERIES_PLAYED";


    public static void addLastPlayedEpisode(Context context, String type, String PLAYER_PARAM_ID, boolean isSereisClicked) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = mSharedPreferences.edit();

        // The parameter hides the PLAYER_PARAM_ID constant, so the argument value is what gets
        // stored.
        edit.putString(type, PLAYER_PARAM_ID);
        edit.putBoolean(isPlayed+type, isSereisClicked);

        edit.commit();

    }
}
