/*
 * Declares named String constants so other code can refer to each value by a symbol instead of
 * repeating the literal. The top-level constants hold upper-case tokens, and several of them
 * differ from the name that holds them. Eight nested interfaces group lower-case keys, action ids,
 * tab-title tokens and locale codes. There are no methods, no state and no required call order.
 * Every field is implicitly public, static and final, and every nested interface is implicitly
 * static, so a value is reached as AppGridConstants.X or AppGridConstants.MetaData.X, or
 * unqualified inside a type that implements this interface.
 */
package tv.accedo.mediaprima.models.appgrid;

/**
 * Each field is a compile-time constant initialised from a literal, so javac copies the value into
 * every class that reads it; after changing a value, recompile all users, or they keep the old
 * text. Because equal constant strings are interned, two constants with the same value are also ==
 * identical.
 */
public interface AppGridConstants {

    /**
     * This value is "Messages" with a capital M, while MetaData.MESSAGES is "messages".
     * String.equals is case-sensitive, so the two never match each other.
     */
    String MESSAGES_SECTION = "Messages";

    String TXT_NOW_PLAYING = "TXT_NOW_PLAYING";
    /**
     * The value reads TELCO_SUCESS_MSG, one letter short of the constant name. Only the value
     * takes part in any comparison. Renaming the constant changes nothing at run time, but editing
     * the value changes what gets matched.
     */
    String TELCO_SUCCESS_MSG = "TELCO_SUCESS_MSG";


    String FILL_ALL_MANDATORY_FIELDS = "FILL_ALL_MANDATORY_FIELDS";
    String INVALID_EMAIL_ADDRESS = "INVALID_EMAIL_ADDRESS";
    String PHONNO_NOTVALID = "PHONNO_NOTVALID";
    String PASSWORD_MISMATCH = "PASSWORD_MISMATCH";
    String SAME_AS_OLDPSWD = "SAME_AS_OLDPSWD";
    String INVALID_OLD_PSWD = "INVALID_OLD_PSWD";
    String OLD_PASSWORD_EMPTY = "OLD_PASSWORD_EMPTY";
    String MANDATORY_FIELD = "MANDATORY_FIELD";
    String VALID_RADEEM_PIN = "VALID_RADEEM_PIN";
    String SUBSCRIPTION_REDEEM_PAGE_TITLE_ANDROID = "SUBSCRIPTION_REDEEM_PAGE_TITLE_ANDROID";
    /**
     * This shares its value with BTN_SUBSCRIBE_NOW further down, so the two are equal and interned
     * as the same object. A switch listing both as case labels would not compile, because the
     * labels would be duplicates.
     */
    String AVAILABLE_PLAN = "BTN_SUBSCRIBE_NOW";
    String CHOOSE_SUBS = "CHOOSE_SUBS";
    /**
     * Unlike its upper-case neighbours, this value is lower snake case and has no word in common
     * with the constant name. Code that compares it must use this exact text, since "REDEEM_CODE"
     * would not be equal to it.
     */
    String SUBSCRIPTION = "redeem_code";

    String TXT_ABOUT_TERMS_OF_USE_EXTRAS = "TXT_ABOUT_TERMS_OF_USE_EXTRAS";
    String TXT_ABOUT_PRIVACT_POLICY_EXTRAS = "TXT_ABOUT_PRIVACT_POLICY_EXTRAS";
    String TXT_ABOUT_WHERE_TO_WATCH_EXTRAS = "TXT_ABOUT_WHERE_TO_WATCH_EXTRAS";
    String TXT_PRIVACY_POLICY_URL = "TXT_PRIVACY_POLICY_URL";
    /**
     * The value contains _AND_ while the name does not, so searching the sources for the value
     * text will not find this constant by name.
     */
    String TXT_TERMS_CONDITIONS_URL = "TXT_TERMS_AND_CONDITIONS_URL";

    String SESSION_EXPIRED = "SESSION_EXPIRED";
    String ERROR_OCCURED = "ERROR_OCCURED";
    String VALID_SUBSCRIPTION_MESSAGE = "VALID_SUBSCRIPTION_MESSAGE";
    String TXT_AIRED_ON = "TXT_AIRED_ON";

    String ERR_FACEBOOK_MSG = "ERR_FACEBOOK_MSG";
    String ERR_TWITTER_MSG = "ERR_TWITTER_MSG";
    String ERR_TIME_OUT_MSG = "ERR_TIME_OUT_MSG";
    String ERR_TIME_OUT_TITLE = "ERR_TIME_OUT_TITLE";
    String ERR_INCORRECT_PASSWORD_TITLE = "ERR_INCORRECT_PASSWORD_TITLE";
    String ERR_INVALID_LOGIN_MSG = "ERR_INVALID_LOGIN_MSG";
    String ERR_INVALID_LOGIN_TITLE = "ERR_INVALID_LOGIN_TITLE";
    String ERR_INTERNET_MSG = "ERR_INTERNET_MSG";
    String ERR_INTERNET_TITLE = "ERR_INTERNET_TITLE";
    String ERR_TITLE = "ERR_TITLE";
    String BTN_OK = "BTN_OK";
    String BTN_CANCEL = "BTN_CANCEL";
    String MOVIE = "MOVIE";
    String REGISTERATION_SUCCESS_MSG = "REGISTERATION_SUCCESS_MSG";
    String REGISTERATION_SUCCESS_TITTLE = "REGISTERATION_SUCCESS_TITTLE";
    String REGISTERATION_ACTIVE_MSG = "REGISTERATION_ACTIVE_MSG";
    String ERR_MAINTENANCE_MSG = "ERR_MAINTENANCE_MSG";
    String ERR_MAINTENANCE_TITLE = "ERR_MAINTENANCE_TITLE";
    /**
     * The name says EMAIL but the value says LOGIN; anything keyed on the value sees
     * USER_LOGIN_HINT.
     */
    String USER_EMAIL_HINT = "USER_LOGIN_HINT";
    String LOGIN = "LOGIN";
    String NO_NETWORK_TITLE = "NO_NETWORK_TITLE";
    String NO_NETWORK_MSG = "NO_NETWORK_MSG";
    String NO_NETWORK_TITLE_NONVIP = "NO_NETWORK_TITLE_NONVIP";
    String NO_NETWORK_MSG_NONVIP = "NO_NETWORK_MSG_NONVIP";
    String CLOSE_APP = "CLOSE_APP";
    String REFRESH = "REFRESH";
    String LOGIN_TEXT_TITLE = "LOGIN_TEXT_TITLE";
    String LIVE_TEXT = "LIVE_TEXT";
    String VIEW_MORE = "VIEW_MORE";
    String ONLY_AVAILABLE_VIP_MSG = "ONLY_AVAILABLE_VIP_MSG";
    String MSG_LIVE_STREAM_HEADER = "MSG_LIVE_STREAM_HEADER";
    String NO_CONTENT_AVAILABLE = "NO_CONTENT_AVAILABLE";
    String LOGOUT_TITLE = "LOGOUT_TITLE";
    String LOGOUT_MSG = "LOGOUT_MSG";
    String CANCEL_CAPS = "CANCEL_CAPS";
    String RETRY = "RETRY";
    String RESTART_APP = "RESTART_APP";
    String HOVER_TXT_SELECT_LANGUAGE_SUBSCRIBER = "HOVER_TXT_SELECT_LANGUAGE_SUBSCRIBER";
    String WATCHLIST = "WATCHLIST";
    String CANCEL_RENEWAL_MSG = "CANCEL_RENEWAL_MSG";
    String CANCEL_RENEWAL_TITLE = "CANCEL_RENEWAL_TITLE";
    String RESETPASSWORD_MSG = "RESETPASSWORD_MSG";
    String RESETPASSWORD_TITLE = "RESETPASSWORD_TITLE";
    String PHOTO_FETCH_ERROR = "PHOTO_FETCH_ERROR";
    String OFFLINE_DOWNLOAD_NOT_AVAILABLE = "OFFLINE_DOWNLOAD_NOT_AVAILABLE";
    String VIEW_OFFLINE = "VIEW_OFFLINE";
    String OOYALA_ERROR_TITLE = "OOYALA_ERROR_TITLE";
    String MOBILE_DATA_DOWNLOAD_NOTIFICATION = "MOBILE_DATA_DOWNLOAD_NOTIFICATION";
    String OTP_FAIL_TITLE = "OTP_FAIL_TITLE";
    String NOT_LOGGED_IN = "NOT_LOGGED_IN";
    String PLEASE_WAIT = "PLEASE_WAIT";
    String SIGN_IN_BUTTON_TEXT = "SIGN_IN_BUTTON_TEXT";
    String TELCO_FAILURE_MSG = "TELCO_FAILURE_MSG";
    /**
     * These three values are lower-case and hyphenated, a different shape from the upper-case
     * tokens around them. Any lookup must use the hyphens exactly as written.
     */
    String STR_LIVE_CHANNEL_LOGO_PHONE = "channel-logo-phone";
    String STR_LIVE_CHANNEL_LOGO_TABLET = "channel-logo-tablet";
    String BOLTON_GLOBAL_DOMAIN = "bolton-global-domain";
    String DOWNLOAD_STARTED = "DOWNLOAD_STARTED";
    String DOWNLOAD_LIMT_REACHED = "DOWNLOAD_LIMT_REACHED";
    String WEBVIEW_ERROR = "WEBVIEW_ERROR";
    String OTP_FAIL_MSG = "OTP_FAIL_MSG";
    String FILL_ALL_FIELDS = "FILL_ALL_FIELDS";
    String ERR_INVALID_USER_NAME_MSG = "ERR_INVALID_USER_NAME_MSG";
    String ERR_INVALID_USER_LOCATION = "ERR_INVALID_USER_LOCATION";
    String ERR_INVALID_USER_EMAIL = "ERR_INVALID_USER_EMAIL";
    String BTN_ADMIN_WATCH_LIST_PLAY_ALL = "BTN_ADMIN_WATCH_LIST_PLAY_ALL";
    String BTN_ADMIN_EMAIL_NOTIF_REMOVE_ALL = "BTN_ADMIN_EMAIL_NOTIF_REMOVE_ALL";
    String BTN_ADMIN_EMAIL_NOTIF_REMOVE_EXPIRED = "BTN_ADMIN_EMAIL_NOTIF_REMOVE_EXPIRED";
    String BTN_ADMIN_CLEAR_CONTINUE_WATCHING = "BTN_ADMIN_CLEAR_CONTINUE_WATCHING";
    String CHKBOX_ADMIN_AVAILABLE_WATCHLIST = "CHKBOX_ADMIN_AVAILABLE_WATCHLIST";
    String CHKBOX_ADMIN_EXPIRED_WATCHLIST = "CHKBOX_ADMIN_EXPIRED_WATCHLIST";
    String TXT_ADMIN_EMAIL_NOTIFICATION_LIVE_REMINDER_HEADER = "TXT_ADMIN_EMAIL_NOTIFICATION_LIVE_REMINDER_HEADER";
    String TXT_ADMIN_EMAIL_NOTIFICATION_STAY_UP_HEADER = "TXT_ADMIN_EMAIL_NOTIFICATION_STAY_UP_HEADER";
    String TXT_ADMIN_EMAIL_NOTIFICATION_LIVE_REMINDER_BODY = "TXT_ADMIN_EMAIL_NOTIFICATION_LIVE_REMINDER_BODY";
    String TXT_ADMIN_EMAIL_NOTIFICATION_STAY_UP_BODY = "TXT_ADMIN_EMAIL_NOTIFICATION_STAY_UP_BODY";
    /**
     * The value adds a _LIVE_REMINDERS suffix that the constant name leaves out.
     */
    String BTN_ADD_TO_WATCHLIST_LIVE = "BTN_ADD_TO_WATCHLIST_LIVE_REMINDERS";
    /**
     * The name says REMOVE_FROM, but the value says IN_YOUR, so the value does not follow from the
     * name.
     */
    String BTN_REMOVE_FROM_WATCHLIST_LIVE_REMINDERS = "BTN_IN_YOUR_WATCHLIST_LIVE_REMINDERS";
    String TXT_CREATOR = "TXT_CREATOR";
    String TXT_DIRECTOR = "TXT_DIRECTOR";
    String TXT_AVAILABLE_TO_WATCH = "TXT_AVAILABLE_TO_WATCH";
    String SHOWS = "SHOWS";
    String MOVIES = "MOVIES";
    String PEOPLE = "PEOPLE";
    String OK_CAPS = "OK_CAPS";
    String PRIVACY_POLICY = "PRIVACY_POLICY";
    String EXIT = "EXIT";
    String EXIT_TONTON = "EXIT_TONTON";
    String USER_OVERRIDE = "USER_OVERRIDE";
    String BTN_WATCH_TRAILER = "BTN_WATCH_TRAILER";
    String NO_SCHEDULE_AVAILABLE = "NO_SCHEDULE_AVAILABLE";

    String BTN_VIEW_EPISODE_IN_VIEW_PAGER = "BTN_VIEW_EPISODE_IN_VIEW_PAGER";
    String BTN_WATCH_CLIP_TV = "BTN_WATCH_CLIP_TV";
    String SUBSCRIPTION_TEXT = "SUBSCRIPTION_TEXT";
    String APP_UPDATE_TITLE = "APP_UPDATE_TITLE";
    String APP_UPDATE_MSG = "APP_UPDATE_MSG";
    String APP_FORCE_UPDATE_TITLE = "APP_FORCE_UPDATE_TITLE";
    String APP_FORCE_UPDATE_MSG = "APP_FORCE_UPDATE_MSG";
    String CONNECT_TO_NETWORK_LOGIN = "CONNECT_TO_NETWORK_LOGIN";
    /**
     * The name has a double underscore between FROM and WATCHLIST, but the value has a single one.
     * The value is the one used when strings are compared.
     */
    String PRGSS_REMOVING_FROM__WATCHLIST = "PRGSS_REMOVING_FROM_WATCHLIST";
    String PRGSS_REMOVING_FROM_CONTINUE_WATCHLIST = "PRGSS_REMOVING_FROM_CONTINUE_WATCHLIST";
    String DOWNLOAD_RESTRICT_MSG = "DOWNLOAD_RESTRICT_MSG";
    String BTN_SUBSCRIBE_NOW = "BTN_SUBSCRIBE_NOW";
    String BTN_SUBSCRIBE_VIP = "BTN_SUBSCRIBE_VIP";
    String GENRE_CLICK_TAG = "GENRE_CLICK_TAG";
    String PROMOTION_CLICK_TAG = "PROMOTION_CLICK_TAG";
    String PLAY_LIST_CREATED = "PLAY_LIST_CREATED";
    String CONNECT_TO_WIFI_FOR_DOWNLOAD ="CONNECT_TO_WIFI_FOR_DOWNLOAD";
    /**
     * TEXT_NOTNOW and NOT_NOW hold two distinct values, so they are not interchangeable even
     * though their meanings look alike.
     */
    String TEXT_NOTNOW = "TEXT_NOTNOW";
    String NOT_NOW = "NOT_NOW";
    String REMOVING_FROM_CONTINUE_WATCHLIST = "REMOVING_FROM_CONTINUE_WATCHLIST";
    String ALL_GENRE = "ALL_GENRE";
    String CONCURRENCY_LIMIT_REACHED_MESSAGE = "CONCURRENCY_LIMIT_REACHED_MESSAGE";
    String CONCURRENCY_LIMIT_REACHED_TITLE = "CONCURRENCY_LIMIT_REACHED_TITLE";
    String WIFI_CONNECT_SETTINGS = "WIFI_CONNECT_SETTINGS";
    String GIGYA_GENERIC_ERROR   = "GIGYA_GENERIC_ERROR";
    String MSG_SET_LANG_TITLE = "MSG_SET_LANG_TITLE";
    String MSG_SET_LANG = "MSG_SET_LANG";
    String ALL_REGION = "ALL_REGION";
    String NOT_ENOUGH_MEMORY = "NOT_ENOUGH_MEMORY";
    String PASSWORD_SHORT = "PASSWORD_SHORT";
    String RESCHEDULING = "RESCHEDULING";

    /**
     * This group and the CONTINUOUS group below it differ in their values by one letter, so the
     * two groups never compare equal. Each group has four members ending in the same suffixes, and
     * the groups must not be swapped for each other.
     */
    String CONTINOUSWATCHING_PLAYBACK = "CONTINOUSWATCHING_PLAYBACK";
    String CONTINOUSWATCHING_PLAYBACK_MSG = "CONTINOUSWATCHING_PLAYBACK_MSG";
    String CONTINOUSWATCHING_PLAYBACK_RESUME = "CONTINOUSWATCHING_PLAYBACK_RESUME";
    String CONTINOUSWATCHING_PLAYBACK_RESTART = "CONTINOUSWATCHING_PLAYBACK_RESTART";

    String CONTINUOUSWATCHING_PLAYBACK = "CONTINUOUSWATCHING_PLAYBACK";
    String CONTINUOUSWATCHING_PLAYBACK_MSG = "CONTINUOUSWATCHING_PLAYBACK_MSG";
    String CONTINUOUSWATCHING_PLAYBACK_RESUME = "CONTINUOUSWATCHING_PLAYBACK_RESUME";
    String CONTINUOUSWATCHING_PLAYBACK_RESTART = "CONTINUOUSWATCHING_PLAYBACK_RESTART";
    /**
     * This is the only value in the file that contains spaces; it is readable text rather than an
     * identifier-shaped token.
     */
    String EMPTY_MESSAGE = "No message configured";
    String SINGTEL_ERROR_LOGIN_SSO_500 = "SINGTEL_ERROR_LOGIN_SSO_500";
    /**
     * This is lower-case with no separator, so it shares no spelling pattern with SUBSCRIPTION,
     * whose value is "redeem_code".
     */
    String SUBSCRIPTION_VIP = "subscribevip";
    /**
     * The value is mixed case with an underscore, so it matches only "Global_Android" exactly and
     * not an upper-case form.
     */
    String GLOBAL = "Global_Android";
    String APP_REVIEW_TITLE = "APP_REVIEW_TITLE";
    String APP_REVIEW_MESSAGE = "APP_REVIEW_MESSAGE";
    String APP_REVIEW_HELP = "APP_REVIEW_HELP";
    String APP_REVIEW_OK = "APP_REVIEW_OK";
    String APP_REVIEW_LATER = "APP_REVIEW_LATER";

    String ERR_GENERIC = "ERR_GENERIC";
    String ERR_WARNING_TITLE = "ERR_WARNING_TITLE";
    String NO_RESPONSE_MIDDLEWARE = "NO_RESPONSE_MIDDLEWARE";
    String ALLOW_DOWNLOAD = "ALLOW_DOWNLOAD";
    String ALERT = "ALERT";
    String INFO = "INFO";
    String SUBSCRIPTION_ALERT = "SUBSCRIPTION_ALERT";
    /**
     * PLAYER_ERROR_MSG and PLAYER_ERROR_MESSAGE are distinct values, so choosing the wrong one
     * yields a different key.
     */
    String PLAYER_ERROR_MSG = "PLAYER_ERROR_MSG";
    String PLAYER_ERROR_MESSAGE = "PLAYER_ERROR_MESSAGE";
    String NO_VIDEO_ID_FOUND = "NO_VIDEO_ID_FOUND";

    String CHANNEL = "CHANNEL";
    String TV = "TV";
    String NETWORK = "NETWORK";


    String CONTENT_NOT_IN_REGION = "CONTENT_NOT_IN_REGION";
    String TXT_ALL_SUBSCRIBER = "TXT_ALL_SUBSCRIBER";
    String TXT_PEOPLE_SEARCH = "TXT_PEOPLE_SEARCH";
    String TXT_SERIES_TV_SHOWS = "TXT_SERIES_TV_SHOWS";
    String TXT_MOVIES = "TXT_MOVIES";
    String TXT_CHANNEL = "TXT_CHANNEL";
    String TXT_TUVIDI_WEBSITE_GEO_BLOCKING = "TXT_TUVIDI_WEBSITE_GEO_BLOCKING";
    String TXT_US_ACCESSIBLE_MSG1_GEO_BLOCKING = "TXT_US_ACCESSIBLE_MSG1_GEO_BLOCKING";
    String TXT_US_ACCESSIBLE_MSG2_GEO_BLOCKING = "TXT_US_ACCESSIBLE_MSG2_GEO_BLOCKING";
    String TXT_UPGRADE_BASIC_PACKAGE = "TXT_UPGRADE_BASIC_PACKAGE";
    String TXT_OR = "TXT_OR";
    String TXT_CANCEL_ACCOUNT_GEO_BLOCKING  = "TXT_CANCEL_ACCOUNT_GEO_BLOCKING";
    String TXT_CANCEL_SUBSCRIBER  = "TXT_CANCEL_SUBSCRIBER";
    String TXT_LEARN_MORE_ABOUT_ADDONS  = "TXT_LEARN_MORE_ABOUT_ADDONS";
    String TXT_EPISODE_LIVE = "TXT_EPISODE_LIVE";
    String TXT_SEASON_LIVE = "TXT_SEASON_LIVE";
    String TXT_HOUR_LIVE = "TXT_HOUR_LIVE";
    String TXT_RATING_LIVE = "TXT_RATING_LIVE";
    String TXT_RUN_TIME_LIVE= "TXT_RUN_TIME_LIVE";
    String TXT_MY_ACCOUNT = "TXT_MY_ACCOUNT";
    String TXT_LIVE_NOW = "TXT_LIVE_NOW";
    String TXT_SEE_ALL = "TXT_SEE_ALL";
    String TXT_SIMILAR_SUBSCRIBER = "TXT_SIMILAR_SUBSCRIBER";
    String TXT_GENRES_SUBSCRIBER = "TXT_GENRES_SUBSCRIBER";
    String TXT_GENRE_SUBSCRIBER = "TXT_GENRE_SUBSCRIBER";
    String TXT_REGIONS_SUBSCRIBER = "TXT_REGIONS_SUBSCRIBER";
    String TXT_QUALITY_SUBSCRIBER = "TXT_QUALITY_SUBSCRIBER";

    String TXT_LOADING = "TXT_LOADING";
    String TXT_FETCHING_EPISODES = "TXT_FETCHING_EPISODES";
    String TXT_CONTENT_NOT_AVAILABLE = "TXT_CONTENT_NOT_AVAILABLE";
    String TXT_BROWSE = "TXT_BROWSE";
    String TXT_BTN_SHARE = "TXT_BTN_SHARE";
    String MORE = "MORE";

    String DELETE_HEADING = "DELETE_HEADING";
    String DELETE_MESSAGE = "DELETE_MESSAGE";
    String DELETE_BUTTON= "DELETE_BUTTON";
    String ERROR_NOT_LOGGED_IN = "ERROR_NOT_LOGGED_IN";
    String SUBSCRIPTION_COMMON_FAILURE = "SUBSCRIPTION_COMMON_FAILURE";
    String HOME = "HOME";
    String ABOUT = "ABOUT";
    String WATCH_NOW = "WATCH_NOW";
    String NO_WATCHLIST = "NO_WATCHLIST";
    String LOGGED_IN = "LOGGED_IN";
    String ADDED_TO_WATCHLIST = "ADDED_TO_WATCHLIST";
    String WATCHLIST_DELETED = "WATCHLIST_DELETED";
    String ALREADY_IN_LIST  = "ALREADY_IN_LIST";
    String SHARING_FAILD = "SHARING_FAILD";
    String SUBSCRIPTION_PROMPT_CANCEL = "SUBSCRIPTION_PROMPT_CANCEL";
    String SUBSCRIPTION_PROMPT_CONTINUE = "SUBSCRIPTION_PROMPT_CONTINUE";
    String ENABLE_ALERTICON = "ENABLE_ALERTICON";
    /**
     * Both of these values end in _TEXT, which their constant names leave out.
     */
    String SEARCH_MAKE_SURE = "SEARCH_MAKE_SURE_TEXT";
    String SEARCH_NO_RESULTS = "SEARCH_NO_RESULTS_TEXT";
    String NO_DOWNLOADING_CONTENT ="NO_DOWNLOADING_CONTENT";
    String NO_DOWNLOADED_CONTENT ="NO_DOWNLOADED_CONTENT";
    String NO_PREVIOUSLY_WATCHED_ITEM ="NO_PREVIOUSLY_WATCHED_ITEM";
    String NO_WATCHLIST_HISTORY ="NO_WATCHLIST_HISTORY";
    String ERROR_PLAYER_VLC_AUTHENTICATION ="ERROR_PLAYER_VLC_AUTHENTICATION";
    String ERROR_PLAYER_LIVE_AUTHENTICATION ="ERROR_PLAYER_LIVE_AUTHENTICATION";
    String MAINTENANCE_MESSAGES = "MAINTENANCE_MESSAGES";
    String MAINTENANCE_HEADER = "MAINTENANCE_HEADER";
    String LOGIN_FIRST = "LOGIN_FIRST";
    String PASSWORD_HINT = "PASSWORD_HINT";
    String ERROR_LOADING_CONTENT_GENERAL = "ERROR_LOADING_CONTENT_GENERAL";
    String CONGRATS_VIP="CONGRATS_VIP";
    String FORGOT_PASSWORD="FORGOT_PASSWORD";
    String WAIT_DETAILS_ARE_FETCHED = "WAIT_DETAILS_ARE_FETCHED";

    /**
     * Both values carry a _LIVE_REMINDERS suffix that is absent from the constant names.
     */
    String BTN_ADD_COMPLETE_SEASON_TO_WATCHLIST = "BTN_ADD_COMPLETE_SEASON_TO_WATCHLIST_LIVE_REMINDERS";
    String BTN_REMOVE_COMPLETE_SEASON_TO_WATCHLIST = "BTN_REMOVE_COMPLETE_SEASON_TO_WATCHLIST_LIVE_REMINDERS";
    String TXT_ADMIN_SEASON_WATCHLIST = "TXT_ADMIN_SEASON_WATCHLIST";
    String ERROR_UNAUTHARISED_LOCATION = "ERROR_UNAUTHARISED_LOCATION";
    String REDEEM_SUCCESS = "REDEEM_SUCCESS";
    String CANCEL = "CANCEL";

    String TXT_TOP_TOOLBAR_LIVE_SIGNUP_EXISTING_ACCOUNT = "TXT_TOP_TOOLBAR_LIVE_SIGNUP_EXISTING_ACCOUNT";
    /**
     * These four values drop the TXT_ prefix that their constant names carry, so
     * "LIVE_EPG_CHANNELS" is the text compared.
     */
    String TXT_LIVE_EPG_CHANNELS = "LIVE_EPG_CHANNELS";
    String TXT_LIVE_EPG_SHOWTIMES = "LIVE_EPG_SHOWTIMES";
    String TXT_LIVE_EPG_HIDETIMES = "LIVE_EPG_HIDETIMES";
    String TXT_LIVE_EPG_CLOSE = "LIVE_EPG_CLOSE";
    /**
     * The value IN_APP_ERROR_MESSAGES has no word in common with the constant name apart from
     * IN_APP.
     */
    String TXT_IN_APP_MSG = "IN_APP_ERROR_MESSAGES";
    String MSG_GENERIC_YES="MSG_GENERIC_YES";
    String MSG_GENERIC_NO="MSG_GENERIC_NO";
    String MSG_LEAVING_APP_TITLE = "MSG_LEAVING_APP_TITLE";
    String MSG_LEAVING_APP_MSG = "MSG_LEAVING_APP_MSG";
    String TXT_PROGRAMMER_STUDIO_NAME = "TXT_PROGRAMMER_STUDIO_NAME";
    String TXT_SHARE_WATCH = "TXT_SHARE_WATCH";
    String TXT_TVSHOWS = "TXT_TVSHOWS";
    String TXT_STARING_LIVE = "TXT_STARING_LIVE";
    String TXT_SHARE_ON_YAVEO = "TXT_SHARE_ON_YAVEO";
    String TEXT_COPYRIGHT = "TEXT_COPYRIGHT";
    String TXT_TV_SHOWS_AND_MOVIES_SEARCH = "TXT_TV_SHOWS_AND_MOVIES_SEARCH";
    String TXT_SEARCH_PLACE_HOLDER = "TXT_SEARCH_PLACE_HOLDER";
    String TXT_SEARCH_INITIAL_PLACEHOLDER = "TXT_SEARCH_INITIAL_PLACEHOLDER";
    /**
     * LIVE and LIVE_TV both hold "LIVE", so they are equal and interned as the same object. Code
     * that needs to tell them apart cannot do so by value.
     */
    String LIVE = "LIVE";
    String LIVE_TV = "LIVE";
    String VIP_SUBSCRIPTION_TITLE="VIP_SUBSCRIPTION_TITLE";
    String VIP_SUBSCRIPTION_MESSAGE="VIP_SUBSCRIPTION_MESSAGE";
    String SUBSCRIPTION_AUTO_RENEWEL_CANCEL="SUBSCRIPTION_AUTO_RENEWEL_CANCEL";
    String VIP_OFFLINE_DOWNLOAD_MESSAGE="VIP_OFFLINE_DOWNLOAD_MESSAGE";
    String ERROR_VALIDATION_TITTLE="ERROR_VALIDATION_TITTLE";
    String ERROR_NETWORK_FAILURE="ERROR_NETWORK_FAILURE";
    String ERROR_CRITICAL= "ERROR_CRITICAL";
    String BTN_RELEASE_DATE_LIVE= "BTN_RELEASE_DATE_LIVE";
    String BTN_OK_LIVE= "BTN_OK_LIVE";
    String ERROR_PLAYER_VOD_AUTHENTICATION="ERROR_PLAYER_VOD_AUTHENTICATION";
    String ERR_INCORRECT_PASSWORD_MSG = "ERR_INCORRECT_PASSWORD_MSG";
    String UPDATE_SUCCESSFULLY = "UPDATE_SUCCESSFULLY";
    String OOPS = "OOPS";
    String SELECT_IMAGE_LOW_SIZE = "SELECT_IMAGE_LOW_SIZE";
    String MSG_LOGOUT ="MSG_LOGOUT";
    String MSG_PLEASE_SUBSCRIBE_TO_WATCH ="MSG_PLEASE_SUBSCRIBE_TO_WATCH";
    String MSG_NO_EMAIL_NOTIFICATION ="MSG_NO_EMAIL_NOTIFICATION";
    String MSG_NO_CONTINUE_WATCHING_NOTIFICATION ="MSG_NO_CONTINUE_WATCHING_NOTIFICATION";
    String MSG_CLEAR_ALL_CONTINUE_WATCHING ="MSG_CLEAR_ALL_CONTINUE_WATCHING";
    String MSG_CLEAR_ALL_PLAYLIST ="MSG_CLEAR_ALL_PLAYLIST";
    String MSG_NO_PLAY_LIST_NOTIFICATION ="MSG_NO_PLAY_LIST_NOTIFICATION";
    String MSG_ADD_TO_PLAYLIST ="MSG_ADD_TO_PLAYLIST";
    String SELECT_SOMEITEMS_TO_DELETE="SELECT_SOMEITEMS_TO_DELETE";
    String WATCH_LIST_ERASE_FROM_LIST="WATCH_LIST_ERASE_FROM_LIST";
    /**
     * The value drops the LOGIN_ prefix of the name.
     */
    String LOGIN_CONNECT_WITH_TEXT="CONNECT_WITH_TEXT";
    /**
     * The words of the value appear in a different order from the name and include USER_PROFILE:
     * "LIMIT_AGE_USER_PROFILE".
     */
    String MSG_USER_LIMIT_AGE = "LIMIT_AGE_USER_PROFILE";
    String MSG_INCORRECT_REGISTERED_EMAIL="MSG_INCORRECT_REGISTERED_EMAIL";
    String SUBSCRIPTION_PERIOD_ONE_TIME= "SUBSCRIPTION_PERIOD_ONE_TIME";
    String SUBSCRIPTION_PERIOD_WEEKLY= "SUBSCRIPTION_PERIOD_WEEKLY";
    String SUBSCRIPTION_PERIOD_MONTHLY= "SUBSCRIPTION_PERIOD_MONTHLY";
    String SUBSCRIPTION_PERIOD_YEARLY= "SUBSCRIPTION_PERIOD_YEARLY";
    String TONTON_TITTLE="TONTON_TITTLE";
    String ERROR_GENERIC="ERROR_GENERIC";
    String ERROR_GENERIC_TITLE="ERROR_GENERIC_TITLE";
    String ERROR_OPEN_VIDEOS="ERROR_OPEN_VIDEOS";

    String SUBSCRIPTION_PERIOD_PROMPT="SUBSCRIPTION_PERIOD_PROMPT";
    String SUBSCRIPTION_UPDATE_PROMPT="SUBSCRIPTION_UPDATE_PROMPT";

    String ERROR_AUTHORIZATION_TITLE="ERROR_AUTHORIZATION_TITLE";
    String ERROR_INVALID_USERNAME="ERROR_INVALID_USERNAME";
    String ERROR_INVALID_PASSWORD="ERROR_INVALID_PASSWORD";
    String SUBSCRIPTION_RESIGN_UP_PROMPT="SUBSCRIPTION_RESIGN_UP_PROMPT";

    String NETWORK_ERROR_PLAYER="NETWORK_ERROR_PLAYER";

    String NAV_LOGIN="NAV_LOGIN";
    String NAV_LOGOUT="NAV_LOGOUT";
    String NAV_PROFILE="NAV_PROFILE";

    String ERR_BTN_CLOSE="ERR_BTN_CLOSE";
    String TM_SUBSCRIPTION_TITLE="TM_SUBSCRIPTION_TITLE";
    /**
     * The TM_ constants hold TELECO_ACTIVATION_ values rather than the TM_SUBSCRIPTION_ text their
     * names suggest. TM_SUBSCRIPTION_TITLE alone keeps a value equal to its name.
     */
    String TM_SUBSCRIPTION_SUCCESSMSG="TELECO_ACTIVATION_SUCCESS";
    String TM_SUBSCRIPTION_FAILURE="TELECO_ACTIVATION_FAILED";
    String UMBILE_SUBSCRIPTION_TITLE="UMBILE_SUBSCRIPTION_TITLE";
    String UMBILE_SUBSCRIPTION_SUCCESSMSG="UMBILE_SUBSCRIPTION_SUCCESSMSG";
    String UMBILE_SUBSCRIPTION_FAILURE="UMBILE_SUBSCRIPTION_FAILURE";
    String UMBILE_POSITIVE_BTN="UMBILE_POSITIVE_BTN";
    String UMBILE_NEGATIVE_BTN="UMBILE_NEGATIVE_BTN";

    /**
     * These are lower camel case keys, reached as AppGridConstants.MetaData.NAME. A type that
     * implements the outer interface inherits the MetaData name but must still qualify each field
     * with it.
     */
    interface MetaData {
        String ACTIONS = "actions";
        String ALTETRA_SITE_ID = "altetraSiteid";
        String DASHBOARDMENU = "userDashboardMenu";
        String DEVICE = "device";
        String DRMPROTECTEDCHANNELSLIST = "drmProtectedChannelsEmbedCodeList";
        /**
         * ERROR_CODES and PROGRAMMER_ATTRIBUTION use snake case rather than the camel case of most
         * entries in this group.
         */
        String ERROR_CODES = "error_codes";
        String FILTERS = "filters";
        String GATE_WAYS = "gateways";
        String GENRE_LIST = "channelGenreList";
        String GEO_RESTRICTION = "georestriction";
        String GOOGLE_IMA_ADS_CONFIG = "googleImaAdsConfig";
        String LANGUAGE = "languages";
        /**
         * This value starts with a capital L, and the C of "channel" is lower-case, so the exact
         * casing must be kept for equality to hold.
         */
        String LIVE_FILTER = "LivechannelList";
        String LOTAME_CLIENT_ID = "lotameClientId";
        /**
         * The name says DATE, but the value says Age: "maximumRegistrationAge".
         */
        String MAXIMUM_REGISTRATION_DATE = "maximumRegistrationAge";
        String MAX_LOGGED_IN_DEVICES = "maxConcurrentLoggedInDevices";
        String MENU = "menu";
        String MESSAGES = "messages";
        String PAGES = "pages";
        String PROGRAMMER_ATTRIBUTION = "programmer_attribution";
        /**
         * The value is all lower-case with no separator, unlike the camel-case keys around it.
         */
        String ROVI_FILTER = "rovilist";
        String SORT_OPTIONS = "sortoptions";
        String VERSION = "version";
    }

    /**
     * These values are plain lower-case words, with one snake-case pair in SIMILAR_GENRE.
     */
    interface Query {
        String ACTION = "action";
        String CDN = "cdn";
        String DISCOVERY = "discovery";
        String SEARCH = "search";
        String SIMILAR = "similar";
        String SIMILAR_GENRE = "similar_genre";
    }

    /**
     * Every value here ends in _TEXT. SEARCH_MOVIES_TAB holds "SEARCH_ALL_MOVIES_TEXT" and
     * SEARCH_TV_SHOWS_TAB holds "SEARCH_ALL_TV_SHOWS_TEXT", each adding ALL_ that the name lacks.
     */
    interface SearchTabTile {
        String SEARCH_ALL_TAB = "SEARCH_ALL_TAB_TEXT";
        String SEARCH_MOVIES_TAB = "SEARCH_ALL_MOVIES_TEXT";
        String SEARCH_OTHER_TAB = "SEARCH_OTHER_TEXT";
        String SEARCH_PEOPLE_TAB = "SEARCH_PEOPLE_TEXT";
        String SEARCH_TV_SHOWS_TAB = "SEARCH_ALL_TV_SHOWS_TEXT";
    }

    /**
     * The names say TITLES while each value says TITLE.
     */
    interface NetWorkTabTitle {
        String NETWORK_PAGE_TITLES_ALL = "NETWORK_PAGE_TITLE_ALL";
        /**
         * This value reads TITE where its siblings read TITLE. It therefore matches only
         * "NETWORK_PAGE_TITE_MOVIES", not the spelling used by the other two.
         */
        String NETWORK_PAGE_TITLES_MOVIES = "NETWORK_PAGE_TITE_MOVIES";
        String NETWORK_PAGE_TITLES_TVSHOWS = "NETWORK_PAGE_TITLE_TVSHOWS";
    }

    /**
     * ABOUT here is "about", while the outer ABOUT is "ABOUT". The two differ only in case, so
     * equals treats them as different. Inside this interface the simple name ABOUT refers to the
     * nested field, and outside it both need qualifying.
     */
    interface ActionIdType {
        String ABOUT = "about";
        String CONTINUE_WATCHING = "continueWatching";
        String EMAIL_NOTIFICATIONS = "emailNotifications";
        String HELP = "help";
        String LOG_OUT = "logOut";
        String WATCH_LIST = "watchList";
    }

    /**
     * MY_ACCOUNT here is "myAccount", which is a separate value from the outer TXT_MY_ACCOUNT
     * token.
     */
    interface Menu {
        String APP_MENU = "appmenu";
        String MY_ACCOUNT = "myAccount";
    }

    /**
     * These follow the language_COUNTRY form that java.util.Locale.toString produces, for example
     * "en_US", not the hyphenated "en-US" form of a language tag. A comparison against
     * Locale.toLanguageTag() output would therefore not match.
     */
    interface Languages {
        String EN = "en_US";
        String ES = "es_ES";
    }

    /**
     * These three are lower snake case keys; BANNER_ASSET_ID is ASSET_ID with a banner_ prefix.
     */
    interface Pages {
        String ASSET_ID = "asset_id";
        String BANNER_ASSET_ID = "banner_asset_id";
        String PROMOTION = "promotion";
    }
}
