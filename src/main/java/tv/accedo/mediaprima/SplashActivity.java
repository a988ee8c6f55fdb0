/*
 * Runs app startup behind a splash screen. It first gates on the phone-state permission, shows the
 * build version and wipes default preferences after an upgrade. Offline, it loads the bundled
 * asset.json. Online, it starts a session, fetches language strings and runs startup items, then
 * parses any deep link, checks for an app update and checks the login state before handing off to
 * MainActivity or TermsNConditions. The fields pageId, action, deepLinkContentId and the token
 * fields are filled by the deep-link parsers and read later by openContent, while the static
 * mainappFlag keeps later steps from launching the main app again. Loader fields hold a request
 * only while it runs, and startup failures route to a maintenance page whose retry restarts
 * initializeUI.
 */
package tv.accedo.mediaprima;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.gigya.socialize.GSObject;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.functions.Action1;

import tv.accedo.mediaprima.Helper.LotameHelper;
import tv.accedo.mediaprima.configuration.AssetFactory;
import tv.accedo.mediaprima.configuration.ConfigurationFactory;
import tv.accedo.mediaprima.download.DownloadServiceStarter;
import tv.accedo.mediaprima.download.utils.L;
import tv.accedo.mediaprima.fragments.dialog.MessageDialogFragment;
import tv.accedo.mediaprima.manager.ConcurrencyLoginManager;
import tv.accedo.mediaprima.models.BaseLanguageModel;
import tv.accedo.mediaprima.models.DeepLinkModel;
import tv.accedo.mediaprima.models.DeepLinkPushModel;
import tv.accedo.mediaprima.models.MPLanguages;
import tv.accedo.mediaprima.models.Version;
import tv.accedo.mediaprima.models.appgrid.AppGridAssetLoader;
import tv.accedo.mediaprima.models.appgrid.ApplicationLocationChecker;
import tv.accedo.mediaprima.models.appgrid.ApplicationStatusChecker;
import tv.accedo.mediaprima.models.appgrid.GeoFilter;
import tv.accedo.mediaprima.models.appgrid.Location;
import tv.accedo.mediaprima.models.appgrid.MPAppConfiguratorLoader;
import tv.accedo.mediaprima.models.appgrid.MPAppDataModel;
import tv.accedo.mediaprima.models.appgrid.Session;
import tv.accedo.mediaprima.models.appgrid.SessionInitializer;
import tv.accedo.mediaprima.models.gigya.GigyaLoginChecker;
import tv.accedo.mediaprima.models.gigya.user.UserInfo;
import tv.accedo.mediaprima.network.RequestManager;
import tv.accedo.mediaprima.services.retrofitservice.ApiClient;
import tv.accedo.mediaprima.services.retrofitservice.CMSApiInterface;
import tv.accedo.mediaprima.startup.StartupItem;
import tv.accedo.mediaprima.startup.StartupManager;
import tv.accedo.mediaprima.startup.StartupManagerCallback;
import tv.accedo.mediaprima.utilities.DeepLinkUtils;
import tv.accedo.mediaprima.utilities.ErrorValidator;
import tv.accedo.mediaprima.utilities.Logger;
import tv.accedo.mediaprima.utilities.LoginUtils;
import tv.accedo.mediaprima.utilities.SharedPreferenceManager;
import tv.accedo.mediaprima.utilities.Util;
import tv.accedo.mediaprima.view.TermsNConditions;

public class SplashActivity extends AccedoActivity {
    private static final String TAG = "Splash Activity";
    /**
     * Public and static, so it outlives this activity instance. checkPushWooshDeepLink sets it to
     * the page id of a push payload just before opening content.
     */
    public static String GlobalactionId = "";
    public static String Livemenuitemname = "";
    /**
     * Cleared in onCreate and set by toMainApp and both openContent overloads. callStartupItems,
     * checkLoginStatus and the concurrency callback test it so that a path which has already
     * launched the main app does not start the update check or a second launch. It is static, so
     * it would keep its value across instances if onCreate did not reset it.
     */
    private static Boolean mainappFlag = false;

    private int splashIntervalSeconds = 5000;
    private ImageView loaderGif;

    /**
     * Set only from onSessionStarted. Its key is saved through Util.setSessionKey, and it is
     * handed to the status, location, asset and configuration loaders.
     */
    private Session mSession;
    /**
     * Each loader field here is non-null only while its request is running, because every callback
     * sets it back to null. The null guard in each start method therefore prevents a second
     * parallel request, and onDestroy cancels only the ones still pending.
     */
    private SessionInitializer mSessionInitializer;
    private Location mLocation;
    private GigyaLoginChecker.GigyaUserListener gigyaUserListener;
    private ApplicationStatusChecker mApplicationStatusChecker;
    private ApplicationLocationChecker mApplicationLocationChecker;
    private MPAppConfiguratorLoader mpAppConfiguratorLoader;
    private AppGridAssetLoader mAppGridAssetLoader;
    /**
     * Deep-link target filled by checkTraditionalDeepLink, checkSingtelDeepLink,
     * checkPushWooshDeepLink or checkDeepLinkEmpty. The openContent overloads forward it to
     * MainActivity. notification comes from the "notificationKey" extra.
     */
    private String pageId, action, deepLinkContentId, notification;
    private CoordinatorLayout coordinatorLayout;
    /**
     * isLaunchedFromSingtel becomes true only when an st_token extra and intent data are both
     * present. Together with singtelMode from the loaded configuration, it sends checkLoginStatus
     * and toMainApp down the token path.
     */
    private boolean singtelMode, isLaunchedFromSingtel = false;
    /**
     * Set when the status checker reports an expired session, then passed to the next
     * ApplicationStatusChecker.start after the session restarts.
     */
    private boolean isRetryAttempt = false;
    private boolean isForceUpdate = false;
    private boolean downloadNotification = false;
    private boolean offline_download = false;
    private Activity mActivity;
    private boolean isFlipped = false;
    /**
     * The token is sent to checkIsFirstTimeUser and validateJWT. The token and singtelContentId
     * are also passed to TermsNConditions on a first launch.
     */
    private String singtelJWT, singtelEmail, singtelContentId;
    /**
     * Handed to ErrorValidator.validateError when the user-info check fails. Pressing OK closes
     * the splash, and the other two buttons only log.
     */
    private ErrorValidator.AlertListener mAlertListener = new ErrorValidator.AlertListener() {
        @Override
        public void onClick() {
            Logger.d(TAG, "OK Click");
            finish();
        }

        @Override
        public void onConfirm() {
            Logger.d(TAG, "Confirm Click");
        }

        @Override
        public void onCancel() {
            Logger.d(TAG, "Cancel Click");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The static flag is reset after super so that a new splash instance in a process that
        // already reached the main app can launch it again.
        super.onCreate(savedInstanceState);
        LotameHelper.getLotameInstance(this);

        mainappFlag = false;
        initializeUI();
    }

    /**
     * Also the retry entry point from the maintenance page. It re-inflates the splash layout,
     * re-reads the intent extras and repeats the permission gate before initApp runs.
     */
    private void initializeUI() {
        setAppOrientation();
        setContentView(R.layout.activity_splash);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);

        // Read from the private "MyPrefs" file, and false when the key is absent.
        downloadNotification = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getBoolean("DOWNLOAD_NOTIFICATION", false);

        //Singtel - Reset Telco Pop up in case of Entry from Splash
        SharedPreferenceManager.getInstance(this).setIstelcoPopupdisplayd(false);
        SharedPreferenceManager.getInstance(this).setIstelcoNoThanksClicked(false);

        Bundle bundle;
        // Missing extras leave notification null and offline_download false, and both are
        // forwarded unchanged to MainActivity or TermsNConditions.
        if(getIntent() != null) {
            bundle = getIntent().getExtras();
            if (bundle != null) {
                notification = bundle.getString("notificationKey");
                offline_download = bundle.getBoolean("showDialog");
            }
        }
        mActivity = this;
        loaderGif = (ImageView) findViewById(R.id.loader);

        // Glide loads the raw animation resource into the loader view through a drawable target,
        // which lets an animated drawable play.
        DrawableImageViewTarget imageViewTarget = new DrawableImageViewTarget(loaderGif);
        Glide.with(this).load(R.raw.tonton_play_alpha_sm).into(imageViewTarget);
        // When the permission still has to be granted, initApp is deferred until
        // onRequestPermissionsResult or onActivityResult reports that it is no longer needed.
        if (Util.shouldRequestPermission(this, Manifest.permission.READ_PHONE_STATE)) {
            Util.requestRunTimePersmission(this, Manifest.permission.READ_PHONE_STATE);
        } else {
            initApp();
        }
    }

    private void initApp() {

        //Create UI instance
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        TextView versionNumber = (TextView) findViewById(R.id.version_number);
        versionNumber.setVisibility(View.VISIBLE);
        versionNumber.setTextColor(getResources().getColor(R.color.list_view_text_gray_color));
        // For example, versionName 3.1 with versionCode 42 shows "3.1 (42)".
        String version = pInfo.versionName + " (" + pInfo.versionCode + ")";

        //prefix non-release builds with the build type.
        String buildType = BuildConfig.BUILD_TYPE;
        if (!"release".equalsIgnoreCase(buildType)) {
            // A debug build of the same version would show "debug 3.1 (42)", while release builds
            // show no prefix.
            version = buildType + " " + version;
        }
        versionNumber.setText(version);

        // Runs before any session or asset step, so values written by an older app version are
        // gone before they can be read.
        clearPreferences();

        // Without network the session is skipped: bundled assets go straight into MPAppDataModel
        // and the startup items run on them.
        if (!Util.isNetworkAvailable(this)) {
            HashMap<String, String> assestValue = new HashMap<String, String>();
            assestValue = loadAssetContent(mActivity);
            MPAppDataModel.getInstance().setAssets(assestValue);
            callStartupItems();

        } else {
            startSession();
        }

        // Connectivity is checked again here, separately from the branch above, so the download
        // service starts only when a connection is present at this moment.
        if (Util.isNetworkAvailable(this)) {
            startDownloadService(mActivity);
        }

        LotameHelper.getLotameInstance(mActivity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LotameHelper.getLotameInstance(mActivity).sendGeneralEvents("Android_tonton_Tonton  : Open App Event");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    /**
     * Routes the launch intent. A tonton-scheme URI with a non-empty authority either stores telco
     * credentials (type=channel) and goes to the main app, or is parsed as a JSON deep link. A
     * push payload goes to the push parser, and anything else is checked for token and content
     * extras.
     */
    private void checkDeeplink() {
        if (getIntent() != null) {
            Uri data = getIntent().getData();
            if (data != null) {
                L.d(TAG, "DEEPLINK DATA " + data);
            }
            if (getIntent().getExtras() != null) {
                L.d(TAG, "DEEPLINK EXTRAS " + getIntent().getExtras());
            }

            if (getIntent().getScheme() != null && getIntent().getScheme().equalsIgnoreCase("tonton") && !TextUtils.isEmpty(data.getAuthority())) {
                // For a channel link, the UID and account_token query values are written to
                // preferences before the main app opens. A missing value is passed on as null.
                if (data.getQueryParameter("type") != null && data.getQueryParameter("type").equalsIgnoreCase("channel")) {

                    SharedPreferenceManager preferenceManager = SharedPreferenceManager.getInstance(this);
                    preferenceManager.putTelcoUserId(data.getQueryParameter("UID"));
                    preferenceManager.putTelcoAccountToken(data.getQueryParameter("account_token"));

                    toMainApp();

                } else {
                    checkTraditionalDeepLink();
                }
            } else if (getIntent().getExtras() != null && getIntent().getExtras().getString("PUSH_RECEIVE_EVENT") != null) {
                checkPushWooshDeepLink();
            } else {
                checkSingtelDeepLink();
            }


        }
    }

    /**
     * The URI authority itself is treated as JSON for DeepLinkModel. Content opens only when the
     * page field is non-empty, and a parse failure falls back to the extras-based check.
     */
    private void checkTraditionalDeepLink() {

        try {
            Gson gson = new Gson();
            String model = getIntent().getData().getAuthority();
            DeepLinkModel deepLinkModel = gson.fromJson(model, DeepLinkModel.class);
            if (deepLinkModel != null && !TextUtils.isEmpty(deepLinkModel.getPage())) {
                pageId = deepLinkModel.getPage();
                action = deepLinkModel.getAction();
                deepLinkContentId = deepLinkModel.getParams();
                openContent(false);
            }
        } catch (Exception e) {
            L.e(TAG, "Error checking Traditional DeepLink. Not a valid Json in the deep link data");
            e.printStackTrace();
            checkSingtelDeepLink();
        }

    }

    /**
     * Reads the deep link from intent extras. "params" wins over "contentId" and "page" wins over
     * "pageId". A token with a content id but no page targets "detailspage".
     */
    private void checkSingtelDeepLink() {
        try {
            L.d(TAG, "deeplink: Data: " + getIntent().getData() + " Extras: " + getIntent().getExtras() + " Action: " + getIntent().getAction());
            singtelJWT = getIntent().getStringExtra("st_token");
            singtelEmail = getIntent().getStringExtra("st_email");
            singtelContentId = getIntent().getStringExtra("params");
            deepLinkContentId = getIntent().getStringExtra("params");
            if (TextUtils.isEmpty(deepLinkContentId)) {
                deepLinkContentId = getIntent().getStringExtra("contentId");
            }
            action = getIntent().getStringExtra("action");
            pageId = getIntent().getStringExtra("page");
            if (TextUtils.isEmpty(pageId)) {
                pageId = getIntent().getStringExtra("pageId");
            }
            // Example: extras st_token=T and contentId=C with no page give pageId "detailspage"
            // and deepLinkContentId "C".
            if (!TextUtils.isEmpty(singtelJWT) && !TextUtils.isEmpty(deepLinkContentId) && TextUtils.isEmpty(pageId)) {
                pageId = "detailspage";
            }

            // Only a token together with intent data launches from here. Otherwise the fields stay
            // set, and the later update and login steps reach openContent, which reads them.
            if (!TextUtils.isEmpty(singtelJWT) && getIntent().getData() != null) {
                isLaunchedFromSingtel = true;
                toMainApp();
            }
        } catch (Exception e) {
            // Any exception clears the launch flag, so checkLoginStatus takes the normal login
            // path instead of the token path.
            L.e(TAG, "Error checking singtel DeepLink");
            e.printStackTrace();
            isLaunchedFromSingtel = false;
        }
    }

    /**
     * The push payload is a JSON string whose "u" field holds a nested JSON deep link. If "u" is
     * missing, getString throws and the catch falls back to the extras check.
     */
    private void checkPushWooshDeepLink() {
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("PUSH_RECEIVE_EVENT") != null) {
            try {
                JSONObject obj = new JSONObject(getIntent().getExtras().getString("PUSH_RECEIVE_EVENT"));
                Gson gson = new Gson();
                String model = obj.getString("u");
                DeepLinkModel deepLinkModel = gson.fromJson(model, DeepLinkModel.class);
                pageId = deepLinkModel.getPage();
                action = deepLinkModel.getAction();
                deepLinkContentId = deepLinkModel.getParams();
                singtelJWT = deepLinkModel.getSt_token();
                singtelEmail = deepLinkModel.getSt_email();
                // When the nested model has all five fields null, the whole outer payload is
                // parsed again as DeepLinkPushModel, which can supply the values at top level.
                if (deepLinkModel.getPage() == null && deepLinkModel.getAction() == null && deepLinkModel.getParams() == null && deepLinkModel.getSt_email() == null && deepLinkModel.getSt_token() == null) {
                    checkDeepLinkEmpty(obj);
                }

                // The model's fields are still the original nulls after the re-parse, so this
                // branch depends only on pageId. Example: "u" is "{}" and the payload has
                // "page":"x", so checkDeepLinkEmpty sets pageId to "x" and content opens. With no
                // page anywhere, it falls back to the extras check.
                if (pageId == null && deepLinkModel.getPage() == null && deepLinkModel.getAction() == null && deepLinkModel.getParams() == null && deepLinkModel.getSt_email() == null && deepLinkModel.getSt_token() == null) {
                    checkSingtelDeepLink();
                } else {
                    GlobalactionId = pageId;
                    openContent(false);
                }
            } catch (Exception e) {
                L.e(TAG, "Error checking pushwoosh DeepLink");
                e.printStackTrace();
                checkSingtelDeepLink();
            }
        }
    }

    /**
     * Overwrites all five deep-link fields, including with null. A non-empty "params" is preferred
     * over "contentId".
     */
    private void checkDeepLinkEmpty(JSONObject object) {
        Gson gson = new Gson();
        String model = String.valueOf(object);
        DeepLinkPushModel deepLinkModel = gson.fromJson(model, DeepLinkPushModel.class);
        pageId = deepLinkModel.getPage();
        action = deepLinkModel.getAction();
        if (!TextUtils.isEmpty(deepLinkModel.getParams())) {
            deepLinkContentId = deepLinkModel.getParams();
        } else {
            deepLinkContentId = deepLinkModel.getContentId();
        }
        singtelJWT = deepLinkModel.getSt_token();
        singtelEmail = deepLinkModel.getSt_email();
    }

    /**
     * For each signing certificate, this hashes the signature bytes with SHA, Base64-encodes the
     * digest with the DEFAULT flags (which append a line break) and shows it in a toast. Lookup
     * and algorithm errors are ignored.
     */
    private void getHashKey() {
        try {

            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature s : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(s.toByteArray());
                String keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                Toast.makeText(this, keyHash, Toast.LENGTH_LONG).show();
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e1) {

        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the listener that legacyLogin added, before the activity is torn down.
        GigyaLoginChecker.getInstance().removeGigyaResponseListener(gigyaUserListener);

        super.onDestroy();
        // Only loaders whose callbacks have not fired are still non-null, so only requests still
        // in flight are cancelled.
        if (mSessionInitializer != null) {
            mSessionInitializer.cancel();
        }
        if (mApplicationStatusChecker != null) {
            mApplicationStatusChecker.cancel();
        }
        if (mpAppConfiguratorLoader != null) {
            mpAppConfiguratorLoader.cancel();
        }
        if (mApplicationLocationChecker != null) {
            mApplicationLocationChecker.cancel();
        }
        if (mAppGridAssetLoader != null) {
            mAppGridAssetLoader.cancel();
        }


    }

    /**
     * Starts DownloadServiceStarter with an explicit intent. The parameter shadows the field of
     * the same name.
     */
    private void startDownloadService(Activity mActivity) {
        Intent serviceIntent = new Intent();
        serviceIntent.setClass(mActivity, DownloadServiceStarter.class);
        startService(serviceIntent);
    }

    /**
     * The wipe happens only when Util.getAppVersion is lower than the installed version code, and
     * Util.setAppVersion is then called. Example: stored 40 and installed 42 clears the data,
     * while 42 and 42 does nothing.
     */
    private void clearPreferences() {
        int currentversion = Util.getCurrentAppVersionCode(this);
        if (Util.getAppVersion(this) < currentversion) {
            clearData();
            Util.setAppVersion(this);
        }


    }

    private void clearData() {
        SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // commit writes synchronously, so the wipe is finished before the session start reads
        // preferences. Only the default preferences file is cleared, not named files such as
        // "MyPrefs".
        defaultPreferences.edit().clear().commit();
    }

    /**
     * The null guard stops a second session request while one is pending. Both callbacks clear the
     * field so that a later retry or expiry can start again.
     */
    private void startSession() {
        //Session Initializer - Login
        if (mSessionInitializer == null) {
            mSessionInitializer = SessionInitializer.getInstance(SplashActivity.this);
            mSessionInitializer.start(new SessionInitializer.SessionIntializerListener() {

                @Override
                public void onSessionStarted(Session session) {
                    mSessionInitializer = null;
                    mSession = session;
                    // The key must be stored before loadLanguageSection runs, because that method
                    // reads it back through Util.getSessionKey.
                    Util.setSessionKey(SplashActivity.this, mSession.getKey());

                    // Connectivity is rechecked because it may have dropped while the session
                    // request ran. In that case the bundled assets replace the language fetch.
                    if (!Util.isNetworkAvailable(mActivity)) {
                        HashMap<String, String> assestValue = new HashMap<String, String>();
                        assestValue = loadAssetContent(mActivity);
                        MPAppDataModel.getInstance().setAssets(assestValue);
                        callStartupItems();

                    } else {
                        // The language fetch is started on its own thread while the startup items
                        // run in parallel, so startup does not wait for the strings.
                        Thread launguagethread = new Thread() {
                            public void run() {
                                loadLanguageSection();
                            }
                        };
                        launguagethread.start();

                        callStartupItems();
                    }
                }

                @Override
                public void onError(int errorCode) {
                    mSessionInitializer = null;

                    Util.isNetworkAvailable(SplashActivity.this);
                    // Any session error goes straight to the maintenance page, whose retry
                    // restarts initializeUI.
                    maintancePage();
                }
            });
        }

    }

    /**
     * Requests the "Messages" section with the stored session key. On success the messages and
     * error codes are stored as MPLanguages in MPAppDataModel.
     */
    private void loadLanguageSection() {
        String sessionkey = Util.getSessionKey(this);

        Call<BaseLanguageModel> call = ApiClient.getAppgridClient(this, true).create(CMSApiInterface.class).getLanguagesSection("Messages", sessionkey);
        call.enqueue(new Callback<BaseLanguageModel>() {

            @Override
            public void onResponse(Call<BaseLanguageModel> call, Response<BaseLanguageModel> response) {
                if (response != null && response.body() != null) {
                    // An explicit unsuccessful body shows the maintenance page. A null response
                    // body or a transport failure is ignored, and startup carries on with whatever
                    // strings are already present.
                    if (response.body().isSuccess()) {
                        MPLanguages mp = new MPLanguages();
                        mp.setMessages(response.body().getData().getMessages());
                        mp.setError_codes(response.body().getData().getError_codes());
                        MPAppDataModel.getInstance().setMplanguage(mp);
                    } else {
                        maintancePage();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseLanguageModel> call, Throwable t) {
            }
        });
    }

    /**
     * Chains into the location check when the status passes. A maintenance reply shows the
     * maintenance page only while online, and an available update shows a store dialog.
     */
    private void checkApplicationStatus() {
        if (mApplicationStatusChecker == null) {
            mApplicationStatusChecker = ApplicationStatusChecker.getInstance(SplashActivity.this, mSession);
            mApplicationStatusChecker.start(isRetryAttempt, new ApplicationStatusChecker.ApplicationStatusCheckerListener() {
                @Override
                public void onPassCheck() {
                    mApplicationStatusChecker = null;

                    checkUserLocation();
                }

                @Override
                public void onServerMaintenance(int errorCode, String message) {
                    mApplicationStatusChecker = null;

                    Log.e("onServer", "onServerMaintenanceonServerMaintenance");
                    if (Util.isNetworkAvailable(SplashActivity.this)) {


                        maintancePage();

                    }

                }

                @Override
                public void hasUpdates(boolean isToForceUpdate) {
                    mApplicationStatusChecker = null;

                    AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
                    builder.setTitle("New Updates Available");
                    // A forced update offers only OK, which leads to the store. An optional update
                    // adds "Not now", which resumes the location check.
                    if (isToForceUpdate) {
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                toUpdatePage();
                            }
                        });
                    } else {
                        builder.setMessage("Update your app now?")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        toUpdatePage();
                                    }
                                })
                                .setNegativeButton("Not now", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        checkUserLocation();
                                    }
                                });

                    }
                    builder.show();

                }

                @Override
                public void sessionExpired() {
                    mSessionInitializer = null;
                    mApplicationStatusChecker = null;
                    isRetryAttempt = true;
                    startSession();
                }
            });
        }
    }


    /**
     * Replaces the whole layout. Each text is looked up through Util.getNamesBasedOnLanguage by
     * key in the current language, with a resource string as fallback.
     */
    private void maintancePage() {
        setContentView(R.layout.activity_maintance);
        TextView maintenance_head = (TextView) findViewById(R.id.maintenance_header);
        TextView maintenance_message = (TextView) findViewById(R.id.maintenance_message);
        TextView retry_button = (TextView) findViewById(R.id.retry);
        String language = Util.getAppLanguage(this);
        //while internet is available
        if (Util.isNetworkAvailable(this)) {
            maintenance_head.setText(Util.getNamesBasedOnLanguage(language, "MAINTENANCE_HEADER", getResources().getString(R.string.ERR_MAINTENANCE_TITLE)));
            maintenance_message.setText(Util.getNamesBasedOnLanguage(language, "MAINTENANCE_MESSAGES", getResources().getString(R.string.ERR_MAINTENANCE_MSG)));
        } else {
            //while network connection is lost
            maintenance_head.setText(Util.getNamesBasedOnLanguage(language, "MAINTENANCE_HEADER", getResources().getString(R.string.text_header_maintenance)));
            maintenance_message.setText(Util.getNamesBasedOnLanguage(language, "MAINTENANCE_MESSAGES", getResources().getString(R.string.text_default_maintenance)));
        }
        retry_button.setText(Util.getNamesBasedOnLanguage(language, "RETRY", getResources().getString(R.string.retry)));
        retry_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initializeUI();
            }
        });
        // Gives the retry button initial focus so that it can be activated straight away with key
        // navigation.
        retry_button.requestFocus();


    }

    /**
     * Stores the fetched location in MPAppDataModel. It then loads assets from the bundled file
     * when offline, or through the remote loader when online.
     */
    private void checkUserLocation() {
        if (mApplicationLocationChecker == null) {
            mApplicationLocationChecker = ApplicationLocationChecker.getInstance(SplashActivity.this, mSession);
            mApplicationLocationChecker.start(new ApplicationLocationChecker.ApplicationLocationCheckerListener() {
                @Override
                public void onLocationFetched(Location location) {
                    mApplicationLocationChecker = null;

                    mLocation = location;
                    MPAppDataModel.getInstance().setLocation(mLocation);
                    if (!Util.isNetworkAvailable(mActivity)) {
                        HashMap<String, String> assestValue = new HashMap<String, String>();
                        assestValue = loadAssetContent(mActivity);
                        MPAppDataModel.getInstance().setAssets(assestValue);
                    } else {
                        loadAssetContent();
                    }
                }

                @Override
                public void onError(int errorCode) {
                    mApplicationLocationChecker = null;

                    // Location errors show the maintenance page only when online; offline the
                    // splash stays as it is.
                    if (Util.isNetworkAvailable(SplashActivity.this)) {
                        maintancePage();

                    }
                }
            });
        }
    }

    /**
     * Runs the configuration engine and asset manager items. Startup continues only when the
     * failed list is non-null and empty, and otherwise the maintenance page is shown.
     */
    private void callStartupItems() {
        StartupManager sm = new StartupManager(this);
        sm.addStartupItems(ConfigurationFactory.getConfigEngine(this), AssetFactory.getAssetManager(this)).start(new StartupManagerCallback() {
            @Override
            public void onFinishedProcessing(ArrayList<StartupItem> passedItems, ArrayList<StartupItem> failedItems) {

                if (failedItems != null && failedItems.size() == 0) {

                    // && binds tighter than ||, so this reads (intent has more than two extras) OR
                    // (scheme is tonton). Example: an intent with three extras takes the deep-link
                    // path, while two extras with no tonton scheme go straight to the update
                    // check.
                    if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().size() > 2 || (getIntent().getScheme() != null && getIntent().getScheme().equalsIgnoreCase("tonton"))) {
                        checkDeeplink();
                        // If the deep-link handling already launched the main app, the flag is set
                        // and the update check is skipped. Otherwise the check runs and the stored
                        // deep-link fields are used later.
                        if (!mainappFlag) checkForceUpdate();
                    } else {
                        checkForceUpdate();
                    }
                } else {
                    maintancePage();
                }
            }
        });
    }

    /**
     * Reads asset.json from the APK assets as UTF-8 and copies each top-level key into the map
     * using its getString value.
     */
    public HashMap<String, String> loadAssetContent(Activity context) {
        InputStream inputStream = null;
        HashMap<String, String> assetmap = null;

        JSONObject jsonobject = null;

        try {
            inputStream = context.getAssets().open("asset.json");
            assetmap = new HashMap<String, String>();

            StringWriter writer = new StringWriter();
            IOUtils.copy(inputStream, writer, "UTF-8");
            String theString = writer.toString();

            try {
                jsonobject = new JSONObject(theString);
                Iterator<?> keys = jsonobject.keys();

                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    String value = jsonobject.getString(key);

                    assetmap.put(key, value);
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }

        } catch (IOException e) {
            e.printStackTrace();
            assetmap = null;
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
        return assetmap;
    }

    /**
     * Remote asset fetch through AppGridAssetLoader. Success stores the assets and moves on to the
     * metadata load; an error only clears the pending field and starts no further step.
     */
    private void loadAssetContent() {
        if (mAppGridAssetLoader == null) {
            mAppGridAssetLoader = AppGridAssetLoader.getInstance(SplashActivity.this, mSession);
            mAppGridAssetLoader.start(new AppGridAssetLoader.AssetFetchListener() {
                @Override
                public void onAssetFetched(HashMap asset) {
                    mAppGridAssetLoader = null;
                    MPAppDataModel.getInstance().setAssets(asset);
                    loadAppMetaData();
                }

                @Override
                public void onError(int errorCode) {
                    mAppGridAssetLoader = null;
                }
            });
        }
    }

    /**
     * Tries the store app first, then the web store page. If neither can be resolved it shows a
     * toast, and the splash finishes in every case.
     */
    private void toUpdatePage() {
        final String appPackageName = getPackageName();
        if (!MyStartActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)))) {
            if (!MyStartActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)))) {
                Toast.makeText(this, "Android store app is not installed. Please install it to continue", Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }

    /**
     * Returns false only when no activity can handle the intent. Other exceptions from
     * startActivity are not caught here.
     */
    private boolean MyStartActivity(Intent aIntent) {
        try {
            startActivity(aIntent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * A loaded configuration continues to the update check. Any error shows a toast and closes the
     * splash: ERR_NETWORK gives the network message and every other code the server-response
     * message.
     */
    private void loadAppMetaData() {
        if (mpAppConfiguratorLoader == null) {
            mpAppConfiguratorLoader = MPAppConfiguratorLoader.createLoader(this, mSession);
            mpAppConfiguratorLoader.startLoadConfiguration(new MPAppConfiguratorLoader.MPAppConfiguratorListener() {
                @Override
                public void onConfigurationLoaded() {
                    mpAppConfiguratorLoader = null;
                    Logger.d(TAG, "load meta data callback is called");
                    checkForceUpdate();

                }

                @Override
                public void onError(int errorCode) {
                    mpAppConfiguratorLoader = null;

                    String msg = errorCode == MPAppConfiguratorLoader.ERR_NETWORK ? "No network connection" : "Invalid server response";
                    Toast.makeText(SplashActivity.this, msg, Toast.LENGTH_LONG).show();
                    finish();
                }
            });
        }
    }

    /**
     * Compares the server Version code with the installed version code. A newer server code opens
     * the update dialog, and anything else continues to the login check.
     */
    private void checkForceUpdate() {

        Version version = MPAppDataModel.getInstance().getVersion();
        PackageManager pm = this.getApplicationContext().getPackageManager();
        int versionCode = 0;
        // When the package info cannot be read, the installed code stays 0, so any positive server
        // code counts as newer.
        if (pm == null) {
            versionCode = 0;
        } else {
            try {
                PackageInfo packageInfo = pm.getPackageInfo(this.getApplicationContext().getPackageName(), 0);
                versionCode = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }


        // Example: server code 45 against installed 42 shows the dialog, forced or not by
        // isEnforce. At 42 against 42, or with no Version in the model, the login check runs next.
        if (version != null && version.getCode() > versionCode) {
            Logger.d(TAG, "version code");
            isForceUpdate = version.isEnforce();
            forceUpdate(isForceUpdate);
        } else {
            //we are UP_TO_DATE.
            checkLoginStatus();
        }
    }

    /**
     * Returns true only when the include list is non-empty and contains the country, and the
     * region is not listed under that country in the exclude map. Example: include [A] with
     * exclude {A:[R1]} gives true for region R2 and false for R1. With no filter or an empty
     * include list it returns false.
     */
    private boolean validateUserLocation(Location loc) {
        boolean retValue = false;
        GeoFilter filter = MPAppDataModel.getInstance().getGeoLimitation();
        if (filter != null) {
            List<String> includelist = filter.getIncludeCountryList();
            if (includelist != null && includelist.size() > 0) {
                boolean iscountryWithinInclude = includelist.contains(loc.getCountryCode());
                if (iscountryWithinInclude) {
                    retValue = true;
                    HashMap<String, List<String>> excludelist = filter.getExcludeRegionList();
                    if (excludelist != null && excludelist.size() > 0) {
                        List<String> regionlist = excludelist.get(loc.getCountryCode());
                        if (regionlist != null && regionlist.size() > 0) {
                            boolean isCountryWithinExclude = regionlist.contains(loc.getRegion());
                            if (isCountryWithinExclude) {
                                retValue = false;
                            }
                        }
                    }
                }
            }
        }

        return retValue;
    }


    private void checkLoginStatus() {


        try {
            // If the configuration is missing or throws, singtelMode keeps its earlier value,
            // which is false on a fresh instance.
            singtelMode = MPAppDataModel.getInstance().getSingtelConfigs().isSingtelMode();

        } catch (Exception e) {
            L.e(TAG, "Error getting SingtelMode");
            e.printStackTrace();
        }


        // A token launch in token mode skips the concurrency and login checks and goes straight to
        // the main app, unless it has already been launched.
        if (isLaunchedFromSingtel && singtelMode) {
            if (!mainappFlag) {
                toMainApp();
            }
            return;
        }

        // The outcome is delivered through the two callbacks. The first runs the stored-login
        // validation, and the second goes to the main app if it has not been launched yet.
        ConcurrencyLoginManager concurrentLoginManger = new ConcurrencyLoginManager();
        concurrentLoginManger.checkConcurrentLoggedInDevices(this,
                new tv.accedo.mediaprima.services.Callback<Object>() {
                    @Override
                    public void execute(Object response) {
                        legacyLogin();
                    }
                },
                new tv.accedo.mediaprima.services.Callback<Object>() {
                    @Override
                    public void execute(Object response) {
                        if (Util.isNetworkAvailable(SplashActivity.this)) {
                            // Only reads the stored login flag; its result is not used by the
                            // following step.
                            SharedPreferenceManager.getInstance(SplashActivity.this).getLoginStatus();
                        }
                        if (!mainappFlag) {
                            toMainApp();
                        }
                    }
                }
        );
    }

    /**
     * With a stored logged-in flag, Gigya is initialized if needed, this listener is registered
     * and the current user info is requested. The listener callbacks decide where startup goes
     * next. Without the flag the main app opens directly.
     */
    private void legacyLogin() {
        // Login status is true

        if (SharedPreferenceManager.getInstance(this).getLoginStatus()) {
            // Initialize the gigya if it is not initialized yet
            if (!GigyaLoginChecker.getInstance().isInitialized()) {
                GigyaLoginChecker.getInstance().initialize(this);
            }

            gigyaUserListener = new GigyaLoginChecker.GigyaUserListener() {
                @Override
                public void onConnectionAdded(Object ctxt, String provider, GSObject gsObject) {
                }

                @Override
                public void onConnectionRemoved(Object ctxt, String provider) {
                }

                @Override
                public void onLogin(Object ctxt, UserInfo userInfo) {
                }

                @Override
                public void onLogout(Object ctxt) {
                    // The context passed back is cast to an Activity and finished.
                    Activity activity = (Activity) ctxt;
                    activity.finish();
                }

                @Override
                public void onOfflineMode(Object ctxt) {
                    toMainApp();
                }

                @Override
                public void onSuccess(Object ctxt, String method) {
                }

                @Override
                public void onError(Object ctxt, int errCode, String errMsg) {
                    Log.e(TAG, "validationError");
                    ErrorValidator.validateError(ctxt, errCode, errMsg, mAlertListener);

                }

                @Override
                public void onUserInfoFetched(UserInfo userInfo) {
                    // After a successful user-info fetch, a login event is sent and the main app
                    // opens. Exceptions from the launch are only logged.
                    LotameHelper.getLotameInstance(SplashActivity.this).sendGeneralEvents("Android_tonton_Authentication : Log in via Manual Success");
                    try {
                        toMainApp();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onUserFetchFailed(Object ctxt, int errCode, String errMsg) {
                    // A failed fetch while online sends the user to MainActivity's login mode.
                    // Offline, the app continues as it is.
                    if (Util.isNetworkAvailable(SplashActivity.this)) {
                        requestLogin();
                    } else {
                        toMainApp();
                    }
                }
            };

            GigyaLoginChecker.getInstance().addGigyaResponseListener(gigyaUserListener);
            GigyaLoginChecker.getInstance().getLoggedInUserInfo(this);
        } else {
            // Proceed to the main app
            toMainApp();
        }
    }

    /**
     * Opens MainActivity with only the flag argument, the same short form used when a deep-link
     * content id fails validation.
     */
    private void requestLogin() {
        MainActivity.launchActivity(this, true);
    }

    /**
     * With a current user, an analytics session is started and the user info is sent. An
     * IOException is only logged and does not stop the launch.
     */
    private void toMainApp() {
        if (GigyaLoginChecker.getInstance().getCurrentUserInfo() != null) {
            LotameHelper lotamehelper = new LotameHelper(this);
            lotamehelper.startSession();
            try {
                Log.e("lotame", GigyaLoginChecker.getInstance().getCurrentUserInfo().toString());
                lotamehelper.collectAndSendSomethingInteresting(GigyaLoginChecker.getInstance().getCurrentUserInfo());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Set before any asynchronous branch, so callbacks that test the flag will not call
        // toMainApp again.
        mainappFlag = true;

        if (isLaunchedFromSingtel) {
            checkIfShowTnC();
        } else {
            // When DST configuration is enabled, the IP lookup must finish and record the result
            // before content opens.
            if (MPAppDataModel.getInstance().getDstConfigs() != null && MPAppDataModel.getInstance().getDstConfigs().isDstEnabled()) {
                makeIPLookupCall();
            } else {
                openContent(false);
            }
        }

    }

    /**
     * Stores whether the user is a DST user on the DST configuration and then opens content. An
     * error is recorded as non-DST, so startup still continues.
     */
    private void makeIPLookupCall() {
        RequestManager.getInstance().checkIfDSTUser().subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean isDst) {
                MPAppDataModel.getInstance().getDstConfigs().setUserDST(isDst);
                openContent(false);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                MPAppDataModel.getInstance().getDstConfigs().setUserDST(false);
                openContent(false);
            }
        });
    }

    /**
     * A first-time token user is shown TermsNConditions with the token and content id. Others go
     * on to token validation. An error opens content with the fixed key
     * SINGTEL_ERROR_LOGIN_SSO_500, whatever the throwable's message.
     */
    private void checkIfShowTnC() {
        RequestManager.getInstance().checkIsFirstTimeUser(singtelJWT).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean isFirstTime) {
                if (isFirstTime) {
                    TermsNConditions.launchActivity(SplashActivity.this, true, notification, offline_download, singtelJWT, singtelContentId);
                } else {
                    validJWT();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                String error = "SINGTEL_ERROR_LOGIN_SSO_500";
                if (error.equals(throwable.getMessage())) {
                    error = "SINGTEL_ERROR_LOGIN_SSO_500";
                }
                openContent(false, error);
            }
        });
    }

    /**
     * Starts an analytics session and validates the token. On a result the Gigya login is applied
     * and content opens as a token deep link; if that step throws, content opens as a normal link
     * instead.
     */
    private void validJWT() {
        new LotameHelper(this).startSession();
        RequestManager.getInstance().validateJWT(singtelJWT).subscribe(new Action1<GSObject>() {
            @Override
            public void call(GSObject jsonObject) {
                try {
                    LoginUtils.getInstance().validateGigyaLogin(jsonObject, SplashActivity.this);
                    openContent(true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    openContent(false);
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LoginUtils.getInstance().logOutUser(SplashActivity.this);
                String error = "SINGTEL_ERROR_LOGIN_SSO_500";
                if (error.equals(throwable.getMessage())) {
                    error = "SINGTEL_ERROR_LOGIN_SSO_500";
                }
                openContent(false, error);
                Log.e("", "");
            }
        });
    }

    /**
     * Variant that carries an error key. After the content id is validated, MainActivity gets a
     * null page argument, no action, and the error key.
     */
    private void openContent(boolean isSingtelDeeplink, String error) {
        resetIntentValues();
        mainappFlag = true;
        DeepLinkUtils.checkIfContentIdIsValid(pageId, deepLinkContentId, new DeepLinkUtils.OnContentIdCheckedObserver<Object>() {
            @Override
            public void onSuccess(Object data) {
                MainActivity.launchActivity(SplashActivity.this, true, notification, offline_download, null, deepLinkContentId, isSingtelDeeplink, error);
            }

            @Override
            public void onFail(Object errorData) {
                MainActivity.launchActivity(SplashActivity.this, true);
            }
        });

    }

    /**
     * With a page but no content id, MainActivity opens directly without validation. In every
     * other case, including both values being null, the pair goes through DeepLinkUtils
     * validation, and a failure falls back to the plain launch.
     */
    private void openContent(boolean isSingtelDeeplink) {
        resetIntentValues();
        mainappFlag = true;
        if (deepLinkContentId == null && pageId != null) {
            MainActivity.launchActivity(this, true, notification, offline_download, pageId, action, deepLinkContentId, isSingtelDeeplink);
        } else {
            DeepLinkUtils.checkIfContentIdIsValid(pageId, deepLinkContentId, new DeepLinkUtils.OnContentIdCheckedObserver<Object>() {
                @Override
                public void onSuccess(Object data) {
                    MainActivity.launchActivity(SplashActivity.this, true, notification, offline_download, pageId, action, deepLinkContentId, isSingtelDeeplink);
                }

                @Override
                public void onFail(Object errorData) {
                    MainActivity.launchActivity(SplashActivity.this, true);
                }
            });
        }
    }

    /**
     * Clears the stored telco-user flag when it is set but the model's country is anything other
     * than "SG".
     */
    private void resetCurrentCountry() {
        if (SharedPreferenceManager.getInstance(this).isSingtelUser() && !"SG".equals(MPAppDataModel.getInstance().getCountry())) {
            SharedPreferenceManager.getInstance(this).putSingtelUser(false);
        }
    }

    /**
     * Builds a localized dialog. A forced update has one OK button that leads to the store and
     * closes the splash. An optional update adds a later button that resumes the login check.
     */
    private void forceUpdate(boolean isForceUpdate) {
        String ok_lable = Util.getNamesBasedOnLanguage(Util.getAppLanguage(
                getApplicationContext()), "BTN_OK", getResources()
                .getString(
                        R.string.btn_notice_ok));
        MessageDialogFragment fragment = null;
        if (isForceUpdate) {
            String title = Util.getNamesBasedOnLanguage(Util
                            .getAppLanguage(getApplicationContext()),
                    "APP_FORCE_UPDATE_TITLE", getResources().getString(
                            R.string.APP_FORCE_UPDATE_TITLE));
            String message = Util.getNamesBasedOnLanguage(Util
                            .getAppLanguage(getApplicationContext()),
                    "APP_FORCE_UPDATE_MSG", getResources().getString(
                            R.string.APP_FORCE_UPDATE_MSG));
            fragment = MessageDialogFragment.generateInstance(title,
                    message, ok_lable);
            fragment.setOnClickListener(new MessageDialogFragment.OnClickListener() {
                @Override
                public void onClick() {
                    toUpdatePage();
                    finish();
                }
            });
        } else {
            // The optional dialog looks up the APP_UPDATE_* keys but falls back to the
            // forced-update resource strings.
            String title = Util.getNamesBasedOnLanguage(Util
                            .getAppLanguage(getApplicationContext()),
                    "APP_UPDATE_TITLE", getResources().getString(
                            R.string.APP_FORCE_UPDATE_TITLE));
            String message = Util.getNamesBasedOnLanguage(Util
                            .getAppLanguage(getApplicationContext()),
                    "APP_UPDATE_MSG", getResources().getString(
                            R.string.APP_FORCE_UPDATE_MSG));
            String cancel_label = Util.getNamesBasedOnLanguage(Util
                            .getAppLanguage(getApplicationContext()),
                    "TEXT_NOTNOW", getResources().getString(
                            R.string.btn_not_now));

            fragment = MessageDialogFragment.generateInstance(title,
                    message, ok_lable, cancel_label);
            fragment.setOnUpdateClickListener(new MessageDialogFragment.UpdateClickListener() {
                @Override
                public void onUpdateNow() {
                    toUpdatePage();
                    finish();
                }

                @Override
                public void onUpdateLater() {
                    checkLoginStatus();
                }
            });
        }
        // Not cancelable, so back or an outside tap cannot skip the choice.
        fragment.setCancelable(false);
        // If the inherited fragment manager is null or destroyed, no dialog appears and no further
        // startup step runs from here.
        if (mFragmentManager != null && !mFragmentManager.isDestroyed()) {
            fragment.show(mFragmentManager, "DIALOG_FRAGMENT");
        }
    }

    /**
     * Leaves out the super call, so neither view state nor fragment state is written to the
     * bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Request code 1002 carries the phone-state result. A grant runs initApp. An empty
            // result array takes the denied branch.
            case 1002: {

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initApp();
                } else {
                    // Denied, but a rationale can still be shown: ask again. Denied without
                    // rationale (a permanent denial): show the settings snackbar. If the
                    // permission is no longer needed, nothing runs.
                    if (Util.shouldRequestPermission(this, Manifest.permission.READ_PHONE_STATE) && shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {

                        Util.requestRunTimePersmission(this, Manifest.permission.READ_PHONE_STATE);
                    } else if (Util.shouldRequestPermission(this, Manifest.permission.READ_PHONE_STATE) && !shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {

                        showsnackbar();

                    }
                }
            }
            default:
                break;
        }
    }

    /**
     * Indefinite snackbar whose Settings action opens this app's details screen with request code
     * 0, which onActivityResult handles.
     */
    private void showsnackbar() {
        Snackbar snackbar = Snackbar
                .make(coordinatorLayout, "App require this permission to know your mobile operator for special offer", Snackbar.LENGTH_INDEFINITE).setAction("Settings", new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent();
                        intent.setAction(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);

                        startActivityForResult(intent, 0);

                    }
                });

        // Allow the message text to span up to three lines
        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setMaxLines(3);

        snackbar.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the return from the settings screen. If the permission is still needed
        // it is requested again; otherwise startup continues through initApp.
        if (requestCode == 0) {

            boolean isShow = false;

            if (Util.shouldRequestPermission(this, Manifest
                    .permission.READ_PHONE_STATE)) {
                isShow = true;
            }
            if (isShow == true) {
                Util.requestRunTimePersmission(this, Manifest.permission.READ_PHONE_STATE);
            } else {
                initApp();
            }

        }
    }
}
