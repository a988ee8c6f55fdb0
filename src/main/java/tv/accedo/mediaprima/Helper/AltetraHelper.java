/*
 * Builds page-view URLs for the AltetraInsight Tracker from the screen the user is on and the
 * screen they came from, and requests recommendation rails over Retrofit. One shared instance
 * keeps the navigation state. prepareReferralLink, updateCurrentPage and the back-navigation
 * methods set currentReferral and currentPage, which prepareLocationAndTrack or buildAndSendEvent
 * then pass to trackEvent. trackEvent joins relative query fragments to a base URL resolved on
 * first use, attaches device, login and recommendation parameters to the tracker, and sends the
 * event. A referral must therefore be prepared before the location it belongs to is tracked.
 */
package tv.accedo.mediaprima.Helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;

import com.altetra.insight.AltetraInsight;
import com.altetra.insight.PageViewEventBuilder;
import com.altetra.insight.Tracker;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

import tv.accedo.mediaprima.models.appgrid.MPAppDataModel;
import tv.accedo.mediaprima.models.gigya.GigyaLoginChecker;
import tv.accedo.mediaprima.models.mediaprima.MPQueryoptions;
import tv.accedo.mediaprima.services.responsemodels.HomeRailModel;
import tv.accedo.mediaprima.services.retrofitservice.ApiClient;
import tv.accedo.mediaprima.services.retrofitservice.ApiInterface;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.HomeRailAltetraModel;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.HomeRailAltetraRequestModel;
import tv.accedo.mediaprima.utilities.Logger;
import tv.accedo.mediaprima.utilities.SharedPreferenceManager;
import tv.accedo.mediaprima.utilities.Util;

public class AltetraHelper {
    private static final String TAG = "AltetraHelper";
    /**
     * Stack of visited detail pages, each of the form "type?titleId=id". updateCurrentPage pushes
     * onto it, the back-navigation methods pop it, and landing on a list screen such as home,
     * category or watchlist clears it.
     */
    private ArrayList<String> detailsNavigationHistory;
    private String altetraUrl; //Base URL for tracked page links
    /**
     * Relative query of the details page shown now; a recommendation opened from that page uses it
     * as its referral.
     */
    private String currentPage;
    /**
     * Relative referral query for the next prepareLocationAndTrack call; when null, the bare base
     * URL is sent as the referral.
     */
    private String currentReferral;
    /**
     * Location query of the last tracked title, reused as the referral by the inner_live_channel
     * case.
     */
    private String lastLocationQuery;
    /**
     * Set by paramsFromAltetraRecommendation and reported as mpb-recs on every event.
     */
    private boolean isFromAltetra = false;
    private String widgetId;
    private String siteId;
    public Tracker tracker;
    private Context context;
    private static AltetraHelper mInstance;

    /**
     * init must run before createTracker, because the tracker is created for the siteId that init
     * picks.
     */
    private AltetraHelper(Context context) {
        this.context = context;
        init(context);
        createTracker();
    }

    /**
     * Lazily creates the shared instance; later calls ignore their context argument and return the
     * instance built with the first one.
     */
    public static AltetraHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AltetraHelper(context);
        }
        return mInstance;
    }

    /**
     * The next getInstance call then builds a new helper, rerunning init and tracker creation, so
     * history and referral state start empty.
     */
    public void clearInstance() {
        mInstance = null;
    }

    private void init(Context context) {
        AltetraInsight.init(context);
        // Uses the site id from MPAppDataModel when present, otherwise a fixed literal.
        if (MPAppDataModel.getInstance().getAltetraSiteId() != null) {
            siteId = MPAppDataModel.getInstance().getAltetraSiteId();
        } else {
            siteId = "YOUR_ALTETRA_SITE_ID";
        }
        detailsNavigationHistory = new ArrayList<>();
    }

    private void createTracker() {
        tracker = AltetraInsight.newTracker(siteId);
    }

    /**
     * Resolved lazily and cached in altetraUrl. The gateway value gets a trailing "/" so query
     * fragments such as "movie?titleId=42" can be appended directly.
     */
    private void getBaseTontonUrl() {
        if (Util.getGatewaysItem("website_base_url") != null) {
            altetraUrl = Util.getGatewaysItem("website_base_url") + "/";
        } else {
            if ("release".equalsIgnoreCase("release")) {
                altetraUrl = "https://www.streaming.example/";
            } else {
                altetraUrl = "https://staging.streaming.example/";
            }
        }
    }

    /**
     * Sends nothing when locationQuery is null. Example: with base URL B ending in "/", location
     * "movie?titleId=42" and a null referral give location B + "movie?titleId=42" and referral B.
     */
    private void trackEvent(String locationQuery, String referralQuery, boolean isEpisode) {
        if (altetraUrl == null) {
            getBaseTontonUrl();
        }
        if (locationQuery != null) {
            String locationLink = altetraUrl + locationQuery;
            String referralLink;
            if (referralQuery == null) {
                referralLink = altetraUrl;
            } else {
                referralLink = altetraUrl + referralQuery;
            }
            Map<String, String> event = new PageViewEventBuilder()
                    .setLocation(locationLink)
                    .setReferralUrl(referralLink)
                    .build();
            // Custom parameters are set on the shared tracker just before trackEvent so they
            // describe this event; recommendable is the inverse of isEpisode.
            tracker.setCustomParameter("alteTraParse:recs:recommendable", String.valueOf(!isEpisode));
            collectExtraEventData(tracker);
            userIdTrack();
            tracker.trackEvent(event);
        }
    }

    /**
     * Gathers country, app version, device, connectivity and login tier and writes them as tracker
     * custom parameters. Country, app version, brand, OS version and product IDs are skipped when
     * null, while OS, device type, mobile flag, login type and mpb-recs are set on every call.
     */
    private void collectExtraEventData(Tracker tracker) {
        String country = null;
        String appVersion = null;
        String brand = null;
        String osVersion = null;
        String mobileData = "false";
        String device;
        String login;
        String subscriptions = null;

        // Prefers the resolved location's country name and falls back to the model's stored
        // country name.
        if (MPAppDataModel.getInstance().getLocation() != null) {
            country = MPAppDataModel.getInstance().getLocation().getCountryName();
        } else {
            country = MPAppDataModel.getInstance().getCountryName();
        }

        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // For example, versionName "2.1" and versionCode 57 give "2.1 (57)"; on
            // NameNotFoundException the version parameter is left out.
            appVersion = pInfo.versionName + " (" + pInfo.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        brand = Build.BRAND;
        osVersion = Build.VERSION.RELEASE;

        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the mobile network is queried, so mpb-mobile is "true" just when a cellular
        // connection is up, whether or not Wi-Fi is also connected.
        NetworkInfo activeNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (activeNetwork != null && activeNetwork.isConnected()) {
            mobileData = "true";
        }

        if (Util.isTablet(context)) {
            device = "tablet";
        } else {
            device = "mobile";
        }
        // Tiers are anonymous when logged out, registered when logged in, and vip when logged in
        // and Util.isVIP() holds; only vip reports product subscriptions.
        if (SharedPreferenceManager.getInstance(context).getLoginStatus()) {
            login = "registered";
            if (Util.isVIP()) {
                login = "vip";
                subscriptions = Util.getProductsSubscription();
            }
        } else {
            login = "anonymous";
        }

        if (country != null) tracker.setCustomParameter("mpb-country", country);
        if (appVersion != null) tracker.setCustomParameter("mpb-device_app_ver", appVersion);
        if (brand != null) tracker.setCustomParameter("mpb-device_brand", brand);
        if (osVersion != null) tracker.setCustomParameter("mpb-device_os_ver", osVersion);
        if (subscriptions != null && !subscriptions.isEmpty()) tracker.setCustomParameter("mpd-productID", subscriptions);
        tracker.setCustomParameter("mpb-device_os", "android");
        tracker.setCustomParameter("mpb-device_type", device);
        tracker.setCustomParameter("mpb-mobile", mobileData);
        tracker.setCustomParameter("mpb-logintype", login);
        tracker.setCustomParameter("mpb-recs", String.valueOf(isFromAltetra));
        if (isFromAltetra && widgetId != null) tracker.setCustomParameter("mpb-widget", widgetId);
    }

    /**
     * Sets the tracker user id from GigyaLoginChecker when the checker, its user id and the
     * tracker are all non-null; otherwise leaves the tracker unchanged.
     */
    public void userIdTrack() {
        if (GigyaLoginChecker.getInstance() != null && GigyaLoginChecker.getInstance().getUserId() != null && tracker != null) {
            tracker.setUserId(GigyaLoginChecker.getInstance().getUserId());
        }
    }

    /**
     * Nothing is sent unless eventType, titleId and altetraType are all non-null. An eventType not
     * listed below leaves location_query null, so no event is sent, but lastLocationQuery and
     * currentReferral are still reset to null.
     */
    public void buildAndSendEvent(String eventType, String category, String page, String search_query, String rail_id, String altetraType, String titleId) {
        String location_query = null;
        String referral_query = null;
        if (eventType != null && titleId != null && altetraType != null) {
            switch (eventType) {
                case "subcategory":
                    if (page != null && category != null) {
                        // The category 中文 is sent as "chinese". For example, page "tv" and
                        // category "Drama" give "category?type=tv&pageid=Drama".
                        referral_query = "category?type=" + page + "&pageid=" + (category.equalsIgnoreCase("中文") ? "chinese" : category);
                    }
                    location_query = altetraType + "?titleId=" + titleId;
                    // Reaching a title from a list screen starts a new detail trail.
                    detailsNavigationHistory.clear();
                    break;
                case "watchlist":
                    referral_query = "watchlist?tab=wl";
                    location_query = altetraType + "?titleId=" + titleId;
                    detailsNavigationHistory.clear();
                    break;
                case "watchlist_history":
                    referral_query = "watchlist?tab=wh";
                    location_query = altetraType + "?titleId=" + titleId;
                    detailsNavigationHistory.clear();
                    break;
                case "inner_live_channel":
                    // A live channel opened inside another title uses that title's location as the
                    // referral and keeps the navigation history.
                    if (lastLocationQuery != null) {
                        referral_query = lastLocationQuery;
                    } else {
                        referral_query = null;
                    }
                    location_query = altetraType + "?titleId=" + titleId;
                    break;
            }
            lastLocationQuery = location_query;
            currentReferral = referral_query;
            // isEpisode is fixed at false here, so these events are always marked recommendable.
            trackEvent(location_query, referral_query, false);
        }
    }

    /**
     * Records where the user is navigating from, as a relative query in currentReferral for the
     * following prepareLocationAndTrack. An unlisted eventType leaves currentReferral null and
     * isFromAltetra unchanged; a null eventType changes nothing.
     */
    public void prepareReferralLink(String eventType, String category, String page, String search_query) {

        if (eventType != null) {
            // isFromAltetra is reset to false in every listed case. paramsFromAltetraRecommendation
            // must therefore run after this method for "mpb-recs" to be true.
            currentReferral = null;
            String referral_url = null;
            switch (eventType) {
                case "home":
                    isFromAltetra = false;
                    detailsNavigationHistory.clear();
                    break;
                case "category":
                    if (category != null && !category.equalsIgnoreCase("home")) {
                        // The category "home" gives no referral, so the bare base URL is used; for
                        // example, category "movies" gives "category?pageid=movies".
                        referral_url = "category?pageid=" + (category.equalsIgnoreCase("中文") ? "chinese" : category);
                    }
                    isFromAltetra = false;
                    detailsNavigationHistory.clear();
                    break;
                case "subcategory":
                    if (page != null && category != null) {
                        referral_url = "category?type=" + page + "&pageid=" + category;
                    }
                    isFromAltetra = false;
                    detailsNavigationHistory.clear();
                    break;
                case "search":
                    if (search_query != null) {
                        // Uri.encode percent-encodes the query, so "love story" becomes
                        // "search?title=love%20story".
                        referral_url = "search?title=" + Uri.encode(search_query);
                    }
                    isFromAltetra = false;
                    detailsNavigationHistory.clear();
                    break;
                case "watchlist":
                    referral_url = "watchlist?tab=wl";
                    detailsNavigationHistory.clear();
                    isFromAltetra = false;
                    break;
                case "watchlist_history":
                    referral_url = "watchlist?tab=wh";
                    isFromAltetra = false;
                    detailsNavigationHistory.clear();
                    break;
                case "recommended":
                    // A recommendation opened from a details page uses that page as its referral.
                    // currentPage is cleared so it is used only once, and the history is kept so
                    // back navigation can still pop it.
                    if (currentPage != null) {
                        referral_url = currentPage;
                        currentPage = null;
                    }
                    isFromAltetra = false;
                    break;
            }
            currentReferral = referral_url;
        }
    }

    /**
     * Tracks a title view with the referral prepared earlier and stores lastLocationQuery for
     * inner_live_channel; a null titleId or altetraType sends nothing.
     */
    public void prepareLocationAndTrack(String altetraType, String titleId, boolean playingEpisode) {
        String location_url = null;
        if (titleId != null && altetraType != null) {
            // For example, altetraType "movie" and titleId "42" give "movie?titleId=42".
            location_url = altetraType + "?titleId=" + titleId;
            lastLocationQuery = location_url;
            trackEvent(location_url, currentReferral, playingEpisode);
        }
    }

    /**
     * Must follow prepareReferralLink, which resets the flag. The flag stays true until the next
     * listed case there.
     */
    public void paramsFromAltetraRecommendation(String widget_id) {
        isFromAltetra = true;
        widgetId = widget_id;
    }

    /**
     * Marks a details page as current and pushes it onto the history stack; null arguments change
     * nothing.
     */
    public void updateCurrentPage(String source_type, String title_id) {
        if (source_type != null && title_id != null) {
            currentPage = source_type + "?titleId=" + title_id;
            addNavigationPage(currentPage);
        }
    }

    private void addNavigationPage(String page) {
        detailsNavigationHistory.add(page);
    }

    /**
     * Pops the top page into currentReferral and makes the new top the current page. Example:
     * history [a, b] leaves referral b, history [a] and currentPage a; from [a], currentPage
     * becomes null. An empty stack changes nothing.
     */
    public void removeLastNavigationPage() {
        if (!detailsNavigationHistory.isEmpty()) {
            currentReferral = detailsNavigationHistory.get(detailsNavigationHistory.size() - 1);
            detailsNavigationHistory.remove(detailsNavigationHistory.size() - 1);
            currentPage = !detailsNavigationHistory.isEmpty() ? detailsNavigationHistory.get(detailsNavigationHistory.size() - 1) : null;
        }
    }

    /**
     * Does the same pop as removeLastNavigationPage, then re-tracks the page returned to with the
     * popped page as its referral; when the stack becomes empty, no event is sent.
     */
    public void onBackNavigationLiveContents() {
        if (!detailsNavigationHistory.isEmpty()) {
            currentReferral = detailsNavigationHistory.get(detailsNavigationHistory.size() - 1);
            detailsNavigationHistory.remove(detailsNavigationHistory.size() - 1);
            currentPage = !detailsNavigationHistory.isEmpty() ? detailsNavigationHistory.get(detailsNavigationHistory.size() - 1) : null;
            if (currentPage != null) {
                trackEvent(currentPage, currentReferral, false);
            }
        }
    }

    /**
     * Wraps the single request model in a list for the API call and enqueues it, so the callback
     * runs asynchronously with the rail list or the failure.
     */
    public void fetchRecommendationsRail(Callback<ArrayList<HomeRailModel>> callback, HomeRailAltetraRequestModel model) {
        final ArrayList<HomeRailAltetraRequestModel> homeRailAltetraModels = new ArrayList<>();
        homeRailAltetraModels.add(model);
        final ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ArrayList<HomeRailModel>> call = apiService.getAltetraRailData(homeRailAltetraModels);
        call.enqueue(callback);
    }

    public HomeRailAltetraRequestModel buildRequestModel(String page, String widgetId, MPQueryoptions options) {
        // The user id is hashed with Util.SHA1 before sending; a logged-out user gives a null
        // userId.
        String userId = GigyaLoginChecker.getInstance().getUserId();
        if (userId != null) {
            try {
                userId = Util.SHA1(userId);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e("Error on Hash UserID, Altetra rail request " + e.getMessage());
            }
        }
        HomeRailAltetraModel model = new HomeRailAltetraModel();
        model.setWidget_id(widgetId);
        model.setUserId(userId);
        model.setContext(page);
        model.setPage_size(options.getPageSize());
        // Only the first page is requested; its size comes from options.
        model.setPage_number(1);
        final HomeRailAltetraRequestModel requestModel = new HomeRailAltetraRequestModel();
        // Uses the country code from the resolved location, otherwise the stored country name.
        requestModel.setCountry(MPAppDataModel.getInstance().getLocation() != null ? MPAppDataModel.getInstance().getLocation().getCountryCode() : MPAppDataModel.getInstance().getCountryName());
        requestModel.setType(3);
        requestModel.setSearchquery(model);
        return requestModel;
    }

    /**
     * Returns the absolute URL of the current details page, or the base URL alone when there is
     * none, resolving the base URL first if needed.
     */
    public String getCurrentPage() {
        String page = null;
        if (currentPage != null) {
            if (altetraUrl != null) {
                page = altetraUrl + currentPage;
            } else {
                getBaseTontonUrl();
                page = altetraUrl + currentPage;
            }
        } else {
            if (altetraUrl != null) {
                page = altetraUrl;
            } else {
                getBaseTontonUrl();
                page = altetraUrl;
            }
        }
        return page;
    }

    /**
     * For example, category "movies" gives base + "category?pageid=movies", and a null category
     * gives the base URL alone.
     */
    public String buildContextToFetch(String category) {
        if (altetraUrl == null) {
            getBaseTontonUrl();
        }
        String context;
        if (category != null) {
            context = altetraUrl + "category?pageid=" + category;
        } else {
            context = altetraUrl;
        }
        return context;
    }

}
