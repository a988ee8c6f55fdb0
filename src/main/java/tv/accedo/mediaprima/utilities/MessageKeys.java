/*
 * Holds public static String fields and no behavior: the private constructor stops instances, so
 * each field is read straight off the class. All fields but one are final. The values come in
 * several shapes: lower-case snake_case words, a few camelCase words, upper-case codes that mostly
 * repeat their own field name, strings of digits, and a few plain phrases with capitals and
 * spaces. Several distinct fields hold the same value, so there are fewer values than fields, and
 * a value cannot always be traced back to a single field. Java copies final String constants like
 * these into the classes that read them, so after changing a value, those classes must be rebuilt
 * as well.
 */
package tv.accedo.mediaprima.utilities;

/**
 *To manage message keys
 */
public class MessageKeys {
    /**
     * Private and empty, so no instance can be made from outside. There is no state to set up, and
     * readers use MessageKeys.FIELD directly.
     */
    private MessageKeys(){}

    /**
     * This value carries the "dialog_" prefix that other dialog values share, for example
     * WRONG_PIN_DIALOG, VIDEO_INFO_DIALOG and ACCOUNT_RESET_DIALOG. The next field has DIALOG in
     * its name, but its value "app_exit_download_in_progress" has no such prefix.
     */
    public static final String APP_EXIT_DIALOG = "dialog_app_exit";
    public static final String APP_EXIT_DIALOG_DOWNLOAD_IN_PROGRESS = "app_exit_download_in_progress";
    public static final String ASYNC_QUEUE_ACTIVE = "async_queue_active";

    /**
     * The field name has no DIALOG in it, yet the value starts with "dialog_". API_FAILURE_COMMON
     * is another such case, so a prefix test on values would pick up both along with the fields
     * named ..._DIALOG.
     */
    public static final String UPGRADE_APP = "dialog_upgrade_app";
    public static final String WRONG_PIN_DIALOG = "dialog_wrong_pin_alert";

    /**
     * The value is the field name in lower case, which holds for most snake_case keys here but not
     * all, so check the value rather than infer it from the name.
     */
    public static final String MR_MEDIA_ROUTE_CHOOSER_TITLE = "mr_media_route_chooser_title";

    /**
     * Network wording is spread over several keys: ERROR_NETWORK_FAILURE, NETWORK_FAILURE,
     * NETWORK_FAILURE_TRY_AGAIN, CONNECTION_ERROR, INTERNET_ERROR and
     * IT_SEEMS_NO_INTERNET_CONNECTION each hold a different value, so choosing one field chooses a
     * distinct string.
     */
    public static final String ERROR_NETWORK_FAILURE = "error_network_failure";
    public static final String ERROR_TURN_ON_NET = "error_turn_on_net";
    public static final String AVALIABLE_ONLY_ON = "avaliable_only_on";
    public static final String RATE_APP = "rate_app";
    public static final String NETWORK_FAILURE = "network_failure";
    public static final String DEVICE_IN_AIRPLANE_MODE = "device_in_airplane_mode";
    public static final String ACCOUNT = "account";
    public static final String DETAILS = "details";
    public static final String MORE_MORE_IN_STORES = "more_more_in_stores";
    public static final String STARS = "stars";
    /**
     * The value is camelCase and does not echo the field name. String.equals is case-sensitive, so
     * "devicelogin_error" or "DEVICELOGINERROR" would not match it.
     */
    public static final String ERROR_IN_DEVICE_LOGIN = "deviceLoginError";
    public static final String TERMS_OF_USE = "terms_of_use";
    public static final String PRIVACY_POLICY = "privacy_policy";
    public static final String PERMMISSON_NOT_GRANTED = "permission_not_granted";
    public static final String EMAIL_EMPTY = "email_empty";
    public static final String DATAPACK_UNAVAILABLE = "no_data_pack_available";
    public static final String MONTH = "month";
    public static final String Min = "min";
    public static final String REPORT = "report";
    public static final String REMOVE = "remove";
    public static final String ONLY_REGISTERED_USERS_CAN = "only_registered_users_can";
    public static final String FAILED_NO_CONNECTION_TRANS = "failed_no_connection_trans";
    /**
     * Upper-case value equal to the field name, unlike the snake_case keys around it.
     */
    public static final String UMS_LOGIN_LIMIT = "UMS_LOGIN_LIMIT";

    public static final String APPNAME_TEXT = "appname_text";
    public static final String APPNAME_DESC = "appname_desc";
    public static final String SIGN_IN = "sign_in";
    public static final String EMAIL_VALIDATION = "email_validation";
    public static final String EMAIL_TEXT = "email_text";
    /**
     * The value is "password_validation" and carries no "length" word, so it is not
     * distinguishable by value from a general password rule key.
     */
    public static final String PASSWORD_LENGTH_VALIDATION = "password_validation";
    public static final String PASSWORD_EMPTY = "password_empty";
    public static final String SUBMIT = "submit";
    public static final String ERROR_IN_FETCHING_DATA = "error_in_fetching_data";
    /**
     * Differs from ERROR_IN_FETCHING_DATA only by the suffix "_cpBased", and the mixed case inside
     * that suffix is part of the value.
     */
    public static final String ERROR_IN_FETCHING_DATA_CPBASED = "error_in_fetching_data_cpBased";
    public static final String PREAPARING = "preparing_text";
    public static final String INSUFFICIENT_MEMORY = "insufficient_memory";
    public static final String PUSH_NOTIFICATIONS_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String DOWNLOAD_SCHEDULED = "download_scheduled";
    /**
     * One of three CB_ codes. The other two sit under the CB heading near the end, and all three
     * hold their own field name as their value.
     */
    public static final String CB_IMAGE_STORAGE_ERROR = "CB_IMAGE_STORAGE_ERROR";
    public static final String PLEASE_TURN_OFF_DOWNLOAD_IN_WIFI = "turn_off_download_in_wifi";
    public static final String DOWNLOAD_INITIALIZES = "download_initialize";
    public static final String WRONG_PIN = "wrong_pin";
    public static final String LOGIN_FAILURE = "login_failure";
    public static final String MORE_THAN_50K_MOVIES = "more_than_50k_movies";
    public static final String ON_WYNK = "on_wynk";
    public static final String ACTIONBAR_SETTINGS = "actionbar_settings";
    public static final String LAST_UPDATED_AT = "last_updated_at";
    public static final String SHARE = "share";
    /**
     * The value has no prefix matching the field name. SMART_Q further down holds the separate
     * value "smart_q".
     */
    public static final String SMARTQ_START_BUFFER_MESSAGE = "start_buffer_message";
    public static final String DOWNLOAD_VIDEOS = "download_videos";
    public static final String DOWNLOADING_IN_MOBILE_DATA = "downloading_in_mobile_data";
    public static final String DOWNLOADING_IN_WIFI = "downloading_in_wifi";
    public static final String DELETE_VIDEO_TEXT = "delete_video_text";
    public static final String UPDATING_RECENTLY_WATCHED = "updating_recently_watched";
    public static final String PLEASE_TURN_ON_WIFI = "please_turn_on_wifi";
    public static final String DOWNLOAD_LATER_CONFIRMED = "download_later_confirmed";
    public static final String DOWNLOAD_NOW_CONFIRMED = "download_now_confirmed";
    public static final String DOWNLOAD_STARTED_MESSAGE = "download_started_message";
    public static final String DOWNLOAD_VIDEOS_OVER_WIFI = "download_videos_over_wifi";
    public static final String DOWNLOAD_NOW = "download_now";
    public static final String DOWNLOADS = "downloads";
    public static final String TURN_ON_WIFI = "turn_on_wifi";
    public static final String PLEASE_TURN_ON_YOUR_DATA = "please_turn_on_your_data";
    public static final String DOWNLOAD_IN_WIFI_WILL_BE_CHARGEABLE = "download_in_wifi_will_be_chargeable";
    public static final String YOU_MAY_LOOSE_YOUR_DATA = "you_may_loose_your_data";
    /**
     * From here to DM_NETWORK_ERROR_DURING_DOWNLOAD, the DM_ fields mix two kinds of value:
     * upper-case words equal to the field name, and four-digit numeric strings. Because the
     * numbers are Strings, an int code must first become text: String.valueOf(1319) gives "1319",
     * which equals DM_CONTENT_URL_MISMATCH. An Integer passed to equals never matches.
     */
    public static final String DM_STORAGE_FULL = "DM_STORAGE_FULL";
    /**
     * No numeric value in the class repeats. The DM_, PL_, GENERAL_, SECURITY_, RO_, UC_ and MOCK_
     * digit strings are all different, so each digit string here maps back to one field.
     */
    public static final String DM_CONTENT_URL_MISMATCH = "1319";
    public static final String DM_VIDEO_FILE_NOT_AVAILABLE = "DM_VIDEO_FILE_NOT_AVAILABLE";
    public static final String DM_ERROR_ROAMING = "1304";
    public static final String DM_FILE_CORRUPTION = "1352";
    public static final String DM_FILE_STORAGE_FAILURE = "1353";
    public static final String DM_DETAILS_UNAVAILABLE = "1357";
    public static final String DM_INVALID_CONTENT_ITEM_URL = "1354";
    public static final String DM_INVALID_QUEUE_ITEM = "1355";
    public static final String DM_GENERAL_ERROR = "1306";
    public static final String DM_GENERAL_QUEUE_STATE_INVALID = "1324";
    public static final String DM_GENERAL_LICENSE_PURGE_FAILURE = "1323";
    public static final String DM_GENERAL_REMOVE_FAILURE = "1358";
    public static final String DM_UNKNOWN_PLUGIN_REQUIRED = "1356";
    public static final String DM_CONTENT_ITEM_EXPIRED = "DM_CONTENT_ITEM_EXPIRED";
    public static final String DM_CONTENT_ITEM_ALREADY_DOWNLOADED = "DM_CONTENT_ITEM_ALREADY_DOWNLOADED";
    public static final String DM_CONTENT_ITEM_ALREADY_QUEUED = "DM_CONTENT_ITEM_ALREADY_QUEUED";
    public static final String DM_INVALID_CONTENT_ITEM = "DM_INVALID_CONTENT_ITEM";
    public static final String DM_CANNOT_DOWNLOAD_OVER_WIFI = "DM_CANNOT_DOWNLOAD_OVER_WIFI";
    public static final String DM_CANNOT_DOWNLOAD_OVER_CELLULAR = "DM_CANNOT_DOWNLOAD_OVER_CELLULAR";
    public static final String DM_CONTENT_ITEM_RIGHTS_ERROR = "DM_CONTENT_ITEM_RIGHTS_ERROR";
    /**
     * These three values run 1320 to 1322, next to 1319 above, but the DM_ fields are not declared
     * in numeric order. Declaration order therefore says nothing about code order.
     */
    public static final String DM_ITEM_VALIDATION_POWER_SOURCE_REQUIRED = "1320";
    public static final String DM_ITEM_VALIDATION_LOW_POWER = "1321";
    public static final String DM_ITEM_VALIDATION_UNSUPPORTED_NETWORK_STATE = "1322";
    public static final String DM_NETWORK_ERROR_DURING_DOWNLOAD = "DM_NETWORK_ERROR_DURING_DOWNLOAD";
    public static final String BROWSE_SEARCH_STREAM_AND_DOWNLOAD = "browse_search_stream";
    public static final String INSUFFICIENT_BATTERY = "insufficient_battery";
    public static final String BATTERY_LESS = "battery_less";
    public static final String DOB_TEXT = "dob_text";
    public static final String DOB_FUTURE_VALIDATION = "dob_future_validation";
    public static final String DOB_VALIDATION = "dob_validation";
    /**
     * DOWNLOAD_QUEUED and CONTENT_DOWNLOAD_QUEUED hold different values, as do DOWNLOAD_SCHEDULED
     * and DOWNLOAD_SCHEDULE_MESSAGE, so each pair names two separate keys.
     */
    public static final String DOWNLOAD_QUEUED = "download_queued";
    public static final String CONTENT_DOWNLOAD_STARTED = "content_download_started";
    public static final String CONTENT_DOWNLOAD_QUEUED = "content_download_queued";
    /**
     * The two progress keys differ only by the "_without_speed" or "_with_speed" suffix. They are
     * two separate values, not one key with a variant.
     */
    public static final String CONTENT_DOWNLOAD_PROGRESS_WITHOUT_SPEED = "content_download_progress_without_speed";
    public static final String CONTENT_DOWNLOAD_PROGRESS_WITH_SPEED = "content_download_progress_with_speed";
    public static final String CONTENT_DOWNLOAD_PAUSED = "content_download_paused";
    public static final String CONTENT_DOWNLOAD_ERROR = "content_download_error";
    public static final String CONTENT_DOWNLOAD_ERROR_NO_NETWORK = "content_download_error_no_network";
    public static final String CONTENT_DOWNLOAD_ERROR_NO_MEMORY = "content_download_error_no_memory";
    public static final String CONTENT_DOWNLOADED = "content_downloaded";
    public static final String CANCEL_SUBSRIPTON_ALERT_MSG = "cancel_subscription_alert";
    public static final String SUBSRIPTON_NEW_USER_DETECTED_ALERT_MSG = "subscription_new_user_detected_alert";

    public static final String CANCEL_DATAPACK_ALERT_MSG = "cancel_data_pack";

    public static final String VIDEO_INFO_DIALOG = "dialog_video_info";
    public static final String COUNTINOUS_PLAYBACK_COUNTDOWN_TEXT = "count_down_text";
    public static final String NEXT = "next";
    public static final String CONFIRM = "confirm";
    public static final String DONE = "done";
    public static final String CLOSE_TIP = "close_tip";

    public static final String TO_KNOW_MORE_ABOUT_DOWNLOAD = "to_know_more_about_download";
    public static final String LOGIN_SUCCESS = "login_success";
    public static final String LOGIN_INFO = "login_info";
    /**
     * Values in the class spell this word both as "favourite" (here and in
     * SET_FAVORITES_AND_SHARE_THE_VIDEOS) and as "favorite" (TEXT_EMPTY_FAVORITES, FAVORITE_ADDED
     * and others). Each field must be matched by its own exact value.
     */
    public static final String FAVOURITES = "favourite";

    public static final String READ_MORE = "read_more";
    public static final String VIEW_LESS = "view_less";
    /**
     * Unlike every other field, this one is not final, so any code can assign it and later readers
     * see the new value. It is also not a compile-time constant, so it cannot serve as a switch
     * case label, and it is not copied into reading classes.
     */
    public static String INFO_EPISODE_TXT = "txt_episode_info";
    public static final String ERROR_TRY_AGAIN_LATER = "error_try_again";
    public static final String CONNECT_WITH_FACEBOOK = "connect_with_facebook";
    public static final String CONNECT_WITH_GOOGLE = "connect_with_google";
    public static final String CONNECT_FB_GP_TEXT = "connect_fb_gp_text";

    /**
     * This value and ANALYTICS_EVENT_ANALYTICS are capitalised words rather than snake_case keys.
     * This one includes a space, which is part of the value.
     */
    public static final String ANALYTICS_PUSH_NOTIFICATION = "Push Notification";
    public static final String RESEND = "resend";

    public static final String ANALYTICS_EVENT_ANALYTICS = "Analytics";
    public static final String BETA = "beta";

    //change number task
    public static final String CHANGE_NUMBER_MESSAGE = "change_number_message";
    /**
     * The change-number keys are plain snake_case values that match their field names in lower
     * case.
     */
    public static final String NUMBER_CHANGE = "number_change";
    public static final String YOU_WILL_RECEIVE_A_PIN = "you_will_receive_a_pin";
    public static final String ENTER_YOUR_MOBILE_NUMBER = "enter_your_mobile_number";
    public static final String ENTER_YOUR_10_DIGIT_MOBILE = "enter_your_10_digit_mobile";
    public static final String RESET_ACCOUNT = "reset_account";

    //Planpage related keys
    public static final String PLAN = "plan";
    /**
     * Both 14-day values start with "msg_", as do ACTIVATE and ACTIVATE_14_DAYS further down. The
     * "14" lives only in the text of the value.
     */
    public static final String MSG_14DAY_ACTIVATION_SUCCESS = "msg_14day_activation_success";
    public static final String MSG_14DAY_ACTIVATION_FAILURE = "msg_14day_activation_failure";
    public static final String FREE = "free";
    /**
     * This value, "data_charges_will_apply", and DATA_CHARGES_APPLY's "data_charges_apply" differ
     * by one word, so they are two separate keys.
     */
    public static final String PLAN_DATA_CHARGES_WILL_APPLY = "data_charges_will_apply";
    public static final String PLAN_STREAMING_BENEFICT = "streaming_benefit";
    public static final String PLAN_UNLIMITED = "unlimited";
    public static final String DATA_CHARGES_APPLY = "data_charges_apply";
    public static final String DATA_DIALOG_SUBHEADING = "data_dialog_subheading";

    //Error codes
    public static final String ENTER_YOUR_PIN = "enter_your_pin";
    public static final String VIDEO_QUALITY = "video_quality";
    public static final String HD = "hd";
    public static final String SD = "sd";
    /**
     * The digit codes under the Error codes heading start here. ENTER_YOUR_PIN, VIDEO_QUALITY, HD
     * and SD above them are ordinary word keys.
     */
    public static final String PL_DRM_TYPE_NOT_SUPPORTED = "1523";
    public static final String PL_PLAYREADY_AGENT_ERROR = "1533";
    /**
     * The GENERAL_ values fill the 2000s from "2001" (GENERAL_UNKNOWN_ERROR) up to "2053".
     * SECURITY_AGENT_STREAM_SERVER_FAILED at "2054" and MOCK_LOCATION_ENABLED at "2090" share that
     * range.
     */
    public static final String GENERAL_APPLICATION_EXPIRED = "2008";
    public static final String GENERAL_DEVICE_NOT_SUPPORTED = "2007";
    public static final String GENERAL_HTTP_STATUS_ERROR = "2004";
    public static final String GENERAL_INVALID_SERVER_URL = "2003";
    public static final String GENERAL_LIBRARY_NOT_RUNNING = "2006";
    public static final String GENERAL_NETWORK_TIMEOUT = "2002";
    public static final String GENERAL_REQUEST_DENIED = "2050";
    public static final String GENERAL_SQLITE_ERROR = "2052";
    public static final String GENERAL_SSL_CERT_ERROR = "2051";
    public static final String GENERAL_UNAUTHORIZED_ACCOUNT = "2053";
    public static final String GENERAL_UNAUTHORIZED_LOCATION = "2005";
    public static final String GENERAL_UNKNOWN_ERROR = "2001";
    public static final String SECURITY_AGENT_STREAM_SERVER_FAILED = "2054";
    /**
     * Each LM_ field holds its own field name as its value, so the field name and the string read
     * the same when logged or compared.
     */
    public static final String LM_MIGRATION_OPERATION_FAILED = "LM_MIGRATION_OPERATION_FAILED";
    public static final String LM_PLAYREADY_CERT_IMPORT_FAILED = "LM_PLAYREADY_CERT_IMPORT_FAILED";
    public static final String LM_RESET_FAILED = "LM_RESET_FAILED";
    public static final String LM_SERVER_LOGIN_FAILED = "LM_SERVER_LOGIN_FAILED";
    public static final String LM_VERSION_NO_LONGER_SUPPORTED = "LM_VERSION_NO_LONGER_SUPPORTED";
    public static final String LM_WIFI_LIMIT_REACHED = "LM_WIFI_LIMIT_REACHED";
    public static final String MOCK_LOCATION_ENABLED = "2090";
    /**
     * The PL_ fields in this run are numeric except PL_CONTENT_ITEM_RIGHTS_ERROR, which holds an
     * upper-case word. Integer.parseInt on that one throws NumberFormatException, while on the
     * others it returns the number.
     */
    public static final String PL_BIT_RATE_TOO_LOW = "1549";
    public static final String PL_BUFFERING_TIME_OUT = "1548";
    public static final String PL_CELLULAR_NOT_ALLOWED = "1512";
    public static final String PL_CONTENT_ITEM_EXPIRED = "1504";
    public static final String PL_CONTENT_ITEM_RIGHTS_ERROR = "PL_CONTENT_ITEM_RIGHTS_ERROR";
    public static final String PL_CONTENT_RETRIEVAL_FAILED = "1506";
    public static final String PL_CONTENT_TOKEN_ERROR = "1551";
    public static final String PL_CONTENT_TOKEN_EXPIRED = "1550";
    public static final String PL_INVALID_CONTENT_ITEM = "1501";
    public static final String PL_MEDIA_PLAYER_ERROR = "1502";
    public static final String PL_NETWORK_INACTIVE = "1509";
    public static final String PL_UI_DISABLED_CELLULAR = "1510";
    public static final String PL_UI_DISABLED_WIFI = "1511";
    public static final String PL_UNTRUSTED_DEVICE_TIME = "1503";
    public static final String PL_WIFI_NOT_ALLOWED = "1513";
    /**
     * The only value in the 1600s. It sits among the PL_ codes but carries a different prefix.
     */
    public static final String RO_CREATION_FAILURE = "1606";
    public static final String PL_PLAYREADY_FUTURE_RIGHTS = "1524";
    public static final String PL_PLAYREADY_INVALID_CONTENT_DOWNLOAD = "1526";
    public static final String PL_PLAYREADY_RECEIVED_SERVER_ERROR = "1527";
    public static final String PL_PLAYREADY_SECURITY_BREACHED = "1528";
    public static final String PL_PLAYREADY_LICENSE_ERROR = "1529";
    public static final String PL_RETRIEVE_MEDIA_PLAYER_FAILED = "1552";

    public static final String CASTING_TO_DEVICE = "casting_to_device";

    //Cast related error keys
    public static final String ERR_DETAILS_FAIL = "err_details_fail";
    /**
     * These error values are lower-case with an "err_" prefix, unlike the upper-case and numeric
     * codes in the block above.
     */
    public static final String ERR_INCORRECT_PIN = "err_incorrect_pin";
    public static final String ERR_CONTENT_LOCKED = "err_content_locked";


    //Cast related keys
    public static final String TEXT_SEARCH = "text_search";
    /**
     * Most values in this block share a "text_" prefix. EMPTY_SEARCH is the exception: its value
     * is "empty_search".
     */
    public static final String TEXT_SEARCH_WELCOME = "text_search_welcome";
    public static final String EMPTY_SEARCH = "empty_search";
    public static final String TEXT_EMPTY_RESULT="text_empty_result";
    public static final String TEXT_GET_INFO="text_get_info";
    public static final String TEXT_CAST_NOW_PLAYING="text_cast_now_playing";
    public static final String TEXT_CAST_CONNECTED_TO="text_cast_connected_to";
    public static final String TEXT_EMPTY_FAVORITES = "text_empty_favorites";
    public static final String TEXT_EMPTY_FAVORITES_SECTION = "text_empty_favorites_section";
    public static final String TEXT_REMOVE = "text_remove";
    public static final String TEXT_OFFLINE = "text_offline";
    public static final String TEXT_EMPTY_SECTION = "text_empty_section";
    public static final String TEXT_EMPTY_TITLE_LISTING = "text_empty_title_listing";
    public static final String TEXT_EMPTY_LISTING = "text_empty_listing";
    public static final String TEXT_FAIL_LISTING = "text_fail_listing";
    public static final String TEXT_SORT_LABEL = "text_sort_label";

    /**
     * The "_empty" suffix makes this a separate key from TEXT_CAST_NOW_PLAYING.
     */
    public static final String TEXT_CAST_NOW_PLAYING_EMPTY="text_cast_now_playing_empty";

    //Download related keys
    public static final String CONNECTION_ERROR = "connection_error";
    public static final String STORAGE_LEFT = "storage_left";
    public static final String EXPIRED = "expired";
    public static final String WATCHING = "watching";
    public static final String SET_FAVORITES_AND_SHARE_THE_VIDEOS = "set_favourites_and_share";
    public static final String TAP_TO_FIND_VIDEOS = "tap_to_find_videos";
    /**
     * DOWNLOAD_IN_WIFI, DOWNLOADING_IN_WIFI, DOWNLOAD_VIDEOS_OVER_WIFI and
     * PLEASE_TURN_OFF_DOWNLOAD_IN_WIFI each hold a distinct value despite their close names.
     */
    public static final String DOWNLOAD_IN_WIFI = "download_in_wifi";
    public static final String ARE_YOU_SURE_TO_REMOVE_FAV = "are_you_sure_to_remove_fav";
    public static final String DELETE_THIS_VIDEO = "delete_this_video";
    public static final String DOWNLOAD_IN_PROGRESS = "download_in_progress";
    public static final String PLAY_VIDEO_EVEN_WITHPUT_INTERNET = "play_video_even_without_internet";

    // RELATED Info
    public static final String RELATED = "related";
    /**
     * A camelCase value beside the snake_case RELATED. They are two different keys.
     */
    public static final String RELATED_SEARCH = "relatedSearch";

    //Ui Scheme related key
    public static final String ABOUT_US = "about_us";
    /**
     * ABOUT_US ("about_us") and SETTINGS_ABOUT_US ("Settings_about_us") are different values.
     * Reading one never yields the other.
     */
    public static final String ABOUT_HEADING = "about_heading";
    public static final String ABOUT_DESC = "about_desc";
    public static final String FAQ = "faq";
    public static final String CONTACT_US = "contact_us";
    public static final String FEEDBACK = "feedback";
    public static final String ACCOUNT_TITLE = "account_title";
    public static final String UPDATE_PROFILE_TITLE = "update_profile_title";
    public static final String ENTER_YOUR_PIN_HERE = "enter_your_pin_here";
    public static final String VERIFY = "verify";
    public static final String VERIFY_PIN_TITLE = "verify_pin_title";
    /**
     * Together with ENTER_YOUR_PIN_HERE, VERIFY_PIN_TITLE, ENTER_YOUR_PIN and ENTER_VALID_OTP_PIN,
     * this gives five distinct PIN-related values.
     */
    public static final String ENTER_4_DIGIT_NUMBER = "enter_4_digit_number";
    public static final String WHY_SHOULD_I_REGISTER = "why_should_i_register";
    public static final String IT_SEEMS_NO_INTERNET_CONNECTION = "it_seems_no_internet_connection";
    public static final String NO_DOWNLOAD_AVAILABLE = "no_download_available";
    public static final String SHARE_APP = "share_app";
    public static final String SHARE_APP_SUBJECT = "share_app_subject";
    /**
     * The value is the word key "share_app_url" itself, not an address.
     */
    public static final String SHARE_APP_URL = "share_app_url";
    public static final String SHARE_APP_CONTENT = "share_app_content";
    public static final String SHARE_VIA = "share_via";
    public static final String NAME_VALIDATION = "name_validation";
    public static final String NAME_TEXT = "name_text";
    public static final String GENDER_VALIDATION = "gender_validation";
    /**
     * The two gender values differ only in their last letter, "gender_f" versus "gender_m".
     */
    public static final String GENDER_F = "gender_f";
    public static final String GENDER_M = "gender_m";
    public static final String AUTO_REGISTRATION = "auto_registration";
    public static final String UNSUBSCRIBE_PACKS = "unsubscribe_packs";
    public static final String UNSUBSCRIBE_FAIL = "unsubscribe_fail";
    public static final String NETWORK_FAILURE_TRY_AGAIN = "network_failure_try_again";
    /**
     * The value puts "error" first ("error_time_window_fetching"), reversing the order of the
     * field name.
     */
    public static final String TIME_WINDOW_FETCH_ERROR = "error_time_window_fetching";
    public static final String TIME_WINDOW_EXPIRED = "time_window_expired";
    public static final String TIME_WINDOW_EXPIRED_RESCHDULE = "time_window_expired_reschedule";

    /**
     * Another "dialog_"-prefixed value. Its field name ends in DIALOG, while the value puts the
     * word first.
     */
    public static final String DOWNLOAD_INFO_DIALOG = "dialog_download_info";
    public static final String RESCHEDULE = "reschedule";
    public static final String GO_TO_SETTINGS = "go_to_settings";
    public static final String SELECT_DOWNLOAD_MODE = "select_download_mode";
    public static final String DOWNLOAD_EPISODES="download_episodes";


    //Download fail reason and warnings
    public static final String DOWNLOAD_FAILED_MEMORY = "download_failed_memory";
    /**
     * This field holds the same text as DOWNLOAD_FAILED_MEMORY, and ERR_DOWNLOAD_FAILED_2002 the
     * same as DOWNLOAD_FAILED, so DOWNLOAD_FAILED.equals(ERR_DOWNLOAD_FAILED_2002) is true. The
     * digits in these names are not in their values. The values "2001" and "2002" belong to
     * GENERAL_UNKNOWN_ERROR and GENERAL_NETWORK_TIMEOUT.
     */
    public static final String ERR_DOWNLOAD_FAILED_MEMORY_2001 = "download_failed_memory";
    public static final String ERR_DOWNLOAD_FAILED_2002 = "download_failed";
    public static final String DOWNLOAD_FAILED = "download_failed";

    public static final String DID_YOU_KNOW = "did_you_know";
    /**
     * The tour image values come in three numbered pairs that differ only by a "_tablet" or
     * "_phone" suffix. Their prefix is "asset_img_", while the subscription pair below uses
     * "asset_image_".
     */
    public static final String ASSET_IMAGE_TOUR_1_TABLET = "asset_img_tour_1_tablet";
    public static final String ASSET_IMAGE_TOUR_1_PHONE = "asset_img_tour_1_phone";
    public static final String ASSET_IMAGE_TOUR_2_TABLET = "asset_img_tour_2_tablet";
    public static final String ASSET_IMAGE_TOUR_2_PHONE = "asset_img_tour_2_phone";
    public static final String ASSET_IMAGE_TOUR_3_TABLET = "asset_img_tour_3_tablet";
    public static final String ASSET_IMAGE_TOUR_3_PHONE = "asset_img_tour_3_phone";
    public static final String ASSET_IMAGE_SUBSCRIPTION_SUCCESS = "asset_image_subscription";
    public static final String ASSET_IMAGE_SUBSCRIPTION_FAILURE = "asset_image_subscription_failure";
    public static final String PLAYBACK_FAILED = "playback_failed";
    /**
     * The value spells "dialogue" even though the field name says DIALOG, so match the value as
     * written.
     */
    public static final String ENTITLEMENT_FAILED_DIALOG_HEADING = "entitlement_failed_dialogue_heading";
    public static final String ENTITLEMENT_FAILED_DIALOG_BODY = "entitlement_failed_dialogue_body";
    /**
     * Both warning values carry a "warning_" prefix. They are distinct from the standalone WARNING
     * key, whose value is just "warning".
     */
    public static final String PLAYED_NON_SUBSCRIBED_CONTENT = "warning_played_non_subscribed_content";
    public static final String NO_NETWORK_TO_PLAY = "warning_no_network_to_play";
    public static final String PLAYBACK_NOT_AUTHENTICATED = "playback_not_authenticated";
    public static final String DEFAULT_ERROR="default_error_msg";
    public static final String API_FAILURE_COMMON = "dialog_common_api_error";
    public static final String REGISTER_WITH_YOUR_MOBILE = "register_with_your_mobile";
    public static final String CAST_AND_CREW = "cast_and_crew";
    public static final String SYNOPSIS = "synopsis";
    /**
     * The VSTB_ values are upper-case codes. VSTB_GEO_LOCK holds VSTB_GEO_LOCATION_ERROR rather
     * than its own name, and PL_EXTERNAL_DISPLAY near the end also holds a VSTB_ value.
     */
    public static final String VSTB_INSECURE_DEVICE = "VSTB_INSECURE_DEVICE";
    public static final String VSTB_GEO_LOCK = "VSTB_GEO_LOCATION_ERROR";
    public static final String ERROR_PACKS = "error_packs";
    public static final String ERROR_IN_PURCHASE_API = "error_purchase_API";
    public static final String PAYMENT_SUCCESS = "payment_success";

    public static final String ERROR_IN_URL = "error_in_url";
    public static final String INTERNET_ERROR = "internet_error";
    public static final String SKIP_TOUR = "skip_tour";
    public static final String PAUSE_AND_PLAY = "pause_and_play";
    public static final String WE_ALLOW_ONLY_ONE_ACTIVE_DEVICE = "we_allow_only_one_active_device";
    /**
     * The value does not echo the field name: it has extra words before "register" that the field
     * name leaves out.
     */
    public static final String REGISTER = "airtel_nav_btn_register";


    public static final String ACTIONBAR_VIDEO = "actionbar_video";
    /**
     * ACTIONBAR_ACCOUNT holds "my_account". That differs from ACCOUNT ("account") and
     * ACCOUNT_TITLE ("account_title").
     */
    public static final String ACTIONBAR_ACCOUNT = "my_account";

    public static final String DOWNLOAD_SETTINGS = "download_settings";
    public static final String YOUR_ASYNC_DOWNLOAD = "your_async_download";
    public static final String CLEAR_ASYNC_DOWNLOAD_QUEUE = "clear_async_download_queue";
    public static final String CLEAR_SEARCH_HISTORY = "clear_search_history";
    public static final String WAIT_TILL_OTHER_OPERATION_ENDS = "wait_till_other_operation_ends";
    public static final String MY_VIDEOS = "my_videos";
    /**
     * SECTION_DOWNLOADING and DOWNLOADING share the value "downloading", and SECTION_DOWNLOADED
     * and DOWNLOADED share "downloaded". Changing one field of a pair leaves the other as it was.
     */
    public static final String SECTION_DOWNLOADING = "downloading";
    public static final String NO_DOWNLOADING = "no_downloading_items";
    public static final String ASSET_ADDED_TO_BUNDLE = "asset_added_to_bundle";
    public static final String ERROR_ASSET_ADDED_TO_BUNDLE = "error_asset_added_to_bundle";
    public static final String SEE_ALL = "see_all";
    public static final String SEE_MORE = "see_more";
    public static final String TAP_HERE = "tap_here";
    public static final String SHARE_DOWNLOADED = "share_downloaded";
    public static final String DOWNLOADED = "downloaded";
    public static final String SHARE_DOWNLOADING = "share_downloading";
    public static final String DOWNLOADING = "downloading";
    public static final String CONTENT_DOWNLOAD_DELETED = "content_download_deleted";
    public static final String SINGTEL_DOWNLOAD_IN_PROGRESS = "singtel_download_in_progress";

    public static final String ADDED_FROM = "added_from";

    //Related to PTR pull to refresh
    public static final String PTR_TO_REFRESH = "ptr_pull_to_refresh";
    /**
     * All four pull-to-refresh values carry the "ptr_" prefix. PTR_LAST_UPDATED is a separate key
     * from LAST_UPDATED_AT earlier.
     */
    public static final String PTR_RELEASE_TO_REFRESH = "ptr_release_to_refresh";
    public static final String PTR_REFRESHING = "ptr_refreshing";
    public static final String PTR_LAST_UPDATED = "ptr_last_updated";

    //login related
    public static final String REGISTER_BUTTON_SIGN_UP = "registerButtonSignUp";
    /**
     * The sign-up and sign-in values are camelCase, as are the tails of the two action bar title
     * values below.
     */
    public static final String REGISTER_BUTTON_SIGN_IN = "registerButtonSignIn";
    public static final String LOGIN = "login";
    public static final String ACTIONBAR_TITLE_SHOWDETAILS = "actionbar_title_showDetails";
    public static final String ACTIONBAR_TITLE_MOVIEDETAILS = "actionbar_title_movieDetails";

    // Account options

    public static final String SETTINGS_PROFILE_NAME = "Settings_profile_name";
    /**
     * The settings values start with a capital "Settings_" and mix case after it, e.g.
     * "Settings_Plans" beside "Settings_video_quality". A lower-case "settings_plans" would not
     * equal SETTINGS_PLANS.
     */
    public static final String SETTINGS_TAP_HERE = "Settings_tap_here";
    public static final String SETTINGS_PROFILE_EDIT_INFO = "Settings_edit_prof_info";
    public static final String SETTINGS_PLANS = "Settings_Plans";
    public static final String SETTINGS_PLANS_SUBTEXT = "Settings_Plans_subtext";
    public static final String SETTINGS_VIDEO_QUALITY = "Settings_video_quality";
    public static final String SETTINGS_VIDEO_QUALITY_SUBTEXT = "Settings_video_quality_subtext";
    public static final String SETTINGS_NETWORK_USAGE = "Settings_network_usage";
    public static final String SETTINGS_NETWORK_USAGE_SUBTEXT = "Settings_network_usage_subtext";
    public static final String SETTINGS_AUTO_RENEWAL = "Settings_Auto_Renewal";
    /**
     * This value writes "Autorenewal" as one word, while SETTINGS_AUTO_RENEWAL has "Auto_Renewal".
     */
    public static final String SETTINGS_AUTO_RENEWAL_SUBTEXT = "Settings_Autorenewal_subtext";
    public static final String SETTINGS_LANGUAGE = "Settings_Language";
    /**
     * It sits in the settings block but has no "Settings_" prefix. Its value is plain
     * "select_language".
     */
    public static final String SELECT_LANGUAGE = "select_language";
    public static final String SETTINGS_NOTIFICATION = "Settings_Notifications";
    public static final String SETTINGS_ABOUT_US = "Settings_about_us";
    public static final String SETTINGS_RESET_ACCOUNT = "Settings_reset_account";
    public static final String SETTINGS_RESET_ACCOUNT_SUBTEXT = "Settings_reset_account_subtext";
    public static final String SETTINGS_MANAGE_SUBSCRIBE_PLANS = "Settings_manage _subscribe_plans";
    public static final String SETTINGS_ACCOUNT = "Settings_Account";
    /**
     * Another "dialog_"-prefixed value, separate from the settings reset keys above.
     */
    public static final String ACCOUNT_RESET_DIALOG = "dialog_account_reset";

    /**
     * The value equals the field name in upper case.
     */
    public static final String WYNK_TEXT = "WYNK_TEXT";

    // FM error msgs
    public static final String FM_INVALID_CATALOG_ITEM = "FM_INVALID_CATALOG_ITEM";
    /**
     * Each FM_ value is its own field name in upper case.
     */
    public static final String FM_CATALOG_ITEM_ALREADY_ADDED = "FM_CATALOG_ITEM_ALREADY_ADDED";
    public static final String FM_INVALID_CATEGORY_ITEM = "FM_INVALID_CATEGORY_ITEM";
    public static final String FM_CATEGORY_ALREADY_ADDED = "FM_CATEGORY_ALREADY_ADDED";

    public static final String CHROMECAST = "chromecast";
    public static final String PLAY_SERVICES_ERROR = "play_services_error";

    //UC
    public static final String UC_INVALID_CONTENT_ITEM = "1403";

    /**
     * This value, "aval_on_multiple_channels", differs from AVALIABLE_ON_MULTIPLE_CHANNELS further
     * down ("avaliable_on_multiple_channels"), so the two fields name separate keys.
     */
    public static final String AVALIABLE_ON_MULITIPLE = "aval_on_multiple_channels";
    //CB
    public static final String CB_IMAGE_NOT_AVAILABLE = "CB_IMAGE_NOT_AVAILABLE";
    /**
     * These CB_ values equal their field names, as does CB_IMAGE_STORAGE_ERROR earlier.
     */
    public static final String CB_INVALID_CATALOG_ITEM = "CB_INVALID_CATALOG_ITEM";

    //subscription fail reasons
    public static final String PAUSE_AFTER_EXPIRY = "pause_after_expiry";

    //Marathon_Related
    public static final String BUNDLE_LIMIT_REACHED = "bundleLimitReached";
    /**
     * The bundle values are camelCase, unlike most keys. The bundle values further down follow the
     * same style.
     */
    public static final String BUNDLE_PACK_ACTIVATED = "bundlePackActivated";
    public static final String BUNDLE_PRIM_PACK_ACTIVATED = "bundlePrimePackActivated";
    public static final String BUNDLE_LITE_PACK_ACTIVATED = "bundleLitePackActivated";
    public static final String SUBSCRIPTION_REFRESH_FAILED = "subscriptionRefreshFailed";
    public static final String NO_PACKS = "no_packs";
    public static final String BUNDLE_PACK_DIALOG = "bundleInfoDialog";
    public static final String BUNDLE_PACK_DIALOG_PRIME = "bundlePackPrime";
    public static final String EPISODE_DATA_FETCH_ERROR = "episode_data_fetch_error";
    public static final String EPISODE_INFO_HEADING = "episode_Info_heading";

    public static final String CONNECT_TO_DEVICE = "connect_to_device";
    public static final String READY_TO_CAST = "ready_to_cast";
    public static final String CONNECTED_READY_TO_CAST = "connected_ready_to_cast";
    public static final String DISCONNECT = "disconnect";
    /**
     * The SORT_BY_ values are short lower-case words. The SORT_OPT_ values below are phrases with
     * capitals and spaces instead.
     */
    public static final String SORT_BY_TITLE = "title";
    public static final String SORT_BY_PUBLISHED_DATE = "published_date";

    public static final String SORT_BY_MOST_RATED = "rating";

    public static final String SORT_OPT_DATE = "Date";
    /**
     * The value is exactly "A - Z", with one space on each side of the hyphen, so "A-Z" would not
     * equal it.
     */
    public static final String SORT_OPT_A_Z = "A - Z";
    public static final String SORT_OPT_MOST_RATED = "Most Rated";
    public static final String SORT_OPT_MOST_VIEWED = "Most Viewed";
    public static final String SORT_OPT_RECOMMENDED = "Recommended";


    // Subscribe Bundle
    public static final String BUNDLE_INFO_BUTTON_TEXT ="bundleInfoButtonText";
    public static final String BUNDLE_PLAN_PAGE_TEXT ="bundlePlanPageText";
    public static final String BUNDLE_DIALOG_HEADING ="bundleDialogHeading";
    public static final String BUNDLE_DIALOG_LIMIT_REACHED_HEADING ="bundleLimitReachedHeading";
    public static final String BUNDLE_LIMIT_BUTTON_TEXT ="bundleLimitButtonText";
    /**
     * Plain one-word values. OK and CANCEL are distinct from CONFIRM, DONE and PROFILE_OK.
     */
    public static final String CANCEL = "cancel";
    public static final String OK = "ok";

    public static final String CONGRATULATIONS_HEADING = "congratsHeading";
    public static final String USER_NOT_LOGGED_IN = "user_not_logged_in";
    public static final String NOT_SIGNED_IN = "not_signed_in";
    public static final String DOWNLOAD_ITEM = "download_item";

    /**
     * The value drops the PLAN_ part of the field name and is just "already_subscribed".
     */
    public static final String PLAN_ALREADY_SUBSCRIBED = "already_subscribed";


    public static final String SEND_MAIL = "send_mail";

    public static final String APP_REGISTER_POPUP_DIALOG = "dialog_register_popup";
    public static final String SKIP_IT = "skip_it";
    public static final String PAUSED = "paused";

    public static final String AUTO_RENEWAL_DIALOG = "dialog_auto_renewal_info";
    public static final String DOWNLOAD_SCHEDULE_MESSAGE = "download_schedule_messsage";
    public static final String SELECTED_ITEM = "selected_item";
    public static final String INVALID_CONTEXT_ASSET = "invalid_context_asset";
    public static final String SUBSCRIBE = "subscribe";
    public static final String PURCHASE = "purchase";
    public static final String FEELING_LAZY = "feeling_lazy";
    public static final String RUNNING_DOWNLOADS_WILL_BE = "running_downloads_will_be";
    public static final String EXP_REMAINING_TEXT = "exp_remaining_text";
    public static final String INFO = "info";
    public static final String REGISTER_NOW = "register_now";
    public static final String SMART_Q = "smart_q";
    public static final String NO_MOVIE_SHOW = "no_movie_show";
    public static final String TV_SHOWS = "tv_shows";
    public static final String MOVIES = "movies";
    public static final String MOVIE_DETAILS = "movie_details";
    public static final String PEOPLE = "people";
    public static final String MOVIE = "movie";
    public static final String PAGE_TITLE_EPISODES = "page_title_episodes";
    public static final String PAGE_TITLE_DETAILS = "page_title_details";
    public static final String DIRECTORS = "directors";

    /**
     * ACTIVATE's value starts with "msg_", and ACTIVATE_14_DAYS's with "msg_btn_".
     */
    public static final String ACTIVATE = "msg_activate";
    public static final String ACTIVATE_14_DAYS = "msg_btn_activate_14_day_trial";
    /**
     * DATA_FETCH_ERROR ("err_fetching_data"), ERROR_IN_FETCHING_DATA and EPISODE_DATA_FETCH_ERROR
     * hold three different values.
     */
    public static final String DATA_FETCH_ERROR = "err_fetching_data";
    public static final String NO_DOWNLOADED = "no_downloaded_items";
    public static final String SECTION_DOWNLOADED = "downloaded";

    public static final String APP_TOUR = "app_tour";
    public static final String GET_STARTED = "get_started";
    /**
     * FAQ_ID and TERMS_OF_USE_ID repeat the values of FAQ and TERMS_OF_USE, so either field of a
     * pair yields the same string.
     */
    public static final String FAQ_ID = "faq";
    public static final String TERMS_OF_USE_ID = "terms_of_use";
    public static final String EDIT = "edit";
    public static final String PROFILE_OK = "profileOk";

    public static final String FAVORITE_ADD = "text_add";
    /**
     * FAVORITE_REMOVE holds "text_remove", the same value as TEXT_REMOVE, while FAVORITE_ADD holds
     * "text_add". REMOVE ("remove") is a different key.
     */
    public static final String FAVORITE_REMOVE = "text_remove";
    public static final String FAVORITE_ADDED = "favorite_added";
    public static final String LOGIN_WITH = "login_with";
    public static final String WATCH_NOW = "watch_now";
    public static final String FAVORITE_REMOVED = "favorite_removed";
    public static final String FAVORITE_REMOVED_FAILED = "favorite_removed_failed";
    public static final String FAVORITE_ADDED_FAILED = "favorite_added_failed";

    public static final String AVALIABLE_ON_MULTIPLE_CHANNELS = "avaliable_on_multiple_channels";
    public static final String ENTER_VALID_OTP_PIN = "enter_valid_otp_pin";
    public static final String ENTER_VALID_NO = "enter_valid_no";
    public static final String DOWNLOAD = "download";
    public static final String WARNING = "warning";

    //Config Related messages
    public static final String WATCH_TRALIER = "watch_tralier";
    public static final String NO_TRALIER = "no_tralier";
    public static final String TRAILER_NOT_AVALIABLE = "trailer_not_avaliable";
    /**
     * LOADING, PREAPARING, READY_TO_PLAY and PREPARED all hold values ending in "_text", which
     * their field names leave out.
     */
    public static final String LOADING = "loading_text";
    public static final String CANCELLED = "cancelled";
    public static final String CAST_YOUR_FAV_VIDEOS = "cast_your_fav_videos";

    public static final String VIDEOS = "videos";

    // player Related
    public static final String READY_TO_PLAY = "ready_to_play_text";
    public static final String PREPARED = "prepared_text";
    /**
     * These five values are upper-case names equal to their fields, unlike the lower-case keys
     * around them.
     */
    public static final String EROSNOW = "EROSNOW";
    public static final String SONYLIV = "SONYLIV";
    public static final String SINGTEL = "SINGTEL";
    public static final String YOUTUBE = "YOUTUBE";
    public static final String DAILYMOTION = "DAILYMOTION";
    /**
     * A VSTB_ code under a PL_ field name. The value does not repeat the field name.
     */
    public static final String PL_EXTERNAL_DISPLAY = "VSTB_TVOUT_NA";

    public static final String CLEAR = "clear";
    public static final String SAVE = "save";

    /**
     * MORE holds "more". That is distinct from SEE_MORE, READ_MORE and MORE_MORE_IN_STORES, each
     * of which has its own longer value.
     */
    public static final String MORE = "more";

}
