/*
 * Reports app screens and user events to Google Tag Manager by pushing values into its data layer.
 * The single instance starts loading the tag container when it is first built, with a 2000 ms
 * timeout. Until a successful load sets isInitialized, pushAppView only queues screen names, and
 * the load callback replays them. Navigation calls keep lowercased first-level, tab and detail
 * names, which pushAppView joins with " - " into screen names such as "tv - drama - ep1". Most
 * methods push custom dimensions before an event and push null for them afterwards, so the values
 * do not carry into later hits that should not have them.
 */
package tv.accedo.mediaprima.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.text.WordUtils;

import tv.accedo.mediaprima.BuildConfig;
import tv.accedo.mediaprima.MPApplication;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.download.utils.L;
import tv.accedo.mediaprima.interfaces.AutoEventhandler;
import tv.accedo.mediaprima.interfaces.OnAutoEventFirelistner;
import tv.accedo.mediaprima.models.gigya.GigyaLoginChecker;
import tv.accedo.mediaprima.utilities.SharedPreferenceManager;
import tv.accedo.mediaprima.utilities.Util;

/**
 * Implements OnAutoEventFirelistner because the constructor registers this instance with
 * AutoEventhandler, which routes auto events to onAutoeventfired.
 */
public class GoogleAnalyticsManager implements OnAutoEventFirelistner {

    private static final String TAG = GoogleAnalyticsManager.class.getName();

    /**
     * Created lazily by getInstance; each later call returns this same object.
     */
    private static GoogleAnalyticsManager sAnalyticsManager;
    /**
     * Holder from the container load callback; it is set whether or not the load succeeded.
     */
    private ContainerHolder mContainerHolder;
    /**
     * Screen names that pushAppView received before the container loaded; sendQueuedAppViews
     * replays them in the order they arrived.
     */
    private List<String> queuedAppViewEventList;
    /**
     * Maps navigation action ids to lowercased screen names; filled once by the constructor.
     */
    private Map<String, String> navigationMap;
    /**
     * Set to true only by a successful container load and never reset. It gates pushAppView and
     * getScreenNameByNavigationActionId.
     */
    private boolean isInitialized = false;
    /**
     * Milliseconds since the epoch when lifetime tracking started; 0 means tracking is not
     * running.
     */
    private long userLoginTimestamp;

    /**
     * The three navigation levels are stored lowercased and joined with " - " to build screen
     * names; tab and detail are reset to null whenever a higher level changes.
     */
    private String lastFirstLevelNavigation;
    private String lastTabLevelNavigation;
    private String lastDetailLevelNavigation;
    /**
     * Starts as "" rather than null because pushAppView calls equalsIgnoreCase on it. The metric
     * pushes also send it as their screenName.
     */
    private String lastRawAppViewEventSent = "";
    private String lastSelectedChannel;
    /**
     * Saved by pushMainNavigationAppView and read by updateUserLoginValues, so it holds whatever
     * context was last passed in.
     */
    private Context context;

    private ResultCallback mResultCallback = new ResultCallback<ContainerHolder>() {
        @Override
        public void onResult(ContainerHolder containerHolder) {
            mContainerHolder = containerHolder;
            containerHolder.getContainer();
            if (!containerHolder.getStatus().isSuccess()) {
                L.e(TAG, "failure loading GA container");
            } else {
                // Only a successful status enables sending. After a failure, later screens keep
                // going to the queue.
                isInitialized = true;
                if (!BuildConfig.BUILD_TYPE.equalsIgnoreCase("release")) {
                    mTagManager.setVerboseLoggingEnabled(true);
                }
                L.i(TAG, "Success loading GA container");
                // Runs after isInitialized is set, so each replayed screen is sent instead of
                // being queued again.
                sendQueuedAppViews();
            }

        }
    };

    private static final String CONTAINER_ID = "GTM-XXXXXXX";
    /**
     * Longest time, in milliseconds, that the result callback waits for the container load.
     */
    private static final long TIMEOUT_FOR_CONTAINER_OPEN_MILLISECONDS = 2000;
    private final TagManager mTagManager;

    private GoogleAnalyticsManager() {
        mTagManager = TagManager.getInstance(MPApplication.getContext());
        // Prefers a saved or downloaded container and falls back to the default container bundled
        // as a raw resource.
        PendingResult<ContainerHolder> pending = mTagManager
                .loadContainerPreferNonDefault(CONTAINER_ID, R.raw.gtm_trbfn5n);
        pending.setResultCallback(mResultCallback, TIMEOUT_FOR_CONTAINER_OPEN_MILLISECONDS, TimeUnit.MILLISECONDS);
        initializeNavigationMap();
        queuedAppViewEventList = new ArrayList<>();
        if (!BuildConfig.BUILD_TYPE.equalsIgnoreCase("release")) {
            mTagManager.setVerboseLoggingEnabled(true);
        }
        userLoginTimestamp = 0;

        // Subscribes to auto events so onAutoeventfired can refresh the login dimensions.
        AutoEventhandler.registerSubscriptionFinishlistner(this);
    }

    /**
     * The first call builds the instance, which starts the container load and fills the navigation
     * map.
     */
    public static GoogleAnalyticsManager getInstance() {
        if (sAnalyticsManager == null) {
            sAnalyticsManager = new GoogleAnalyticsManager();
        }

        return sAnalyticsManager;
    }

    /**
     * Updates the data layer for a main navigation screen and pushes its app_view event
     **/
    public void pushMainNavigationAppView(Context context, String actionId) {
        this.context = context;
        // Returns null while the container is still loading or when the id is not in the map, so
        // the else branch logs the error and nothing is sent.
        String mainNavigationScreenName = getScreenNameByNavigationActionId(actionId);
        // Entering a main screen clears category, subscription, channel, programme, live stream
        // and product genre dimensions that an earlier screen left in the data layer.
        if (mainNavigationScreenName != null) {
            // Clear TabNavigation custom dimension in data layer
            clearVideoCategoryCustomDimension();
            //Clear subscription screen dimensions
            clearDataLayerCustomDimensionsForSubscriptionScreen();

            clearTvChannelCustomDimensionsForLiveTvScreen();

            // Clear detail screen dimensions
            clearDataLayerCustomDimensionsForVideoProgrammeScreen();
            //Clearing the dimensions for Livestream Start Event
            clearDataLayerCustomDimensionsForLiveStreamStartEvent();

            clearProductGenre_cd17();

            lastFirstLevelNavigation = mainNavigationScreenName.toLowerCase();

            /*
                Custom dimensions:
                "Login Status", "User ID", "VIP Status", "Session ID",
                "Video Service Type", "Product Video Service Type"
            */
            addGeneralDataLayerCustomDimensions(context, actionId);

            // Page Type depends on the action id. "home" gives "Front Page", the four listed ids
            // use the mapped name (for example "help" gives "support"), and "search" gives "Search
            // Page". Any other id is wrapped, so "tvList" gives "Video Service Type Page (Tv)".
            if (actionId.equalsIgnoreCase("home")) {
                updatePageTypeCustomDimension("Front Page");
            } else if (actionId.equalsIgnoreCase("continueWatching")
                    || actionId.equalsIgnoreCase("help")
                    || actionId.equalsIgnoreCase("settings")
                    || actionId.equalsIgnoreCase("MyMembership")) {
                updatePageTypeCustomDimension(mainNavigationScreenName);
            } else if(actionId.equalsIgnoreCase("search")) {
                updatePageTypeCustomDimension("Search Page");
            } else {
                String replacement = "$";
                // capitalizeFully upper-cases the first letter of each word and lower-cases the
                // rest, so "continue watching" would become "Continue Watching".
                String placeholder = WordUtils.capitalizeFully(mainNavigationScreenName);
                updatePageTypeCustomDimension("Video Service Type Page ($)".replace(replacement, placeholder));
            }

            // The screen is pushed while tab and detail still hold the previous values. They are
            // reset only after the push, so that later screen names start from this main screen
            // alone.
            pushAppView(lastFirstLevelNavigation);

            lastTabLevelNavigation = null;
            lastDetailLevelNavigation = null;
        } else {
            L.e("Error sending MainNavigationEvent: " + actionId + ". ScreenTitle not found on map.");
        }
    }

    /**
     * Push app_view event and update last tab level navigation screen
     **/
    public void pushTabNavigationAppView(String tabNavigationScreenName) {
        // Needs a main screen first; without one the call does nothing, because the screen name
        // would have no prefix.
        if (tabNavigationScreenName != null && lastFirstLevelNavigation != null) {

            // Clear video category and video programme custom dimensions
            clearVideoCategoryCustomDimension();
            clearDataLayerCustomDimensionsForVideoProgrammeScreen();
            //Clearing the dimensions for Livestream Start Event
            clearDataLayerCustomDimensionsForLiveStreamStartEvent();

            // Product Genre takes the tab name as given, before it is lowercased.
            addProductGenre_cd17(tabNavigationScreenName);

            lastTabLevelNavigation = tabNavigationScreenName.toLowerCase();

            // Update TabNavigation custom dimension in data layer
            updateVideoCategoryCustomDimension(lastTabLevelNavigation);

            // For example, main "tv" and tab "Drama" push the screen "tv - drama".
            pushAppView(lastFirstLevelNavigation + " - " + lastTabLevelNavigation);

            lastDetailLevelNavigation = null;
        }
    }




    /**
     * Sends a trackEvent with the given values. Unlike pushEvent, it does not refresh the login
     * dimensions and does not add a Time Stamp.
     */
    public void watchlistevent(String mainNavigationScreenName, String eventCategory, String eventActio, String eventLabel) {

        DataLayer dataLayer = mTagManager.getDataLayer();

        dataLayer.pushEvent("trackEvent",
                DataLayer.mapOf("screenName", mainNavigationScreenName,
                        "eventDetails.category", eventCategory,
                        "eventDetails.action", eventActio,
                        "eventDetails.label", eventLabel));

        // The data layer keeps pushed values until they are overwritten, so the event fields are
        // set to null here to keep them off the next hit.
        dataLayer.push(DataLayer.mapOf(
                "eventDetails.category", null,
                "eventDetails.action", null,
                "eventDetails.label", null));
    }

    /**
     * Sends a fixed focus event for the Sign Up screen and then nulls the event fields, in the
     * same way as watchlistevent.
     */
    public void signupevent(String eventLabel) {

        DataLayer dataLayer = mTagManager.getDataLayer();

        dataLayer.pushEvent("trackEvent",
                DataLayer.mapOf("screenName", "Sign Up",
                        "eventDetails.category", "signup",
                        "eventDetails.action", "focus",
                        "eventDetails.label",eventLabel));

        dataLayer.push(DataLayer.mapOf(
                "eventDetails.category", null,
                "eventDetails.action", null,
                "eventDetails.label", null));
    }


    /**
     * Updates last detail level navigation and pushes its app_view event
     **/
    public void pushDetailNavigationAppView(String detailNavigationScreenName) {
        if (!TextUtils.isEmpty(detailNavigationScreenName)) {
            lastDetailLevelNavigation = detailNavigationScreenName.toLowerCase();

            // Add channelName when the first main navigation is live
            if ("live".equalsIgnoreCase(lastFirstLevelNavigation)
                    && !TextUtils.isEmpty(lastSelectedChannel)) {
                // On live screens the selected channel is appended to the detail name, and Video
                // Category is left as it is. Other screens set Video Category again from the
                // current tab, which may be null.
                lastDetailLevelNavigation += " - " + lastSelectedChannel;
            } else {
                updateVideoCategoryCustomDimension(lastTabLevelNavigation);
            }

            // Examples: first "live", no tab, channel "tv3" and detail "Show" give "live - show -
            // tv3"; first "tv", tab "drama" and detail "Ep1" give "tv - drama - ep1". With no
            // first level the raw, un-lowercased name is sent.
            String screen = detailNavigationScreenName;
            if (!TextUtils.isEmpty(lastTabLevelNavigation)) {
                screen = lastFirstLevelNavigation + " - " + lastTabLevelNavigation + " - "
                        + lastDetailLevelNavigation;
            } else if (!TextUtils.isEmpty(lastFirstLevelNavigation)) {
                screen = lastFirstLevelNavigation + " - " + lastDetailLevelNavigation;
            }

            getInstance().pushAppView(screen);
        }
    }

    /**
     * Pushes an openScreen event together with the video programme custom dimensions
     **/
    public void pushDetailNavigationAppViewWithCustomDimensions(String detailNavigationScreenName, String genre,
                                                           String airedDate, String videoId, String videoProgramme,
                                                           String series, String episode) {

        // Pushes an openScreen event straight to the data layer with the dimensions. It skips the
        // queue, the duplicate check and lastRawAppViewEventSent, and the dimensions stay in the
        // data layer until a clear method nulls them.
        mTagManager
                .getDataLayer().pushEvent("openScreen",
                DataLayer.mapOf("screenName", detailNavigationScreenName,
                        "Genre", genre,
                        "Product Genre", genre,
                        "Aired Date", airedDate,
                        "Video ID", videoId,
                        "Video Programme", videoProgramme,
                        "Series", series,
                        "Episode", episode));
    }

    /**
     * Before initialization the screen is queued. After it, the screen is sent unless it equals
     * the last screen sent.
     */
    public void pushAppView(String screen) {
        if (!isInitialized) {
            L.e(TAG, "Error. Trying to send event: " + screen
                    + " when GoogleAnalyticsManager is not successfully initialized. Putting event in queued state to send later.");
            queuedAppViewEventList.add(screen);
        } else {
            Log.e("initialized", "gtm initialized");

            // Comparison ignores case, so sending "tv" and then "TV" produces only one openScreen.
            // A different screen in between allows "tv" to be sent again.
            if (!lastRawAppViewEventSent.equalsIgnoreCase(screen)) {
                // Login dimensions are refreshed before openScreen so that the screen hit carries
                // the current user state.
                updateUserLoginValues();
                Log.e("initialized2", "gtm initialized");

                DataLayer dataLayer =
                        mTagManager.getDataLayer();

                dataLayer.pushEvent("openScreen",
                        DataLayer.mapOf("screenName", screen));
                // The Comscore manager is notified of each screen that is sent, but not of queued
                // or duplicate screens.
                ComscoreAnalyticManager.getInstance().notifyScreenEvent(screen);
                lastRawAppViewEventSent = screen;
                // Ad revenue is nulled after each screen so that a revenue value does not carry
                // over to the next screen.
                clearVideoAdRevenueCustomMetric();
                L.d(TAG, "AppView: " + screen);
                L.d(TAG, "DataLayer: " + dataLayer.toString());
            }

        }
    }


    // Add Custom Dimensions: "Login Status", "User ID", "VIP Status", "Session ID",
    // "Video Service Type", "Product Video Service Type"
    private void addGeneralDataLayerCustomDimensions(Context context, String actionId) {
        String userID = GigyaLoginChecker.getInstance().getUserId();
        String loginStatus = SharedPreferenceManager.getInstance(context).getLoginStatus()
                ? "logged in" : "not logged in";
        String vipStatus = Util.isVIP() ? "VIP" : "non-VIP";
        // Video Service Type is the mapped screen name, for example "tv" for "tvList".
        String videoServiceType = getScreenNameByNavigationActionId(actionId);
        String sessionID = GigyaLoginChecker.getInstance().getAuthToken();

        boolean loginstatus;
        loginstatus = SharedPreferenceManager.getInstance(context).getLoginStatus();
        DataLayer dataLayer =
                mTagManager.getDataLayer();

        // When logged out, the user fields are nulled and the lifetime timer is reset. Unlike
        // updateUserLoginValues, this method never pushes User Lifetime Value.
        if (loginstatus) {
            dataLayer.push("User ID", userID);
            dataLayer.push("VIP Status", vipStatus);
            dataLayer.push("Session ID", sessionID);
        } else {
            dataLayer.push("User ID", null);
            dataLayer.push("VIP Status", null);
            dataLayer.push("Session ID", null);
            userLoginTimestamp = 0;
        }
        dataLayer.push("Login Status", loginStatus);
        dataLayer.push("Video Service Type", videoServiceType);
        dataLayer.push("Product Video Service Type", videoServiceType);
    }

    private void updateVideoCategoryCustomDimension(String tabNavigationName) {
        DataLayer dataLayer =
                mTagManager.getDataLayer();

        dataLayer.push("Video Category", tabNavigationName);
        dataLayer.push("Product Video Category", tabNavigationName);

        L.d(TAG, "updateVideoCategoryCustomDimension: " + tabNavigationName);
    }

    private void clearVideoCategoryCustomDimension() {
        DataLayer dataLayer =
                mTagManager.getDataLayer();

        dataLayer.push("Video Category", null);
        dataLayer.push("Product Video Category", null);

        L.d(TAG, "clearVideoCategoryCustomDimension: ");
    }

    private void clearPlaythroughEventCustmDimensns(){
        DataLayer dataLayer =
                mTagManager.getDataLayer();
        dataLayer.push("Genre", null);
        dataLayer.push("Video ID", null);
        dataLayer.push("Series", null);
        dataLayer.push("Episode", null);
    }


    public void updatePageTypeCustomDimension(String page) {
        mTagManager.getDataLayer()
                .push("Page Type", page);

        L.d(TAG, "updatePageTypeCustomDimension: " + page);
    }

    private void addDataLayerCustomDimensionsForVideoProgrammeScreen(String detailNavigationScreenName, String genre,
                                                                    String airedDate, String videoId, String videoProgramme,
                                                                    String series, String episode) {

        TagManager.getInstance(context)
                .getDataLayer().pushEvent("openScreen",
                DataLayer.mapOf("screenName", detailNavigationScreenName,
                        "Genre", genre,
                        "Product Genre", genre,
                        "Aired Date", airedDate,
                        "Video ID", videoId,
                        "Video Programme", videoProgramme,
                        "Series", series,
                        "Episode", episode));

        clearDataLayerCustomDimensionsForVideoProgrammeScreen();
    }

    /**
     * Called by main and tab navigation so that programme details from a detail screen do not
     * carry over to the next list screen.
     */
    public void clearDataLayerCustomDimensionsForVideoProgrammeScreen() {
        DataLayer dataLayer =
                mTagManager.getDataLayer();

        dataLayer.push("Genre", null);
        dataLayer.push("Product Genre", null);
        dataLayer.push("Aired Date", null);
        dataLayer.push("Video ID", null);
        dataLayer.push("Video Programme", null);
        dataLayer.push("Series", null);
        dataLayer.push("Episode", null);

        L.d(TAG, "clearDataLayerCustomDimensionsForVideoProgrammeScreen: ");
    }

    public void updateTvChannelCustomDimensionsForLiveTvScreen(String channelName) {
        mTagManager.getDataLayer()
                .push("TV Channel", channelName);

        L.d(TAG, "updateTvChannelCustomDimensionsForLiveTvScreen: " + channelName);
    }

    public void clearTvChannelCustomDimensionsForLiveTvScreen() {
        mTagManager.getDataLayer()
                .push("TV Channel", null);

        L.d(TAG, "clearTvChannelCustomDimensionsForLiveTvScreen: ");
    }

    public void addDataLayerCustomDimensionsForSubscriptionScreen(String subscriptionTypeName) {
        mTagManager.getDataLayer()
                .push("Subscription Type", subscriptionTypeName);

        L.d(TAG, "addDataLayerCustomDimensionsForSubscriptionScreen: " + subscriptionTypeName);
    }

    public void clearDataLayerCustomDimensionsForSubscriptionScreen() {
        mTagManager.getDataLayer()
                .push("Subscription Type", null);

        L.d(TAG, "clearDataLayerCustomDimensionsForSubscriptionScreen: ");
    }

    /**
     * Lookup is exact and case-sensitive: "tvList" gives "tv", while "tvlist" or any call made
     * before the container loads gives null.
     */
    public String getScreenNameByNavigationActionId(String actionId) {
        if (isInitialized && navigationMap != null) {
            return navigationMap.get(actionId);
        } else {
            return null;
        }
    }

    /**
     * Keys are action ids and values are lowercased screen names. Some keys differ only in case
     * from their values (for example "Kids"), and two keys share the value "chinese".
     */
    private void initializeNavigationMap() {
        navigationMap = new HashMap<>();
        navigationMap.put("home", "home");
        navigationMap.put("tvList", "tv");
        navigationMap.put("movieList", "movie");
        navigationMap.put("Kids", "kids");
        navigationMap.put("free", "free");
        navigationMap.put("liveList", "live");
        navigationMap.put("\u4e2d\u6587", "chinese");
        navigationMap.put("chinese", "chinese");
        navigationMap.put("offlinedownloads", "downloads");
        navigationMap.put("continueWatching", "continue watching");
        navigationMap.put("watchlist", "watchlist");
        navigationMap.put("help", "support");
        navigationMap.put("settings", "settings");
        navigationMap.put("MyAccount", "view profile");
        navigationMap.put("MyMembership", "get vip");
        navigationMap.put("search", "search");
    }

    /**
     * The list is not emptied, but this runs only once per successful load. Consecutive equal
     * screens in the queue are collapsed by the duplicate check in pushAppView.
     */
    private void sendQueuedAppViews() {
        if (queuedAppViewEventList != null && queuedAppViewEventList.size() > 0) {
            for (String screen : queuedAppViewEventList) {
                pushAppView(screen);
            }
        }
    }

    public void pushEvent(String screenName, String eventCategory, String eventAction, String eventLabel) {
        // Google analytics Event, need to set values null if they are not defined and they are
        // mandatory
        if (eventCategory == null) {
            // The literal string "null" is sent, so the field still has a value in the hit; an
            // actual null would leave the field empty.
            eventCategory = "null";
        }
        if (eventAction == null) {
            eventAction = "null";
        }
        if (eventLabel == null) {
            eventLabel = "null";
        }

        // Add Custom Dimensions: "Login Status", "User ID", "VIP Status", "Session ID", "User Lifetime Value"
        updateUserLoginValues();

        DataLayer dataLayer = mTagManager.getDataLayer();

        dataLayer.pushEvent("trackEvent",
                DataLayer.mapOf("screenName", screenName,
                        "eventDetails.category", eventCategory,
                        "eventDetails.action", eventAction,
                        "eventDetails.label", eventLabel,
                        "Time Stamp", Util.getGaTimeStamp()));

        // Clears the event fields so that later pushes, such as openScreen, do not carry them
        // along.
        dataLayer.push(DataLayer.mapOf(
                "eventDetails.category", null,
                "eventDetails.action", null,
                "eventDetails.label", null));

        clearVideoAdRevenueCustomMetric();

        L.d(TAG, "Event: screenName:" + screenName + " eventDetails.category:" +
                eventCategory + " eventDetails.action:" + eventAction + " eventDetails.label:" + eventLabel);

        L.d(TAG, "DataLayer: " + dataLayer.toString());
    }

    /*
     * Live stream details are pushed into the data layer before the play event is triggered
     * and are cleared again afterwards.
     */
    public void pushLiveStreamStartEvent(String genre, String airedDate, String videoId,
                                         String videoProgramme, String series, String episode) {
        // The order matters. The dimensions are pushed first, the play event then picks them up,
        // and the clear removes them so that later events do not report this stream.
        addDataLayerCustomDimensionsForLiveStreamStartEvent(genre, airedDate, videoId, videoProgramme, series, episode);
        pushEvent("player", "video", "play", null);
        clearDataLayerCustomDimensionsForLiveStreamStartEvent();
    }

    private void addDataLayerCustomDimensionsForLiveStreamStartEvent(String genre, String airedDate, String videoId,
                                                                    String videoTitle, String series, String episode) {

        String userID = GigyaLoginChecker.getInstance().getUserId();

        DataLayer dataLayer = mTagManager.getDataLayer();
        // User ID is pushed even when the user is logged out; pushEvent then runs
        // updateUserLoginValues, which replaces it with null before the play event.
        dataLayer.push("User ID", userID);
        dataLayer.push("Genre", genre);
        dataLayer.push("Product Genre", genre);
        dataLayer.push("Aired Date", airedDate);
        dataLayer.push("Video ID", videoId);
        dataLayer.push("Video Programme", videoTitle);
        dataLayer.push("Series", series);
        dataLayer.push("Episode", episode);
    }

    private void clearDataLayerCustomDimensionsForLiveStreamStartEvent() {
        DataLayer dataLayer =
                mTagManager.getDataLayer();
        dataLayer.push("Genre", null);
        dataLayer.push("Product Genre", null);
        dataLayer.push("Aired Date", null);
        dataLayer.push("Video ID", null);
        dataLayer.push("Video Programme", null);
        dataLayer.push("Series", null);
        dataLayer.push("Episode", null);
    }


    public void pushCompletedRegistrationsMetric() {
        DataLayer dataLayer = mTagManager
                .getDataLayer();
        // Uses an empty event name with the last screen sent. Both metrics are counted as 1 for a
        // completed registration.
        dataLayer.pushEvent("", DataLayer.mapOf("screenName",
                lastRawAppViewEventSent, "Completed Registrations", 1, "Form Fields Filled", 1));

        dataLayer.push(DataLayer.mapOf("\u200bCompleted Registrations", "null" + "\u200B"));
    }

    public void pushFormFieldsFilledMetric() {
        DataLayer dataLayer = mTagManager
                .getDataLayer();

        // Counts one filled form field against the last screen sent.
        dataLayer.pushEvent("", DataLayer.mapOf("screenName",
                lastRawAppViewEventSent, "Form Fields Filled", 1));
    }

    /**
     * Starts measuring the user lifetime value from now.
     */
    public void startLifetimeTracking() {
        L.d(TAG, "startLifetimeTracking");
        // Called directly, this restarts the timer even when one is already running.
        userLoginTimestamp = new Date().getTime();
    }

    /**
     * Starts lifetime tracking for a logged in user if it is not running yet, or resets it
     * when the user is logged out
     *
     * @param isLoggedinStatus TRUE if user is logged in, otherwise FALSE
     */
    public void checkLoginStatusForTracking(boolean isLoggedinStatus) {
        L.d(TAG, "checkLoginStatusForTracking(" + isLoggedinStatus + ")");
        // A logged-in user whose timer is already running keeps the old start time. Logging out
        // always resets the timer to 0.
        if (isLoggedinStatus && userLoginTimestamp <= 0) {
            startLifetimeTracking();
        } else if (!isLoggedinStatus) {
            userLoginTimestamp = 0;
        }
    }

    /**
     * Sends a video progress event with the completion value as its action. The four programme
     * dimensions are set just before the event and nulled right after it.
     */
    public void  setPlaythroughEventCustmDimensns(String gtmGenre, String gtmVideoseries, String gtmvideoEpisode,
                                                  String gtmvideoID,String percentagecompleted){
        DataLayer dataLayer = mTagManager.getDataLayer();
        dataLayer.push("Genre", gtmGenre);
        dataLayer.push("Video ID", gtmvideoID);
        dataLayer.push("Series", gtmVideoseries);
        dataLayer.push("Episode", gtmvideoEpisode);
        dataLayer.pushEvent("trackEvent",
                DataLayer.mapOf("screenName", "player",
                        "eventDetails.category", "video",
                        "eventDetails.action", percentagecompleted,
                        "eventDetails.label", "null"));

        clearPlaythroughEventCustmDimensns();
    }

    /**
     * Updates the login related custom dimensions in the data layer
     */
    private void updateUserLoginValues() {
        DataLayer dataLayer = mTagManager.getDataLayer();

        // Uses the context saved by the last pushMainNavigationAppView call.
        boolean loginstatus = SharedPreferenceManager.getInstance(context).getLoginStatus();
        String loginStatus = loginstatus ? "logged in" : "not logged in";

        if (loginstatus) {
            // The timer starts on the first logged-in event if nothing else started it, so the
            // first lifetime value is about 0.
            if (userLoginTimestamp <= 0) {
                startLifetimeTracking();
            }

            String userID = GigyaLoginChecker.getInstance().getUserId();
            String vipStatus = Util.isVIP() ? "VIP" : "non-VIP";
            String sessionID = GigyaLoginChecker.getInstance().getAuthToken();

            dataLayer.push("User ID", userID);
            dataLayer.push("VIP Status", vipStatus);
            dataLayer.push("Session ID", sessionID);
            // Elapsed milliseconds since tracking started: a login at time T and an event 60000 ms
            // later push 60000.
            dataLayer.push("User Lifetime Value", new Date().getTime() - userLoginTimestamp);
        } else {
            dataLayer.push("User ID", null);
            dataLayer.push("VIP Status", null);
            dataLayer.push("Session ID", null);
            userLoginTimestamp = 0;
            dataLayer.push("User Lifetime Value", null);
        }

        dataLayer.push("Login Status", loginStatus);
    }

    /**
     * Attaches the price to the last screen sent. It stays in the data layer until
     * clearSubscriptionValueMetric nulls it.
     */
    public void pushSubscriptionValueMetric(double productPrice) {
        mTagManager.getDataLayer().pushEvent("",
                DataLayer.mapOf("screenName",
                        lastRawAppViewEventSent, "Subscription Value", productPrice));
    }

    /**
     * Counts one ad revenue unit against the last screen sent. pushAppView and pushEvent null it
     * again after their next hit.
     */
    public void pushVideoAdRevenueCustomMetric() {
        L.d(TAG, "pushVideoAdRevenueCustomMetric");
        mTagManager.getDataLayer().pushEvent("",
                DataLayer.mapOf("screenName",
                        lastRawAppViewEventSent, "Video Ad Revenue", 1));
    }

    public void clearVideoAdRevenueCustomMetric() {
        L.d(TAG, "pushVideoAdRevenueCustomMetric");
        mTagManager.getDataLayer().pushEvent("",
                DataLayer.mapOf("screenName",
                        lastRawAppViewEventSent, "Video Ad Revenue", null));
    }

    public void clearSubscriptionValueMetric() {
        mTagManager.getDataLayer().push(DataLayer.mapOf("Subscription Value", null));
    }

    /**
     * Product Genre is set from the tab name here and nulled by clearProductGenre_cd17 when main
     * navigation changes.
     */
    private void addProductGenre_cd17(String tabNavigationName) {
        DataLayer dataLayer = mTagManager.getDataLayer();

        dataLayer.push("Product Genre", tabNavigationName);
    }

    private void clearProductGenre_cd17() {
        DataLayer dataLayer = mTagManager.getDataLayer();

        dataLayer.push("Product Genre", null);
    }

    @Override
    public void onAutoeventfired() {
        // Refreshes the login dimensions and timestamp when an auto event fires. It reads login
        // state through the application context, because this may run before any screen has set
        // the context field.
        String userID = GigyaLoginChecker.getInstance().getUserId();
        String loginStatus = SharedPreferenceManager.getInstance(MPApplication.getContext()).getLoginStatus()
                ? "logged in" : "not logged in";
        String vipStatus = Util.isVIP() ? "VIP" : "non-VIP";
        String sessionID = GigyaLoginChecker.getInstance().getAuthToken();
        String timeStamp = Util.getGaTimeStamp();

        boolean loginstatus;
        loginstatus = SharedPreferenceManager.getInstance(MPApplication.getContext()).getLoginStatus();
        DataLayer dataLayer =
                mTagManager.getDataLayer();

        if (loginstatus) {
            dataLayer.push("User ID", userID);
            dataLayer.push("VIP Status", vipStatus);
        } else {
            dataLayer.push("User ID", null);
            dataLayer.push("VIP Status", null);
        }
        dataLayer.push("Login Status", loginStatus);
        // Session ID and Time Stamp are pushed whether or not the user is logged in, while User ID
        // and VIP Status are nulled for logged-out users.
        dataLayer.push("Session ID", sessionID);
        dataLayer.push("Time Stamp", timeStamp);

    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    public ContainerHolder getContainerHolder() {
        return mContainerHolder;
    }

    public TagManager getTagManager() {
        return mTagManager;
    }

    /**
     * Rebuilds the current screen name without sending it. For example, first "tv" with detail
     * "ep1" gives "tv - ep1", adding tab "drama" gives "tv - drama - ep1", and with no tab or
     * detail it is just "tv".
     */
    public String getLastLevelNavigationScreen() {
        String screen = lastFirstLevelNavigation;
        if (!TextUtils.isEmpty(lastDetailLevelNavigation)) {
            screen = lastFirstLevelNavigation + " - "
                    + (TextUtils.isEmpty(lastTabLevelNavigation) ? "" : lastTabLevelNavigation + " - ")
                    + lastDetailLevelNavigation;
        } else if (!TextUtils.isEmpty(lastTabLevelNavigation)) {
            screen = lastFirstLevelNavigation + " - " + lastTabLevelNavigation;
        }

        return screen;
    }

    public String getLastFirstLevelNavigation() {
        return lastFirstLevelNavigation;
    }

    public void setLastTabLevelNavigation(String lastTabLevelNavigation) {
        // The value is lowercased here, so a null argument throws NullPointerException.
        this.lastTabLevelNavigation = lastTabLevelNavigation.toLowerCase();
    }

    public void setLastSelectedChannel(String channelName) {
        // Stored lowercased and appended to detail names while the first level is "live". A null
        // argument throws NullPointerException.
        lastSelectedChannel = channelName.toLowerCase();
    }
}
