/*
 * Wraps the default shared preferences in typed getters and setters, one key per value.
 * getInstance remembers an application context in a static field and creates a fresh wrapper on
 * every call. Every wrapper reads the same preferences file, so values written through one are
 * visible through any other. Each put commits with apply, which updates memory at once and writes
 * to disk in the background.
 */
package tv.accedo.mediaprima.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Keeps the user's state across launches in the default shared preferences (which SplashActivity
 * clears when the app version goes up). Each getter reads back what its put/set stored, or the
 * type's default when nothing was stored.
 */
public class SharedPreferenceManager {

    /**
     * These key strings are what is stored on the device; renaming one leaves the old value behind
     * and makes its getter return the default.
     */
    private static final String LOGIN_STATUS = "login_status";
    private static final String USER_ID = "user_id";
    private static final String SINGTEL_USER = "singtel_user";
    private static final String TELCO_USER_ID = "telco_user_id";
    private static final String TELCO_ACCOUNT_TOKEN = "telco_account_token";
    private static final String TELCO_POPUP_DISPLAYED = "telco_popup_displayed";
    private static final String TELCO_NO_THANKS_CLICKED = "telco_no_thanks_clicked";
    private static final String CONCURRENT_LIMIT = "concurrent_download_limit";
    private static final String SUBSCRIPTION_ID = "subscription_id";
    private static final String IN_APP_SKU = "in_app_sku";
    private static final String PURCHASE_TOKEN = "purchase_token";
    private static final String SUBSCRIPTION_LOGGING_STATUS = "subscription_logging_status";
    private static final String GIGYA_CALL_STATUS = "gigya_call_status";
    private static final String VINDICIA_CALL_STATUS = "vindicia_call_status";

    /**
     * The last non-null context's application context; it is used when getInstance receives null.
     */
    private static Context sApplication;
    /**
     * Shared by every wrapper, since each one reads the same default preferences.
     */
    private final SharedPreferences mPreferences;

    private SharedPreferenceManager(Context context) {
        // The default file of the application's preferences, the same one that Util's language,
        // session and version keys use.
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** A view of the application's default preferences, which Android keeps one of; without a context, those of the application last given. */
    public static synchronized SharedPreferenceManager getInstance(Context context) {
        // The context is turned into the application context first, so the static field never
        // holds an activity.
        if (context != null) {
            sApplication = context.getApplicationContext();
        }
        // A new wrapper on each call; it holds no state of its own beyond the preferences handle.
        return new SharedPreferenceManager(sApplication);
    }

    public void putLoginStatus(boolean loggedIn) {
        // apply makes the new value readable right away, even before the background write to disk
        // finishes.
        mPreferences.edit().putBoolean(LOGIN_STATUS, loggedIn).apply();
    }

    public boolean getLoginStatus() {
        // Reads false until putLoginStatus has stored a value.
        return mPreferences.getBoolean(LOGIN_STATUS, false);
    }

    public void putUserId(String userId) {
        mPreferences.edit().putString(USER_ID, userId).apply();
    }

    public String getUserId() {
        // Reads null until putUserId has stored a value.
        return mPreferences.getString(USER_ID, null);
    }

    public void putSingtelUser(boolean singtelUser) {
        mPreferences.edit().putBoolean(SINGTEL_USER, singtelUser).apply();
    }

    public boolean isSingtelUser() {
        return mPreferences.getBoolean(SINGTEL_USER, false);
    }

    public void putTelcoUserId(String telcoUserId) {
        mPreferences.edit().putString(TELCO_USER_ID, telcoUserId).apply();
    }

    public String getTelcoUserId() {
        return mPreferences.getString(TELCO_USER_ID, null);
    }

    public void putTelcoAccountToken(String accountToken) {
        mPreferences.edit().putString(TELCO_ACCOUNT_TOKEN, accountToken).apply();
    }

    public void setIstelcoPopupdisplayd(boolean displayed) {
        mPreferences.edit().putBoolean(TELCO_POPUP_DISPLAYED, displayed).apply();
    }

    public boolean istelcoPopupdisplayd() {
        return mPreferences.getBoolean(TELCO_POPUP_DISPLAYED, false);
    }

    public void setIstelcoNoThanksClicked(boolean clicked) {
        mPreferences.edit().putBoolean(TELCO_NO_THANKS_CLICKED, clicked).apply();
    }

    public boolean istelcoNoThanksClicked() {
        return mPreferences.getBoolean(TELCO_NO_THANKS_CLICKED, false);
    }

    public void putConcurrentLimit(int limit) {
        mPreferences.edit().putInt(CONCURRENT_LIMIT, limit).apply();
    }

    public int getConcurrentLimit() {
        // Reads 0 until putConcurrentLimit has stored a value.
        return mPreferences.getInt(CONCURRENT_LIMIT, 0);
    }

    public void putSubscriptionId(String subscriptionId) {
        mPreferences.edit().putString(SUBSCRIPTION_ID, subscriptionId).apply();
    }

    public String getSubscriptionId() {
        return mPreferences.getString(SUBSCRIPTION_ID, null);
    }

    public void putInAppSku(String sku) {
        mPreferences.edit().putString(IN_APP_SKU, sku).apply();
    }

    public String getInAppSku() {
        return mPreferences.getString(IN_APP_SKU, null);
    }

    public void putPurchaseToken(String purchaseToken) {
        mPreferences.edit().putString(PURCHASE_TOKEN, purchaseToken).apply();
    }

    public String getPurchaseToken() {
        return mPreferences.getString(PURCHASE_TOKEN, null);
    }

    public void putSubScriptionLoggingStatus(boolean pending) {
        // The stored flag is true while a subscription still needs logging.
        mPreferences.edit().putBoolean(SUBSCRIPTION_LOGGING_STATUS, pending).apply();
    }

    public boolean getSubScriptionLoggingStatus() {
        return mPreferences.getBoolean(SUBSCRIPTION_LOGGING_STATUS, false);
    }

    /**
     * These two flags read false unless a value was stored under their key.
     */
    public boolean getGigiyaCallStatus() {
        return mPreferences.getBoolean(GIGYA_CALL_STATUS, false);
    }

    public boolean getVintiaCallStatus() {
        return mPreferences.getBoolean(VINDICIA_CALL_STATUS, false);
    }
}
