/*
 * Collects the fixed strings used for analytics reporting: screen names, event categories, actions
 * and labels, and custom dimension and metric names with some of their allowed values. Every
 * member is a public static final String literal, so callers read them as compile-time constants.
 * The text of each value, not the field name, is what gets reported. The class holds no state and
 * no methods.
 */
package tv.accedo.mediaprima.util;

/**
 * Everything here is static, so the class never needs to be instantiated.
 */
public class GaConstants {

    // GA Event Label
    public static final String GA_EVENT_LABEL_SCREEN_NAME = "screenName";

    // GA Event Action
    public static final String GA_EVENT_ACTION_PAGE_LOAD = "page load";

    //GA Open Screen Action
    public static final String GA_EVENT_OPEN_SCREEN = "openScreen";
    //Screen Views
    public static final String GA_SCREEN_TV = "tv";
    /**
     * The value is the singular "movie" though the field name is plural; what counts is the value.
     */
    public static final String GA_SCREEN_MOVIES = "movie";
    public static final String GA_SCREEN_KIDS = "kids";
    public static final String GA_SCREEN_CHINESE = "chinese";
    public static final String GA_SCREEN_LIVE = "live";
    public static final String GA_SCREEN_FREE = "free";
    public static final String GA_SCREEN_SEARCH = "search";
    public static final String GA_SCREEN_LOGIN = "login";
    /**
     * Most screen values are lower case; this one is the exception, with capitals and a space.
     */
    public static final String GA_SCREEN_REGISTER = "Sign Up";
    public static final String GA_SCREEN_WATCHLIST = "watchlist";
    public static final String GA_SCREEN_PLAYER  = "player";
    public static final String GA_SCREEN_DOWNLOADS  = "downloads";
    public static final String GA_SCREEN_HOME = "home";
    public static final String GA_SCREEN_SUBSCRIPTION = "subscription";
    /**
     * Values need not echo field names, as with "get vip" here and "view profile" for the profile
     * screen. Renaming a field changes nothing that is reported, while editing a string changes
     * the reported text.
     */
    public static final String GA_SCREEN_MEMBERSHIP = "get vip";
    public static final String GA_SCREEN_PROFILE = "view profile";
    public static final String GA_SCREEN_SETTINGS = "settings";
    public static final String GA_SCREEN_SUPPORT = "support";
    public static final String GA_SCREEN_SPLASH = "splash";
    public static final String GA_SCREEN_CONTINUE_WATCHING="continue watching";
    //GA Custom Dimension
    public static final String GA_CUSTOM_DIMENSION_VIP = "VIP";
    /**
     * This value is mixed case and hyphenated, unlike the lower-case login status values below, so
     * comparisons must match case exactly.
     */
    public static final String GA_CUSTOM_DIMENSION_NON_VIP = "non-VIP";
    public static final String GA_CUSTOM_DIMENSION_SERIES = "Series";
    public static final String GA_CUSTOM_DIMENSION_EPISODE = "Episode";
    public static final String GA_CUSTOM_DIMENSION_AIRED_DATE = "Aired Date";
    public static final String GA_CUSTOM_DIMENSION_GENRE = "Genre";
    public static final String GA_CUSTOM_DIMENSION_TV_CHANNEL
            = "TV Channel";
    public static final String GA_CUSTOM_DIMENSION_VIP_STATUS = "VIP Status";
    public static final String GA_CUSTOM_DIMENSION_USER_ID = "User ID";
    public static final String GA_CUSTOM_DIMENSION_VIDEO_PROGRAMME = "Video Programme";
    public static final String GA_CUSTOM_DIMENSION_VIDEO_ID = "Video ID";
    public static final String GA_CUSTOM_DIMENSION_VIDEO_CATEGORY = "Video Category";
    public static final String GA_CUSTOM_DIMENSION_TIME_STAMP = "Time Stamp";
    public static final String GA_CUSTOM_DIMENSION_SESSION_ID = "Session ID";
    public static final String GA_CUSTOM_DIMENSION_LOGIN_STATUS = "Login Status";
    public static final String GA_CUSTOM_DIMENSION_PAGE_TYPE = "Page Type";
    public static final String GA_CUSTOM_DIMENSION_SUBSCRIPTION_TYPE = "Subscription Type";

    //GA Login Status Custom Dimension Values
    public static final String GA_CUSTOM_DIMENSION_LOGIN_STATUS_LOGGED_IN = "logged in";
    public static final String GA_CUSTOM_DIMENSION_LOGIN_STATUS_NOT_LOGGED_IN = "not logged in";

    //GA Custom Metric
    public static final String GA_CUSTOM_METRIC_VIDEO_AD_REVENUE = "Video Ad Revenue";
    public static final String GA_CUSTOM_METRIC_SUBSCRIPTION_VALUE = "Subscription Value";
    public static final String GA_CUSTOM_METRIC_USER_LIFETIME_VALUE = "User Lifetime Value";
    public static final String GA_CUSTOM_METRIC_FORM_FILEDS_FILLED = "Form Fields Filled";
    public static final String GA_CUSTOM_METRIC_COMPLETED_REGISTRATIONS = "Completed Registrations";

    //GA Custom Dimension Product Video
    public static final String GA_CUSTOM_DIMENSION_PRODUCT_VIDEO_CATEGORY
            = "Product Video Category";
    public static final String GA_CUSTOM_DIMENSION_PRODUCT_VIDEO_GENRE = "Product Genre";
    public static final String GA_CUSTOM_DIMENSION_PRODUCT_VIDEO_SERVICE_TYPE
            = "Product Video Service Type";

    //GA Custom Dimension Video Service
    public static final String GA_CUSTOM_DIMENSION_VIDEO_SERVICE_TYPE = "Video Service Type";
    public static final String GA_CUSTOM_DIMENSION_VIDEO_SERVICE_TYPE_PAGE
            = "Video Service Type Page";
    /**
     * Same text as GA_VIDEO_SERVICE_TYPE_VIDEO_PAGE further down, and the search and front page
     * entries are duplicated the same way, so either field yields identical output.
     */
    public static final String GA_CUSTOM_DIMENSION_VIDEO_PAGE = "Video Page";
    public static final String GA_CUSTOM_DIMENSION_SEARCH_PAGE = "Search Page";
    public static final String GA_CUSTOM_DIMENSION_FRONT_PAGE = "Front Page";

    /**
     * Space, hyphen, space: joining "home" and "tv" with it gives "home - tv".
     */
    public static final String GA_NAVIGATION_SEPARATOR = " - ";

    /**
     * The four-character text "null", not a null reference, so it is compared with equals and is
     * distinct from a Java null.
     */
    public static final String GA_NULL_STRING = "null";

    //GA Event Category
    public static final String GA_EVENT_CATEGORY_VIDEO = "video";
    public static final String GA_EVENT_CATEGORY_TRANSACTION = "transaction";
    public static final String GA_EVENT_CATEGORY_SIGNUP= "signup";
    public static final String GA_EVENT_CATEGORY_WATCHLIST = "watchlist";
    public static final String GA_EVENT_CATEGORY_SEARCH = "search";
    public static final String GA_EVENT_CATEGORY_LIVE_STREAM = "live stream";
    public static final String GA_EVENT_CATEGORY_SOCIAL_SHARE = "social share";

    //GA Event Action
    public static final String GA_EVENT_ACTION_PLAY = "play";
    public static final String GA_EVENT_ACTION_CLICK = "click";
    public static final String GA_EVENT_ACTION_SUBMIT = "submit";
    public static final String GA_EVENT_ACTION_FOCUS = "focus";
    public static final String GA_EVENT_ACTION_ADD = "add";
    public static final String GA_EVENT_ACTION_UNSUCCESSFUL = "unsuccessful";
    public static final String GA_EVENT_ACTION_SUCCESSFUL = "successful";
    public static final String GA_EVENT_ACTION_CONVERSION = "conversion";
    public static final String GA_EVENT_ACTION_START = "start";

    /**
     * Playback progress milestones at quarter steps, each a number followed by a percent sign.
     */
    public static final String GA_EVENT_ACTION_25_PERCENT = "25%";
    public static final String GA_EVENT_ACTION_50_PERCENT = "50%";
    public static final String GA_EVENT_ACTION_75_PERCENT = "75%";
    public static final String GA_EVENT_ACTION_100_PERCENT = "100%";

    //Video Service Type
    public static final String GA_VIDEO_SERVICE_TYPE_VIDEO_SERVICE_TYPE
            = "Video Service Type Page ($)";
    /**
     * Unlike the service-type page entry just above, which ends in a literal "($)", these three
     * values match the Video Page, Search Page and Front Page dimension values exactly.
     */
    public static final String GA_VIDEO_SERVICE_TYPE_VIDEO_PAGE = "Video Page";
    public static final String GA_VIDEO_SERVICE_TYPE_SEARCH_PAGE = "Search Page";
    public static final String GA_VIDEO_SERVICE_TYPE_FRONT_PAGE = "Front Page";

    /**
     * Dotted keys for fields nested under eventDetails; the part after the dot is action, category
     * or label.
     */
    public static final String GA_EVENT_LABEL_EVENT_DETAILS_ACTION = "eventDetails.action";
    public static final String GA_EVENT_LABEL_EVENT_DETAILS_CATEGORY = "eventDetails.category";
    public static final String GA_EVENT_LABEL_EVENT_DETAILS_LABEL = "eventDetails.label";

}
