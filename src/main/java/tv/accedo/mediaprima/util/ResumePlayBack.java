/*
 * Saves playback and app state into the private "MyPrefs" shared preferences file through static
 * setters, each of which opens an editor and commits synchronously. The key strings, not the field
 * names, are what readers must use; PIC_UPDATE, for one, is stored as "PC_UPDATE". The file is
 * shared with MobileDataStatus and SeriesPref, whose keys must not collide with these. The setters
 * from downloadNotification onward skip a null context, while the first three would throw on one.
 */
package tv.accedo.mediaprima.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ResumePlayBack {
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String PLAY_HEAD_TIME = "PLAY_HEAD_TIME";
    public static final String CONTENT_ID = "CONTENT_ID";
    public static final String SERIES_ID ="SERIES_ID";
    public static final String SEASON_ID = "SEASON_ID";
    public static final String EPISODE_ID = "EPISODE_ID";
    public static final String VIDEO_PATH = "VIDEO_PATH";
    public static final String VIDEO_NAME = "VIDEO_NAME";
    public static final String GENRE = "GENRE";
    /**
     * The key string keeps this spelling, and changing it would lose values already saved under
     * it.
     */
    public static final String WATCHLITS_COUNT = "WATCHLITS_COUNT";
    public static final String PROGRAM_TITLE = "PROGRAM_TITLE";
    public static final String EPISODE_TITLE = "EPISODE_TITLE";
    public static final String PIC_UPDATE = "PC_UPDATE";
    public static final String YEAR = "YEAR";
    public static final String EPISODE_NUMBER="EPISODE_NUMBER";
    public static final String EDIT_WATCHLIST = "EDIT_WATCHLIST";
    public static final String DOWNLOAD_NOTIFICATION = "DOWNLOAD_NOTIFICATION";
    public static  final  String EMBED_CODE = "EMBED_CODE";
    public static final String VIP_USER_EXPIRATION_CHECK = "VIP_USER_EXPIRATION_CHECK";

    public static final String APP_LAUNCH_COUNT = "APP_LAUNCH_COUNT";
    public static final String LATER_BUTTON_CLICKED = "LATER_BUTTON_CLICKED";
    public static final String HELP_BUTTON_CLICKED = "HELP_BUTTON_CLICKED";
    /**
     * The stored key is "MIDROLL_CUEPOINTS", which differs from the field name.
     */
    public static final String CUE_POINTLIST = "MIDROLL_CUEPOINTS";

    /**
     * Unlike the other keys, this one is lower case.
     */
    public static final String CHANNEL_NAME = "channelname";

    private static String cuepointsList="";

    public ResumePlayBack() {
    }

    /**
     * Writes one resume record, an int position plus fourteen strings, in a single commit so all
     * fields update together. Each call overwrites all fifteen keys, replacing the previous record
     * rather than merging with it.
     */
    public static void playTime(Context context, int mPlayHeadPosition, String content_id, String videoPath, String seriesId, String seasonId, String episodeId, String videoName, String channelname, String genre, String count, String title, String episodeTitle, String embedCode, String yr, String number) {

        SharedPreferences mSharedPreferences = context.getSharedPreferences(
                MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = mSharedPreferences.edit();

        // Stored as an int, so it is read back with getInt; the other record fields are strings,
        // including the count, year and episode number.
        edit.putInt(PLAY_HEAD_TIME, mPlayHeadPosition);
        edit.putString(CONTENT_ID, content_id);
        edit.putString(VIDEO_PATH, videoPath);
        edit.putString(SERIES_ID, seriesId);
        edit.putString(SEASON_ID, seasonId);
        edit.putString(EPISODE_ID, episodeId);
        edit.putString(VIDEO_NAME, videoName);
        edit.putString(CHANNEL_NAME, channelname);
        edit.putString(GENRE, genre);
        edit.putString(WATCHLITS_COUNT, count);
        edit.putString(PROGRAM_TITLE, title);
        edit.putString(EPISODE_TITLE, episodeTitle);
        edit.putString(EMBED_CODE,embedCode);
        edit.putString(YEAR,yr);
        edit.putString(EPISODE_NUMBER,number);
        // commit writes synchronously on the calling thread, and its boolean result is not
        // checked.
        edit.commit();

    }
    /**
     * The flag is stored as a String, not a boolean, so it must be read back with getString;
     * reading it with getBoolean throws ClassCastException.
     */
    public static void picUpdate(Context context, String booleanValue) {

        SharedPreferences mSharedPreferences = context.getSharedPreferences(
                MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = mSharedPreferences.edit();

        edit.putString(PIC_UPDATE, booleanValue);
        edit.commit();

    }

    /**
     * The Boolean is unboxed for putBoolean, so a null value throws NullPointerException, as does
     * a null context.
     */
    public static void editWatchlist(Context context, Boolean booleanValue) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(
                MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.putBoolean(EDIT_WATCHLIST,booleanValue);
        edit.commit();
    }


    public static void downloadNotification(Context context, Boolean isStatus) {
        if (context != null) {
            SharedPreferences mSharedPreferences = context.getSharedPreferences(
                    MyPREFERENCES, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = mSharedPreferences.edit();
            edit.putBoolean(DOWNLOAD_NOTIFICATION, isStatus);
            edit.commit();
        }
    }

    /**
     * Saves the expiry as the text given, with no parsing or check here.
     */
    public static void expirationVipCheck(Context context, String expiry) {
        if (context != null) {
            SharedPreferences mSharedPreferences = context.getSharedPreferences(
                    MyPREFERENCES, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = mSharedPreferences.edit();
            edit.putString(VIP_USER_EXPIRATION_CHECK, expiry);
            edit.commit();
        }
    }

    /**
     * Stores the count it is given, so the caller must read, increment and pass the new value,
     * since nothing here adds one.
     */
    public static void appLaunchCount(Context context, int launchCount) {
        if (context != null) {
            SharedPreferences mSharedPreferences = context.getSharedPreferences(
                    MyPREFERENCES, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = mSharedPreferences.edit();
            edit.putInt(APP_LAUNCH_COUNT, launchCount);
            edit.commit();
        }
    }

    /**
     * Each of these two setters records one button flag under its own key, and a later call with
     * false sets it back.
     */
    public static void laterButtonClicked(Context context, Boolean clicked) {
        if (context != null) {
            SharedPreferences mSharedPreferences = context.getSharedPreferences(
                    MyPREFERENCES, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = mSharedPreferences.edit();
            edit.putBoolean(LATER_BUTTON_CLICKED, clicked);
            edit.commit();
        }
    }

    public static void helpButtonClicked(Context context, Boolean clicked) {
        if (context != null) {
            SharedPreferences mSharedPreferences = context.getSharedPreferences(
                    MyPREFERENCES, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = mSharedPreferences.edit();
            edit.putBoolean(HELP_BUTTON_CLICKED, clicked);
            edit.commit();
        }
    }

}
