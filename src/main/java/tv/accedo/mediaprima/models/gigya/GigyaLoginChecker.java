/*
 * Tracks a user's login, auth token and subscription state through the Gigya SDK, held as a
 * process-wide singleton that `initialize` must first bind to an Activity. A native or social
 * login leads to `getLoggedInUserInfo`, which loads account data through `getAccountInfo`, stores
 * it as the current user, posts the email through `emarsysUserLogin` and then calls
 * `validateSignature`. `authenticateCerebrus` fetches an account token by UID over Retrofit,
 * stores it, starts a fixed-rate timer and calls `fetchAccountProducts`. That method turns the
 * returned subscriptions into an "Active"/"NA" status, posts a `SubscriptionStatusEvent` on
 * EventBus and notifies every registered `GigyaUserListener`. The `isAuthProgress` flag stays true
 * while a fetch is under way, and `getAuthToken(AuthTokenFetch)` defers its answer until
 * `setAuthToken` clears it.
 */
package tv.accedo.mediaprima.models.gigya;

import android.app.Activity;
import android.content.Context;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSRequest;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.GSResponseListener;
import com.gigya.socialize.android.GSAPI;
import com.gigya.socialize.android.GSSession;
import com.gigya.socialize.android.event.GSSocializeEventListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.functions.Action1;

import tv.accedo.mediaprima.AccedoActivity;
import tv.accedo.mediaprima.MainActivity;
import tv.accedo.mediaprima.bus.SubscriptionStatusEvent;
import tv.accedo.mediaprima.download.utils.L;
import tv.accedo.mediaprima.interfaces.AutoEventhandler;
import tv.accedo.mediaprima.listener.AccountInfoListener;
import tv.accedo.mediaprima.listener.AccountTokenListener;
import tv.accedo.mediaprima.models.EntitlementsModel;
import tv.accedo.mediaprima.models.Subscriptions;
import tv.accedo.mediaprima.models.appgrid.MPAppDataModel;
import tv.accedo.mediaprima.models.gigya.user.UpdateUserInfo;
import tv.accedo.mediaprima.models.gigya.user.UserCreateRequestModel;
import tv.accedo.mediaprima.models.gigya.user.UserInfo;
import tv.accedo.mediaprima.models.gigya.user.UserLoginResponeModel;
import tv.accedo.mediaprima.models.gigya.user.UserResponseAccountToken;
import tv.accedo.mediaprima.models.mediaprima.AccountProducts;
import tv.accedo.mediaprima.models.mediaprima.BillingSubscription;
import tv.accedo.mediaprima.models.mediaprima.Entitlement;
import tv.accedo.mediaprima.network.RequestManager;
import tv.accedo.mediaprima.services.retrofitservice.ApiClient;
import tv.accedo.mediaprima.services.retrofitservice.ApiInterface;
import tv.accedo.mediaprima.util.ResumePlayBack;
import tv.accedo.mediaprima.utilities.Logger;
import tv.accedo.mediaprima.utilities.SharedPreferenceManager;
import tv.accedo.mediaprima.utilities.Util;

/**
 * Many callbacks write through getInstance() rather than this, so after clearInstance or
 * releaseInstance those writes land on whichever instance is current at callback time, not on the
 * one that started the request.
 */
public class GigyaLoginChecker {
    private final String TAG = GigyaLoginChecker.class.getSimpleName();
    private static GigyaLoginChecker mInstance;
    private final String GIGYA_SECRET = "GIGYA_SECRET_PLACEHOLDER";
    private Context mContext;
    /**
     * Used as both the first delay and the period in restartTimers, so the first refresh runs four
     * minutes after the timer starts, not immediately.
     */
    private long REFRESH_INTERVAL = 4 * 60 * 1000;//240000
    /**
     * mLoggedUser and mUserInfo are assigned together by setCurrentUserInfo and the token
     * callbacks; getCurrentUserInfo reads mLoggedUser, while listener notifications and status
     * events read mUserInfo.
     */
    private UserInfo mLoggedUser = null;
    private ArrayList<EntitlementsModel> mEntitlementList = null;
    private Subscriptions mSubscriptions = null;
    private Timer mTimer;
    private boolean isSubscribed;
    private String userId;
    private List<GigyaUserListener> mListener;
    private boolean isLogin = false;
    private UserInfo mUserInfo = null;
    private String subscriptionStatus;
    /**
     * loginReattempt, once set by reAttempt, sends later failed native logins to validateError;
     * isAuthProgress is raised when an account-info fetch starts and cleared by setAuthToken or by
     * a failed response, and while it is true getAuthToken(AuthTokenFetch) parks its listener.
     */
    private boolean loginReattempt = false,isAuthProgress = false;
    /**
     * Holds at most one waiting listener: a second getAuthToken call while a fetch is in progress
     * replaces the first, and setAuthToken clears it after a single delivery.
     */
    private AuthTokenFetch mAuthListener = null;
    private AuthCodeRefreshTask mAuthRefreshtask;
    private String authToken, fetchUrl, autuToken, download_vip_subscription_expiry;
    private Date authExpireTime;
    private Activity mActivity = null;
    private ArrayList<Entitlement> userEntitleMents, userEntitlementModel;
    private ArrayList<String> userEntitlmentList = new ArrayList<String>();
    private ArrayList<String> entitlementIdList;
    private SharedPreferenceManager sharedPreferenceManager;
    private boolean isActiveSubs = false, isVip;
    BillingSubscription billing_subsObj;
    private boolean isLoggedIn = false;
    /**
     * Rebuilt from scratch on every successful products response and then searched for "Active" or
     * "Pending Cancel" to decide the subscription status.
     */
    private ArrayList<String> subscriptionActiveList = new ArrayList<String>();
    private EventBus eventBus = EventBus.getDefault();
    /**
     * When non-null at the end of authenticateCerebrus, this listener gets the result and is set
     * back to null, and the products fetch is skipped for that round.
     */
    private ForcedRefreshListener mForcedRefreshListener;
    private GigyaSchemaListener gigyaSchemaListener;

    /**
     * Only getInstance and clearInstance create instances, so every field starts out empty until
     * initialize and a login path fill it.
     */
    private GigyaLoginChecker() {
        isLoggedIn = false;
    }

    /**
     * Creates the instance lazily on the first call; later calls return the same object until
     * clearInstance or releaseInstance replaces it.
     */
    public static GigyaLoginChecker getInstance() {
        if (mInstance == null) {
            mInstance = new GigyaLoginChecker();
        }
        return mInstance;
    }

    /**
     * Recreates the singleton, keeping the registered listeners. The old one's refresh timer stops.
     */
    public void clearInstance() {
        // The refresh task calls getLoggedInUserInfo on this instance, so its timer is cancelled
        // before the instance is dropped.
        clearPendingTimers();
        // The listeners are copied into a fresh list so that the old and new instances do not
        // share one list; the new instance gets no Activity, context or preference manager, and
        // isInitialized reports false until initialize runs again.
        List<GigyaUserListener> tempListener = new ArrayList<>();
        if (null != mListener) {
            tempListener.addAll(mListener);
        }
        mInstance = new GigyaLoginChecker();
        mInstance.mListener = new ArrayList<>();
        mInstance.mListener.addAll(tempListener);
    }

    /**
     * With mInstance null, the next getInstance builds an instance with no listeners, no context
     * and no stored user.
     */
    public void releaseInstance() {
        clearPendingTimers();
        mInstance = null;
    }

    /**
     * Clears only the in-memory user, subscription and token state; userId and the stored login
     * preference are left as they are, so getUserId can still return the saved id.
     */
    public void clearUserData() {
        mUserInfo = null;
        mSubscriptions = null;
        mEntitlementList = null;
        mLoggedUser = null;
        authToken = null;
        isLoggedIn = false;
        // The status goes through getInstance(), which after clearInstance may be a different
        // object from this one.
        GigyaLoginChecker.getInstance().setSubscriptionStatus("NA");
        ResumePlayBack.downloadNotification(mActivity, false);
    }

    public Subscriptions getSubscriptions() {
        return mSubscriptions;
    }

    /**
     * Precondition: context must be an Activity, because the cast throws ClassCastException
     * otherwise; it becomes the Activity used for download notifications, the context used for
     * listeners, getUserId and the refresh task, and the source of the preference manager.
     */
    public void initialize(Context context) {
        mActivity = (Activity) context;
        this.sharedPreferenceManager = SharedPreferenceManager.getInstance(context);
        this.mContext = context;
        // The SDK is initialized only once the app keys are loaded; if they are null, GSAPI is not
        // initialized by this call.
        if(null != MPAppDataModel.getInstance().getAppKeys()){
            String gigayKey = MPAppDataModel.getMPAppDataModel().getAppKeys().getGigya();
            if(gigayKey == null){
                // Fallback key used when the app data has keys but no Gigya entry.
                gigayKey = "GIGYA_API_KEY_PLACEHOLDER";
            }
            GSAPI.getInstance().initialize(context,gigayKey);
        }

    }

    /**
     * Only checks that initialize has stored an Activity; it says nothing about whether the SDK
     * itself was initialized.
     */
    public boolean isInitialized() {
        return (mActivity != null);
    }

    /**
     * A null listener is ignored, while a duplicate is added again and will be notified twice;
     * each add also re-registers the single socialize event listener with GSAPI, replacing the one
     * set before.
     */
    public void addGigyaResponseListener(GigyaUserListener listener) {
        if (mListener == null) {
            mListener = new ArrayList<>();
        }
        if (listener != null) {
            mListener.add(listener);
            gigyaSetSocializeEventListener();
        }
    }

    /**
     * ArrayList.remove drops only the first matching entry, so a listener added twice must be
     * removed twice.
     */
    public void removeGigyaResponseListener(GigyaUserListener listener) {
        if (mListener != null && mListener.size() > 0) {
            mListener.remove(listener);
        }
    }

    /**
     * On success with data, stores the user and starts the token and products chain through
     * validateSignature with no callback. listener.onAccountInfoUpdate runs in every branch right
     * after that chain is started, so it fires before the token and products have arrived.
     */
    public void getUpdatedLoggedInUserInfo(final Context ctx, final AccountInfoListener listener) {
        Logger.d(TAG, "Get Updated Current User Info");
        isAuthProgress = true;
        getAccountInfo(ctx, new GSResponseListener() {

            @Override
            public void onGSResponse(String method, GSResponse response, Object ctx2) {
                if (response.getErrorCode() == 0) {
                    Logger.d(TAG, "User is already Logged In: " + response.getData());
                    if (response.getData() != null) {
                        resetSession();
                        UserInfo info = new UserInfo(response.getData());
                        GigyaLoginChecker.getInstance().setCurrentUserInfo(info);
                        validateSignature(ctx, info);
                    } else {
                        isAuthProgress = false;
                        if (mListener != null && mListener.size() > 0) {
                            for (GigyaUserListener usrListener : mListener) {
                                if (usrListener != null)
                                    usrListener.onUserFetchFailed(ctx2, response.getErrorCode(), response.getErrorMessage());
                            }
                        }
                    }
                } else {
                    // An error response only clears the progress flag; user listeners are not told
                    // of the failure on this path.
                    isAuthProgress = false;
                }
                listener.onAccountInfoUpdate();
            }
        });

    }

    /**
     * Unlike getLoggedInUserInfo, this re-login path resets the shared UserInfo model, marks the
     * user logged in and then uses reAuthenticateCerebrus, which fetches the token but neither
     * starts the refresh timer nor loads products. The result goes to the ReLoginListener instead
     * of the user listeners.
     */
    public void reFetchUserInfo(final Context ctx, final ReLoginListener listener){
        Logger.d(TAG, "Get Current User Info");
        isAuthProgress = true;
        if(Util.isNetworkAvailable(ctx)){
            getAccountInfo(ctx, new GSResponseListener() {

                @Override
                public void onGSResponse(String method, GSResponse response, Object ctx2) {
                    if (response.getErrorCode() == 0) {
                        Logger.d(TAG, "User is already Logged In: " + response.getData());
                        if (response.getData() != null) {
                            resetSession();
                            UserInfo.resetUserModel();
                            UserInfo info = new UserInfo(response.getData());
                            GigyaLoginChecker.getInstance().setLoggedinFlag(true);
                            if(sharedPreferenceManager != null)
                                sharedPreferenceManager.putLoginStatus(true);
                            GigyaLoginChecker.getInstance().setCurrentUserInfo(info);
                            // Network is checked a second time because the response can arrive
                            // after connectivity has changed.
                            if(Util.isNetworkAvailable(ctx))
                                validateSignature(ctx, info,listener);
                        } else {
                            isAuthProgress = false;
                            listener.onReLoginFailed();
                        }
                    } else {
                        isAuthProgress = false;
                        listener.onReLoginFailed();
                    }
                }
            });
        }else{
            listener.onReLoginFailed();
        }
    }

    /**
     * Main entry after any login and for each timer tick. With data, it stores the user, then
     * emarsysUserLogin calls validateSignature, which fetches the token and products. Failures
     * reach onUserFetchFailed only when the response has an error message, and any exception
     * thrown by a listener is swallowed so the rest of the response handling is not interrupted.
     */
    public void getLoggedInUserInfo(final Context ctx) {
        Logger.d(TAG, "Get Current User Info");
        isAuthProgress = true;
        // Marks the app data as coming from the splash path before any request is sent, even when
        // the device is offline.
        MPAppDataModel.getInstance().isFromSplashScreen(true);
        if(Util.isNetworkAvailable(ctx)){
            getAccountInfo(ctx, new GSResponseListener() {

                @Override
                public void onGSResponse(String method, GSResponse response, Object ctx2) {
                    if (response.getErrorCode() == 0) {
                        Logger.d(TAG, "User is already Logged In: " + response.getData());
                        if (response.getData() != null) {
                            resetSession();
                            UserInfo.resetUserModel();
                            UserInfo info = new UserInfo(response.getData());
                            GigyaLoginChecker.getInstance().setLoggedinFlag(true);
                            if(sharedPreferenceManager != null)
                                sharedPreferenceManager.putLoginStatus(true);
                            GigyaLoginChecker.getInstance().setCurrentUserInfo(info);
                            if(Util.isNetworkAvailable(ctx))
                                emarsysUserLogin(ctx, info);
                        } else {
                            isAuthProgress = false;
                            try {
                                if (mListener != null && mListener.size() > 0 && response.getErrorMessage() != null) {
                                    for (GigyaUserListener usrListener : mListener) {
                                        if (usrListener != null) {
                                            usrListener.onUserFetchFailed(ctx2, response.getErrorCode(), response.getErrorMessage());
                                        }
                                    }
                                }
                            }catch (NullPointerException npe){
                            }catch (Exception ep){
                            }
                        }
                    } else {
                        isAuthProgress = false;
                        try {
                            if (mListener != null && mListener.size() > 0 && response.getErrorMessage() != null) {
                                for (GigyaUserListener usrListener : mListener) {
                                    if (usrListener != null) {
                                        usrListener.onUserFetchFailed(ctx2, response.getErrorCode(), response.getErrorMessage());
                                    }
                                }
                            }
                        }catch (NullPointerException npe){

                        }catch (Exception ep){

                        }
                    }
                }
            });
        }else{
            // Offline mode passes the stored mContext from initialize, not the ctx given to this
            // call.
            if (mListener != null && mListener.size() > 0) {
                for (GigyaUserListener usrListener : mListener) {
                    if (usrListener != null) {
                        usrListener.onOfflineMode(mContext);
                    }
                }
            }
        }

    }

    /**
     * The request completes asynchronously, so the value returned is whatever user was stored when
     * the call began; the callback later replaces it. No token or products fetch follows from this
     * method.
     */
    public UserInfo getSocialLoggedInUserInfo(final Context ctx) {
        Logger.d(TAG, "Get Current User Info");
        isAuthProgress = true;
        MPAppDataModel.getInstance().isFromSplashScreen(true);
        if (Util.isNetworkAvailable(ctx)) {
            getAccountInfo(ctx, new GSResponseListener() {

                @Override
                public void onGSResponse(String method, GSResponse response, Object ctx2) {
                    if (response.getErrorCode() == 0) {
                        Logger.d(TAG, "User is already Logged In: " + response.getData());
                        if (response.getData() != null) {
                            resetSession();
                            UserInfo.resetUserModel();
                            UserInfo info = new UserInfo(response.getData());
                            GigyaLoginChecker.getInstance().setLoggedinFlag(true);
                            if (sharedPreferenceManager != null)
                                sharedPreferenceManager.putLoginStatus(true);
                            GigyaLoginChecker.getInstance().setCurrentUserInfo(info);
                        }
                    }
                }
            });
        }
        return GigyaLoginChecker.getInstance().getCurrentUserInfo();
    }

    public void setLoggedinFlag(boolean flag) {
        this.isLoggedIn = flag;
    }

    /**
     * The SDK logout runs first, then an "NA" status event is posted. Local state is cleared only
     * by the onLogout socialize callback, which exists only after a listener has been added
     * through addGigyaResponseListener; exceptions are swallowed.
     */
    public void userLogout() {
        try {
            GSAPI.getInstance().logout();
            SubscriptionStatusEvent event = new SubscriptionStatusEvent();
            event.setSubSatus("NA");
            eventBus.post(event);
        }catch (Exception ex){

        }
    }

    /**
     * GSAPI keeps a single socialize listener, so each call replaces the previous one. Clearing
     * isLogin in onLogin means that fetchAccountProducts, if it finishes after this event,
     * notifies onUserInfoFetched instead of onLogin.
     */
    public void gigyaSetSocializeEventListener() {
        GSAPI.getInstance().setSocializeEventListener(new GSSocializeEventListener() {
            @Override
            public void onLogin(String provider, GSObject user, Object ctx) {
                isLogin = false;
            }

            @Override
            public void onConnectionAdded(String provider, GSObject user, Object ctx) {
                Logger.d(TAG, provider + " connection was added");
            }

            @Override
            public void onConnectionRemoved(String provider, Object ctx) {
                Logger.d(TAG, provider + " connection was removed");
            }

            @Override
            public void onLogout(Object ctx) {
                Logger.d(TAG, "Gigya logged out");
                // Listeners are notified before the state is cleared, so during onLogout they can
                // still read the current user and token.
                if (mListener != null && mListener.size() > 0) {
                    for (GigyaUserListener usrListener : mListener) {
                        if (usrListener != null)
                            usrListener.onLogout(ctx);
                    }
                }
                GigyaLoginChecker.getInstance().setLoggedinFlag(false);
                GigyaLoginChecker.getInstance().clearUserData();
                // Relies on initialize having set sharedPreferenceManager; unlike the fetch paths,
                // there is no null check here.
                sharedPreferenceManager.putLoginStatus(false);
                UpdateUserInfo updateinfo = new UpdateUserInfo();
                updateinfo.setisIserLogout(true);
                eventBus.post(updateinfo);
            }
        });
    }

    public void userReLogin(Context ctx, Object val, final ReLoginListener listener){
        Logger.d(TAG, "userNativeLogin userNativeLogin");
        // val must be a GSObject of login parameters, otherwise the cast throws ClassCastException
        // before any request is sent.
        GSObject param = (GSObject) val;
        GSAPI.getInstance().sendRequest("accounts.login", param, true, new GSResponseListener() {

            @Override
            public void onGSResponse(final String method, final GSResponse response, final Object ctx2) {
                Logger.d(TAG, "Response Native Login: " + response.getErrorCode());
                Logger.d(TAG, "gg Response Native Login: " + response.getErrorCode());
                if (response.getErrorCode() == 0) {
                    Logger.d(TAG, "gg response.getErrorCode() " + response.getErrorCode());
                    isLogin = true;
                    Logger.d(TAG, "Login Action: " + method + "/Response: " + response.getData());
                    // The ctx passed to sendRequest comes back as ctx2, so casting it to Context
                    // recovers the caller's context for the follow-up fetch.
                    reFetchUserInfo((Context)ctx2, listener);
                } else {
                    listener.onReLoginFailed();
                }
            }
        }, ctx);

    }

    /**
     * Sends a plain login and hands the raw response to the caller; no flag, user or token state
     * is changed.
     */
    public void userTempLogin(Context ctx, GSObject param, GSResponseListener listener){
        GSAPI.getInstance().sendRequest("accounts.login", param, true, listener, ctx);
    }

    /**
     * The first failed attempt calls reAttempt, which retries once. Because loginReattempt is not
     * reset within an instance, every later failure goes straight to validateError; clearInstance
     * gives a new instance with the flag false.
     */
    public void userNativeLogin(final Context ctx, Object val) {
        Logger.d(TAG, "userNativeLogin userNativeLogin");
        GSObject param = (GSObject) val;
        GSAPI.getInstance().sendRequest("accounts.login", param, true, new GSResponseListener() {

            @Override
            public void onGSResponse(final String method, final GSResponse response, final Object ctx2) {
                Logger.d(TAG, "Response Native Login: " + response.getErrorCode());
                Logger.d(TAG, "gg Response Native Login: " + response.getErrorCode());
                if (response.getErrorCode() == 0) {
                    Logger.d(TAG, "gg response.getErrorCode() " + response.getErrorCode());
                    // isLogin makes the later fetchAccountProducts call notify onLogin rather than
                    // onUserInfoFetched.
                    isLogin = true;
                    Logger.d(TAG, "Login Action: " + method + "/Response: " + response.getData());
                    getLoggedInUserInfo((Context)ctx2);
                } else {
                    if (!loginReattempt) {
                        reAttempt(ctx, val);
                    } else
                        validateError(ctx2, response.getErrorCode(), response.getErrorMessage());
                }
            }
        }, ctx);
    }

    /**
     * isLogin is set before the web-view dialog opens, so the products step that follows success
     * reports onLogin. A success without data and any error code both go to onUserFetchFailed with
     * the response's code and message.
     */
    public void userSocialLogin(Activity act, GSObject param) {
        try {
            isLogin = true;
            GSAPI.getInstance().setLoginBehavior(GSAPI.LoginBehavior.WEBVIEW_DIALOG);
            GSAPI.getInstance().login(act, param, new GSResponseListener() {

                @Override
                public void onGSResponse(String method, GSResponse response, Object ctx2) {
                    Logger.d(TAG, "User trying Log in: " + response.getErrorCode());
                    if (response.getErrorCode() == 0) {
                        Logger.d(TAG, "User has Logged In: " + response.getData());
                        if (response.getData() != null) {
                            getLoggedInUserInfo((Context)ctx2);
                        } else {
                            if (mListener != null && mListener.size() > 0) {
                                for (GigyaUserListener usrListener : mListener) {
                                    if (usrListener != null)
                                        usrListener.onUserFetchFailed(ctx2, response.getErrorCode(), response.getErrorMessage());
                                }
                            }
                        }
                    } else {
                        if (mListener != null && mListener.size() > 0) {
                            for (GigyaUserListener usrListener : mListener) {
                                if (usrListener != null)
                                    usrListener.onUserFetchFailed(ctx2, response.getErrorCode(), response.getErrorMessage());
                            }
                        }
                    }
                }
            }, act);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the flag before retrying so that a second failure cannot start a third attempt.
     */
    private void reAttempt(Context ctx, Object val) {
        loginReattempt = true;
        userNativeLogin(ctx, val);
    }

    /**
     * Reads the SDK's current session and sets that same session object back on GSAPI before the
     * user data is stored.
     */
    private void resetSession() {
        /**
         *  Reset Gigya Session
         */
        GSSession loginSess = GSAPI.getInstance().getSession();
        GSAPI.getInstance().setSession(loginSess);
    }

    /**
     * Each callback is fanned out in a loop to every registered listener, and null entries are
     * skipped.
     */
    public interface GigyaUserListener {
        void onSuccess(Object ctx, String response);

        void onError(Object ctx, int errCode, String err);

        void onLogout(Object ctx);

        void onLogin(Object ctx, UserInfo usrName);

        void onUserInfoFetched(UserInfo userInfo);

        void onUserFetchFailed(Object ctx, int errCode, String err);
        void onConnectionAdded(Object ctx, String provider, GSObject user);
        void onConnectionRemoved(Object ctx, String provider);
        void onOfflineMode(Object ctx);
    }

    /**
     * Receives the token either at once from getAuthToken or later from setAuthToken when a fetch
     * was in progress.
     */
    public interface AuthTokenFetch {
        void onSuccess(String token);
    }

    public interface ForcedRefreshListener {
        void onRefreshFailure();

        void onRefreshSuccess();
    }

    /**
     * Asynchronous Retrofit call that succeeds only when the body and its token are both non-null;
     * an HTTP error gives a null body and ends in onError. setAuthToken runs before
     * listener.onAccountTokenFetch, so a parked AuthTokenFetch gets the token first. Callers that
     * call setAuthToken again do not re-fire it, because the parked listener was cleared.
     */
    public void getAccountTokenbyUid(String uid, final AccountTokenListener listener){
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        try {

            Call<UserResponseAccountToken> call = apiService.createAccountToken(uid);
            call.enqueue(new Callback<UserResponseAccountToken>() {
                @Override
                public void onResponse(Call<UserResponseAccountToken> call, Response<UserResponseAccountToken> response) {
                    UserResponseAccountToken user = response.body();
                    if (user != null && user.getAccountToken() != null) {
                        GigyaLoginChecker.getInstance().setAuthToken(user.getAccountToken());
                        listener.onAccountTokenFetch(user.getAccountToken());
                    } else {
                        listener.onError();
                    }
                }

                @Override
                public void onFailure(Call<UserResponseAccountToken> call, Throwable t) {
                    Logger.d(TAG, "GR onFailure" + call.toString());
                    listener.onError();
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();

        }
    }

    /**
     * Re-login variant of the token step. It stores the token, user and UID, saves the UID to
     * preferences and reports onReLoginSuccess. It starts no timer and fetches no products, and
     * with a null userInfo it returns without calling the listener.
     */
    private void reAuthenticateCerebrus(Context ctx, final UserInfo userInfo,final ReLoginListener listener) {

        if (userInfo != null) {
            try {
                getAccountTokenbyUid(userInfo.getUID(), new AccountTokenListener() {
                    @Override
                    public void onAccountTokenFetch(String token) {
                        Logger.d(TAG, "AuthToken Intialization from api");
                        GigyaLoginChecker.getInstance().setAuthToken(token);
                        // Sets both user fields from the user the token was fetched for.
                        GigyaLoginChecker.this.mLoggedUser = mUserInfo = userInfo;
                        try {
                            GigyaLoginChecker.this.userId = userInfo.getUID();
                            sharedPreferenceManager.putUserId(GigyaLoginChecker.this.userId);
                            GigyaLoginChecker.this.isSubscribed = true;
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }


                        listener.onReLoginSuccess();

                    }

                    @Override
                    public void onError() {

                        Logger.d(TAG, "Authentication Error");

                        listener.onReLoginFailed();

                    }

                });
            }catch (Exception e){
                e.printStackTrace();
                Logger.d(TAG, "Authentication Error");

                listener.onReLoginFailed();

            }
        }

    }

    /**
     * On a token it stores the token, user, login status and UID, then starts the refresh timer.
     * Next it either reports to a pending forced-refresh listener or fetches products with the
     * caller's callback, so the callback gets true or false only after products load or fail.
     */
    private void authenticateCerebrus(Context ctx, final UserInfo userInfo, final tv.accedo.mediaprima.services.Callback<Boolean> callback) {

        if (userInfo != null) {
            try{
                getAccountTokenbyUid(userInfo.getUID(), new AccountTokenListener() {
                    @Override
                    public void onAccountTokenFetch(String token) {
                        Logger.d(TAG, "AuthToken Intialization from api");
                        GigyaLoginChecker.getInstance().setAuthToken(token);
                        GigyaLoginChecker.this.mLoggedUser = mUserInfo = userInfo;
                        GigyaLoginChecker.this.sharedPreferenceManager.putLoginStatus(true);
                        try {
                            GigyaLoginChecker.this.userId = userInfo.getUID();
                            sharedPreferenceManager.putUserId(GigyaLoginChecker.this.userId);
                            GigyaLoginChecker.this.isSubscribed = true;
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                        // restartTimers does nothing while a timer is running, so repeated
                        // authentications keep the original schedule and do not stack refresh
                        // tasks.
                        restartTimers();
                        if (mForcedRefreshListener != null) {
                            mForcedRefreshListener.onRefreshSuccess();
                            mForcedRefreshListener = null;
                        }else {
                            // A null ForcedRefreshListener makes fetchAccountProducts report only
                            // through the callback and the user listeners.
                            fetchAccountProducts(null, callback);
                        }
                    }

                    @Override
                    public void onError() {

                        Logger.d(TAG, "Authentication Error");
                        if (null != callback){
                            callback.execute(false);
                        }
                        if (mForcedRefreshListener != null) {
                            mForcedRefreshListener.onRefreshFailure();
                            mForcedRefreshListener = null;
                        }else{
                            // Logout happens only when the stored login status is false; a user
                            // marked as logged in stays logged in after a token error.
                            if(!SharedPreferenceManager.getInstance(ctx).getLoginStatus())
                                userLogout();
                        }


                    }

                });
            }catch (Exception e){
                // A synchronous exception reaches only the forced-refresh listener; the callback
                // is not called on this path.
                if (mForcedRefreshListener != null) {
                    mForcedRefreshListener.onRefreshFailure();
                    mForcedRefreshListener = null;
                }
            }
        }else {
            // With no user there is no token request, and the callback gets false straight away.
            if (null != callback){
                callback.execute(false);
            }
        }

    }


    /**
     * Posts the user's email as the request UID. validateSignature runs on both success and
     * failure, so the token and products steps do not depend on this call's outcome; only an
     * exception while building the request stops the chain.
     */
    private void emarsysUserLogin(final Context ctx, final UserInfo userInfo ){
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        try {
            UserCreateRequestModel userRequestObject = new UserCreateRequestModel();
            userRequestObject.setUID(userInfo.getEmailAddress());
            Call<UserLoginResponeModel> call = apiService.postUserLogin(userRequestObject);
            call.enqueue(new Callback<UserLoginResponeModel>() {
                @Override
                public void onResponse(Call<UserLoginResponeModel> call, Response<UserLoginResponeModel> response) {
                    UserLoginResponeModel user = response.body();
                    if (user != null && user.getReplyText() != null) {
                        Logger.d(TAG, "GR onSuccess" + user.getReplyText());
                    }
                    validateSignature(ctx, userInfo);
                }

                @Override
                public void onFailure(Call<UserLoginResponeModel> call, Throwable t) {
                    Logger.d(TAG, "GR onFailure" + call.toString());
                    validateSignature(ctx, userInfo);
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();

        }

    }

    public void setUserEntitleMents(ArrayList<Entitlement> userEntitleMents) {
        this.userEntitleMents = userEntitleMents;
    }
    public void setUserEntitlmentList(ArrayList<String> userEntitlmentList) {
        this.userEntitlmentList = userEntitlmentList;
    }

    public void setUserEntitlementModel(ArrayList<Entitlement> userEntitlementModel) {
        this.userEntitlementModel = userEntitlementModel;
    }
    /**
     * Besides storing the token, this ends the in-progress state and delivers the token once to a
     * listener parked by getAuthToken(AuthTokenFetch).
     */
    public void setAuthToken(String tok) {
        Logger.d(TAG, "AuthToken Intialization");
        this.authToken = tok;
        isAuthProgress = false;
        if (mAuthListener != null) {
            mAuthListener.onSuccess(tok);
            mAuthListener = null;
        }
    }

    /**
     * Forces a products reload that reports only to the given listener. With no stored token,
     * fetchAccountProducts does nothing, so the listener is never called.
     */
    public void refreshAccountProducts(ForcedRefreshListener listener) {
        fetchAccountProducts(listener, null);
    }

    private void fetchAccountProducts(final ForcedRefreshListener listener, final tv.accedo.mediaprima.services.Callback<Boolean> callback){
        // Runs only once a token has been stored; with a null token no request is made and neither
        // listener nor callback is called.
        if (getInstance().getAuthToken() != null) {
            // Builds the request URL from the gateway's "middleware_url" entry, the
            // "/v0.3/userPacks" path and the token as the accToken query parameter.
            fetchUrl = Util.getGatewaysItem("middleware_url") + "/v0.3/userPacks?accToken=" + getInstance().getAuthToken();
            RequestManager.getInstance().getScubscriptionProduct(fetchUrl).subscribe(new Action1<AccountProducts>() {
                @Override
                public void call(AccountProducts accountProducts) {
                    if (accountProducts != null) {

                        if (accountProducts.getSubscriptions() != null && accountProducts.getSubscriptions().size() > 0) {
                            // Only the first subscription sets the expiry: the text before the
                            // first "T" is kept, so an ISO-8601 timestamp gives only its date
                            // part, and a value with no "T" is kept whole.
                            String[] subsciption_vip = accountProducts.getSubscriptions().get(0).getExpirationTimestamp().split("T");
                            if (subsciption_vip != null && subsciption_vip.length > 0) {
                                download_vip_subscription_expiry = subsciption_vip[0];
                            }
                        }else {
                            // With a null or empty subscription list, the expiry becomes an empty
                            // string rather than keeping the previous value.
                            download_vip_subscription_expiry = "";
                        }

                        L.e(TAG, "SUBSCRIPTION VIP++" + download_vip_subscription_expiry);

                        ResumePlayBack.expirationVipCheck(mActivity, download_vip_subscription_expiry);

                        // The status branch needs a non-null status on the first entry; the loops
                        // below then call getStatus on every entry.
                        if (accountProducts.getSubscriptions() != null && accountProducts.getSubscriptions().size() > 0 && accountProducts.getSubscriptions().get(0) != null && accountProducts.getSubscriptions().get(0).getStatus() != null) {
                            Logger.d("subscriptions", "subscriptions onPostExecute gigya" + accountProducts.getSubscriptions().get(0).getStatus());


                            // Only the statuses of this response count
                            subscriptionActiveList.clear();
                            for (int i = 0; i < accountProducts.getSubscriptions().size(); i++) {
                                subscriptionActiveList.add((accountProducts.getSubscriptions().get(i)).getStatus());

                            }
                            ArrayList<BillingSubscription> billingSubsList = new ArrayList<>();
                            // Entries whose status equals "Active" or "Pending Cancel", ignoring
                            // case, are kept as the billing list. For example, statuses
                            // "Cancelled" and "Pending Cancel" give a one-entry list and, below,
                            // status "Active".
                            for (int j = 0; j < accountProducts.getSubscriptions().size(); j++) {
                                if (accountProducts.getSubscriptions().get(j).getStatus().equalsIgnoreCase("Active") || (accountProducts.getSubscriptions().get(j).getStatus()).equalsIgnoreCase("Pending Cancel")) {
                                    billing_subsObj = accountProducts.getSubscriptions().get(j);
                                    billingSubsList.add(billing_subsObj);
                                }
                            }
                            MPAppDataModel.getInstance().setSubscristionList(billingSubsList);
                            // List.contains compares exact strings, so only the exact spellings
                            // "Active" and "Pending Cancel" make the status "Active"; any other
                            // set of statuses gives "NA".
                            if ((!subscriptionActiveList.contains("Active")) && (!subscriptionActiveList.contains("Pending Cancel"))) {
                                GigyaLoginChecker.getInstance().setSubscriptionStatus("NA");
                                ResumePlayBack.downloadNotification(mActivity, false);
                                SubscriptionStatusEvent event = new SubscriptionStatusEvent();
                                // The user name is attached only when a user is stored, and an
                                // exception while reading it is printed and does not stop the
                                // event from being posted.
                                if (mUserInfo != null) {
                                    try {
                                        event.setUserName(mUserInfo.getFirstName());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                event.setSubSatus("NA");
                                eventBus.post(event);
                            } else {
                                GigyaLoginChecker.getInstance().setSubscriptionStatus("Active");
                                ResumePlayBack.downloadNotification(mActivity, true);
                                SubscriptionStatusEvent event = new SubscriptionStatusEvent();
                                if (mUserInfo != null) {
                                    try {
                                        event.setUserName(mUserInfo.getFirstName());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                event.setSubSatus("Active");
                                eventBus.post(event);
                            }

                        } else {
                            GigyaLoginChecker.getInstance().setSubscriptionStatus("NA");
                            ResumePlayBack.downloadNotification(mActivity, false);
                            SubscriptionStatusEvent event = new SubscriptionStatusEvent();
                            event.setSubSatus("NA");
                            eventBus.post(event);

                        }

                    }
                    // The refresh listener and the callback are told of success even when the
                    // response body was null and no status was changed.
                    if (listener != null) {
                        listener.onRefreshSuccess();
                    }

                    if (null != callback){
                        callback.execute(true);
                    }
                    // A pending login is reported once through onLogin and the flag is cleared;
                    // later refreshes report onUserInfoFetched instead.
                    if (isLogin) {
                        isLogin = false;
                        if (mUserInfo != null) {
                            if (mListener != null && mListener.size() > 0) {
                                for (GigyaUserListener usrListener : mListener) {
                                    if (usrListener != null)
                                        usrListener.onLogin(mContext, mUserInfo);
                                }
                            }
                        }
                    } else {
                        if (mUserInfo != null) {
                            if (mListener != null && mListener.size() > 0) {
                                for (GigyaUserListener usrListener : mListener) {
                                    if (usrListener != null)
                                        usrListener.onUserInfoFetched(mUserInfo);
                                }
                            } else {
                                // With no listeners registered, the auto event fires and
                                // MainActivity is launched from mContext, which must be an
                                // AccedoActivity or the cast throws ClassCastException.
                                AutoEventhandler.fireEventlisner();
                                MainActivity.launchActivity((AccedoActivity) mContext,true);
                            }
                        }
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // A failed request reports only to the refresh listener and the callback; no
                    // status event is posted, and the user listeners are not notified.
                    if (listener != null) {
                        listener.onRefreshFailure();
                    }
                    if (null != callback){
                        callback.execute(false);
                    }

                }
            });
        }
    }
    /**
     * Returns whatever was last stored, which is null before the first token arrives and after
     * clearUserData.
     */
    public String getAuthToken() {
        return authToken;
    }

    /**
     * While a fetch is in progress, the listener is parked and answered by setAuthToken; otherwise
     * it is answered at once with the current token, which may be null.
     */
    public void getAuthToken(AuthTokenFetch listner) {
        if (isAuthProgress) {
            mAuthListener = listner;
        } else {
            listner.onSuccess(authToken);
        }
    }

    /**
     * Falls back to the id saved in preferences, which needs mContext from initialize; this lets
     * getAccountInfo build a UID request after a restart, before any token has been fetched.
     */
    public String getUserId(){
        if(userId != null )
            return userId;
        else
            return SharedPreferenceManager.getInstance(mContext).getUserId();
    }

    /**
     * Passes the callback through to authenticateCerebrus, which reports the products result to
     * it.
     */
    public void validateSignature(Context ctx, UserInfo info, final tv.accedo.mediaprima.services.Callback<Boolean> callback) {
        authenticateCerebrus(ctx, info, callback);
    }

    /**
     * Fire-and-forget variant used by the login chains; the catch covers only exceptions thrown
     * before the asynchronous token call is queued.
     */
    public void validateSignature(Context ctx, UserInfo info) {
        try {
            authenticateCerebrus(ctx, info, null);
        } catch (Exception e) {
            L.e("Signature is valid", "Signature is invalid");
            e.printStackTrace();
        }
    }

    /**
     * Re-login variant; an exception thrown before the request is queued is reported as
     * onReLoginFailed.
     */
    public void validateSignature(Context ctx, UserInfo info,final ReLoginListener listener) {
        try {
            reAuthenticateCerebrus(ctx, info, listener);
        } catch (Exception e) {
            L.e("Signature is valid", "Signature is invalid");
            listener.onReLoginFailed();
            e.printStackTrace();
        }
    }

    private void validateError(Object ctx, int errCode, String errMessage) {
        // Error codes from 403009 to 403012 inclusive, or an "Invalid timestamp" message in any
        // case, start a fresh account-info fetch instead of reporting an error; every other
        // failure goes to onError on each listener.
        if (errCode >= 403009 && errCode <= 403012 || "Invalid timestamp".equalsIgnoreCase(errMessage)) {
            getLoggedInUserInfo((Context) ctx);
        } else if (mListener != null && mListener.size() > 0) {
            for (GigyaUserListener usrListener : mListener) {
                if (usrListener != null)
                    usrListener.onError(ctx, errCode, errMessage);
            }
        }
    }

    /**
     * Returns the stored user, or null before a fetch completes and after clearUserData.
     */
    public UserInfo getCurrentUserInfo() {
        return mLoggedUser;
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        this.mLoggedUser = mUserInfo = userInfo;
    }

    public ArrayList<EntitlementsModel> getEntitlements() {
        return mEntitlementList;
    }

    /**
     * A cancelled java.util.Timer cannot schedule again, so both the timer and its task are set to
     * null to let restartTimers build new ones.
     */
    public void clearPendingTimers() {
        Logger.d(TAG, "Clearing Timers...!");
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            mAuthRefreshtask = null;
        }
    }

    /**
     * Creates a timer only when none exists.
     */
    public void restartTimers() {
        if (mTimer == null) {
            mAuthRefreshtask = new AuthCodeRefreshTask();
            mTimer = new Timer();
            mTimer.scheduleAtFixedRate(mAuthRefreshtask, REFRESH_INTERVAL, REFRESH_INTERVAL);

        }
    }

    /**
     * Runs on the Timer's background thread and starts the full getLoggedInUserInfo chain, so with
     * network each tick fetches account info, the token and the products again.
     */
    private final class AuthCodeRefreshTask extends TimerTask {
        @Override
        public void run() {
            Logger.d("Scheduled Auth Token Refresher Running!");
            getLoggedInUserInfo(mContext);
        }
    }

    public void setSubscriptionStatus(String status) {
        subscriptionStatus = status;
    }

    public String getSubscriptionStatus() {
        return subscriptionStatus;
    }

    /**
     * Only records the flag; nothing in this class reads isActiveSubs.
     */
    public void isSubscriptionActive(boolean isActive) {
        isActiveSubs = isActive;
    }

    public interface ReLoginListener{
        void onReLoginSuccess();
        void onReLoginFailed();
    }

    /**
     * When preferences say the user is logged in, the request goes out as a signed server call by
     * UID; otherwise it uses the SDK's current session. Both ask for profile, data and all
     * identities, so every caller gets the same UserInfo fields.
     */
    public void getAccountInfo(Context ctx,final  GSResponseListener listener){
        if(SharedPreferenceManager.getInstance(ctx).getLoginStatus()){
            getAccountInfo(getUserId(), listener);
        }else{
            GSObject params = new GSObject();
            params.put("include", "profile,data,identities-all");
            GSAPI.getInstance().sendRequest("accounts.getAccountInfo", params, new GSResponseListener() {
                @Override
                public void onGSResponse(String method, GSResponse response, Object ctx) {
                    Logger.d(TAG, "Response User Info: " + response.getErrorCode() + "\n" + response.getErrorDetails());
                    listener.onGSResponse(method, response, ctx);
                }
            }, ctx);
        }
    }

    public interface GigyaSchemaListener {
         void onSchemaSet(String key);
    }

    /**
     * Builds a GSRequest from the app's Gigya key and GIGYA_SECRET and sends it over HTTPS. It
     * needs the app keys to be loaded, since getAppKeys() is dereferenced without a null check.
     */
    public void getAccountInfo(String UID, GSResponseListener listener){
        GSObject params = new GSObject();
        params.put("UID", UID);
        params.put("include", "profile,data,identities-all");
        String apiKey = MPAppDataModel.getMPAppDataModel().getAppKeys().getGigya();
        GSRequest request = new GSRequest(apiKey, GIGYA_SECRET,
                "accounts.getAccountInfo", params, true);
        request.send(listener);
    }

    /**
     * Sends the account update through the SDK session; the listener may be null, in which case
     * the response is dropped.
     */
    public void setAccountInfo(GSObject param,Context ctx , GSResponseListener listener){
        GSAPI.getInstance().sendRequest("accounts.setAccountInfo",param, new GSResponseListener() {
            @Override
            public void onGSResponse(String s, GSResponse gsResponse, Object o) {
                if(null != listener)
                    listener.onGSResponse(s, gsResponse, o);
            }
        }, ctx);
    }


}
