/*
 * MainActivity is the app's main screen: it routes incoming launches to content, prunes expired
 * downloads, keeps the Gigya session listener in place and blocks the UI with dialogs when the
 * device is offline. Callers start it through the static launchActivity overloads, which pack the
 * options into extras, clear the task above it and finish the caller. onCreate reads those extras,
 * works out a day count from the stored VIP expiry date, and then takes at most one route: a
 * Singtel link, a page deep link, an error dialog or the app-review prompt. onResume then uses the
 * fields set in onCreate (showDialog, fromdownloads, days, vip_expiration_time) to pick an offline
 * dialog. onStop sets isResume, and the next onResume reads it.
 */
package tv.accedo.mediaprima;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.gigya.socialize.GSObject;
import com.livechatinc.inappchat.ChatWindowActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pushwoosh.SendPushTagsCallBack;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

import tv.accedo.mediaprima.diskcache.CacheUtils;
import tv.accedo.mediaprima.download.utils.L;
import tv.accedo.mediaprima.emarsys.EmarsysAuthenticationApi;
import tv.accedo.mediaprima.enums.FRAGMENT_TYPES;
import tv.accedo.mediaprima.fragments.DetailListFragment;
import tv.accedo.mediaprima.fragments.DownloadListingFragment;
import tv.accedo.mediaprima.fragments.SubscriptionFragmentPhone;
import tv.accedo.mediaprima.fragments.dialog.ConfirmationDialogFragment;
import tv.accedo.mediaprima.fragments.dialog.MessageDialogFragment;
import tv.accedo.mediaprima.models.appgrid.MPAppDataModel;
import tv.accedo.mediaprima.models.gigya.GigyaLoginChecker;
import tv.accedo.mediaprima.models.gigya.user.UserInfo;
import tv.accedo.mediaprima.util.ResumePlayBack;
import tv.accedo.mediaprima.utilities.Logger;
import tv.accedo.mediaprima.utilities.SharedPreferenceManager;
import tv.accedo.mediaprima.utilities.Util;

public class MainActivity extends NavigationActivity implements SendPushTagsCallBack{
    private static final String TAG = "MainActivity";
    /**
     * Starts false and becomes true in onStop, so every resume after the first stop fetches the
     * logged-in user's info again.
     */
    private boolean isResume = false;
    private boolean ifLoggedOut = false;

    /**
     * Taken from the "offline" extra; when true, onResume shows none of the no-network dialogs.
     */
    private boolean showDialog = false;
    /**
     * Holds the "Key" extra and stays "" when it is absent, so the equalsIgnoreCase("downloads")
     * checks in onResume never meet null.
     */
    private String fromdownloads = "";
    private SharedPreferenceManager sharedPreferenceManager;
    private GigyaLoginChecker.GigyaUserListener gigyaUserListener;
    /**
     * The default is one more than the download expiry time, so it lands in the "greater than"
     * offline branch of onResume unless onCreate replaces it from a stored date. For example, with
     * an expiry time of 7, days starts at 8.
     */
    private int days = MPAppDataModel.getInstance().getExpiryDownloadTime() + 1;

    /**
     * Simplest entry: it passes only the SpiceService flag, so onCreate finds no "showAppreview"
     * key, defaults it to false and shows no review prompt.
     */
    public static void launchActivity(AccedoActivity ctxt, boolean startSpice) {
        if (ctxt != null) {
            Intent intent = new Intent(ctxt, MainActivity.class);
            intent.putExtra("SpiceService", startSpice);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ctxt.startActivity(intent);
            ctxt.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            ctxt.finish();
        }
    }

    /**
     * These overloads pass null for whichever of actionId and errorMessage they don't take, and
     * forward to the full version.
     */
    public static void launchActivity(AccedoActivity ctxt, boolean startSpice, String key, boolean showDialog, String pageID, String deepLinkContentId, boolean isFromSingtel) {
        launchActivity(ctxt, startSpice, key, showDialog, pageID, null, deepLinkContentId, isFromSingtel, null);
    }

    public static void launchActivity(AccedoActivity ctxt, boolean startSpice, String key, boolean showDialog, String pageID, String actionId, String deepLinkContentId, boolean isFromSingtel) {
        launchActivity(ctxt, startSpice, key, showDialog, pageID, actionId, deepLinkContentId, isFromSingtel, null);
    }

    public static void launchActivity(AccedoActivity ctxt, boolean startSpice, String key, boolean showDialog, String pageID, String deepLinkContentId, boolean isFromSingtel, String errorMessage) {
        launchActivity(ctxt, startSpice, key, showDialog, pageID, null, deepLinkContentId, isFromSingtel, errorMessage);
    }

    /**
     * Does nothing when ctxt is null. Otherwise it starts this activity with CLEAR_TOP, so an
     * existing instance below is brought forward rather than stacked, then fades and finishes the
     * caller.
     */
    public static void launchActivity(AccedoActivity ctxt, boolean startSpice, String key, boolean showDialog, String pageID, String actionId, String deepLinkContentId, boolean isFromSingtel, String errorMessage) {
        if (ctxt != null) {
            L.d(TAG, "startSpice=" + startSpice + ", key=" + key + ", showDialog=" + showDialog + ", pageID=" + pageID + ", actionId="+actionId+", deepLinkContentId=" + deepLinkContentId + ", isFromSingtel=" + isFromSingtel + ", errorMessage=" + errorMessage);
            Intent intent = new Intent(ctxt, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("SpiceService", startSpice);
            Bundle b = new Bundle();
            b.putString("Key", key);
            b.putBoolean("offline", showDialog);
            b.putString("page", pageID);
            // Set to true on every launch through this overload, so onCreate may show the review
            // prompt when no earlier route applies.
            b.putBoolean("showAppreview", true);
            b.putBoolean("isFromSingtel", isFromSingtel);
            b.putString("actionId",actionId);
            b.putString("deepLinkContentId", deepLinkContentId);
            b.putString("errorMessage", errorMessage);
            intent.putExtras(b);
            ctxt.startActivity(intent);
            ctxt.overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.fade_out);
            ctxt.finish();
        }
    }

    //***********************************************App Resume*******************************//
    private int appLaunchCount, appLaunchCountAppgrid, appLaunchCountafterLaterClick;
    /**
     * Local copies of the "LATER_BUTTON_CLICKED" and "HELP_BUTTON_CLICKED" preferences, refreshed
     * each time showAppReview runs.
     */
    private boolean laterButtonClicked = false;
    private boolean helpButtonClicked = false;
    int orientation;
    private TextView appReviewText, appReviewTitle;

    private Button appReviewYes, appReviewLater, appReviewHelp;
    /**
     * The VIP expiry date read from "MyPrefs", in yyyy-MM-dd form; it stays "" when no date is
     * stored.
     */
    private String vip_expiration_time,current_date;
    private Date todays_date, expiry_date;

    private String value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean showAppReview = false;
        boolean isFromSingtel = false;
        String contentID = null, actionId = null, page = null, errorMessage = null;
        // Without extras, every route flag stays false or null, so onCreate only computes the
        // expiry days and prunes downloads.
        if(getIntent() != null) {
            if(getIntent().getExtras() != null) {
                Bundle bundle = getIntent().getExtras();
                showDialog = bundle.getBoolean("offline");
                if (bundle.getString("Key") != null) {
                    fromdownloads = bundle.getString("Key");
                }
                showAppReview = bundle.getBoolean("showAppreview", false);
                isFromSingtel = bundle.getBoolean("isFromSingtel", false);
                contentID = bundle.getString("deepLinkContentId");
                page = bundle.getString("page");
                actionId = bundle.getString("actionId");
                errorMessage = bundle.getString("errorMessage");
            }
        }
        // Launch-count thresholds from the app-data model: the first is used before "later" is
        // clicked, the second after.
        appLaunchCountAppgrid = MPAppDataModel.getInstance().getApp_review_launch_count();
        appLaunchCountafterLaterClick = MPAppDataModel.getInstance().getApp_review_launch_count_later_click();
        //expiry logic
        SharedPreferences SharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        vip_expiration_time = SharedPreferences.getString("VIP_USER_EXPIRATION_CHECK", "");
        L.e("SUBSCRIPTION VIP", "SUBSCRIPTION VIP@@@@@@@" + vip_expiration_time);
        // The date comparison is skipped when no expiry is stored, which leaves days at its field
        // default.
        if (!vip_expiration_time.equalsIgnoreCase("")) {
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            if (c != null) {
                current_date = df.format(c.getTime());
                // If either parse fails, the stack trace is printed and the date field stays null,
                // so the null check below keeps days unchanged.
                try {
                    expiry_date = df.parse(vip_expiration_time);
                    todays_date = df.parse(current_date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if (expiry_date != null && todays_date != null) {
                    // Replaced with whatever Util.getDaysDiff returns for today and the stored
                    // date; onResume compares this value with the app's download expiry time.
                    days = Util.getDaysDiff(todays_date, expiry_date);

                }

            }

        }

        // Runs on every create, before any routing, so expired download files are removed even
        // when a deep link opens.
        checkForExpiry();

        // The routes exclude one another, in this priority: a Singtel link, then a non-empty page,
        // then an error message, then the review prompt. A launch that carries both a page and an
        // errorMessage shows only the page.
        if (isFromSingtel) {
            handleSingtelLink(contentID);
        } else if (!TextUtils.isEmpty(page)) {
            handleDeeplink(actionId, page, contentID);
        } else if (errorMessage != null) {
            // The errorMessage extra itself serves as the lookup key for the app language, with
            // the invalid_jwt resource as the other argument.
            String message = Util.getNamesBasedOnLanguage(Util.getAppLanguage(this), errorMessage, getString(R.string.invalid_jwt));
            String strOops = Util.getNamesBasedOnLanguage(Util.getAppLanguage(this), "OOPS", getString(R.string.oops));
            String strOK = Util.getNamesBasedOnLanguage(Util.getAppLanguage(getApplicationContext()), "BTN_OK", getResources().
                    getString(R.string.btn_notice_ok));
            MessageDialogFragment.generateInstance(strOops, message, strOK).show(mFragmentManager, "DIALOG_FRAGMENT");
        } else if (showAppReview) {
            showAppReview();
        }

    }

    private void navigateToProducts() {
        final SharedPreferenceManager sharedPreferenceManager = SharedPreferenceManager.getInstance(this);
        final boolean isUserLoggedIn = sharedPreferenceManager.getLoginStatus();
        final boolean isProductNavigationNeeded = MPAppDataModel.getInstance().isShouldNavigateToProduct();
        if (isUserLoggedIn && isProductNavigationNeeded) {
            Single.timer(1000, TimeUnit.MILLISECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<Long>() {
                        @Override
                        public final void onSubscribe(Disposable d) {

                        }

                        @Override
                        public final void onSuccess(Long value) {
                            L.d(TAG, "Timer onSuccess");
                            SubscriptionFragmentPhone subscriptionFragment = SubscriptionFragmentPhone.newInstance();
                            switchToFragment(subscriptionFragment, NAV_MENU_LV1);
                        }

                        @Override
                        public final void onError(Throwable e) {
                            L.e(TAG, "Error trying to load SubscriptionFragmentPhone");
                            e.printStackTrace();
                        }

                    });
        }
    }

    /**
     * A null or empty content id does nothing. Otherwise the TV_SHOWS detail list opens on the
     * second navigation level.
     */
    private void handleSingtelLink(String  contentId) {
        if (contentId != null && !contentId.isEmpty()) {
            DetailListFragment detailFragment = DetailListFragment.newInstanceWithContentId(FRAGMENT_TYPES.TV_SHOWS, contentId, 5);
            switchToFragment(detailFragment, NAV_MENU_LV2);
        }
    }

    /**
     * Matching of page names ignores case. Both detail-page spellings open a detail fragment, and
     * every unrecognised page goes to navigationForFragments with the "custom" type.
     */
    private void handleDeeplink(String actionId, String page, String deepLinkContentId) {
        // "virtual" reaches the live list with a "virtual" marker. "channels", "channel" and
        // "liveList" pass null instead.
        if ("channels".equalsIgnoreCase(page) || "channel".equalsIgnoreCase(page) || "liveList".equalsIgnoreCase(page) || "virtual".equalsIgnoreCase(page)) {
            String virtual = null;
            if ("virtual".equalsIgnoreCase(page)) {
                virtual = "virtual";
            }
            navigationForFragments("liveList", "", null, deepLinkContentId, virtual);
        } else if ("detailspage".equalsIgnoreCase(page) || "detailpage".equalsIgnoreCase(page)) {
            DetailListFragment detailFragment;
            // Only the "play" action is forwarded to the fragment; any other actionId gets the
            // constructor without one.
            if("play".equalsIgnoreCase(actionId)){
                detailFragment = DetailListFragment.newInstanceWithContentId(FRAGMENT_TYPES.TV_SHOWS, deepLinkContentId, 5,actionId);
            }else{
                detailFragment = DetailListFragment.newInstanceWithContentId(FRAGMENT_TYPES.TV_SHOWS, deepLinkContentId, 5);
            }
            switchToFragment(detailFragment, NAV_MENU_LV1);
        } else {
            // The page name is passed through as given, so an unknown page's handling rests with
            // navigationForFragments.
            navigationForFragments(page, "custom", null, deepLinkContentId, null);
        }
    }

    /**
     * Prunes the download tree under the app's private files directory, in the "MediaPrime"
     * folder, through Util.deletExpiredFiles with the value 7.
     */
    private void checkForExpiry() {
        File rootDownloadsDirectory = new File(getFilesDir().getAbsolutePath() + "/MediaPrime");
        Util.deletExpiredFiles(rootDownloadsDirectory, 7, this);
    }

    @Override

    protected void onResume() {
        SharedPreferences SharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // The orientation is requested again on each resume, before any dialog is shown.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // The Emarsys login is only attempted with a network. Any exception, JSON or otherwise, is
        // printed and swallowed, so a failed login never stops the resume.
        try {
            EmarsysAuthenticationApi emarsysAuthenticationApi = new EmarsysAuthenticationApi(this);
            Logger.d(TAG,"EmarsysAuthenticationApi");
            if (Util.isNetworkAvailable(this)) emarsysAuthenticationApi.EmarsysLoginAPI();
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        sharedPreferenceManager = SharedPreferenceManager.getInstance(this);
        boolean flagLoggedIn = sharedPreferenceManager.getLoginStatus();
        Logger.d(TAG, "flagLoggedIn---> " + flagLoggedIn);
        // Gigya user info is re-fetched after any stop, or when the inherited isAppWentToBg flag
        // is false. It is skipped right after the splash screen, which avoids a second fetch on
        // the first launch.
        if (isResume|| !isAppWentToBg) {
            if (flagLoggedIn&&!MPAppDataModel.getInstance().isFromSplashScreen()) {
                GigyaLoginChecker.getInstance().getLoggedInUserInfo(this);
            }

            // The splash flag is cleared whether or not the fetch ran, so only the first
            // qualifying resume is treated as coming from the splash screen.
            MPAppDataModel.getInstance().isFromSplashScreen(false);
        }

        // The ribbon is shown only once GigyaLoginChecker holds a subscription status; a null
        // status leaves it untouched.
        if (GigyaLoginChecker.getInstance().getSubscriptionStatus() != null) {
            showVIPEntilementRibbon(GigyaLoginChecker.getInstance().getSubscriptionStatus());
        }
        // A logged-out user gets no session listener, so onLogout and onLogin callbacks are only
        // received while logged in.
        if (flagLoggedIn)
            setupGigya();


        super.onResume();
        // The two offline dialogs below need no network, a visible fragment other than the
        // download list, a launch that did not come from downloads, and a days value strictly
        // below or above the expiry time. When days equals the expiry time, neither dialog
        // appears.
        if (!showDialog) {
            if (!Util.isNetworkAvailable(this)
                    && !(getCurrentVisibleFragment() instanceof DownloadListingFragment) && !fromdownloads.equalsIgnoreCase("downloads") && days < MPAppDataModel.getInstance().getExpiryDownloadTime() && !vip_expiration_time.equalsIgnoreCase(" ")) {
                SharedPreferences SharedPrefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                // The "DOWNLOAD_NOTIFICATION" preference decides between the view-offline dialog
                // with two buttons and an exit-only dialog.
                boolean isVIPUser = SharedPrefs.getBoolean("DOWNLOAD_NOTIFICATION", false);
                if (isVIPUser) {
                    final AccedoActivity activity = this;
                    showMessageDialogNew(Util.getNamesBasedOnLanguage(Util.getAppLanguage(this), "NO_NETWORK_TITLE", getString(R.string.err_no_network_title)),
                            Util.getNamesBasedOnLanguage(Util.getAppLanguage(this), "NO_NETWORK_MSG", getString(R.string.err_no_network_msg)),
                            Util.getNamesBasedOnLanguage(Util.getAppLanguage(this), "VIEW_OFFLINE", getString(R.string.view_offline)),
                            Util.getNamesBasedOnLanguage(Util.getAppLanguage(this), "EXIT", getString(R.string.btn_exit)), new ConfirmationDialogFragment.OnConfirmListener() {
                                @Override
                                public final void onConfirm() {
                                    SharedPreferences SharedPrefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                                    boolean isVIPUser = SharedPrefs.getBoolean("DOWNLOAD_NOTIFICATION", false);
                                    // Both flags are read again at click time, because the login
                                    // state may change while the dialog is open.
                                    boolean isLoggedIn = sharedPreferenceManager.getLoginStatus();
                                    // A user who is logged in but lacks the flag gets no action
                                    // when confirming; the dialog simply closes.
                                    if (isVIPUser && isLoggedIn) {
                                        loadDownload();
                                    } else if (!isLoggedIn) {
                                        String strErrMsg = Util.getNamesBasedOnLanguage(Util.getAppLanguage(MainActivity.this), "CONNECT_TO_NETWORK_LOGIN", getString(R.string.connect_to_network_login));
                                        Toast.makeText(activity, strErrMsg, Toast.LENGTH_SHORT).show();
                                    }

                                }

                                @Override
                                public final void onCancel() {
                                    // Exit closes only this activity; the same applies to the
                                    // exit-only dialogs below.
                                    activity.finish();
                                }
                            });
                } else {
                    final AccedoActivity activity = this;
                    showMessageDialog(Util.getNamesBasedOnLanguage(Util.getAppLanguage(this), "NO_NETWORK_TITLE_NONVIP", getString(R.string.err_no_network_title_nonvip)),
                            Util.getNamesBasedOnLanguage(Util.getAppLanguage(this), "NO_NETWORK_MSG_NONVIP", getString(R.string.err_no_network_msg_nonvip)),
                            Util.getNamesBasedOnLanguage(Util.getAppLanguage(this), "EXIT", getString(R.string.btn_exit)), new MessageDialogFragment.OnClickListener() {
                                @Override
                                public final void onClick() {
                                    activity.finish();
                                }

                            });
                }
            } else if (!Util.isNetworkAvailable(this)
                    && !(getCurrentVisibleFragment() instanceof DownloadListingFragment) && !fromdownloads.equalsIgnoreCase("downloads") && days > MPAppDataModel.getInstance().getExpiryDownloadTime() && !vip_expiration_time.equalsIgnoreCase(" ")) {

                // Reached with the field default for days. For example, with an expiry time of 7
                // and no stored VIP date, days is 8, which is greater than 7, so an offline user
                // who is not on the download list sees this exit-only dialog.
                final AccedoActivity activity = this;
                showMessageDialog(Util.getNamesBasedOnLanguage(Util.getAppLanguage(this), "NO_NETWORK_TITLE_NONVIP", getString(R.string.err_no_network_title_nonvip)),
                        Util.getNamesBasedOnLanguage(Util.getAppLanguage(this), "NO_NETWORK_MSG_NONVIP", getString(R.string.err_no_network_msg_nonvip)),
                        Util.getNamesBasedOnLanguage(Util.getAppLanguage(this), "EXIT", getString(R.string.btn_exit)), new MessageDialogFragment.OnClickListener() {
                            @Override
                            public final void onClick() {
                                activity.finish();
                            }
                        });

            }
        }

        // The pending login-call marker is cleared only once the stored login status confirms the
        // login.
        if (Util.isLoginCall() && SharedPreferenceManager.getInstance(this).getLoginStatus()) {
            Util.setIsLoginCall(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void taskStarted() {
    }

    /**
     * A listener is registered here on each logged-in resume, replacing the previous one.
     * onDestroy removes it.
     */
    private void setupGigya() {
        try {
            // initialize runs on every call, before the previous listener is swapped out.
            GigyaLoginChecker.getInstance().initialize(this);
            if (gigyaUserListener != null) {
                GigyaLoginChecker.getInstance().removeGigyaResponseListener(gigyaUserListener);
            }
            gigyaUserListener = new GigyaLoginChecker.GigyaUserListener() {

                @Override
                public final void onSuccess(Object context, String provider) {
                    L.d(TAG, "onSuccess");
                }

                @Override
                public final void onError(Object context, int errCode, String errMsg) {
                    L.d(TAG, "onError");
                }


                @Override
                public final void onLogout(Object context) {
                    Logger.d(TAG, "Finish and start Login activity");
                    // Logout clears both the local and the inherited logged-out flags, dismisses
                    // any progress dialog, wipes the Gigya user data, and empties both the image
                    // loader's disk cache and the app's own disk cache.
                    ifLoggedOut = true;
                    isLoggedOut = true;
                    GigyaLoginChecker.getInstance().setLoggedinFlag(false);
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    GigyaLoginChecker.getInstance().setLoggedinFlag(false);
                    GigyaLoginChecker.getInstance().clearUserData();
                    ImageLoader.getInstance().clearDiskCache();
                    new CacheUtils(MainActivity.this).ClearDiskCache();
                }

                @Override
                public final void onConnectionAdded(Object context, String provider, GSObject user) {
                    L.d(TAG, "onConnectionAdded");
                }

                @Override
                public final void onConnectionRemoved(Object context, String provider) {
                    L.d(TAG, "onConnectionRemoved");
                }

                @Override
                public final void onLogin(Object context, UserInfo user) {
                    L.d(TAG, "Logged in");
                    // Only the inherited flag is reset here; ifLoggedOut keeps its value.
                    isLoggedOut = false;
                }

                @Override
                public final void onUserInfoFetched(UserInfo user) {
                    L.d(TAG, "onUserInfoFetched");
                }

                @Override
                public final void onUserFetchFailed(Object ctxt, int errCode, String errMsg) {
                    L.d(TAG, "onUserFetchFailed");
                    // A failed user fetch must close the progress dialog, or it would stay on
                    // screen.
                    dismissProgressdialog();
                }

                @Override
                public final void onOfflineMode(Object context) {
                }
            };
            GigyaLoginChecker.getInstance().addGigyaResponseListener(gigyaUserListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The offline dialog is dismissed on pause, and onResume decides again whether to show it.
        dismissOfflineDialog();
        L.d(TAG, "Main Activity Paused ");
    }


    @Override
    protected void onStop() {
        L.d(TAG, "Main Activity Stopped ");
        // Pending Gigya timers are cleared before the stop, and isResume is set so that the next
        // onResume fetches user info again.
        GigyaLoginChecker.getInstance().clearPendingTimers();
        isResume = true;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The listener registered by setupGigya is removed before the activity is destroyed.
        GigyaLoginChecker.getInstance().removeGigyaResponseListener(gigyaUserListener);
        super.onDestroy();
        L.d(TAG, "Main Activity Destroyed ");
    }

    /**
     * Decides whether to show the review prompt from a launch counter stored in "MyPrefs". Once
     * "help" has been clicked, the counter still advances but the prompt never shows again.
     */
    private void showAppReview() {
        SharedPreferences sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

        // The counter defaults to 1 when nothing has been stored yet; a stored 0 is always
        // incremented to 1.
        appLaunchCount = sharedpreferences.getInt("APP_LAUNCH_COUNT", 1);
        laterButtonClicked = sharedpreferences.getBoolean("LATER_BUTTON_CLICKED", false);
        helpButtonClicked = sharedpreferences.getBoolean("HELP_BUTTON_CLICKED", false);

        // The count grows only while it is below the app-data threshold in use (the after-later
        // one once later was clicked). For example, with a threshold of 5, stored values 1 to 4
        // are incremented. On the launch that reads 5, the prompt shows.
        if (appLaunchCount == 0 || appLaunchCount < (laterButtonClicked ? appLaunchCountafterLaterClick : appLaunchCountAppgrid)) {
            ResumePlayBack.appLaunchCount(this, appLaunchCount + 1);
        }

        // The prompt appears only on an exact match with the threshold in use. For example, with a
        // threshold of 5, a read of 4 stores 5, and the following launch reads 5 and shows it.
        if (!laterButtonClicked && !helpButtonClicked) {
            if (appLaunchCount == appLaunchCountAppgrid) {
                showPopUp();
            }

        } else if (laterButtonClicked && !helpButtonClicked) {
            if (appLaunchCount == appLaunchCountafterLaterClick) {
                showPopUp();
            }
        }
    }

    private void showPopUp() {
        // The counter is set back to 1 before the dialog opens, so dismissing it by the back key
        // or an outside tap also restarts the count.
        ResumePlayBack.appLaunchCount(this, 1);
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.app_review);
        // Cancelable, so closing it by the back key or an outside tap sets neither the "later" nor
        // the "help" flag.
        dialog.setCancelable(true);
	
        appReviewTitle = (TextView) dialog.findViewById(R.id.app_review_dialog_title);
        appReviewText = (TextView) dialog.findViewById(R.id.app_review_message);
        appReviewYes = (Button) dialog.findViewById(R.id.btn_positive);
        appReviewLater = (Button) dialog.findViewById(R.id.btn_negative);
        appReviewHelp = (Button) dialog.findViewById(R.id.btn_neutral);

        appReviewTitle.setText(Util.getNamesBasedOnLanguage(Util.getAppLanguage(this), "APP_REVIEW_TITLE", getString(R.string.app_review_title)));
        appReviewText.setText(Util.getNamesBasedOnLanguage(Util.getAppLanguage(this), "APP_REVIEW_MESSAGE", getString(R.string.app_review_message)));
        appReviewYes.setText(Util.getNamesBasedOnLanguage(Util.getAppLanguage(this), "APP_REVIEW_OK", getString(R.string.app_review_sure)));
        appReviewLater.setText(Util.getNamesBasedOnLanguage(Util.getAppLanguage(this), "APP_REVIEW_LATER", getString(R.string.app_review_later)));
        appReviewHelp.setText(Util.getNamesBasedOnLanguage(Util.getAppLanguage(this), "APP_REVIEW_HELP", getString(R.string.app_review_help)));

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());

        // Tablets size the dialog to its content; phones stretch it to the full width.
        if (isTablet(this)) {
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        dialog.getWindow().setAttributes(lp);
        dialog.show();
        // The views were found in the dialog's own layout, so these listeners are attached to the
        // dialog that was just shown.
        appReviewYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=YOUR_APP_PACKAGE_NAME&hl=en"));
                startActivity(goToMarket);
                // Both "yes" and "help" set the help flag, which stops the prompt in showAppReview
                // for good.
                ResumePlayBack.helpButtonClicked(MainActivity.this, true);
                dialog.dismiss();
            }
        });
        appReviewHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent_chat=new Intent(MainActivity.this, ChatWindowActivity.class);
                    intent_chat.putExtra("KEY_GROUP_ID", "0");
                    intent_chat.putExtra("KEY_LICENCE_NUMBER", "YOUR_LIVECHAT_LICENCE_NUMBER");
                    intent_chat.putExtra("KEY_VISITOR_NAME", "Client");
                    intent_chat.putExtra("KEY_VISITOR_EMAIL", "client@example.com");
                    startActivity(intent_chat);
                ResumePlayBack.helpButtonClicked(MainActivity.this, true);
                dialog.dismiss();
            }
        });
        appReviewLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only "later" changes the threshold: from now on, showAppReview compares against
                // the after-later count.
                ResumePlayBack.laterButtonClicked(MainActivity.this, true);
                dialog.dismiss();

            }
        });
    }

	/**
	 * Push-tag callbacks are implemented with empty bodies, so tag results are ignored on success
	 * and on error.
	 */
	@Override
	public void onSentTagsSuccess(Map<String, String> map) {
		
	}

	@Override
	public void onSentTagsError(Exception e) {
		
	}
}
