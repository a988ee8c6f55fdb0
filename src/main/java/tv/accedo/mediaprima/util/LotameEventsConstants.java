/*
 * Defines fixed event-name strings plus two short type tags. Each event string is built from a
 * platform prefix, a section and an action or attribute, joined by " : ". Entries that end in a
 * separator are prefixes that a value such as a channel name or title is appended to. The class
 * has no methods or state.
 */
package tv.accedo.mediaprima.util;

public class LotameEventsConstants {
    /**
     * Note the double space before the colon; any comparison against this text must match it
     * character for character.
     */
    public static final String OPEN_APP_EVENT = "Android_tonton_Tonton  : Open App Event";

    /**
     * All navigation entries share one prefix, so these events can be grouped by the text before
     * the first " : ".
     */
    public static final String NAVIGATION_DOWNLOADS = "Android_tonton_Navigation : Downloads";
    public static final String NAVIGATION_WATCHLIST = "Android_tonton_Navigation : Watchlist";
    public static final String NAVIGATION_CONTINUE_WATCHING = "Android_tonton_Navigation : Continue Watching";
    /**
     * Only this navigation entry is upper case after the separator.
     */
    public static final String NAVIGATION_WATCH_HISTORY = "Android_tonton_Navigation : WATCH HISTORY";
    public static final String NAVIGATION_CHINESE_HOME = "Android_tonton_Navigation : Chinese";
    public static final String NAVIGATION_MEMBERSHIP = "Android_tonton_Navigation : Membership";
    public static final String NAVIGATION_PRODUCT_SELECTION = "Android_tonton_Navigation : Product Selection Page";
    public static final String NAVIGATION_FREE_HOME = "Android_tonton_Navigation : Free";
    public static final String NAVIGATION_KIDS_HOME = "Android_tonton_Navigation : Kids";
    public static final String NAVIGATION_TV_HOME = "Android_tonton_Navigation : TV";
    public static final String NAVIGATION_MOVIE_HOME = "Android_tonton_Navigation : Movie";
    public static final String NAVIGATION_LIVE_HOME = "Android_tonton_Navigation : Live";
    public static final String NAVIGATION_HOME = "Android_tonton_Navigation : Home Page";
    /**
     * Two-level names add a second " : " separator, first Live, then Schedule or Channels.
     */
    public static final String NAVIGATION_LIVE_SCHEDULE = "Android_tonton_Navigation : Live : Schedule";
    public static final String NAVIGATION_LIVE_CHANNELS = "Android_tonton_Navigation : Live : Channels";
    public static final String NAVIGATION_PROFILE = "Android_tonton_Navigation : My Profile";
    public static final String NAVIGATION_SETTINGS = "Android_tonton_Navigation : Settings";
    public static final String NAVIGATION_SUPPORT = "Android_tonton_Navigation : Support";
    public static final String NAVIGATION_BECOME_VIP = "Android_tonton_Navigation : Become A VIP";
    public static final String NAVIGATION_COMPLETE_REGISTRATION = "Android_tonton_Navigation : Complete Registration";
    public static final String NAVIGATION_VIA_CODE = "Android_tonton_Navigation : Redeem Code Page";

    public static final String SIGN_IN_SUCCESS = "Android_tonton_Authentication : Log in via Manual Success";


    /**
     * Entries starting with "Android Content" lack the underscore prefix used by the live and
     * virtual entries below.
     */
    public static final String CONTENT_CLICK_PLAY = "Android Content : Action : Click Play Video";
    /**
     * Ends with "Channel : " and no value, so appending a channel name such as "News" gives
     * "...Channel : News".
     */
    public static final String CONTENT_LIVE_CHANNEL = "Android_tonton_Live TV Stream : Channel : ";
    public static final String CONTENT_VIRTUAL_LIVE_CHANNEL = "Android_tonton_Virtual Live Stream : Channel : ";
    public static final String CONTENT_LIVE_SHARE = "Android_tonton_Live TV Stream : Action : Click Share Content";
    public static final String CONTENT_VIRTUAL_SHARE = "Android_tonton_Virtual Live : Action : Click Share Content";
    public static final String CONTENT_CLICK_SHARE = "Android Content : Action : Click Share Content";
    public static final String CONTENT_CAST = "Android Content : Cast : ";
    /**
     * There are two spaces before the colon here, as in the runtime entry, and the trailing
     * separator means a value follows.
     */
    public static final String CONTENT_DIRECTOR = "Android Content : Director  : ";
    public static final String CONTENT_TITLE = "Android Content : Title : ";
    public static final String CONTENT_ADD_WATCHLIST = "Android Content : Action : Click Add to Watchlist";
    public static final String CONTENT_GENRES = "Android Content : Genre : ";
    public static final String CONTENT_RUNTIME = "Android Content : Run Time  : ";

    public static final String SIGN_UP_SUCCESS = "Android_tonton_Registration : Sign Up via Manual Success";

    /**
     * Ends with two spaces after the colon, so an appended package name is preceded by both.
     */
    public static final String VIP_PACKAGE_SELECTED = "Android_tonton_Subscription : Action : package selected :  ";
    public static final String BECOME_VIP_SUCCESS = "Android_tonton_Subscription : Action : Successfully become VIP";

    /**
     * These are short tags with no prefix, unlike every event string above.
     */
    public static final String TYPE_SEG = "seg";
    public static final String TYPE_UG = "ug";
}
