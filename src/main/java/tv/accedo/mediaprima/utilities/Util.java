/*
 * Groups static helpers that read the configuration singleton MPAppDataModel, the default shared
 * preferences and a few static flags. The configuration helpers look up pages, gateways, messages
 * and keys, and getItemDataFromPages loads a missing page section through StartupManager before
 * answering. The discovery helpers build query parameters and sign them through one signedUrl
 * routine. The image helpers size URLs by device class and density from the DeviceModel. The
 * subscription helpers read GigyaLoginChecker and DSTConfigs and chain dialogs and requests; their
 * callbacks come back to the NavigationActivity they were given.
 */
package tv.accedo.mediaprima.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ooyala.android.OoyalaException;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

import rx.Observable;
import rx.functions.Action1;

import tv.accedo.mediaprima.AccedoActivity;
import tv.accedo.mediaprima.NavigationActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.adapter.DownloadListAdapter;
import tv.accedo.mediaprima.configuration.ConfigurationFactory;
import tv.accedo.mediaprima.download.DownloadServiceHolder;
import tv.accedo.mediaprima.download.implementation.DownloadManager;
import tv.accedo.mediaprima.download.pojos.DownloadData;
import tv.accedo.mediaprima.enums.ATTRIBUTE_TYPES;
import tv.accedo.mediaprima.enums.IMAGE_SHACK;
import tv.accedo.mediaprima.fragments.dialog.ConfirmationDialogFragment;
import tv.accedo.mediaprima.fragments.dialog.EnterPhoneDialogFragment;
import tv.accedo.mediaprima.fragments.dialog.MessageDialogFragment;
import tv.accedo.mediaprima.libs.CirclePageIndicator;
import tv.accedo.mediaprima.models.DSTConfigs;
import tv.accedo.mediaprima.models.DeviceModel;
import tv.accedo.mediaprima.models.OoyalaSignatureGenerator;
import tv.accedo.mediaprima.models.appgrid.MPAppDataModel;
import tv.accedo.mediaprima.models.appgrid.PageInfoModel;
import tv.accedo.mediaprima.models.download.DownloadedAsset;
import tv.accedo.mediaprima.models.gigya.GigyaLoginChecker;
import tv.accedo.mediaprima.models.mediaprima.BillingSubscription;
import tv.accedo.mediaprima.models.mediaprima.MPItems;
import tv.accedo.mediaprima.models.mediaprima.MPMastheads;
import tv.accedo.mediaprima.models.mediaprima.MPPages;
import tv.accedo.mediaprima.models.view.Attribute;
import tv.accedo.mediaprima.models.view.ResultsSubHolder;
import tv.accedo.mediaprima.models.view.SearchContainer;
import tv.accedo.mediaprima.models.view.metadata.ImageHolder;
import tv.accedo.mediaprima.models.view.metadata.LongMetaDataLocalizableTitleHolder;
import tv.accedo.mediaprima.network.RequestManager;
import tv.accedo.mediaprima.startup.GetItemsCallback;
import tv.accedo.mediaprima.startup.StartupItem;
import tv.accedo.mediaprima.startup.StartupManager;
import tv.accedo.mediaprima.startup.StartupManagerCallback;
import tv.accedo.mediaprima.util.CustomProgressDialog;
import tv.accedo.mediaprima.util.OnEditUpdateListener;
import tv.accedo.mediaprima.view.TermsNConditions;

/**
 * Static helpers shared by the whole app: the loaded configuration (gateways, pages, assets,
 * messages), the app language, the CMS session key, images, dates, network state and the
 * subscription checks.
 */
public class Util {

    /**
     * Tag passed to Logger when a discovery signature fails.
     */
    private static final String TAG = "Util";
    /**
     * Preference keys for values kept outside SharedPreferenceManager, but in the same default
     * preferences file.
     */
    private static final String SESSION_KEY = "session_key";
    private static final String APP_LANGUAGE = "app_language";
    private static final String APP_VERSION = "app_version";
    /**
     * Language returned before setAppLanguage has stored one.
     */
    private static final String DEFAULT_LANGUAGE = "en_US";
    /**
     * Request code of every permission request made here; the activity's
     * onRequestPermissionsResult receives it.
     */
    private static final int PERMISSION_REQUEST_CODE = 1002;
    /**
     * Milliseconds in 24 hours; getDaysDiff divides by it.
     */
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    /**
     * Separator between the parts of a composed title.
     */
    public static final String splitSymbol = "|";
    /**
     * Time of the last accepted item click, shared by the adapters that drop double taps.
     */
    public static long mLastClickTime;
    /**
     * Set while a sort was chosen in a listing, so the detail page keeps the sorted order.
     */
    public static boolean isSortClicked;
    /**
     * Process-wide flag read and set through isLoginCall and setIsLoginCall; it is not persisted,
     * so it is false again after a restart.
     */
    private static boolean isLoginCall;

    // ---------------------------------------------------------------- configuration

    /**
     * The gateway URL stored under key in the loaded configuration, or null when there is none.
     */
    public static String getGatewaysItem(String key) {
        // Gson turns the gateways model into a JSON object, so key must match a field name as Gson
        // serializes it.
        MPAppDataModel model = MPAppDataModel.getInstance();
        if (key == null || model.getGateways() == null) {
            return null;
        }
        JsonElement item = new Gson().toJsonTree(model.getGateways()).getAsJsonObject().get(key);
        // A key that is absent, or present as JSON null, gives null instead of throwing.
        return item == null || item.isJsonNull() ? null : item.getAsString();
    }

    /**
     * The text with this message id in the given language, or defaultText when the loaded
     * messages have none.
     */
    public static String getNamesBasedOnLanguage(String language, String key, String defaultText) {
        // Messages are looked up first by id, then by language.
        HashMap<String, String> texts = MPAppDataModel.getInstance().getMessagesMapList().get(key);
        String text = texts != null ? texts.get(language) : null;
        // An empty text counts as missing, so defaultText is returned in that case too.
        return TextUtils.isEmpty(text) ? defaultText : text;
    }

    public static String getAppLanguage(Context context) {
        // Defaults to en_US until setAppLanguage has stored a language.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(APP_LANGUAGE, DEFAULT_LANGUAGE);
    }

    public static void setAppLanguage(Context context, String language) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(APP_LANGUAGE, language).apply();
    }

    /**
     * The title in the given language, else the first one there is.
     */
    public static String getTitle(HashMap<String, String> title, String language) {
        if (title == null || title.isEmpty()) {
            return "";
        }
        // The fallback comes from HashMap iteration, which is not insertion order, so "first" is
        // whichever entry the map yields first.
        return title.containsKey(language) ? title.get(language) : title.values().iterator().next();
    }

    public static LongMetaDataLocalizableTitleHolder getlocalizableTitles(ArrayList<LongMetaDataLocalizableTitleHolder> titles, Context context) {
        if (titles == null || titles.isEmpty()) {
            // An empty holder, so callers need no null check.
            return new LongMetaDataLocalizableTitleHolder();
        }
        // The app language is matched by prefix: "en_US" lowercased starts with "en", so a title
        // tagged "en" or "EN" matches. The first matching title wins; with none, the first in the
        // list is returned.
        String language = getAppLanguage(context);
        for (LongMetaDataLocalizableTitleHolder title : titles) {
            if (title.getLanguage() != null && language.toLowerCase(Locale.US).startsWith(title.getLanguage().toLowerCase(Locale.US))) {
                return title;
            }
        }
        return titles.get(0);
    }

    public static MPPages getPageFromPages(String actionId) {
        // Page ids are compared ignoring case; a null actionId or an unloaded page list gives
        // null.
        ArrayList<MPPages> pages = MPAppDataModel.getInstance().getMppages();
        if (pages != null && actionId != null) {
            for (MPPages page : pages) {
                if (actionId.equalsIgnoreCase(page.getId())) {
                    return page;
                }
            }
        }
        return null;
    }

    /**
     * The page of actionId when it carries genre filter options, else null.
     */
    public static MPPages getFilterOptionFromPages(String actionId) {
        MPPages page = getPageFromPages(actionId);
        // getGenrefilter is read as a boolean flag.
        return page != null && page.getGenrefilter() ? page : null;
    }

    public static ArrayList<MPItems> getItemFromPages(String actionId) {
        MPPages page = getPageFromPages(actionId);
        // Returns an empty list instead of null when the page or its items are missing.
        return page != null && page.getItems() != null ? page.getItems() : new ArrayList<MPItems>();
    }

    public static ArrayList<MPMastheads> getMastheadFromPages(String actionId) {
        MPPages page = getPageFromPages(actionId);
        // A page that exists may still return null mastheads, which is passed through unchanged.
        return page != null ? page.getMastheads() : new ArrayList<MPMastheads>();
    }

    /**
     * Hands the items of the page of actionId to callback, loading the page's section from the
     * CMS first when it is not loaded yet (status is true when it already was).
     */
    public static void getItemDataFromPages(Context context, final String actionId, final GetItemsCallback callback) {
        // Already loaded: answers at once with true, on the caller's thread.
        if (getPageFromPages(actionId) != null) {
            callback.onItemsLoaded(true, getItemFromPages(actionId));
            return;
        }
        String sectionKey = null;
        ArrayList<PageInfoModel> pagesInfo = MPAppDataModel.getInstance().getPages_info();
        if (pagesInfo != null) {
            for (PageInfoModel pageInfo : pagesInfo) {
                // The loop does not stop on a match, so if several entries share the id, the last
                // one's section key is used.
                if (pageInfo.getPage_id().equalsIgnoreCase(actionId)) {
                    sectionKey = pageInfo.getSection_key();
                }
            }
        }
        // No section key to load: answers false with whatever is there, which is an empty list
        // since the page was not found.
        if (sectionKey == null) {
            callback.onItemsLoaded(false, getItemFromPages(actionId));
            return;
        }
        new StartupManager(context).addStartupItems(ConfigurationFactory.getPageConfigEngine(context, sectionKey))
                .start(new StartupManagerCallback() {
                    @Override
                    public void onFinishedProcessing(ArrayList<StartupItem> passedItems, ArrayList<StartupItem> failedItems) {
                        // Runs whether the section loaded or failed; the caller then gets the
                        // page's items or an empty list, always with false.
                        callback.onItemsLoaded(false, getItemFromPages(actionId));
                    }
                });
    }

    public static String getOoyalaPcode() {
        // Each key reads null while the configuration has no app keys.
        return MPAppDataModel.getInstance().getAppKeys() != null ? MPAppDataModel.getInstance().getAppKeys().getOoyalaPcode() : null;
    }

    public static String getOoyalaApikey() {
        return MPAppDataModel.getInstance().getAppKeys() != null ? MPAppDataModel.getInstance().getAppKeys().getOoyalaApiKey() : null;
    }

    public static String getOoyalaSecret() {
        return MPAppDataModel.getInstance().getAppKeys() != null ? MPAppDataModel.getInstance().getAppKeys().getOoyalaSecretKey() : null;
    }

    public static String getOoyalaErrorTitleString(Context context, OoyalaException.OoyalaErrorCode code) {
        String name = code != null ? code.name() : "ERROR";
        // The message id is the enum name; the fallback is that name made readable, for example
        // "ERROR_PLAYBACK_FAILED" becomes "PLAYBACK FAILED". A null code uses "ERROR" for both the
        // id and the fallback.
        return getNamesBasedOnLanguage(getAppLanguage(context), name, name.replace("ERROR_", "").replace('_', ' '));
    }

    // ---------------------------------------------------------------- session and app state

    public static String getSessionKey(Context context) {
        // Reads null until setSessionKey has stored a key.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(SESSION_KEY, null);
    }

    public static void setSessionKey(Context context, String sessionKey) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(SESSION_KEY, sessionKey).apply();
    }

    /**
     * The version code stored by setAppVersion, 0 before the first one.
     */
    public static int getAppVersion(Context context) {
        // Compared with getCurrentAppVersionCode to spot a newer install; setAppVersion then
        // stores the current code.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(APP_VERSION, 0);
    }

    public static void setAppVersion(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(APP_VERSION, getCurrentAppVersionCode(context)).apply();
    }

    public static int getCurrentAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that cannot be found gives 0, the same value as "never stored" in
            // getAppVersion.
            return 0;
        }
    }

    public static boolean isLoginCall() {
        return isLoginCall;
    }

    public static void setIsLoginCall(boolean loginCall) {
        isLoginCall = loginCall;
    }

    public static String getDeviceId(Context context) {
        // Settings.Secure.ANDROID_ID, a per-device id the system supplies.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean shouldRequestPermission(Context context, String permission) {
        // True when the permission is not granted yet, meaning a request is needed.
        return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }

    public static void requestRunTimePersmission(Activity activity, String permission) {
        // Asks for one permission; the answer comes back to the activity's
        // onRequestPermissionsResult with PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, PERMISSION_REQUEST_CODE);
    }

    // ---------------------------------------------------------------- subscription

    /**
     * True while the subscription state that GigyaLoginChecker keeps is active.
     */
    public static boolean isVIP() {
        // The comparison ignores case; a null or any other status counts as not VIP.
        return "Active".equalsIgnoreCase(GigyaLoginChecker.getInstance().getSubscriptionStatus());
    }

    /**
     * The VIP state GigyaLoginChecker last stored on the device, readable with no network.
     */
    public static boolean isVIPNoConnection(Context context) {
        // Reads the DOWNLOAD_NOTIFICATION flag of the private "MyPrefs" file, which is separate
        // from the default preferences; it is false until stored.
        return context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getBoolean("DOWNLOAD_NOTIFICATION", false);
    }

    public static boolean isSingtelUser(Context context) {
        // Goes through SharedPreferenceManager, so it reads the same flag that putSingtelUser
        // writes.
        return SharedPreferenceManager.getInstance(context).isSingtelUser();
    }

    /**
     * True outside Malaysia, where the content carries no premium gate.
     */
    public static boolean isInternationalUser() {
        // A null or missing country also counts as international.
        return !"MY".equalsIgnoreCase(MPAppDataModel.getInstance().getCountry());
    }

    /**
     * The product ids of the user's active subscriptions, comma separated.
     */
    public static String getProductsSubscription() {
        // Lists the product ids in the order of the configuration's subscription list.
        ArrayList<BillingSubscription> subscriptions = MPAppDataModel.getInstance().getSubscristionList();
        ArrayList<String> products = new ArrayList<>();
        if (subscriptions != null) {
            for (BillingSubscription subscription : subscriptions) {
                products.add(subscription.getProductId());
            }
        }
        // No subscriptions give "", and one subscription gives its id with no comma.
        return TextUtils.join(",", products);
    }

    /**
     * The content tiers the user may search, quoted for a JSON array.
     */
    public static String getTiersString() {
        // For example, a VIP gets "free","premium" to drop between the brackets of a JSON array.
        return isVIP() ? "\"free\",\"premium\"" : "\"free\"";
    }

    /**
     * Called where content needs a subscription the user lacks: a signed-out user goes to the
     * login, any other is offered the subscription screen.
     */
    public static void ifEntitledAndShowDialog(final NavigationActivity activity) {
        // The loading icon is hidden first, so it never stays visible under the login screen or
        // the dialog.
        CustomProgressDialog.hideLoadingIcon();
        // No auth token means the user is signed out, so the login screen opens and no dialog is
        // shown.
        if (GigyaLoginChecker.getInstance().getAuthToken() == null) {
            activity.startLoginActivity();
            return;
        }
        String language = getAppLanguage(activity);
        // Each text comes from the loaded messages in the app language, with a bundled string when
        // the message is missing.
        activity.showConfirmDialog(getNamesBasedOnLanguage(language, "CHOOSE_SUBS", activity.getString(R.string.choose_subs)),
                getNamesBasedOnLanguage(language, "VIP_OFFLINE_DOWNLOAD_MESSAGE", activity.getString(R.string.VIP_OFFLINE_DOWNLOAD_MESSAGE)),
                getNamesBasedOnLanguage(language, "redeem_code", activity.getString(R.string.SUBSCRIPTION)),
                getNamesBasedOnLanguage(language, "CANCEL_CAPS", activity.getString(R.string.CANCEL_CAPS)),
                new ConfirmationDialogFragment.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Opens the subscription screen; cancelling the dialog does nothing.
                        activity.navigationForFragments("subscription", "false", null, null, null);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Runs callBack (by subscribing to it) once the user holds a DST subscription. A user the IP
     * lookup did not find on the DST network proves the phone number by OTP first; one on it is
     * checked and, when not subscribed yet, offered the purchase; a purchase is welcomed by the DST
     * terms, whose accept runs callBack.
     */
    public static void handleDST(final NavigationActivity activity, final Observable callBack) {
        final DSTConfigs dst = MPAppDataModel.getInstance().getDstConfigs();
        // The IP lookup said the user is off the DST network, so the phone dialog takes over, with
        // callBack passed along.
        if (!dst.isUserDST()) {
            EnterPhoneDialogFragment.newInstance(callBack).show(activity.getSupportFragmentManager(), "EnterPhoneDialogFragment");
            return;
        }
        // The loading icon stays visible until a status or an error arrives.
        CustomProgressDialog.getLoadingIcon(activity, false, true);
        RequestManager.getInstance().checkDSTSubscription().subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer status) {
                CustomProgressDialog.hideLoadingIcon();
                // Only status 200 counts as subscribed; any other status offers the purchase.
                if (status == 200) {
                    // callBack is cold: subscribing starts whatever work it wraps.
                    callBack.subscribe();
                    return;
                }
                activity.showConfirmDialog(dst.getNoSubscriptionErrorTitle(), dst.getNoSubscriptionErrorMessage(),
                        activity.getString(R.string.SUBSCRIPTION), activity.getString(R.string.CANCEL_CAPS),
                        new ConfirmationDialogFragment.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // The purchase starts only after the user confirms; cancelling
                                // leaves callBack unrun.
                                purchaseDST(activity, dst, callBack);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
            }
        }, dstError(activity, dst));
    }

    private static void purchaseDST(final NavigationActivity activity, final DSTConfigs dst, final Observable callBack) {
        CustomProgressDialog.getLoadingIcon(activity, false, true);
        // The purchase is requested with a null argument.
        RequestManager.getInstance().purchaseDSTSubscription(null).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer status) {
                CustomProgressDialog.hideLoadingIcon();
                if (status == 200) {
                    // callBack goes to the terms screen, which runs it on accept; the user gets no
                    // access before accepting.
                    TermsNConditions.launchActivity(activity, true, callBack);
                } else {
                    // Any status other than 200 shows the same general error as a thrown error.
                    showDSTError(activity, dst);
                }
            }
        }, dstError(activity, dst));
    }

    private static Action1<Throwable> dstError(final NavigationActivity activity, final DSTConfigs dst) {
        // Shared error handler for both requests, so a network failure shows the same general DST
        // error.
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showDSTError(activity, dst);
            }
        };
    }

    private static void showDSTError(NavigationActivity activity, DSTConfigs dst) {
        // The icon is hidden here too, because the error path is reached without the success
        // handler hiding it.
        CustomProgressDialog.hideLoadingIcon();
        activity.showMessageDialog(dst.getGeneralErrorTitle(), dst.getGeneralErrorMessage(), "OK",
                new MessageDialogFragment.OnClickListener() {
                    @Override
                    public void onClick() {
                    }
                });
    }

    // ---------------------------------------------------------------- discovery and search

    /**
     * Signed discovery URL for path under baseUrl with the given filters.
     */
    public static String discoverySignatureGenerator(String baseUrl, String path, String showType, String window, String label, String filterBy, String genre) {
        // A null filter is dropped inside signedUrl, so callers may pass null for unused ones.
        HashMap<String, String> params = new HashMap<>();
        params.put("show_type", showType);
        params.put("window", window);
        params.put("label", label);
        params.put("filter_by", filterBy);
        params.put("genre", genre);
        return signedUrl(baseUrl + path, params);
    }

    public static String discoverySignatureGenerator(String baseUrl, String path, String showType, String window, String limit) {
        HashMap<String, String> params = new HashMap<>();
        params.put("show_type", showType);
        params.put("window", window);
        params.put("limit", limit);
        return signedUrl(baseUrl + path, params);
    }

    /**
     * Signed search URL under baseUrl for the query options of a rail.
     */
    public static String discoverySignatureGenerator(String baseUrl, String queryOption, int limit) {
        HashMap<String, String> params = new HashMap<>();
        params.put("query", queryOption);
        params.put("limit", String.valueOf(limit));
        // baseUrl is signed as given, with no path appended.
        return signedUrl(baseUrl, params);
    }

    /**
     * Signed discovery URL for the titles of one content provider (filterBy).
     */
    public static String fetchChannelContentProvider(String window, int limit, String filterBy, String path) {
        HashMap<String, String> params = new HashMap<>();
        params.put("window", window);
        params.put("limit", String.valueOf(limit));
        params.put("filter_by", filterBy);
        // The base is the website_base_url_staging gateway, and path is appended to it.
        return signedUrl(getGatewaysItem("website_base_url_staging") + path, params);
    }

    /**
     * url with params, the API key, an expiry two days ahead and the signature over them, as
     * OoyalaSignatureGenerator signs discovery requests.
     */
    private static String signedUrl(String url, HashMap<String, String> params) {
        // Null values are removed before signing, so neither the URL nor the signature carries a
        // "null" parameter.
        params.values().removeAll(Collections.singleton(null));
        Calendar expires = new GregorianCalendar();
        // Two days ahead of now, sent as epoch milliseconds from getTimeInMillis.
        expires.add(Calendar.DATE, 2);
        // The API key and expiry are added before signing, so the signature covers them too.
        params.put("api_key", String.valueOf(getOoyalaApikey()));
        params.put("expires", String.valueOf(expires.getTimeInMillis()));
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        try {
            // The signature covers the method, the URL path without host or query, and every
            // parameter except itself.
            String signature = OoyalaSignatureGenerator.generateSignature(String.valueOf(getOoyalaSecret()), "GET", Uri.parse(url).getPath(), params, "");
            builder.appendQueryParameter("signature", signature);
        } catch (Exception e) {
            // On failure the URL is still returned, just without a signature parameter.
            Logger.e(TAG, "Discovery signature failed " + e.getMessage());
        }
        return builder.build().toString();
    }

    /**
     * The bare id of a search result, without the path its link may carry.
     */
    public static String validateSearchId(String id) {
        // "/a/b/123 " gives "123"; an id with no slash is kept whole apart from trimming; null
        // gives "".
        return id == null ? "" : id.substring(id.lastIndexOf('/') + 1).trim();
    }

    /**
     * Drops the results that lack the asset attributes the listings read.
     */
    public static void validateMiniResponse(SearchContainer result) {
        if (result == null || result.getResults() == null || result.getResults().getResults() == null) {
            return;
        }
        // Items are kept in their original order, and the holder's list is replaced by the
        // filtered copy.
        ArrayList<ResultsSubHolder> valid = new ArrayList<>();
        for (ResultsSubHolder item : result.getResults().getResults()) {
            if (item != null && item.getTitle() != null && item.getTitle().getAssets() != null
                    && item.getTitle().getAssets().getAsset() != null
                    && item.getTitle().getAssets().getAsset().getAttributes() != null) {
                valid.add(item);
            }
        }
        result.getResults().setResults(valid);
    }

    public static boolean isValidAsset(SearchContainer result) {
        // A result with an error, or with no items, is not valid.
        return result != null && result.getError() == null && result.getResults() != null
                && result.getResults().getResults() != null && !result.getResults().getResults().isEmpty();
    }

    /**
     * The values of the attribute of this type, or an empty list.
     */
    public static ArrayList<String> getAttributeValuesAsList(List<Attribute> attributes, ATTRIBUTE_TYPES type) {
        if (attributes != null) {
            for (Attribute attribute : attributes) {
                // The key is compared ignoring case, and a matching attribute with no values is
                // skipped; the first match wins.
                if (type.getAttribute().equalsIgnoreCase(attribute.getKey()) && attribute.getValue() != null) {
                    return attribute.getValue();
                }
            }
        }
        return new ArrayList<>();
    }

    /**
     * The first value of the attribute of this type, or null.
     */
    public static String getAttributeValues(List<Attribute> attributes, ATTRIBUTE_TYPES type) {
        ArrayList<String> values = getAttributeValuesAsList(attributes, type);
        // Null when the attribute is missing or has no values.
        return values.isEmpty() ? null : values.get(0);
    }

    public static boolean getTagsFromAttributeForDownload(List<Attribute> attributes, Context context) {
        // The tag is matched exactly: "download" counts, "Download" does not.
        return getAttributeValuesAsList(attributes, ATTRIBUTE_TYPES.TAGS).contains("download");
    }

    // ---------------------------------------------------------------- images

    /**
     * The URL of a CMS asset (by its id) sized for this device.
     */
    public static String getImageUrlFromAppgrid(Context context, String assetId, IMAGE_SHACK shack) {
        HashMap assets = MPAppDataModel.getInstance().getAssets();
        // Assets map CMS ids to URLs; a missing id, or an unloaded asset map, gives null.
        Object url = assets != null && assetId != null ? assets.get(assetId) : null;
        return url != null ? generateImageshackUrl(url.toString(), shack, context) : null;
    }

    /**
     * url sized for the shack type on this device by the image server, with relative URLs put
     * under the configured image host.
     */
    public static String generateImageshackUrl(String url, IMAGE_SHACK shack, Context context) {
        // null or "" is returned unchanged.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        MPAppDataModel model = MPAppDataModel.getInstance();
        // Only URLs not starting with "http" get the configured image host prefixed.
        if (!url.startsWith("http") && model.getGateways() != null && model.getGateways().getAkamai_image_url() != null) {
            url = model.getGateways().getAkamai_image_url() + url;
        }
        DeviceModel device = model.getDeviceModel();
        if (device == null || shack == null) {
            return url;
        }
        // DENSITY_XHIGH is 320 dpi; screens at or above it use the high size tables.
        boolean high = context.getResources().getDisplayMetrics().densityDpi >= DisplayMetrics.DENSITY_XHIGH;
        HashMap<String, String> sizes = isTablet(context) ? (high ? device.getTabletHigh() : device.getTabletLow())
                : (high ? device.getPhoneHigh() : device.getPhoneLow());
        String size = sizes != null ? sizes.get(shack.getShackAttribute()) : null;
        // The width is the part before "x", so "640x360" gives imwidth=640. It is added with "&"
        // when url already has a query, so "a.jpg?v=1" becomes "a.jpg?v=1&imwidth=640". With no
        // size for the shack, the URL stays unsized.
        return size == null ? url : url + (url.contains("?") ? "&" : "?") + "imwidth=" + size.split("x")[0];
    }

    public static String getImageUrlFromResponse(String url, IMAGE_SHACK shack, Context context) {
        return generateImageshackUrl(url, shack, context);
    }

    public static String getImageUrlFromResult(String url, IMAGE_SHACK shack, Context context) {
        return generateImageshackUrl(url, shack, context);
    }

    public static String getImageFromNewApi(ImageHolder image, Context context, IMAGE_SHACK shack) {
        // A null holder gives null.
        return image != null ? generateImageshackUrl(image.getUrl(), shack, context) : null;
    }

    public static String getImageUrlFromAttribute(List<Attribute> attributes, IMAGE_SHACK shack, Context context) {
        return generateImageshackUrl(getAttributeValues(attributes, ATTRIBUTE_TYPES.PREVIEW_THUMB_320X240), shack, context);
    }

    public static String getMastHeadImageUrlFromAttribute(List<Attribute> attributes, IMAGE_SHACK shack, Context context) {
        return generateImageshackUrl(getAttributeValues(attributes, ATTRIBUTE_TYPES.MAST_HEAD), shack, context);
    }

    /**
     * Shows the CMS placeholder image (or the bundled one) while loading and on failure.
     */
    public static DisplayImageOptions imageLoaderDisplayOptions(Context context) {
        // The CMS placeholder bitmap, when loaded, is used over the bundled drawable.
        Drawable placeholder = MPAppDataModel.getInstance().getPlaceHolderBitmap() != null
                ? new BitmapDrawable(context.getResources(), MPAppDataModel.getInstance().getPlaceHolderBitmap())
                : ContextCompat.getDrawable(context, R.drawable.ic_placeholder);
        // One placeholder covers loading, empty URI and failure, and images are cached in memory
        // and on disk.
        return new DisplayImageOptions.Builder().showImageOnLoading(placeholder).showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder).cacheInMemory(true).cacheOnDisk(true).build();
    }

    /**
     * For channel logos: nothing shows until the logo is there.
     */
    public static DisplayImageOptions imageLoaderDisplayOptionsLive(Context context) {
        // resetViewBeforeLoading clears a recycled view, so the old logo is not shown until the
        // new one loads.
        return new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).build();
    }

    /**
     * "1" medium, "2" bold, any other regular, from the device's own sans-serif family.
     */
    public static Typeface setCustomFont(Context context, String type) {
        // For example, "1" gives sans-serif-medium; "2" gives sans-serif bold; null or anything
        // else gives plain sans-serif.
        return "1".equals(type) ? Typeface.create("sans-serif-medium", Typeface.NORMAL)
                : Typeface.create("sans-serif", "2".equals(type) ? Typeface.BOLD : Typeface.NORMAL);
    }

    // ---------------------------------------------------------------- device and views

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager != null ? manager.getActiveNetworkInfo() : null;
        // False when there is no active network, or it is not connected yet.
        return network != null && network.isConnected();
    }

    /**
     * "WIFI", "MOBILE NETWORK", or "" without a connection.
     */
    public static String getNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager != null ? manager.getActiveNetworkInfo() : null;
        if (network == null || !network.isConnected()) {
            return "";
        }
        // Any connected network that is not Wi-Fi, for example Ethernet, is reported as "MOBILE
        // NETWORK".
        return network.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE NETWORK";
    }

    public static boolean isTablet(Context context) {
        return AccedoActivity.isTablet(context);
    }

    /**
     * Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE.
     */
    public static int getScreenOrientation(Activity activity) {
        return activity.getResources().getConfiguration().orientation;
    }

    /**
     * The activity a (wrapped) context belongs to, or the context itself when there is none.
     */
    public static Context getBaseActivityFromContext(Context context) {
        Context current = context;
        // Unwraps the ContextWrapper chain until an Activity or a context that is not a wrapper is
        // reached.
        while (current instanceof ContextWrapper && !(current instanceof Activity)) {
            current = ((ContextWrapper) current).getBaseContext();
        }
        // When the chain ends at a non-activity, the context originally passed in is returned, not
        // the innermost one.
        return current instanceof Activity ? current : context;
    }

    /**
     * Where the view is on screen.
     */
    public static Rect locateView(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Screen coordinates; before layout the view's width and height are 0, so the rect is
        // empty.
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    public static void pageIndicator_radius(CirclePageIndicator indicator, int radius, float density) {
        // Converts dp to pixels: radius 4 at density 2.0 gives 8.
        indicator.setRadius(radius * density);
    }

    // ---------------------------------------------------------------- dates

    /**
     * Today as yyyy-MM-dd, the form of the schedule target dates.
     */
    public static String getCurrentDate() {
        // Uses the device's default time zone, so the date changes at local midnight.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * Whole days between the two dates, whichever comes first.
     */
    public static int getDaysDiff(Date first, Date second) {
        // Integer division drops partial days: 47 hours apart gives 1. The absolute value makes
        // the argument order irrelevant.
        return (int) (Math.abs(second.getTime() - first.getTime()) / DAY_MILLIS);
    }

    /**
     * A local yyyy-MM-dd HH:mm:ss schedule time as a Date, or null.
     */
    public static Date getNowPlayingInEpg(String date) {
        try {
            // A null date makes parse throw NullPointerException, which is caught and gives null,
            // the same as bad text.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /**
     * "start - end" of a programme, read with inFormat and written with outFormat (null for
     * yyyy-MM-dd HH:mm:ss and hh:mm a).
     */
    public static String getNowPlayingInEpg(String startDate, String endDate, SimpleDateFormat inFormat, SimpleDateFormat outFormat) {
        SimpleDateFormat in = inFormat != null ? inFormat : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat out = outFormat != null ? outFormat : new SimpleDateFormat("hh:mm a", Locale.US);
        try {
            // A start or end that is missing or unreadable gives "".
            return out.format(in.parse(startDate)) + " - " + out.format(in.parse(endDate));
        } catch (ParseException | NullPointerException e) {
            return "";
        }
    }

    /**
     * A subscription's UTC timestamp (yyyy-MM-ddTHH:mm:ssZ) as a local date.
     */
    public static String convertSubsUTCtoLocalTimeZone(String timestamp) {
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        // The text is parsed as UTC; parse ignores trailing text such as "Z".
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // Written in the device's locale and time zone, so near midnight the day can differ
            // from the UTC date.
            return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(utc.parse(timestamp));
        } catch (ParseException | NullPointerException e) {
            // Unreadable or null input is returned as it came.
            return timestamp;
        }
    }

    /**
     * A unix time in seconds as a date and time in this time zone.
     */
    public static String getDateCurrentTimeZoneUnixFormat(long timestamp) {
        // Seconds are multiplied by 1000 as a long, so the product does not overflow int.
        return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault()).format(new Date(timestamp * 1000));
    }

    public static String getGaTimeStamp() {
        // Local time, unlike the UTC handling above.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * Milliseconds as whole seconds.
     */
    public static String getTimeString(int millis) {
        // Truncates: 1999 gives "1", and anything below 1000 gives "0".
        return String.valueOf(millis / 1000);
    }

    // ---------------------------------------------------------------- downloads

    /**
     * Deletes the files under directory that are days or more days old.
     */
    public static void deletExpiredFiles(File directory, int days, Context context) {
        // listFiles returns null when directory is not a directory or cannot be read, and then
        // nothing happens.
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Recurses into subdirectories but never deletes the directories themselves.
                deletExpiredFiles(file, days, context);
            } else if (getDaysDiff(new Date(file.lastModified()), new Date()) >= days) {
                file.delete();
            }
        }
    }

    /**
     * Removes a download everywhere: its queue entry or finished file, its entry in the
     * DownloadManager lists and its row in the adapter.
     */
    public static void deleteEveryTraceOfTheFile(Context context, DownloadData downloadData, ArrayList<Object> list,
                                                 DownloadListAdapter adapter, boolean isDownloaded, OnEditUpdateListener listener) {
        DownloadManager manager = DownloadManager.getInstance(context);
        // A finished download leaves only the downloaded list; an unfinished one also leaves the
        // download service's queue and both the downloading and queued lists.
        if (isDownloaded) {
            manager.removeDownloadedItem(downloadData);
        } else {
            if (downloadData.getmDownloadState() != null) {
                DownloadServiceHolder.downloader.removeFromDownloadQueue(context, downloadData.getmDownloadState().getUrl());
            }
            manager.removeDownloadingItem(downloadData);
            manager.removeQueuedItem(downloadData);
        }
        if (downloadData.getmFilePath() != null) {
            // The file is deleted in both cases, when a path is known.
            new File(downloadData.getmFilePath()).delete();
        }
        // Iterates over a copy of list, so the loop is not disturbed if removing a row changes
        // list. Matches are by identity: the DownloadData itself or a DownloadedAsset wrapping
        // that same object.
        for (Object item : new ArrayList<>(list)) {
            if (item == downloadData || (item instanceof DownloadedAsset && ((DownloadedAsset) item).getDownloadData() == downloadData)) {
                adapter.removeItem(item);
            }
        }
        if (listener != null) {
            // The listener is told last, after every list and row has been updated.
            listener.onEditUpdate();
        }
    }

    public static double getSizeInMb(long bytes) {
        // Binary megabytes: 1048576 bytes gives 1.0.
        return bytes / (1024.0 * 1024.0);
    }

    // ---------------------------------------------------------------- text

    public static String SHA1(String text) throws NoSuchAlgorithmException {
        // getBytes uses the platform's default charset.
        byte[] hash = MessageDigest.getInstance("SHA-1").digest(text.getBytes());
        StringBuilder hex = new StringBuilder();
        for (byte b : hash) {
            // %02x writes each byte as two lowercase hex digits, negative bytes included, so the
            // digest becomes 40 characters.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    public static String nameFromEmail(String email) {
        // "name@host" gives "name"; text without "@" is returned whole; "@host" gives "".
        return email == null ? "" : email.split("@")[0];
    }

    public static String trimStrings(String text) {
        return text == null ? "" : text.trim();
    }

    public static boolean isNotNull(String text) {
        // Blank text and the text "null" in any case, with or without surrounding spaces, also
        // count as null.
        return text != null && !text.trim().isEmpty() && !"null".equalsIgnoreCase(text.trim());
    }

    public static String[] split(String text, String symbol) {
        // Pattern.quote makes symbol literal, so "|" splits "a|b" into "a" and "b" instead of
        // acting as a regex; trailing empty parts are dropped.
        return text == null ? new String[0] : text.split(Pattern.quote(symbol));
    }
}
