/*
 * Runs the app's main screen: a toolbar, a side drawer menu and one fragment container, and it
 * sends menu choices, deep links, toolbar taps and back presses to the page or activity that
 * should show. Callers use navigationForFragments. It first requires login for the player and live
 * ids, continueWatching and smartTv, and when the DST config is enabled it routes them through
 * Util.handleDST. executeNavigation then builds the fragment, and switchToFragment places it by
 * navigation level. Each fragment is tagged "currentFragment" plus its level, so
 * getCurrentVisibleFragment and checkCurrentVisibleFragmentNavLevel can find the visible page
 * again by level. The static MENU_SELECTED, MENU_SELECTED_PRE, MENU_SELECTED_ID and
 * MENU_SELECTED_ACTION fields carry the current and previous menu choice across calls and across
 * the login round trip that onActivityResult completes. Login state is read from the shared
 * preference manager and from the login checker singleton at the point of each decision.
 */
package tv.accedo.mediaprima;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.subjects.PublishSubject;

import tv.accedo.mediaprima.Helper.AltetraHelper;
import tv.accedo.mediaprima.Helper.LotameHelper;
import tv.accedo.mediaprima.activities.WebBrowserActivity;
import tv.accedo.mediaprima.adapter.PhoneNavigationAdapter;
import tv.accedo.mediaprima.bus.SubscriptionStatusEvent;
import tv.accedo.mediaprima.download.DownloadServiceHolder;
import tv.accedo.mediaprima.download.utils.L;
import tv.accedo.mediaprima.enums.FRAGMENT_TYPES;
import tv.accedo.mediaprima.fragments.BaseFragment;
import tv.accedo.mediaprima.fragments.DetailListFragment;
import tv.accedo.mediaprima.fragments.DownloadListingFragment;
import tv.accedo.mediaprima.fragments.HomeFragment;
import tv.accedo.mediaprima.fragments.HomeListingFragment;
import tv.accedo.mediaprima.fragments.LiveEpgFragmentPortrait;
import tv.accedo.mediaprima.fragments.LiveVlcDiscoverySeeMoreFragment;
import tv.accedo.mediaprima.fragments.LiveVlcFragment;
import tv.accedo.mediaprima.fragments.LiveVlcSearchSeeMoreFragment;
import tv.accedo.mediaprima.fragments.LiveVlcSeeMoreFragment;
import tv.accedo.mediaprima.fragments.MoviesFragment;
import tv.accedo.mediaprima.fragments.MyAccountFragment;
import tv.accedo.mediaprima.fragments.RecommendedSeeMoreFragment;
import tv.accedo.mediaprima.fragments.RedeemSubmitFragment;
import tv.accedo.mediaprima.fragments.SearchFragment;
import tv.accedo.mediaprima.fragments.SettingsFragment;
import tv.accedo.mediaprima.fragments.SmartTvFragment;
import tv.accedo.mediaprima.fragments.SubscribeVipFragment;
import tv.accedo.mediaprima.fragments.SubscriptionFragmentPhone;
import tv.accedo.mediaprima.fragments.SubscriptionMembershipFragment;
import tv.accedo.mediaprima.fragments.SupportInformationsFragment;
import tv.accedo.mediaprima.fragments.TelcoProfileFragment;
import tv.accedo.mediaprima.fragments.VLCFragment;
import tv.accedo.mediaprima.fragments.WatchlistFragment;
import tv.accedo.mediaprima.fragments.WebViewHelpFragment;
import tv.accedo.mediaprima.fragments.dialog.ConfirmationDialogFragment;
import tv.accedo.mediaprima.fragments.dialog.MessageDialogFragment;
import tv.accedo.mediaprima.listener.AccountTokenListener;
import tv.accedo.mediaprima.live.controllers.EPGManager;
import tv.accedo.mediaprima.manager.ComscoreAnalyticManager;
import tv.accedo.mediaprima.manager.GoogleAnalyticsManager;
import tv.accedo.mediaprima.models.DSTConfigs;
import tv.accedo.mediaprima.models.LiveFilter;
import tv.accedo.mediaprima.models.MainMenu;
import tv.accedo.mediaprima.models.PhoneMenuModel;
import tv.accedo.mediaprima.models.WifiConnectionInfo;
import tv.accedo.mediaprima.models.appgrid.MPAppDataModel;
import tv.accedo.mediaprima.models.gigya.GigyaLoginChecker;
import tv.accedo.mediaprima.models.gigya.user.UserInfo;
import tv.accedo.mediaprima.models.mediaprima.MPItems;
import tv.accedo.mediaprima.models.mediaprima.MPPages;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.UserAccontTokenService;
import tv.accedo.mediaprima.util.CustomProgressDialog;
import tv.accedo.mediaprima.util.OnSingleClickListener;
import tv.accedo.mediaprima.util.OnSingleKeyListener;
import tv.accedo.mediaprima.utilities.Logger;
import tv.accedo.mediaprima.utilities.LoginUtils;
import tv.accedo.mediaprima.utilities.SharedPreferenceManager;
import tv.accedo.mediaprima.utilities.Util;

/**
 * Extends AccedoActivity. From there, through inheritance, it gets mFragmentManager,
 * mProgressDialog, the message and confirm dialog helpers, hideSoftKeyboard, the device-type
 * checks and the event-bus handler that this class overrides.
 */
public class NavigationActivity extends AccedoActivity {

    private static final String TAG = "NavigationActivity";
    /**
     * Prefix for fragment tags. switchToFragment appends the navigation level, so a level-1 page
     * is tagged "currentFragment1". Every lookup rebuilds the same string to find the fragment of
     * a given level.
     */
    public static final String TAG_CURRENT = "currentFragment";

    public static boolean FROM_SEARCH = false;
    /**
     * Request code for the login activity that openLoginActivity starts. onActivityResult matches
     * it to replay the menu choice that needed login.
     */
    private static final int FROM_MENU = 2;
    private SharedPreferenceManager sharedPreferenceManager;
    /**
     * Levels passed to switchToFragment. Level 0 clears the history and replaces the page. Level 1
     * hides the level-0 page and adds over it, pushing an entry. Level 2 replaces the page and
     * pushes. Level 3 clears the history and replaces, like level 0, but shows a back arrow.
     */
    public static final int NAV_MENU_LV0 = 0,NAV_MENU_LV1=1,NAV_MENU_LV2=2,NAV_MENU_LV3=3;
    /**
     * The last top-level fragment built by executeNavigation or setUpHomeFragments. It is also set
     * to the level-0 fragment found when a level-1 page is pushed over it.
     */
    private Fragment mTopLevelFragment = null;
    /**
     * Content or channel id from the intent's "deepLinkContentId" extra. onResume uses it together
     * with page_id once and then clears it.
     */
    private String deeplink_content_id;

    private FrameLayout dividerLine;
    /**
     * Read from the "VIP_USER_EXPIRATION_CHECK" preference as a yyyy-MM-dd string. The default of
     * a single space means no expiry is stored, and the downloads branch tests for that space.
     */
    private String vip_expiration_time;
    private String current_date;

    private ImageView userImage;
    private TextView userName;
    public boolean isLoggedOut = false;
    /**
     * Comes from the intent's "Key" extra or from setDownloadKey, and is handed to the home
     * fragment when setUpHomeFragments builds it.
     */
    private String notificationValue;
    /**
     * Deep-link page name from the "pageId" extra. onResume turns it into a navigation on its
     * first full pass, then sets it to null.
     */
    private String page_id;
    /**
     * Action id of the page last opened. executeNavigation ignores a request whose id equals it
     * (case-insensitive), except liveList. Pushing a level-1 page or pressing back sets it to an
     * empty string, so the next request always passes. It is saved in onSaveInstanceState and
     * restored in onCreate.
     */
    private String endPoint = "home";
    /**
     * Link from the most recent navigation request. onActivityResult passes it again when it
     * replays that request after login.
     */
    private String link = "";
    /**
     * Maps each share target's package name to its visible label. doSocialShare fills it, and
     * onActivityResult uses it to report a readable app name instead of a package.
     */
    private ConcurrentHashMap<String,CharSequence> shareAppsMap;

    private boolean isLanguageSelected = false;
    static final int REQUEST_CODE_MY_PICK =1 ;
    /**
     * Static drawer selection shared across instances and with other classes. MENU_SELECTED is the
     * selected row index. MENU_SELECTED_PRE keeps the one before, so a choice that opens no page
     * can restore it. The ID and ACTION fields hold the last requested navigation, which is
     * replayed after login.
     */
    public static int MENU_SELECTED = 0;
    public static int MENU_SELECTED_PRE = 0;
    public static String MENU_SELECTED_ACTION = "home";
    public static String MENU_SELECTED_ID = "home";

    private ArrayList<LiveFilter> mChannelList;
    private LinearLayout navigationDrawerLinearLayout;
    private TextView my_profile;
    private TextView vip_image;
    private Button login;
    private ImageView side_menu_arrow_login;
    private ImageView side_menu_arrow;
    private ListView listView;
    private String sourceid;
    /**
     * Set by onStop when isWindowFocused is false, and cleared by onStart on the next return to
     * the foreground.
     */
    public static boolean isAppWentToBg = false;
    public static boolean isWindowFocused = false;
    /**
     * True between onPause and onResume. A DST-gated navigation that arrives in that window is
     * deferred rather than run at once.
     */
    private boolean isPaused;
    /**
     * Set when a DST-gated navigation arrives while paused. On the next onResume it makes
     * executeDST run in place of the usual resume refresh.
     */
    private boolean isAfterDSTPurchase;
    private Date expiry_date;
    private Date todays_date;
    /**
     * Result of Util.getDaysDiff between today and the stored VIP expiry, computed once in
     * onCreate. The default of 8 stays when no expiry is stored or either date fails to parse. The
     * offline-downloads branch compares it with the app's download expiry limit.
     */
    private int days = 8;
    /**
     * Third argument of the latest switchToFragment call. When true, that transaction uses commit
     * instead of commitAllowingStateLoss, and back from a live page goes straight to home.
     */
    private boolean isSingtel;

    /**
     * Action id of the last navigation that had a non-empty id. setTitle, resetActionBar and
     * onBackPressed read it to pick the title and the back behaviour.
     */
    public String currentActionId = null;

    /**
     * Level given to the most recent switchToFragment call.
     */
    public  int navigationLevel;
    private  Toolbar toolbar;
    private DrawerLayout drawerLayout;

    private ActionBarDrawerToggle mDrawerToggle;
    private TextView toolbarTextView;
    private ImageView toolbarImageView;
    PhoneNavigationAdapter phoneNavigationAdapter;
    DisplayImageOptions options;
    /**
     * This activity, used as the context for the login-first toast in the membership branch.
     */
    private Activity activityToBePassed;
    
    /**
     * Returned by onRetainCustomNonConfigurationInstance so it survives a configuration change,
     * and read back in onCreate when the activity is recreated.
     */
    private MainMenu mMainMenu;
    /**
     * Overwritten with each dashboard entry's id while setUpPhoneMenuData loops. It therefore ends
     * as the last entry's id, which is then passed to the menu adapter.
     */
    private String actionID;
    private ImageButton toolBarUserTypeBtn;
    /**
     * True while a no-network dialog is on screen. Repeated wifi-lost events check it so that
     * dialogs do not pile up, and each dialog button clears it.
     */
    private boolean showNetworDialog = false;
    /**
     * Arguments of a navigation waiting on the DST check. navigationForFragments stores them, and
     * executeDST later replays them through executeNavigation.
     */
    private String dstActionId;
    private String dstAction;
    private String dstSearchTerm;
    private String dstLink;
    private String dstLinkTitle;
    private LotameHelper lotameHelper;

    /**
     * Builds the screen in order: reset the static selection, work out the VIP days left, wire the
     * drawer and toolbar, read the deep-link extras, fill the drawer menu and, on a fresh start,
     * show home. On recreation it restores the saved endpoint and retained menu instead, because
     * the fragment manager has already brought back the old fragments.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AltetraHelper.getInstance(this);
        // The static selection outlives the activity, so a new instance starts with row 0 and the
        // home id selected.
        MENU_SELECTED= 0;
        MENU_SELECTED_PRE = 0;
        MENU_SELECTED_ID = "home";

        setContentView(R.layout.activity_main);

        sharedPreferenceManager = SharedPreferenceManager.getInstance(this);

        SharedPreferences sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        vip_expiration_time = sharedpreferences.getString("VIP_USER_EXPIRATION_CHECK", " ");

        // Date work runs only when a real expiry string is stored, not the single-space default.
        if (!vip_expiration_time.equalsIgnoreCase(" ")) {
            Calendar c = Calendar.getInstance();
            // Today is formatted and parsed back with the same day-only pattern, so both dates sit
            // at midnight and the time of day cannot shift the day difference.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            if (c != null) {
                current_date = df.format(c.getTime());

                // If parsing fails the stack trace is printed, one or both dates stay null, and
                // days keeps its default of 8.
                try {
                    expiry_date = df.parse(vip_expiration_time);
                    todays_date = df.parse(current_date);

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if (expiry_date != null && todays_date != null) {
                    days = Util.getDaysDiff(todays_date, expiry_date);
                }
            }
        }

        // This listener only moves focus. The drawer toggle created by
        // setupActionBarToggleForDrawer handles the icon and refreshes the menu.
        drawerLayout=(DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                //Called when a drawer's position changes.
            }

            // When the drawer finishes opening, focus moves to the login button so a remote or
            // keyboard can act on it straight away.
            @Override
            public void onDrawerOpened(View drawerView) {
                //Called when a drawer has settled in a completely open state.
                 login.requestFocus();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                //Called when a drawer has settled in a completely closed state.
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                //Called when the drawer motion state changes. The new state will be one of STATE_IDLE, STATE_DRAGGING or STATE_SETTLING.
            }
        });

        toolbar = (Toolbar)findViewById(R.id.activity_main_custom_toolbar);
        // Reads the deep-link and notification extras. If the intent carries no extras bundle,
        // onCreate returns here, before the action bar, drawer menu, home page and user info below
        // are set up.
        if(getIntent() != null){
            Bundle bundle=getIntent().getExtras();

            if(bundle == null){
                return;
            }

            if(bundle.getString("Key") != null){
                notificationValue = bundle.getString("Key");
            }
            if(bundle.getString("pageId") != null){
                page_id = bundle.getString("pageId");
            }

            if(bundle.getString("deepLinkContentId") != null){
                deeplink_content_id = bundle.getString("deepLinkContentId");
            }
        }
        // The toggle must exist before the toolbar becomes the action bar and before syncState is
        // called below.
        setupActionBarToggleForDrawer();
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        // The custom view holds the title text, the logo image and, on tablets, the user-status
        // button looked up next.
        getSupportActionBar().setCustomView(R.layout.custom_toolbar);

            sharedPreferenceManager = SharedPreferenceManager.getInstance(this);
            // On tablets the status button shows one of three images. Logged-out users see
            // join-free. Logged-in users with a token who pass Util.isVIP see the VIP image. Every
            // other case sees the become-VIP image.
            if(isTablet(this)) {

                toolBarUserTypeBtn = (ImageButton) getSupportActionBar().getCustomView().findViewById(R.id.user_status_toolbar_btn);
                boolean isLoggedIn = sharedPreferenceManager.getLoginStatus();

                toolBarUserTypeBtn.setVisibility(View.VISIBLE);
                if (!isLoggedIn) {
                    toolBarUserTypeBtn.setBackgroundResource(R.drawable.joinfree);
                } else if (isLoggedIn && GigyaLoginChecker.getInstance().getAuthToken() != null && Util.isVIP()) {
                    toolBarUserTypeBtn.setBackgroundResource(R.drawable.tontonvip);
                } else {
                    toolBarUserTypeBtn.setBackgroundResource(R.drawable.betontonvip);
                }

                // OnSingleClickListener is used for taps. A logged-out user goes to login; a
                // logged-in user opens the membership page through the normal navigation gate.
                toolBarUserTypeBtn.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        if (!sharedPreferenceManager.getLoginStatus()) {
                            openLoginActivity();
                        } else {
                            navigationForFragments("MyMembership", "false", null, null, null);
                        }
                    }
                });
            }


        dividerLine = (FrameLayout) findViewById(R.id.blue_divider);

        toolbarTextView =  (TextView)getSupportActionBar().getCustomView().findViewById(R.id.custom_toolbar_title);
        toolbarImageView =  (ImageView)getSupportActionBar().getCustomView().findViewById(R.id.custom_toolbar_icon);
        listView = (ListView) findViewById(R.id.ParentLevel);
        listView.setDivider(null);

        toolbar.getParent();

        // Sets the toggle's icon to match the drawer's current open or closed state; onPostCreate
        // does the same again later.
        mDrawerToggle.syncState();
        activityToBePassed = this;
        initPhoneUi();
        setUpPhoneMenuData();
        // On a fresh start, endPoint takes the first main-menu entry's action id when a main menu
        // is loaded. Home is then shown directly through switchToFragment, which does not check
        // endPoint.
        if (savedInstanceState == null) {

            if(MPAppDataModel.getInstance().getMainMenu()!=null)
                endPoint = MPAppDataModel.getInstance().getMainMenu().get(0).getActionId();
            setUpHomeFragments();
            if(getDeviceType(getApplicationContext())== DEVICE_TABLET) {
                setupNavigation();
            }
        }else {
            // On recreation, the saved endpoint comes back so repeat requests are still
            // recognised, and the retained main menu is read back.
            endPoint = savedInstanceState.getString("endpoint");
            mMainMenu = (MainMenu) getLastCustomNonConfigurationInstance();
            if(getDeviceType(getApplicationContext())== DEVICE_TABLET) {
                setupNavigation();
            }
        }

        // Tapping the logo resets the menu selection to home and navigates there.
        toolbarImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tontonLogoClickAction();
            }
        });

        // Only es_ES switches resources to Spanish. en_US and any other stored value give English.
        setAppLocalizableLanguage(Util.getAppLanguage(this));
        // Sets the drawer's VIP label from the cached subscription status when one is already
        // known. Otherwise the label waits for a subscription event.
        if(GigyaLoginChecker.getInstance().getSubscriptionStatus() != null){
            showVIPEntilementRibbon(GigyaLoginChecker.getInstance().getSubscriptionStatus());
        }

        populateUserInfo();
        storeTheConcurrentLimitToPreference();
        // The title text starts hidden. resetActionBar and setTitle later decide whether the logo
        // or the text shows for each page.
        toolbarTextView.setVisibility(View.INVISIBLE);
        lotameHelper = LotameHelper.getLotameInstance(this);
    }

    /**
     * Shows the DST config's error title and message with an OK button that only closes the
     * dialog.
     */
    private void showNonDstError(DSTConfigs dstConfigs) {
        showMessageDialog(dstConfigs.getNonDstErrTitle(),
                dstConfigs.getNonDstErrorMessage(),
                "OK",
                new MessageDialogFragment.OnClickListener() {
                    @Override
                    public void onClick() {

                    }
                });
    }

    /**
     * Handles remote keys. Menu or M toggles the drawer, and play, play-pause or P on a detail
     * page starts playback. The event still goes on to the normal dispatch, so focused views also
     * receive it.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if(event.getKeyCode() == KeyEvent.KEYCODE_MENU || event.getKeyCode() == KeyEvent.KEYCODE_M){
            toggleDrawer();
        }

        if(getCurrentVisibleFragment() instanceof DetailListFragment && (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY || event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || event.getKeyCode() == KeyEvent.KEYCODE_P)){
            ((DetailListFragment)getCurrentVisibleFragment()).playVideo();
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Clears the background flag before the superclass starts the activity.
     */
    @Override
    protected void onStart() {
        applicationWillEnterForeground();
        super.onStart();
    }

    /**
     *  will be called every time the app launches or comes back from min bg to fg
     */
    private void applicationWillEnterForeground() {
        // The flag is cleared only when it is set; a normal start with the flag false changes
        // nothing.
        if(isAppWentToBg) {
            NavigationActivity.isAppWentToBg = false;
        }
    }

    /**
     * Runs after the superclass stops the activity. The background flag is then raised only if the
     * window has no focus.
     */
    @Override
    protected void onStop() {
        super.onStop();
        applicationdidenterbackground();
    }

    /**
     * applicationdidenterbackground
     *  when u exit from our app u will be notified that the app has went in the backgruond
     */
    public void applicationdidenterbackground() {
        if(!isWindowFocused) {
            //app moved to background
            NavigationActivity.isAppWentToBg = true;
        }
    }

    /**
     * Keeps the current end point, e.g. across switches between landscape and portrait
     * @param outState bundle
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The endpoint is written next to an orientation marker; onCreate reads back only the
        // endpoint.
        outState.putBoolean("Orientation", true);
        outState.putString("endpoint", endPoint);
        super.onSaveInstanceState(outState);

    }
    
    /**
     * Copies the concurrent download limit from the loaded app data into preferences once, at the
     * end of onCreate.
     */
    private void storeTheConcurrentLimitToPreference() {
        int limit = MPAppDataModel.getInstance().getConcurrentDownloadLimit();
        sharedPreferenceManager.putConcurrentLimit(limit);
    }

     /**
      * switchToFragment shows the divider on every switch, and onBackPressed hides it when
      * returning to a level-1 page. Both methods skip a missing view.
      */
     public void hideDividerLine(){
        if(dividerLine != null){
            dividerLine.setVisibility(View.INVISIBLE);
        }
    }

    public void showDividerLine(){
        if(dividerLine != null){
            dividerLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Navigation Fragments
     * @param actionId :home, liveList, movieList, vlc, search
     * @param action
     * @param searchTerm
     * @param link
     */
    public void navigationForFragments(final String actionId, final String action,final String searchTerm, final String link,final String linkTitle){
        setAppOrientation();
        // The drawer closes for every request unless isLanguageSelected is true.
        if(isLanguageSelected != true)
            closeSideDrawer();
        MENU_SELECTED_ID = actionId;
        MENU_SELECTED_ACTION = action;
        this.link = link;

        if(actionId.equalsIgnoreCase("vlc") || actionId.equalsIgnoreCase("liveList") || actionId.equalsIgnoreCase("continueWatching") || actionId.equalsIgnoreCase("smartTv")){
            String auth = GigyaLoginChecker.getInstance().getAuthToken();
            boolean flagLoggedIn = sharedPreferenceManager.getLoginStatus();
            // Login here means all three at once: a token, a non-empty token and the preference
            // flag. Any one missing sends the user to login.
            if(auth != null && !auth.isEmpty() && flagLoggedIn){
                // A missing DST config is treated the same as DST being disabled, and navigation
                // runs at once.
                if(MPAppDataModel.getInstance().getDstConfigs() != null) {
                    if (MPAppDataModel.getInstance().getDstConfigs().isDstEnabled()) {
                        dstActionId = actionId;
                        dstAction = action;
                        dstSearchTerm = searchTerm;
                        dstLink = link;
                        dstLinkTitle = linkTitle;
                        // While paused, the DST check is deferred. onResume sees
                        // isAfterDSTPurchase and runs executeDST with the arguments stored just
                        // above.
                        if (!isPaused) {
                            executeDST();
                        } else {
                            isAfterDSTPurchase = true;
                        }
                    } else {
                        executeNavigation(actionId, action, searchTerm, link, linkTitle);
                    }
                }else{
                    executeNavigation(actionId, action, searchTerm, link, linkTitle);
                }
            } else {
                // Without login, online users go to login, and offline users get a localized
                // no-network toast and stay where they are.
                if(Util.isNetworkAvailable(this)){
                    startLoginActivity();
                } else {
                    String message = Util.getNamesBasedOnLanguage(Util.getAppLanguage(this),
                            "NO_NETWORK_MSG", getString(R.string.err_no_network_msg));

                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            executeNavigation(actionId, action, searchTerm, link, linkTitle);
        }
    }

    /**
     * Builds the fragment for one action id and shows it. A request is ignored when its id equals
     * endPoint, except liveList, so choosing the page already open does nothing. Most branches set
     * fragment, navLevel and endPoint. Branches that start an activity, show a dialog, open login
     * or toast leave fragment null, and nothing is switched. The action is matched first for
     * "custom" and "listing"; after that the id alone decides the branch.
     */
    private void executeNavigation(String actionId, String action, String searchTerm, String link, String linkTitle) {
        int navLevel = NAV_MENU_LV0;
        Fragment fragment = null;
        Logger.d(TAG, "navigationForFragments :"+actionId);
        MENU_SELECTED_ID = actionId;
        MENU_SELECTED_ACTION = action;
        // A null or empty id is ignored entirely. Only past this check is currentActionId updated.
        if (actionId != null && actionId.length() > 0) {
            currentActionId = actionId;
            // The toolbar is shown for every id except liveList. The live page is left with
            // whatever toolbar state it had.
            if(!currentActionId.equalsIgnoreCase("liveList")) {
                showToolbar();
            }
            String pageTitle = "";
            // For example, with endPoint "home", a home request is dropped, while "movieList"
            // proceeds and sets endPoint to "movieList". A liveList request proceeds even when
            // endPoint is already liveList, so the live page can be reopened on a different
            // source.
            if (!actionId.equalsIgnoreCase(endPoint) || actionId.equalsIgnoreCase("liveList")) {

                // The custom action opens a top-level content page. Home gets a HomeFragment.
                // Every other id gets a MoviesFragment, including an unlisted id, which falls back
                // to type MOVIES with an empty title.
                if (action.equalsIgnoreCase("custom")) {
                    FRAGMENT_TYPES fragmentTypes = FRAGMENT_TYPES.MOVIES;


                    // Movies, TV, kids and free each send one navigation event to the audience
                    // helper; home and chinese send none.
                    if (actionId.equalsIgnoreCase("movieList")) {
                        lotameHelper.sendGeneralEvents("Android_tonton_Navigation : Movie");
                        fragmentTypes = FRAGMENT_TYPES.MOVIES;
                        pageTitle = "Movies";
                    } else if (actionId.equalsIgnoreCase("tvList")) {
                        lotameHelper.sendGeneralEvents("Android_tonton_Navigation : TV");
                        fragmentTypes = FRAGMENT_TYPES.TV_SHOWS;
                        pageTitle = "Shows";
                    } else if (actionId.equalsIgnoreCase("home")) {
                        fragmentTypes = FRAGMENT_TYPES.HOME;
                    } else if (actionId.equalsIgnoreCase("kids")) {
                        lotameHelper.sendGeneralEvents("Android_tonton_Navigation : Kids");
                        fragmentTypes = FRAGMENT_TYPES.TV_SHOWS;
                        pageTitle = "Kids";
                    } else if (actionId.equalsIgnoreCase("free")) {
                        lotameHelper.sendGeneralEvents("Android_tonton_Navigation : Free");
                        fragmentTypes = FRAGMENT_TYPES.TV_SHOWS;
                        pageTitle = "Free";
                    } else if (actionId.equalsIgnoreCase("chinese")) {
                        fragmentTypes = FRAGMENT_TYPES.TV_SHOWS;
                        pageTitle = "中文";
                    }

                    // Only the home type uses HomeFragment. TV lists, kids, free and chinese all
                    // share the MoviesFragment class with TV_SHOWS type, and each gets its own
                    // action id and title.
                    if (fragmentTypes == FRAGMENT_TYPES.HOME) {
                        fragment = HomeFragment.newInstance(fragmentTypes, actionId, pageTitle, "");
                    } else {
                        fragment = MoviesFragment.newInstance(fragmentTypes, actionId, pageTitle, "");
                    }
                    endPoint = actionId;
                    mTopLevelFragment = fragment;
                    navLevel = NAV_MENU_LV0;
                }
                else if (action.equalsIgnoreCase("listing")){
                    // The listing action opens a NETWORKS page for whatever id comes with it, at
                    // level 0.
                    FRAGMENT_TYPES fragmentTypes = FRAGMENT_TYPES.NETWORKS;
                    pageTitle = "NETWORKS";
                    fragment = MoviesFragment.newInstance(fragmentTypes, actionId, pageTitle, "");
                    endPoint = actionId;
                    mTopLevelFragment = fragment;
                    navLevel = NAV_MENU_LV0;
                }
                else if (actionId.equalsIgnoreCase("liveList")) {
                    // The live branch checks login again because it can also be reached through
                    // the DST replay. Without login it opens login when online, or toasts when
                    // offline.
                    getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getBoolean("DOWNLOAD_NOTIFICATION", false);
                    String auth = GigyaLoginChecker.getInstance().getAuthToken();
                    boolean flagLoggedIn = sharedPreferenceManager.getLoginStatus();
                    // Resets the EPG manager's source before one of the three live pages is
                    // chosen.
                    EPGManager.getInstance().setSourceId("");
                    if (auth != null && !auth.isEmpty() && flagLoggedIn) {
                        this.sourceid = link;
                                Bundle bundle = new Bundle();
                                if (options != null) {
                                    bundle.putString("liveId", actionId);
                                }
                                // A null source while online gives the channel list. A title
                                // containing "virtual" gives the player for that source. Anything
                                // else gives the portrait guide for the source and title,
                                // including a null source while offline.
                                if (Util.isNetworkAvailable(this) && sourceid==null) {
                                    fragment = LiveVlcFragment.newInstance();
                                    navLevel = NAV_MENU_LV0;
                                }
                                else if (!TextUtils.isEmpty(linkTitle) && linkTitle.contains("virtual")) {
                                     //virtual channel
                                    fragment = VLCFragment.newInstance(sourceid);
                                    navLevel = NAV_MENU_LV0;
                                }

                                else
                                {
                                    fragment = LiveEpgFragmentPortrait.newInstance(sourceid, linkTitle);
                                    navLevel = NAV_MENU_LV0;
                                }
                        // endPoint is set only on the logged-in path. A request that sent the user
                        // to login therefore does not block the same request when it is replayed
                        // after login.
                        endPoint = actionId;
                    }
                    else if (Util.isNetworkAvailable(this)) {

                        startLoginActivity();
                    }else {

                        String message = Util.getNamesBasedOnLanguage(Util.getAppLanguage(this), "NO_NETWORK_MSG", getString(R.string.err_no_network_msg));
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                    }
                }
                else if (actionId.equalsIgnoreCase("smartTv")) {

                    // The smart TV page opens only when the user is logged in and online. A
                    // logged-in user who is offline gets neither a page nor a toast.
                    getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getBoolean("DOWNLOAD_NOTIFICATION", false);
                    String auth = GigyaLoginChecker.getInstance().getAuthToken();
                    boolean flagLoggedIn = sharedPreferenceManager.getLoginStatus();
                            if (auth != null && !auth.isEmpty() && flagLoggedIn) {
                                if (Util.isNetworkAvailable(this)) {
                                fragment = SmartTvFragment.newInstance();
                                    endPoint = actionId;
                                    navLevel = NAV_MENU_LV0;

                            }
                            } else if (Util.isNetworkAvailable(this)) {

                                startLoginActivity();
                    }else {
                                String message = Util.getNamesBasedOnLanguage(Util.getAppLanguage(this), "NO_NETWORK_MSG", getString(R.string.err_no_network_msg));
                                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                            }

                }
                else if (actionId.equalsIgnoreCase("vlc")) {
                // Opens the player with an empty source id at level 0, and only after the same
                // login check as the other gated ids.
                MENU_SELECTED_ID = "vlc";
                    String auth = GigyaLoginChecker.getInstance().getAuthToken();
                        boolean flagLoggedIn = sharedPreferenceManager.getLoginStatus();
                        if (auth != null && !auth.isEmpty() && flagLoggedIn) {
                        sourceid ="";
                        fragment = VLCFragment.newInstance(sourceid);
                        endPoint = actionId;
                        navLevel = NAV_MENU_LV0;
                    }
                    else if (Util.isNetworkAvailable(this)) {

                        startLoginActivity();
                    }else {
                        String message = Util.getNamesBasedOnLanguage(Util.getAppLanguage(this), "NO_NETWORK_MSG", getString(R.string.err_no_network_msg));
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                    }


                }
                else if (actionId.equalsIgnoreCase("settings")) {
                    lotameHelper.sendGeneralEvents("Android_tonton_Navigation : Settings");
                    fragment = SettingsFragment.newInstance();
                    endPoint = actionId;
                    navLevel = NAV_MENU_LV0;
                }
                else if (actionId.equalsIgnoreCase("continueWatching")) {
                    // continueWatching never opens a fragment. It restores the previous menu row,
                    // then either resumes the stored item in the player, shows a nothing-watched
                    // toast, or sends the user to login.
                    String auth = GigyaLoginChecker.getInstance().getAuthToken();
                    boolean flagLoggedIn = sharedPreferenceManager.getLoginStatus();
                    if(isDrawerOpened())
                    {
                        closeSideDrawer();
                    }
                    if (auth != null && !auth.isEmpty() && flagLoggedIn) {
                        //has authtoken
                        MENU_SELECTED = MENU_SELECTED_PRE;
                        SharedPreferences sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                        // The CONTENT_ID and EMBED_CODE preferences describe the last played item.
                        // An empty id means there is nothing to resume.
                        String contentID = sharedpreferences.getString("CONTENT_ID", "");
                        String videoPlayerEmbedCode = sharedpreferences.getString("EMBED_CODE", "");
                        if (contentID != "" && contentID.length() > 0) {
                            // The player receives the stored embed code and a "resumePlay" extra
                            // of "true".
                            Intent resumePlay = new Intent(this, PlayerActivity.class);
                            Bundle resumeBundle = new Bundle();
                            resumeBundle.putString("resumePlay", "true");
                            resumePlay.putExtra("embedcodeurl_midlewere", videoPlayerEmbedCode);
                            resumePlay.putExtras(resumeBundle);
                            lotameHelper.sendGeneralEvents("Android_tonton_Navigation : Continue Watching");
                            startActivity(resumePlay);
                        } else {
                            String toastMsg = Util.getNamesBasedOnLanguage(Util.getAppLanguage(this), "NO_PREVIOUSLY_WATCHED_ITEM", getString(R.string.no_previously_watched_item));
                            Toast.makeText(this, toastMsg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        startLoginActivity();
                    }

                }
                else if (actionId.equalsIgnoreCase("search")) {
                    // Search opens at level 1 only when online, and the term is reported to both
                    // analytics managers. Offline, a toast shows and no page opens.
                    if(Util.isNetworkAvailable(this)){
                        fragment = new SearchFragment();
                        endPoint = actionId;
                        navLevel = NAV_MENU_LV1;

                        GoogleAnalyticsManager.getInstance().pushEvent(GoogleAnalyticsManager.getInstance().getLastFirstLevelNavigation(), "search", "submit",searchTerm);
                        ComscoreAnalyticManager.getInstance().notifyEvent(GoogleAnalyticsManager.getInstance().getLastFirstLevelNavigation(),"search","submit",searchTerm);
                    }
                    else {
                        String message = Util.getNamesBasedOnLanguage(Util.getAppLanguage(this), "NO_NETWORK_MSG", getString(R.string.err_no_network_msg));
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                    }
                }
                else if (actionId.equalsIgnoreCase("watchlist")) {
                    // The watchlist needs the full login check. It then opens at level 0 and
                    // reports one navigation event.
                    getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getBoolean("DOWNLOAD_NOTIFICATION", false);
                    String auth = GigyaLoginChecker.getInstance().getAuthToken();
                    boolean flagLoggedIn = sharedPreferenceManager.getLoginStatus();
                    if (auth != null && !auth.isEmpty() && flagLoggedIn) {
                        lotameHelper.sendGeneralEvents("Android_tonton_Navigation : Watchlist");
                        fragment = WatchlistFragment.newInstance();
                        navLevel = NAV_MENU_LV0;
                        endPoint = actionId;
                    } else {
                        if (Util.isNetworkAvailable(this)) {

                            startLoginActivity();
                        }else {
                            String message = Util.getNamesBasedOnLanguage(Util.getAppLanguage(this), "NO_NETWORK_MSG", getString(R.string.err_no_network_msg));
                            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                        }
                    }

                }
                else if (actionId.equalsIgnoreCase("logOut")) {
                    // Logging out opens no page, so the previous row is restored and the confirm
                    // dialog does the rest.
                    MENU_SELECTED = MENU_SELECTED_PRE;
                    logoutDialog();
                } else if (actionId.equalsIgnoreCase("login")) {
                    MENU_SELECTED = MENU_SELECTED_PRE;
                    String auth = GigyaLoginChecker.getInstance().getAuthToken();
                    boolean flagLoggedIn = sharedPreferenceManager.getLoginStatus();
                    if(isDrawerOpened())
                    {
                        closeSideDrawer();
                    }
                    if (auth != null && !auth.isEmpty() && flagLoggedIn) {
                        //has authtoken
                    } else {

                        startLoginActivity();
                    }
                }
                else if (actionId.equalsIgnoreCase("subscription_packages")) {
                    // subscription_packages sets the endpoint and level but builds no fragment, so
                    // nothing is shown.
                    navLevel = NAV_MENU_LV0;
                    endPoint = actionId;

                }
                else if (actionId.equalsIgnoreCase("subscription")) {
                    // The VIP page is stacked one level above the visible page, capped at level 2.
                    // From level 0 it opens at 1, and from 1 or 2 it opens at 2, which replaces
                    // the page and pushes.
                    Logger.d(TAG,"subscription");

                        fragment = SubscribeVipFragment.newInstance();
                         lotameHelper.sendGeneralEvents("Android_tonton_Navigation : Become A VIP");
                        Bundle bundle = new Bundle();
                        bundle.putString("action id",actionId);
                        fragment.setArguments(bundle);
                    int current_level = checkCurrentVisibleFragmentNavLevel();
                    if (current_level < NAV_MENU_LV2) {
                           navLevel = current_level + 1;

                    } else {
                            navLevel = NAV_MENU_LV2;


                    }

                    endPoint = actionId;

                }
                else if (actionId.equalsIgnoreCase("redeem")) {

                    // The redeem page is always pushed at level 1, with the action id stored in
                    // its arguments under "action id".
                    Logger.d(TAG,"redeem");

                    fragment = RedeemSubmitFragment.newInstance();
                    Bundle bundle = new Bundle();
                    bundle.putString("action id",actionId);
                    fragment.setArguments(bundle);
                    navLevel = NAV_MENU_LV1;
                    endPoint = actionId;



                }

                else if (actionId.equalsIgnoreCase("MyAccount")) {

                    // Only "false" (any case) turns showProfile off; every other action leaves it on.
                    boolean showProfile = true;
                    if(action.equalsIgnoreCase("true")){
                        showProfile = true;

                    }
                    else if(action.equalsIgnoreCase("false")){
                        showProfile = false;

                    }
                    // MyAccount opens at level 0 with no login check here. updateUserProfile
                    // checks login and network before requesting it.
                    lotameHelper.sendGeneralEvents("Android_tonton_Navigation : My Profile");
                    fragment = MyAccountFragment.newInstance(showProfile);
                    navLevel = NAV_MENU_LV0;
                    endPoint = actionId;
                }
                else if (actionId.equalsIgnoreCase("completeRegistration")) {
                    // The registration page is pushed at level 1. onActivityResult never replays
                    // this id after login.
                    lotameHelper.sendGeneralEvents("Android_tonton_Navigation : Complete Registration");
                    fragment = TelcoProfileFragment.newInstance();
                    navLevel = NAV_MENU_LV1;
                    endPoint = actionId;

                }
                else if (actionId.equalsIgnoreCase("MyMembership")) {
                    // The membership page needs login. A logged-out user who is online goes to
                    // login and sees a login-first toast; offline, only the no-network toast
                    // shows.
                    MENU_SELECTED_ID = "MyMembership";
                    String auth = GigyaLoginChecker.getInstance().getAuthToken();
                    boolean flagLoggedIn = sharedPreferenceManager.getLoginStatus();

                    if (auth != null && !auth.isEmpty() && flagLoggedIn) {
                        //has authtoken
                        fragment = SubscriptionMembershipFragment.newInstance();
                        navLevel = NAV_MENU_LV0;
                        endPoint = actionId;
                        lotameHelper.sendGeneralEvents("Android_tonton_Navigation : Membership");
                    } else
                          if( Util.isNetworkAvailable(this)){
                        startLoginActivity();
                        String toastMsg = Util.getNamesBasedOnLanguage(Util.getAppLanguage(this), "LOGIN_FIRST", getString(R.string.login_first));
                        Toast.makeText(activityToBePassed, toastMsg, Toast.LENGTH_SHORT).show();
                    }
                      else
                          {
                              String message = Util.getNamesBasedOnLanguage(Util.getAppLanguage(this), "NO_NETWORK_MSG", getString(R.string.err_no_network_msg));
                              Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

                          }
                } else if (actionId.equalsIgnoreCase("help")) {
                    // The support page opens only when online; offline the request is silently
                    // ignored.
                    if(Util.isNetworkAvailable(this)) {
                        lotameHelper.sendGeneralEvents("Android_tonton_Navigation : Support");
                        fragment = SupportInformationsFragment.newInstance();
                        navLevel = NAV_MENU_LV0;
                        endPoint = actionId;
                    }
                }

                else if (actionId.equalsIgnoreCase("externallink")) {
                         // Shows link as an in-app web page at level 1 with linkTitle as its
                         // title; openWebView routes here.
                         String path = link;
                        fragment  = WebViewHelpFragment.newInstance(linkTitle, path);
                        endPoint = actionId;
                        navLevel = NAV_MENU_LV1;
                }

                else if (actionId.equalsIgnoreCase("offlinedownloads")) {
                    // The downloads page. The DOWNLOAD_NOTIFICATION preference is read as isVIP
                    // and decides access. Online, the full login check applies first. Offline, the
                    // login flag and that preference are enough, so downloads stay reachable
                    // without a network.
                    MENU_SELECTED_ID = "offlinedownloads";

                    if(Util.isNetworkAvailable(this)){
                        SharedPreferences sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                        boolean downloadNotification = sharedpreferences.getBoolean("DOWNLOAD_NOTIFICATION", false);

                        String auth = GigyaLoginChecker.getInstance().getAuthToken();
                        boolean flagLoggedIn = sharedPreferenceManager.getLoginStatus();

                        boolean isVIP = sharedpreferences.getBoolean("DOWNLOAD_NOTIFICATION", false);
                        boolean isLoggedIn = sharedPreferenceManager.getLoginStatus();

                        // Online and logged in, the flag must be true. When it is false and days
                        // is at or above the download expiry limit, or no expiry is stored, the
                        // previous row is restored and a not-available toast shows. For example,
                        // days 8 against a limit of 7 gives the toast.
                        if (auth != null && !auth.isEmpty() && flagLoggedIn) {
                            //has authtoken
                            if(downloadNotification ==false && (days >= MPAppDataModel.getInstance().getExpiryDownloadTime() || vip_expiration_time.equalsIgnoreCase(" "))) {
                                MENU_SELECTED = MENU_SELECTED_PRE;
                                String toastMsg = Util.getNamesBasedOnLanguage(Util.getAppLanguage(this), "OFFLINE_DOWNLOAD_NOT_AVAILABLE", getString(R.string.offline_download_not_available));
                                Toast.makeText(this, toastMsg, Toast.LENGTH_SHORT).show();
                                // A live page keeps its hidden toolbar after the toast, because
                                // executeNavigation showed the toolbar on entry.
                                if(getCurrentVisibleFragment() instanceof LiveEpgFragmentPortrait || getCurrentVisibleFragment() instanceof VLCFragment){
                                    hideToolbar();
                                }
                            } else {
                                // Only a logged-in user with the flag set reaches the downloads
                                // list; everyone else gets the not-available toast.
                                if(isVIP && isLoggedIn) {

                                    fragment = DownloadListingFragment.newInstance();
                                    endPoint = actionId;
                                    navLevel = NAV_MENU_LV0;
                                    lotameHelper.sendGeneralEvents("Android_tonton_Navigation : Downloads");
                                } else {
                                    MENU_SELECTED = MENU_SELECTED_PRE;
                                    String toastMsg = Util.getNamesBasedOnLanguage(Util.getAppLanguage(this), "OFFLINE_DOWNLOAD_NOT_AVAILABLE", getString(R.string.offline_download_not_available));
                                    Toast.makeText(this, toastMsg, Toast.LENGTH_SHORT).show();
                                    if(getCurrentVisibleFragment() instanceof LiveEpgFragmentPortrait || getCurrentVisibleFragment() instanceof VLCFragment){
                                        hideToolbar();
                                    }
                                }
                            }
                        } else {
                            startLoginActivity();
                        }
                    } else {
                        // Offline, a logged-out user gets a connect-to-log-in toast. A logged-in
                        // user without the flag gets not-available and the previous row back.
                        boolean isVIP = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getBoolean("DOWNLOAD_NOTIFICATION", false);
                        boolean isLoggedIn = sharedPreferenceManager.getLoginStatus();

                        if(isVIP && isLoggedIn) {
                            fragment = DownloadListingFragment.newInstance();
                            endPoint = actionId;
                            navLevel = NAV_MENU_LV0;
                        } else if(!isLoggedIn){
                            String toastMsg = Util.getNamesBasedOnLanguage(Util.getAppLanguage(this), "CONNECT_TO_NETWORK_LOGIN", getString(R.string.connect_to_network_login));

                            Toast.makeText(this, toastMsg, Toast.LENGTH_SHORT).show();
                            if(getCurrentVisibleFragment() instanceof LiveEpgFragmentPortrait || getCurrentVisibleFragment() instanceof VLCFragment){
                                hideToolbar();
                            }
                        } else if(!isVIP && isLoggedIn){
                            MENU_SELECTED = MENU_SELECTED_PRE;
                            String toastMsg = Util.getNamesBasedOnLanguage(Util.getAppLanguage(this), "OFFLINE_DOWNLOAD_NOT_AVAILABLE", getString(R.string.offline_download_not_available));
                            Toast.makeText(this, toastMsg, Toast.LENGTH_SHORT).show();
                            if(getCurrentVisibleFragment() instanceof LiveEpgFragmentPortrait || getCurrentVisibleFragment() instanceof VLCFragment){
                                hideToolbar();
                            }
                        }
                    }
                }


                // The switch and the analytics view happen only when a branch built a fragment
                // that is not already attached.
                if (fragment != null && !isFragmentUIActive(fragment)) {
                    switchToFragment(fragment, navLevel);
                    GoogleAnalyticsManager.getInstance().pushMainNavigationAppView( this,actionId);
                }
            }
        }
    }
    /**
     * Asks for confirmation with localized texts. On confirm, downloads, watchlist and live pages
     * are left for home first. Then the session is cleared, the login flag dropped and the tablet
     * button turned back to join-free. If the user is already logged out, a toast says so instead.
     */
    private  void logoutDialog(){
        String logoutTitle = Util.getNamesBasedOnLanguage(Util.getAppLanguage(this), "LOGOUT_TITLE", getResources().getString(R.string.logout_title));
        String logoutalertmsg = Util.getNamesBasedOnLanguage(Util.getAppLanguage(this), "LOGOUT_MSG", getResources().getString(R.string.logout_msg));
        String btnok = Util.getNamesBasedOnLanguage(Util.getAppLanguage(this), "BTN_OK", getResources().getString( R.string.btn_notice_ok));
        String btnCancel = Util.getNamesBasedOnLanguage(Util.getAppLanguage(this), "BTN_CANCEL", getResources().getString( R.string.btn_notice_cancel));

        showConfirmDialog(logoutTitle,logoutalertmsg,btnok,btnCancel,new ConfirmationDialogFragment.OnConfirmListener() {
            @Override
            public void onConfirm() {

                Logger.d(TAG, "Log Out user");
                if (sharedPreferenceManager.getLoginStatus()) {
                    if (getCurrentVisibleFragment() instanceof LiveEpgFragmentPortrait){
                        hideToolbar();
                    }
                    if(getCurrentVisibleFragment() instanceof DownloadListingFragment || getCurrentVisibleFragment() instanceof WatchlistFragment || getCurrentVisibleFragment() instanceof LiveEpgFragmentPortrait ||
                            getCurrentVisibleFragment() instanceof VLCFragment){
                        loadHomepage();
                    }


                    logOutUser();
                    sharedPreferenceManager.putLoginStatus(false);
                    if(isTablet(NavigationActivity.this)) {
                        toolBarUserTypeBtn.setVisibility(View.VISIBLE);
                        toolBarUserTypeBtn.setBackgroundResource(R.drawable.joinfree);
                    }
                } else {
                    String toastMsg = Util.getNamesBasedOnLanguage(Util.getAppLanguage(NavigationActivity.this), "NOT_LOGGED_IN", getString(R.string.not_logged_in));
                    Toast.makeText(NavigationActivity.this, toastMsg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * True only while the fragment is added to an activity and is neither detached nor being
     * removed.
     */
    public boolean isFragmentUIActive(Fragment fragment) {
        return fragment.isAdded() && !fragment.isDetached() && !fragment.isRemoving();
    }


    /**
     * Sets the selected row index to 7 and then requests the downloads page through the normal
     * gate.
     */
    public void loadDownload() {
        MENU_SELECTED = 7;
        navigationForFragments("offlinedownloads", "false", null, null, null);
    }

    /**
     * A logged-out user gets the login activity for a result. A logged-in user only reaches here
     * when the auth token is missing or empty, so a fresh account token is requested instead.
     */
    public void startLoginActivity(){
        if(!sharedPreferenceManager.getLoginStatus()){
                openLoginActivity();
            }
            else {

                createAccountToken();
            }
    }

    /**
     * Starts login with FROM_MENU so onActivityResult can replay the pending menu choice, and uses
     * a fade in place of the default transition.
     */
    private  void openLoginActivity(){

        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("SpiceService", false);
            startActivityForResult(intent, FROM_MENU);

            overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);

    }

    /**
     * Requests a token for the current user id. A token arriving does nothing here, an error only
     * hides the loading icon, and a synchronous exception is printed.
     */
    private void createAccountToken() {

        try
        {
            new UserAccontTokenService(this).getUserTokenbyUid(new AccountTokenListener() {
                @Override
                public void onAccountTokenFetch(String authToken) {

                }

                @Override
                public void onError() {
                    CustomProgressDialog.hideLoadingIcon();
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Replaces the value that setUpHomeFragments passes to the home page the next time it builds
     * one.
     */
    public void setDownloadKey(String key){
        this.notificationValue = key;
    }

    /**
     * Sets the resources' locale to the stored app language, lowercased, through the older
     * updateConfiguration call.
     */
    private void localeLanguage(){
        String languageToLoad;
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        languageToLoad = Util.getAppLanguage(getApplicationContext());
        Logger.d("language", "language");
        conf.locale = new Locale(languageToLoad.toLowerCase());
        res.updateConfiguration(conf, dm);

    }

    /**
     * Closes the drawer panel that initPhoneUi looks up, or that setupNavigation looks up again on
     * tablets.
     */
    private void closeSideDrawer() {
            drawerLayout.closeDrawer(navigationDrawerLinearLayout);
    }

    /**
     * Opens the drawer only when online. First it switches the header views: logged out shows only
     * the login button, logged in shows the name, profile link and VIP label. The VIP label is
     * refreshed from the cached subscription status on every open. Tablets and phones open it the
     * same way.
     */
    public void openSideDrawer() {
        if(Util.isNetworkAvailable(this)) {
            setAppOrientation();
            SharedPreferences sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

            if (!sharedPreferenceManager.getLoginStatus()){
                userName.setVisibility(View.GONE);
                my_profile.setVisibility(View.GONE);
                side_menu_arrow.setVisibility(View.GONE);
                vip_image.setVisibility(View.GONE);
                side_menu_arrow_login.setVisibility(View.GONE);
                login.setVisibility(View.VISIBLE);
                login.setText("Login");
            }
            else {
                userName.setVisibility(View.VISIBLE);
                my_profile.setVisibility(View.VISIBLE);
                side_menu_arrow.setVisibility(View.GONE);
                vip_image.setVisibility(View.VISIBLE);
                side_menu_arrow_login.setVisibility(View.GONE);
                login.setText("Logout");
            }
            int device = getDeviceType(this);
            if(device == DEVICE_TABLET){
                drawerLayout.openDrawer(navigationDrawerLinearLayout);
                if(GigyaLoginChecker.getInstance().getSubscriptionStatus() != null){
                    showVIPEntilementRibbon(GigyaLoginChecker.getInstance().getSubscriptionStatus());
                }
            } else {
                drawerLayout.openDrawer(navigationDrawerLinearLayout);
                if(GigyaLoginChecker.getInstance().getSubscriptionStatus() != null){
                    showVIPEntilementRibbon(GigyaLoginChecker.getInstance().getSubscriptionStatus());
                }
            }
        } else {
            // Offline, the drawer stays closed and a localized toast explains why.
            String toastMsg = Util.getNamesBasedOnLanguage(Util.getAppLanguage(this), "CONNECT_TO_NETWORK_LOGIN", getString(R.string.text_default_maintenance));
            Toast.makeText(this, toastMsg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Also refreshes the header as a side effect, because changeLoginTextIfLoggedOut runs first.
     * Every open-state check resets the name, image and VIP label for a logged-out user and
     * reloads user info for a logged-in one.
     */
    private boolean isDrawerOpened() {
        changeLoginTextIfLoggedOut();
        int device = getDeviceType(this);
        if(device == DEVICE_TABLET){
            return drawerLayout.isDrawerOpen(navigationDrawerLinearLayout);

        } else {
            return  drawerLayout.isDrawerOpen(navigationDrawerLinearLayout);

        }
    }

    /**
     * Hides the soft keyboard, then flips the drawer. Opening goes through openSideDrawer's
     * network check, so offline the drawer does not open.
     */
    public void toggleDrawer() {
        hideSoftKeyboard();
        if (isDrawerOpened()) {
            closeSideDrawer();
        } else {
            openSideDrawer();
        }
    }

    /**
     * Pops every back-stack entry at once, so a level-0 or level-3 page starts from an empty
     * history.
     */
    private void clearExistingFragments() {
        mFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * The default switch path, which commits allowing state loss.
     */
    public void switchToFragment(Fragment fragment, int navLevel) {
        switchToFragment(fragment, navLevel, false);
    }

    /**
     * Places a fragment by level in the single container. Slide animations cover both entering and
     * popping, and the tag is built from the level. The level is stored, the divider shown and the
     * bar refreshed before the transaction is committed.
     */
    public void switchToFragment(Fragment fragment, int navLevel, boolean isSingtel) {
        this.isSingtel = isSingtel;
        hideSoftKeyboard();
        boolean ifReplace = false;
        Logger.d(TAG, "Selected Navigation Level: " + navLevel);
        FragmentTransaction ft = mFragmentManager
                .beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                R.anim.slide_in_left, R.anim.slide_out_right);
        navigationLevel = navLevel;
        showDividerLine();
        // Level 2 replaces whatever is in the container and pushes an entry, so back restores the
        // previous page.
        if(navLevel == NAV_MENU_LV2){
            ft.replace(R.id.home_fragment_container, fragment, TAG_CURRENT + navLevel);
            ft.addToBackStack(TAG_CURRENT + navLevel);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_24);
        }
        else if (navLevel == NAV_MENU_LV1) {
            // A pushed page has no endpoint, so any menu id can be opened from it, including the
            // one underneath.
            endPoint = "";
            // For example, a detail page opened over home hides home, adds itself as
            // currentFragment1 and pushes an entry. Back pops that entry and shows the hidden home
            // page again as it was.
            Fragment currentFragment = mFragmentManager.findFragmentByTag(TAG_CURRENT + NAV_MENU_LV0);
            if (currentFragment == null) {
                Logger.d(TAG, "Level 0 Fragment is null");
                currentFragment = mFragmentManager.findFragmentByTag(TAG_CURRENT + NAV_MENU_LV1);
                // With no level-0 page, the new page replaces everything in the container instead
                // of stacking on a hidden page.
                ifReplace = true;
            } else {
                mTopLevelFragment = currentFragment;
            }
            if (currentFragment != null && currentFragment.isVisible()) {
                ft.hide(currentFragment);
            }
            if (ifReplace) {
                ft = ft.replace(R.id.home_fragment_container, fragment, TAG_CURRENT + navLevel);
            } else {
                ft = ft.add(R.id.home_fragment_container, fragment, TAG_CURRENT + navLevel);
            }
            ft.addToBackStack(TAG_CURRENT + navLevel);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_24);
        } else if(navLevel == NAV_MENU_LV3){
            // Level 3 clears the history and shows the toolbar like level 0, but keeps a back
            // arrow instead of the drawer icon.
            clearExistingFragments();
            showToolbar();
            ft.replace(R.id.home_fragment_container, fragment, TAG_CURRENT + navLevel);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_24);
        }
        else {
            // top level menu fragment
            clearExistingFragments();
            // A top-level page clears the history, shows the toolbar and gets the drawer icon.
            showToolbar();
            ft.replace(R.id.home_fragment_container, fragment, TAG_CURRENT + navLevel);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_drawer);
        }
        // Runs before the transaction is committed, so it still inspects the page that is on
        // screen now.
        resetActionBar(true);
        mDrawerToggle.setDrawerIndicatorEnabled(true);

        if (ft != null) {
            // Plain commit throws if state has already been saved, while commitAllowingStateLoss
            // accepts losing the change in that case. Only calls that pass true use the plain
            // form.
            if(isSingtel){
                ft.commit();
            }else{
                ft.commitAllowingStateLoss();
            }
        }
        Logger.d(TAG,"fragment:::Switch To Fragment "+fragment);


    }

    /**
     * Maps a subscription status to the drawer label and records whether it is active. Active and
     * Pending Cancel count as active. The label then shows the operator name for users of the
     * first special type, DST when it is enabled, nothing for international users, and VIP
     * otherwise. Any other non-empty status shows GET VIP; null or empty changes nothing.
     */
    public void showVIPEntilementRibbon(String subscriptionstatus){
        Logger.d("","");
        if (subscriptionstatus != null && subscriptionstatus.length() > 0) {
            if (subscriptionstatus.equalsIgnoreCase("Active") || subscriptionstatus.equalsIgnoreCase("Pending Cancel")) {
                GigyaLoginChecker.getInstance().isSubscriptionActive(true);
                if (Util.isSingtelUser(this)) {
                    vip_image.setText("Singtel");
                } else if(MPAppDataModel.getInstance().getDstConfigs() != null && MPAppDataModel.getInstance().getDstConfigs().isDstEnabled()) {
                    vip_image.setText("DST");
                } else if(Util.isInternationalUser()){
                    vip_image.setVisibility(View.INVISIBLE);
                } else {
                    vip_image.setText("VIP");
                }
            } else {
                GigyaLoginChecker.getInstance().isSubscriptionActive(false);
                vip_image.setText("GET VIP");
            }
        }
    }


    /**
     * Hands the main menu across a configuration change; onCreate reads it back with
     * getLastCustomNonConfigurationInstance.
     */
    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return mMainMenu;
    }

    /**
     * Finds the page on screen by trying the level tags from 3 down to 0 and returning the first
     * visible one, or null when none is. Only when the search reaches level 0 does it also hide
     * the toolbar for player, detail and portrait-guide pages and show it for the rest. Calling it
     * can therefore change the toolbar.
     */
    public BaseFragment getCurrentVisibleFragment() {
        // Every fragment placed with a level tag must extend BaseFragment, or these casts throw.
        BaseFragment currentFragment = (BaseFragment) mFragmentManager.findFragmentByTag(TAG_CURRENT + NAV_MENU_LV3);
        if (currentFragment == null || !currentFragment.isVisible()) {
            currentFragment = (BaseFragment) mFragmentManager.findFragmentByTag(TAG_CURRENT + NAV_MENU_LV2);
        }

        if (currentFragment == null || !currentFragment.isVisible()) {
            if (currentFragment == null || !currentFragment.isVisible()) {
                currentFragment = (BaseFragment) mFragmentManager
                        .findFragmentByTag(TAG_CURRENT + NAV_MENU_LV1);
            }

            if (currentFragment == null || !currentFragment.isVisible()) {
                if (currentFragment == null || !currentFragment.isVisible()) {
                    currentFragment = (BaseFragment) mFragmentManager
                            .findFragmentByTag(TAG_CURRENT + NAV_MENU_LV0);
                }

                // A level-0 page that is present but not visible also gives null.
                if (currentFragment != null && currentFragment.isVisible()) {
                    Logger.d(TAG,"fragment:::Current Visible Fragment "+currentFragment);
                    if(currentFragment instanceof VLCFragment || currentFragment instanceof  DetailListFragment || currentFragment instanceof LiveEpgFragmentPortrait){
                        hideToolbar();
                    }
                    else {
                        showToolbar();
                    }
                }
                else {
                    currentFragment = null;
                }
            }
        }
        return currentFragment;
    }

    /**
     * Returns 0 when the level-0 page is visible or when nothing is found. Otherwise a visible
     * level-1 page gives 1, except search, which counts as 2, and a visible level-2 page gives 2.
     * A level-3 page is never reported and falls through to 0.
     */
    public int checkCurrentVisibleFragmentNavLevel() {

        int currentLevel = NAV_MENU_LV0;

        Fragment currentFragmentInstance;

        currentFragmentInstance = mFragmentManager.findFragmentByTag(TAG_CURRENT
                + NAV_MENU_LV0);

        if (currentFragmentInstance == null || !currentFragmentInstance.isVisible()) {
            currentFragmentInstance = mFragmentManager
                    .findFragmentByTag(TAG_CURRENT + NAV_MENU_LV1);
            if (currentFragmentInstance != null && currentFragmentInstance.isVisible()) {
                // Search is pushed at level 1 but reported as 2, so back and the VIP page treat it
                // as a deeper page.
                if (currentFragmentInstance instanceof SearchFragment) {
                    currentLevel = NAV_MENU_LV2;
                } else {
                    currentLevel = NAV_MENU_LV1;
                }
            }

            else {
                currentFragmentInstance = mFragmentManager.findFragmentByTag(TAG_CURRENT +NAV_MENU_LV2);
                if(currentFragmentInstance!=null && currentFragmentInstance.isVisible()){
                          currentLevel = NAV_MENU_LV2;

                }
            }
        }

        return currentLevel;
    }

    /**
     * Above level 0 the bar is reset for a stacked page, at level 0 for a top page, and then the
     * title is recomputed. Without a toggle only the title is refreshed.
     */
    public void resetNavigationTabs() {
        Logger.d(TAG, "Reset Navigation Tabs");
        if (mDrawerToggle != null) {
            if(checkCurrentVisibleFragmentNavLevel() > NAV_MENU_LV0) {
                Logger.d(TAG, "Fragment Level is greater than 0");
                resetActionBar(false);

            }  else {
                Logger.d(TAG, "Fragment Level is 0");
                resetActionBar(true);

            }

        }
        setTitle();
    }

    /**
     * If a DST check was deferred while paused, it runs now and the rest is skipped. Otherwise the
     * tablet button is refreshed, the visible page resumed, downloads restarted for active
     * subscribers, the orientation applied and the deep-link page handled once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        boolean isLoggedIn = sharedPreferenceManager.getLoginStatus();
        Logger.d(TAG, "onResume Click navigation" + mTracker);
        // The flag is cleared before the check runs, so a second resume does not run the check
        // again.
        if(isAfterDSTPurchase){
            isAfterDSTPurchase = false;
            executeDST();
        } else {
            if (isTablet(this)) {
                toolBarUserTypeBtn.setVisibility(View.VISIBLE);
                if (toolBarUserTypeBtn != null) {
                    if (!sharedPreferenceManager.getLoginStatus()) {
                        toolBarUserTypeBtn.setBackgroundResource(R.drawable.joinfree);
                    } else if (isLoggedIn && GigyaLoginChecker.getInstance().getAuthToken() != null && Util.isVIP()) {
                        toolBarUserTypeBtn.setBackgroundResource(R.drawable.tontonvip);
                    } else {
                        toolBarUserTypeBtn.setBackgroundResource(R.drawable.betontonvip);
                    }
                }

                // The status button is hidden while the search page is on screen.
                if (getCurrentVisibleFragment() instanceof SearchFragment) {
                    toolBarUserTypeBtn.setVisibility(View.INVISIBLE);
                }
            }

            // Lets the visible page refresh itself after the activity returns.
            if (getCurrentVisibleFragment() != null) {
                getCurrentVisibleFragment().resumeFragmentView();
            }


            // The download queue restarts only for a logged-in user with a token whose cached
            // status is Active or Pending Cancel.
            if (isLoggedIn && GigyaLoginChecker.getInstance().getAuthToken() != null && GigyaLoginChecker.getInstance().getSubscriptionStatus() != null
                    && (GigyaLoginChecker.getInstance().getSubscriptionStatus().equalsIgnoreCase("Active") || GigyaLoginChecker.getInstance().getSubscriptionStatus().equalsIgnoreCase("Pending Cancel"))) {
                DownloadServiceHolder.downloader.startQueue(this);
            }
            setAppOrientation();
            // page_id is set only in onCreate and cleared once handled, so this runs on the first
            // full resume only.
            if (page_id != null && !page_id.equalsIgnoreCase("")) {
                // Content pages open with the custom action, and liveList with an empty action so
                // it takes the live branch. An unknown page id does nothing.
                if (page_id.equalsIgnoreCase("movieList")) {
                    navigationForFragments("movieList", "custom", null, null, null);
                } else if (page_id.equalsIgnoreCase("liveList")) {
                    navigationForFragments("liveList", "", null, null, null);
                } else if (page_id.equalsIgnoreCase("kids")) {
                    navigationForFragments("kids", "custom", null, null, null);
                } else if (page_id.equalsIgnoreCase("tvList")) {
                    navigationForFragments("tvList", "custom", null, null, null);
                } else if (page_id.equalsIgnoreCase("free")) {
                    navigationForFragments("free", "custom", null, null, null);
                } else if (page_id.equalsIgnoreCase("chinese")) {
                    navigationForFragments("chinese", "custom", null, null, null);
                }
            }

            // A detailPage deep link opens the detail for the content id at level 2, with no title
            // type or slug. A Channel deep link opens the live guide on that channel after a login
            // check.
            if (page_id != null && page_id.equalsIgnoreCase("detailPage") && deeplink_content_id != null && !deeplink_content_id.equalsIgnoreCase("")) {
                emarsysNotificationClick(deeplink_content_id, "", "");
            }

            if (page_id != null && page_id.equalsIgnoreCase("Channel") && deeplink_content_id != null && !deeplink_content_id.equalsIgnoreCase("")) {
                loadSimpleLiveGuide(deeplink_content_id);
            }
            // Clearing both values here makes any deep link act only once, even if the navigation
            // above went to login.
            page_id = null;
            deeplink_content_id = null;
        }
    }

    /**
     * Wraps the stored navigation in an observable and hands it to Util.handleDST. The navigation
     * runs only when something subscribes to that observable, so the DST handling decides whether
     * and when the page opens.
     */
    private void executeDST(){
        Observable callBack = Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                executeNavigation(dstActionId, dstAction, dstSearchTerm, dstLink, dstLinkTitle);
            }
        });

        Util.handleDST(this, callBack);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }

    /**
     * Event-bus handler for subscription changes. It applies the same label mapping as
     * showVIPEntilementRibbon but without the DST case, then sets the user name when the event has
     * one. A null or empty status skips the label and name, but the user info is still reloaded at
     * the end.
     */
    @Override
    @Subscribe
    public void onSubscriptionStatusChanged(SubscriptionStatusEvent event) {
        String subscriptionstatus = event.getSubSatus();
        if (subscriptionstatus != null && subscriptionstatus.length() > 0) {
            if (subscriptionstatus.equalsIgnoreCase("Active") || subscriptionstatus.equalsIgnoreCase("Pending Cancel")) {
                GigyaLoginChecker.getInstance().isSubscriptionActive(true);
                if (Util.isSingtelUser(this)) {
                    vip_image.setText("Singtel");
                } else if(Util.isInternationalUser()) {
                    vip_image.setVisibility(View.INVISIBLE);
                } else {
                    vip_image.setText("VIP");
                }
            } else {
                GigyaLoginChecker.getInstance().isSubscriptionActive(false);
                vip_image.setText("GET VIP");
            }
            // The event's name is shown first; populateUserInfo then overwrites it when a current
            // user with a first name exists.
            if(event.getUserName() != null){
                userName.setText(event.getUserName());
            }
        }
        populateUserInfo();
    }

    /**
     * Chooses between the logo and the title text for the visible page; the show argument is not
     * read. At level 0, only a home listing page shows the logo when the home action is current.
     * Above level 0, a movies or subscription page shows the logo while row 0 is selected. Any
     * other page shows text and a back arrow, plus the title of the page for currentActionId when
     * one is found.
     */
    public void resetActionBar(boolean show) {
        // Resetting to display what ever the settings are for current State and action
        if(checkCurrentVisibleFragmentNavLevel()==NAV_MENU_LV0){
            // Any level-0 page that is not a home listing shows the title text.
            if(!(getCurrentVisibleFragment() instanceof HomeListingFragment)){
            toolbarImageView.setVisibility(View.INVISIBLE);
            toolbarTextView.setVisibility(View.VISIBLE);
          }
            else if(currentActionId!= null && currentActionId.equalsIgnoreCase("Home") || (endPoint!= null && endPoint.equalsIgnoreCase("Home"))){
                toolbarImageView.setVisibility(View.VISIBLE);
                toolbarTextView.setVisibility(View.INVISIBLE);
            }
            else {
                toolbarImageView.setVisibility(View.INVISIBLE);
                toolbarTextView.setVisibility(View.VISIBLE);
            }

        }else {

            // Example: home is selected (row 0) and a movies page is pushed from it, so the logo
            // stays. The same page reached from the Movies row shows its title instead.
            if ((MENU_SELECTED == 0) && ((getCurrentVisibleFragment() instanceof MoviesFragment) || (getCurrentVisibleFragment() instanceof SubscriptionFragmentPhone))) {
                toolbarImageView.setVisibility(View.VISIBLE);
                toolbarTextView.setVisibility(View.INVISIBLE);

            } else {
                toolbarImageView.setVisibility(View.INVISIBLE);
                if(!(getCurrentVisibleFragment() instanceof DetailListFragment)) {
                    toolbarTextView.setVisibility(View.VISIBLE);
                }

                L.e("", "checkCurrentVisible >> " + checkCurrentVisibleFragmentNavLevel() + "currentActionId>>> " + currentActionId);

                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_24);
                // A missing page for currentActionId leaves the previous toolbar text.
                MPPages pages = Util.getPageFromPages(currentActionId);
                if(pages != null) {
                    this.setToolbarTitle(Util.getTitle(pages.getTitle(), Util.getAppLanguage(this)));
                }
            }
        }
    }

    /**
     * Back is handled in this order. An open drawer closes. Offline, the main activity is
     * relaunched. Live pages let the fragment use back first, or pop, or go home. Channel-list and
     * recommended pages go home, and see-more and subscription pages pop. Top-level menu pages
     * other than home go home. Otherwise the level decides, and the toolbar and title are then
     * refreshed.
     */
    @Override
    public void onBackPressed() {

        setAppOrientation();
        Logger.d("onBackPressed","onBackPressed"+getCurrentVisibleFragment());
        // With the drawer open, back only closes it.
        if(isDrawerOpened()){
            closeSideDrawer();
        } else {
            if(getCurrentVisibleFragment() instanceof RecommendedSeeMoreFragment){
                hideSoftKeyboard();
            }
            String auth = GigyaLoginChecker.getInstance().getAuthToken();
            boolean flagLoggedIn = sharedPreferenceManager.getLoginStatus();

            // Offline, back relaunches the main activity with a true flag instead of navigating
            // inside this one.
            if(!Util.isNetworkAvailable(this)) {
                MainActivity.launchActivity(this, true);
            } else {
                BaseFragment currentVisibleFragment = getCurrentVisibleFragment();

                // Clearing the endpoint lets any navigation below pass the repeat check, including
                // a reload of home.
                endPoint = "";

                // Portrait guide and player pages get the first chance to handle back.
                if(currentVisibleFragment instanceof LiveEpgFragmentPortrait || currentVisibleFragment instanceof VLCFragment){
                    setAppOrientation();
                    // After a switch made with the third argument true, back from a live page
                    // always goes home.
                    if(isSingtel){
                        loadHomepage();
                    }else {
                        // The live fragment's handler returns true when it has used back itself;
                        // then nothing more happens.
                        if ((currentVisibleFragment instanceof LiveEpgFragmentPortrait && ((LiveEpgFragmentPortrait) getCurrentVisibleFragment()).onBackBressed())
                                || (currentVisibleFragment instanceof VLCFragment && ((VLCFragment) getCurrentVisibleFragment()).onBackBressed())) {
                        } else {

                            // With no history left, back goes home; otherwise the last entry is
                            // popped.
                            FragmentManager fm = getSupportFragmentManager();
                            if (fm.getBackStackEntryCount() <= 0) {
                                loadHomepage();
                            } else {
                                fm.popBackStack();
                            }
                        }
                    }
                } else if (currentVisibleFragment instanceof LiveVlcFragment || getCurrentVisibleFragment() instanceof RecommendedSeeMoreFragment) {
                    // The channel list and recommended pages always return to home.
                    loadHomepage();
                } else if (currentVisibleFragment instanceof LiveVlcSeeMoreFragment || currentVisibleFragment instanceof LiveVlcSearchSeeMoreFragment || currentVisibleFragment instanceof LiveVlcDiscoverySeeMoreFragment || currentVisibleFragment instanceof SubscriptionFragmentPhone) {
                    // Popping the last entry uncovers a level-0 page, so the bar is reset before
                    // the pop.
                    if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                        resetActionBar(true);
                    }
                    getSupportFragmentManager().popBackStack();
                    showToolbar();
                } else if (currentVisibleFragment instanceof SupportInformationsFragment || currentVisibleFragment instanceof DownloadListingFragment || currentVisibleFragment instanceof WatchlistFragment || currentVisibleFragment instanceof MyAccountFragment
                        || currentVisibleFragment instanceof SmartTvFragment || currentVisibleFragment instanceof SettingsFragment ||
                        currentVisibleFragment instanceof SubscriptionMembershipFragment
                        || ((currentActionId != null && (currentActionId.equalsIgnoreCase("tvlist") || currentActionId.equalsIgnoreCase("movielist") || currentActionId.equalsIgnoreCase("kids") || currentActionId.equalsIgnoreCase("free") || currentActionId.equalsIgnoreCase("chinese"))) && !(currentVisibleFragment instanceof DetailListFragment))){
                    // These pages, and content lists that are not showing a detail page, return to
                    // home, and the current row moves to the previous-selection slot.
                    MENU_SELECTED_PRE = MENU_SELECTED;
                    MENU_SELECTED = 0;
                    navigationForFragments("home", "custom", null, null, null);
                } else if ((currentActionId != null && (currentActionId.equalsIgnoreCase("tvlist") || currentActionId.equalsIgnoreCase("movielist") || currentActionId.equalsIgnoreCase("kids") || currentActionId.equalsIgnoreCase("free") || currentActionId.equalsIgnoreCase("chinese")) ) && !(currentVisibleFragment instanceof DetailListFragment)){
                    showToolbar();
                    loadHomepage();
                }
                else {
                    showToolbar();
                    // The level is read before any pop, so the branches below act on the page
                    // being left.
                    int actualNavigationLevel = checkCurrentVisibleFragmentNavLevel();

                    if (isDrawerOpened()) {
                        closeSideDrawer();
                    } else {

                        // The downloads page counts as level 0, so back there offers to leave the
                        // app.
                        if (getCurrentVisibleFragment() instanceof DownloadListingFragment)
                            actualNavigationLevel = NAV_MENU_LV0;

                        if (actualNavigationLevel <= NAV_MENU_LV0) {

                            String appLang = Util.getAppLanguage(this);

                            // Yes finishes the activity and No does nothing. All four texts are
                            // localized, with resource strings as the fallback.
                            showConfirmDialog(
                                    Util.getNamesBasedOnLanguage(appLang, "MSG_LEAVING_APP_TITLE", getResources().getString(R.string.MSG_LEAVING_APP_TITLE)),
                                    Util.getNamesBasedOnLanguage(appLang, "MSG_LEAVING_APP_MSG", getResources().getString(R.string.MSG_LEAVING_APP_MSG)),
                                    Util.getNamesBasedOnLanguage(appLang, "MSG_GENERIC_YES", getResources().getString(R.string.MSG_GENERIC_YES)),
                                    Util.getNamesBasedOnLanguage(appLang, "MSG_GENERIC_NO", getResources().getString(R.string.MSG_GENERIC_NO)),
                                    new ConfirmationDialogFragment.OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            finish();
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    }
                            );

                        } else if (actualNavigationLevel == NAV_MENU_LV2) {
                            // A detail page at level 2 goes home, and search gets the first chance
                            // to handle back itself.
                            if (currentVisibleFragment instanceof SearchFragment) {
                                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_24);
                                MENU_SELECTED_PRE = MENU_SELECTED;
                                MENU_SELECTED_ID = "home";
                                // If search does not use back and nothing can be popped, the
                                // default back runs, which can finish the activity.
                                if (!((SearchFragment) getCurrentVisibleFragment()).onBackBressed() && !mFragmentManager.popBackStackImmediate()) {
                                    super.onBackPressed();
                                }
                            } else if (currentVisibleFragment instanceof DetailListFragment) {
                                loadHomepage();
                            }
                        } else if (actualNavigationLevel == NAV_MENU_LV1) {
                            // Going back from a level-1 page returns to a top page, so the toolbar
                            // shows, the divider hides and the drawer icon comes back.
                            showToolbar();
                            hideDividerLine();
                            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_drawer);
                            // The detail page is told about back first. With at most one entry
                            // left, home is reloaded instead of popping.
                            if (currentVisibleFragment instanceof DetailListFragment) {
                                ((DetailListFragment) currentVisibleFragment).onNavidationBack();
                                if (mFragmentManager.getBackStackEntryCount() <= 1) {
                                    loadHomepage();
                                } else if (!mFragmentManager.popBackStackImmediate()) {
                                    super.onBackPressed();
                                }
                            } else if (currentVisibleFragment instanceof SearchFragment) {
                                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_24);
                            } else {
                                // Any other level-1 page pops its own entry, and the default back
                                // runs only when there is nothing to pop.
                                if (!mFragmentManager.popBackStackImmediate()) {
                                    super.onBackPressed();
                                }
                            }


                        } else {
                            // Level 3 and other levels pop, falling back to the default back.
                            if (mFragmentManager != null) {
                                if (!mFragmentManager.popBackStackImmediate()) {
                                    super.onBackPressed();
                                }
                            }
                        }

                        // The visible page is looked up again because the synchronous pops above
                        // have changed it.
                        currentVisibleFragment = getCurrentVisibleFragment();
                        if ((auth == null || auth.isEmpty() || !flagLoggedIn) && currentVisibleFragment instanceof DownloadListingFragment) {
                            Toast.makeText(this, "you are not vip", Toast.LENGTH_SHORT).show();
                        }

                        // Subscription, redeem and VIP pages keep the title text and back arrow,
                        // and every other page shows the logo.
                        if ((currentVisibleFragment instanceof SubscriptionFragmentPhone) || (currentVisibleFragment instanceof RedeemSubmitFragment || currentVisibleFragment instanceof SubscribeVipFragment)) {
                            // A VIP page reached at level 2 is popped once more through the
                            // default back.
                            if (currentVisibleFragment instanceof SubscribeVipFragment && actualNavigationLevel == NAV_MENU_LV2) {
                                super.onBackPressed();
                            }
                            toolbarImageView.setVisibility(View.INVISIBLE);
                            toolbarTextView.setVisibility(View.VISIBLE);
                            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_24);
                        } else {
                            toolbarImageView.setVisibility(View.VISIBLE);
                            toolbarTextView.setVisibility(View.INVISIBLE);
                        }

                        // Finishes by resetting the bar for the new level and recomputing the
                        // title.
                        resetNavigationTabs();
                    }
                }
            }
        }
    }

    /**
     * Builds the home page with the notification value and shows it at level 0 with its title and
     * an analytics view. endPoint is not changed here.
     */
    public void setUpHomeFragments() {
        Fragment fragment = HomeFragment.newInstance(FRAGMENT_TYPES.HOME,"home","",notificationValue);
        mTopLevelFragment = fragment;
        // "Home" is capitalised here; the checks that read currentActionId compare without regard
        // to case.
        currentActionId = "Home";
        switchToFragment(fragment, NAV_MENU_LV0);
        setTitle();
        GoogleAnalyticsManager.getInstance().pushMainNavigationAppView(this,"home");
    }

    /**
     * Init all the UI for Phone
     */
    private void initPhoneUi() {
        listView = (ListView) findViewById(R.id.ParentLevel);
        navigationDrawerLinearLayout = (LinearLayout) findViewById(R.id.drawer_layout_tablet);
        userName = (TextView) navigationDrawerLinearLayout.findViewById(R.id.name_user);
        userImage = (ImageView) navigationDrawerLinearLayout.findViewById(R.id.image_user);
        side_menu_arrow = (ImageView) navigationDrawerLinearLayout.findViewById(R.id.arrow_side_bar);
        my_profile = (TextView) navigationDrawerLinearLayout.findViewById(R.id.my_profile);
        vip_image = (TextView) navigationDrawerLinearLayout.findViewById(R.id.get_vip);
        login = (Button) navigationDrawerLinearLayout.findViewById(R.id.login);
        side_menu_arrow_login = (ImageView) navigationDrawerLinearLayout.findViewById(R.id.arrow_side_bar_login);

        // The profile link text is localized, with the resource string as the fallback.
        my_profile.setText(Util.getNamesBasedOnLanguage(Util.getAppLanguage(this), "NAV_PROFILE", getResources().getString(R.string.NAV_PROFILE)));

        // Logged out shows only the login button. Logged in shows the name, profile link and VIP
        // label and turns the button into logout. Both use localized texts.
        if (!sharedPreferenceManager.getLoginStatus()){
            userName.setVisibility(View.GONE);
            my_profile.setVisibility(View.GONE);
            side_menu_arrow.setVisibility(View.GONE);
            vip_image.setVisibility(View.GONE);
            side_menu_arrow_login.setVisibility(View.GONE);
            login.setVisibility(View.VISIBLE);
            login.setText(Util.getNamesBasedOnLanguage(Util.getAppLanguage(this), "NAV_LOGIN", getResources().getString(R.string.NAV_LOGIN)));
        }
        else {
            userName.setVisibility(View.VISIBLE);
            vip_image.setVisibility(View.VISIBLE);
            my_profile.setVisibility(View.VISIBLE);
            side_menu_arrow.setVisibility(View.GONE);
            vip_image.setVisibility(View.VISIBLE);
            side_menu_arrow_login.setVisibility(View.GONE);
            login.setVisibility(View.VISIBLE);
            login.setText(Util.getNamesBasedOnLanguage(Util.getAppLanguage(this), "NAV_LOGOUT", getResources().getString(R.string.NAV_LOGOUT)));

        }
            // Enter or centre on the button sends a logged-out user to login and asks a logged-in
            // user to confirm logout. Returning false lets the button still handle the key itself.
            login.setOnKeyListener(new OnSingleKeyListener() {
                @Override
                public boolean onSingleKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
                    {
                        if (!sharedPreferenceManager.getLoginStatus()) {
                            String auth = GigyaLoginChecker.getInstance().getAuthToken();
                            boolean flagLoggedIn = sharedPreferenceManager.getLoginStatus();
                            if(isDrawerOpened())
                            {
                                closeSideDrawer();
                            }
                            if (auth != null && !auth.isEmpty() && flagLoggedIn) {

                            } else {
                                startLoginActivity();
                            }
                        } else {
                            logoutDialog();
                        }
                    }
                      return false;
                }
            });

            // The VIP label closes the drawer and opens the membership page when online, or shows
            // a no-network toast.
            vip_image.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {

                       if (isDrawerOpened()) {
                           closeSideDrawer();
                       }
                       if (Util.isNetworkAvailable(NavigationActivity.this)) {
                           navigationForFragments("MyMembership", "false", null, null, null);
                       } else {
                           String message = Util.getNamesBasedOnLanguage(Util.getAppLanguage(NavigationActivity.this), "NO_NETWORK_MSG", getString(R.string.err_no_network_msg));
                           Toast.makeText(NavigationActivity.this, message, Toast.LENGTH_SHORT).show();
                       }

                   }
            });

            // The same action for Enter or centre; false is returned so the label still sees the
            // key.
            vip_image.setOnKeyListener(new View.OnKeyListener() {
            @Override
                     public boolean onKey(View view, int keyCode, KeyEvent event) {
                              if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
                                  { if (isDrawerOpened()) {
                                      closeSideDrawer();
                                  }

                                      if (Util.isNetworkAvailable(NavigationActivity.this)) {
                                          navigationForFragments("MyMembership", "false", null, null, null);
                                      } else {
                                          String message = Util.getNamesBasedOnLanguage(Util.getAppLanguage(NavigationActivity.this), "NO_NETWORK_MSG", getString(R.string.err_no_network_msg));
                                          Toast.makeText(NavigationActivity.this, message, Toast.LENGTH_SHORT).show();
                                      }
                                  }

                                  return false;
            }
            });

            // The arrow, profile link and name all go to the profile page through
            // updateUserProfile.
            side_menu_arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateUserProfile();
                }
            });

            my_profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateUserProfile();
                }
            });

            my_profile.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
                    {
                        updateUserProfile();
                    }

                    return false;
                }
            });

            userName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateUserProfile();
                }
            });

        // Menu or M on the list toggles the drawer, and the key continues to the list.
        listView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_M)
                {
                    toggleDrawer();
                }
                    return false;
            }
        });

        // Rows carry their PhoneMenuModel as the tag of the text view; a row without that view or
        // tag is ignored.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                if(view.findViewById(R.id.navigation_text) != null && view.findViewById(R.id.navigation_text).getTag() != null) {

                    MENU_SELECTED_PRE = MENU_SELECTED;
                    // Row i becomes menu index i - 1, so the fourth row (i = 3) selects index 2.
                    // The old index moves to MENU_SELECTED_PRE first.
                    MENU_SELECTED = i - 1;
                    TextView selectedView = (TextView) view.findViewById(R.id.navigation_text);

                    // A row labelled Logout keeps the previous selection, because it opens no
                    // page.
                    if(selectedView.getText().toString().equalsIgnoreCase("Logout")) {
                        MENU_SELECTED = MENU_SELECTED_PRE;
                    }
                    selectedView.setTypeface(Util.setCustomFont(NavigationActivity.this, "2"));
                    // The tag supplies the action, id and path that choose the handler below.
                    PhoneMenuModel selectedObj = (PhoneMenuModel) selectedView.getTag();
                    String action = selectedObj.getAction();
                    String actionId = selectedObj.getActionid();
                    String path = selectedObj.getPath();



                    // Content ids navigate directly, home after clearing the titles. Live and
                    // downloads go through their loaders with network checks. A link action opens
                    // the browser. Anything else closes the drawer and navigates only when online.
                    if (actionId.equalsIgnoreCase("home")) {
                        setToolbarTitle("");
                        getSupportActionBar().setTitle("");
                        phoneMenuSelectionAction(actionId, action);
                    } else if (actionId.equalsIgnoreCase("movieList") ||
                            actionId.equalsIgnoreCase("Free") ||
                            actionId.equalsIgnoreCase("Kids") ||
                            actionId.equalsIgnoreCase("chinese") || actionId.equalsIgnoreCase("tvList")) {

                      phoneMenuSelectionAction(actionId, action);

                    } else if (actionId.equalsIgnoreCase("liveList")) {

                           // The live row opens the channel list through loadSimpleLiveGuide,
                           // which toasts when offline.
                           MENU_SELECTED_ID = "liveList";
                           loadSimpleLiveGuide();
                    } else if (actionId.equalsIgnoreCase("watchlist") ||actionId.equalsIgnoreCase("continueWatching")) {
                           MENU_SELECTED_ID = actionId;
                           phoneMenuSelectionAction(actionId, "");
                    } else if(actionId.equalsIgnoreCase("settings")){
                        phoneMenuSelectionAction(actionId, "");
                    } else if(actionId.equalsIgnoreCase("offlinedownloads")){

                        MENU_SELECTED_ID = "offlinedownloads";
                        loadDownload();
                    } else if(action.equalsIgnoreCase("link")){
                        // A link row opens its path in the browser activity, not inside this
                        // screen.
                        openUrl(path);
                    } else {
                        checkIfItsNeedsLogin(actionId, action);
                    }

                    Logger.d("action","action>"+action+"action id"+actionId);

                }
            }


        });

        // The list is also rebuilt from onCreate and on every drawer state change.
        setUpPhoneMenuData();


    }
    private void phoneMenuSelectionAction(String actionId, String action) {
      navigationForFragments(actionId, action, null, null, null);
    }

    /**
     * Offline, the drawer closes and nothing else happens.
     */
    private void checkIfItsNeedsLogin(String actionId, String action) {
        if (Util.isNetworkAvailable(this)) {
            closeSideDrawer();
            navigationForFragments(actionId, action, null, null, null);
        } else {
            closeSideDrawer();
        }
    }

    /**
     * Online, it goes home with the row history updated. Offline, it relaunches the main activity.
     */
    public void loadHomepage() {
        MENU_SELECTED_PRE = MENU_SELECTED;
        MENU_SELECTED = 0;
        if(Util.isNetworkAvailable(this)) {
            navigationForFragments("home","custom", null, null, null);
        } else {
            MainActivity.launchActivity(this,true);
        }

    }

    /**
     * A logo tap resets the whole selection to home. If home is already the endpoint, the request
     * is dropped as a repeat.
     */
    private void tontonLogoClickAction() {
        MENU_SELECTED = 0;
        MENU_SELECTED_PRE = 0;
        MENU_SELECTED_ID = "home";
        navigationForFragments("home","custom", null, null, null);
    }

    /**
     * The status button is only looked up on tablets, so this must only be called there.
     */
    public void refresVIPButton() {
        toolBarUserTypeBtn.setBackgroundResource(R.drawable.tontonvip);
    }

    /**
     * Example: es_ES gives es, and en_US or any other value gives en. A null language leaves the
     * locale alone. Both the default locale and the base context's resources are updated.
     */
    private void setAppLocalizableLanguage(String language) {
        if (language != null) {
            String appLang = "en";
            if (language.equalsIgnoreCase("es_ES")) {
                appLang = "es";
            } else if (language.equalsIgnoreCase("en_US")) {
                appLang = "en";
            }

            Locale locale = new Locale(appLang);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
    }

    /**
     * On tablets, looks up the drawer panel again by the same id initPhoneUi uses.
     */
    private void setupNavigation() {

        navigationDrawerLinearLayout = (LinearLayout) findViewById(R.id.drawer_layout_tablet);
    }


    /**
     * Opens a URL inside the app as a level-1 web page, unlike openUrl, which starts the browser
     * activity.
     */
    public void openWebView(String title, String url) {
        navigationForFragments( "externallink", "", null, url, title);
    }

    /**
     * Closes the progress dialog when one exists; the logout flow calls this on every outcome.
     */
    public void dismissProgressdialog() {
        if(mProgressDialog!=null){
                mProgressDialog.dismiss();
        }
    }

    public void openUrl(String url) {
        WebBrowserActivity.startNewBrowser(this, url);
    }

    /**
     * Rebuilds the drawer list from the dashboard menu. It drops smartTv entries and entries with
     * a null id or action. A pending id from the splash screen selects the matching row once and
     * is then cleared, and channels is first mapped to liveList. An empty or missing menu gives an
     * empty list.
     */
    private void setUpPhoneMenuData() {
        int dashboardSize = 0;

        if(MPAppDataModel.getInstance().getDashBoardMenu() != null) {
            dashboardSize = MPAppDataModel.getInstance().getDashBoardMenu().size();
        }
        ArrayList<PhoneMenuModel> dashboardModelArrayList = new ArrayList<>();
        if (dashboardSize != 0) {

            // The mapping runs before the loop so that a pending channels id matches the liveList
            // entry.
            if(!TextUtils.isEmpty(SplashActivity.GlobalactionId) && SplashActivity.GlobalactionId.equalsIgnoreCase("channels")){
                SplashActivity.GlobalactionId = "liveList";
            }
            for (int i = 0; i < dashboardSize; i++) {
                MainMenu mainMenuObj = MPAppDataModel.getInstance().getDashBoardMenu().get(i);
                String menuItem = mainMenuObj.getTitle().getEnUS();
                actionID = mainMenuObj.getActionId();
                String action = mainMenuObj.getAction();

                if (actionID != null && action != null) {
                    if(!actionID.equalsIgnoreCase("smartTv")){

                        if(actionID.equalsIgnoreCase("liveList") || actionID.equalsIgnoreCase("channels")){

                            // The live entry's English title is stored on the splash activity
                            // class.
                            SplashActivity.Livemenuitemname = menuItem;
                        }

                        if(!TextUtils.isEmpty(SplashActivity.GlobalactionId)){

                            if(actionID.equalsIgnoreCase(SplashActivity.GlobalactionId)){
                                // The index counts skipped entries too, so it is the position in
                                // the dashboard menu, not in the built list.
                                MENU_SELECTED = i;
                                SplashActivity.GlobalactionId = "";
                            }
                        }
                        PhoneMenuModel phoneMenuModel = new PhoneMenuModel(menuItem, actionID, action, "", NAV_MENU_LV2);
                        dashboardModelArrayList.add(phoneMenuModel);
                    }
                }
            }

        }
        boolean flagLoggedIn = sharedPreferenceManager.getLoginStatus();
        Logger.d(TAG, "flagLoggedIn---> " + flagLoggedIn);
        // The adapter receives the last entry's id and the current login flag, along with the
        // built rows.
        phoneNavigationAdapter = new PhoneNavigationAdapter(dashboardModelArrayList, this,actionID,flagLoggedIn);
        listView.setAdapter(phoneNavigationAdapter);

    }

    /**
     * Syncs the toggle again once restored state has settled.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mDrawerToggle.syncState();
    }

    /**
     * Inflates the bar menu and shows the drawer icon on top-level pages and the downloads page.
     * It refreshes the tablet status button and hooks the search view to the activity's searchable
     * config. The watchlist item is always hidden.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.actionbar_general, menu);


        if(checkCurrentVisibleFragmentNavLevel() <=NAV_MENU_LV0 || getCurrentVisibleFragment() instanceof DownloadListingFragment){
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_drawer);
        }

        if(isTablet(this)){
            boolean isLoggedIn = sharedPreferenceManager.getLoginStatus();
            toolBarUserTypeBtn.setVisibility(View.VISIBLE);
            if (toolBarUserTypeBtn != null) {
                if (!isLoggedIn) {
                    toolBarUserTypeBtn.setBackgroundResource(R.drawable.joinfree);
                } else if (isLoggedIn && GigyaLoginChecker.getInstance().getAuthToken() != null && Util.isVIP() ) {
                    toolBarUserTypeBtn.setBackgroundResource(R.drawable.tontonvip);
                } else {
                    toolBarUserTypeBtn.setBackgroundResource(R.drawable.betontonvip);
                }
            }
        }

        // Get the SearchView and set the searchable configuration
        SearchManager searchManager =  (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        searchView.clearFocus();

        // The platform search button is looked up by its framework id name so its image can be
        // replaced.
        int searchImgId = getResources().getIdentifier("android:id/search_button", null, null);
        ImageView v = (ImageView) searchView.findViewById(searchImgId);
        v.setImageResource(R.drawable.ac_search);

        menu.findItem(R.id.action_watchlist).setVisible(false);

        return true;
    }

    /**
     * Creates the toggle that drives the drawer icon. Closing the drawer rebuilds the options
     * menu, and every drawer state change rebuilds the menu list.
     */
    private void setupActionBarToggleForDrawer(){
        mDrawerToggle = new ActionBarDrawerToggle(
                this,                  /* host Activity */
                drawerLayout,         /* DrawerLayout object */
                toolbar,
                R.string.drawer_open,  /* "open drawer" description */
                R.string.drawer_close)  /* "close drawer" description */ {
            @Override
            public void onDrawerClosed(View view) {
                invalidateOptionsMenu();   // creates call to onPrepareOptionsMenu()

            }
            @Override
            public void onDrawerStateChanged(int newState) {
                // This fires on each drag, settle and idle change, so the list is rebuilt several
                // times per open or close.
                setUpPhoneMenuData();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }
        };
        // The scrim colour comes from a resource, so the content dims behind the drawer by that
        // colour.
        drawerLayout.setDrawerListener(mDrawerToggle);
        int colorTransparency = getResources().getColor(R.color.navigation_transparency);
        drawerLayout.setScrimColor(colorTransparency);
    }

    /**
     * The home button opens or closes the drawer at level 0 and acts as back above it. The search
     * item reports handled without action here. The search-nav item opens the search page and
     * then, matching none of the later checks, falls through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        hideSoftKeyboard();
        // Handle item selection
        if(item.getItemId() == R.id.action_search_nav) {
            loadSearchView("");
        }
        // Starts as handled; only items other than search and home set it to false.
        boolean handled = true;
        if(item.getItemId() == R.id.action_search){

        }else if(item.getItemId() == android.R.id.home){
            int actualNavigationLevel = checkCurrentVisibleFragmentNavLevel();
            Logger.i(TAG, "In home button ");

            if (actualNavigationLevel <=NAV_MENU_LV0){
                if (isDrawerOpened()) {
                    closeSideDrawer();
                } else {
                    openSideDrawer();

                }
            }
            else
                 { onBackPressed();}
        }else {
            handled=false;
        }

        return handled || super.onOptionsItemSelected(item);
    }

    // Events
    @Subscribe
    public void onWifiConnected(WifiConnectionInfo wifiState) {
        // Event-bus handler for network changes. On connect, it clears the dialog flag, reloads
        // user info and restarts downloads for logged-in users, and closes open dialogs. On loss,
        // it shows at most one no-network dialog and stops the download queue.
        Logger.d(TAG,"onWifiConnected111 onWifiStateChanged");
        if(wifiState.isWifiConnected){
               showNetworDialog = false;
               boolean isLoggedIn = sharedPreferenceManager.getLoginStatus();
          if(isLoggedIn){
              GigyaLoginChecker.getInstance().getLoggedInUserInfo(this);
          }
            dismissMessageDialog();
            dismissConfirmationDialog();
            if(isLoggedIn) {
                DownloadServiceHolder.downloader.startQueue(this);
            }

        } else {
            // When Util.isVIPNoConnection is false, a plain message with OK shows. Otherwise
            // nothing shows on the downloads page or while a dialog is up, and anywhere else a
            // choice between offline downloads and exit is offered.
            if(!Util.isVIPNoConnection(this) && !showNetworDialog){
                showNetworDialog = true;
                showMessageDialog(
                        Util.getNamesBasedOnLanguage(Util.getAppLanguage(this), "NO_NETWORK_TITLE", getString(R.string.err_no_network_title)),
                        Util.getNamesBasedOnLanguage(Util.getAppLanguage(this), "NO_NETWORK_MSG", getString(R.string.err_no_network_msg)),
                        Util.getNamesBasedOnLanguage(Util.getAppLanguage(this), "OK_CAPS", getString(R.string.OK_CAPS)),
                        new MessageDialogFragment.OnClickListener() {
                                @Override
                                public void onClick() {
                                    showNetworDialog = false;
                                }
                            });

            } else if(getCurrentVisibleFragment() instanceof  DownloadListingFragment || showNetworDialog){

            } else {
                showNetworDialog = true;

                showMessageDialogNew(
                        Util.getNamesBasedOnLanguage(Util.getAppLanguage(this), "NO_NETWORK_TITLE", getString(R.string.err_no_network_title)),
                        Util.getNamesBasedOnLanguage(Util.getAppLanguage(this), "NO_NETWORK_MSG", getString(R.string.err_no_network_msg)),
                        Util.getNamesBasedOnLanguage(Util.getAppLanguage(this), "VIEW_OFFLINE", getString(R.string.view_offline)),
                        Util.getNamesBasedOnLanguage(Util.getAppLanguage(this), "EXIT", getString(R.string.btn_exit)),
                        new ConfirmationDialogFragment.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                showNetworDialog = false;

                                // View offline opens downloads for logged-in users with the flag
                                // set, gives logged-out users a toast, and does nothing for
                                // others.
                                boolean isVIP = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getBoolean("DOWNLOAD_NOTIFICATION", false);
                                boolean isLoggedIn = sharedPreferenceManager.getLoginStatus();
                                if(isVIP && isLoggedIn) {
                                    loadDownload();
                                } else if(!isLoggedIn){
                                    String toastMsg = Util.getNamesBasedOnLanguage(Util.getAppLanguage(NavigationActivity.this), "CONNECT_TO_NETWORK_LOGIN", getString(R.string.connect_to_network_login));
                                    Toast.makeText(NavigationActivity.this, toastMsg, Toast.LENGTH_SHORT).show();
                                }

                            }

                            @Override
                            public void onCancel() {
                                showNetworDialog = false;
                                finish();
                            }
                        });
            }
            // The queue stops on every lost connection, whether or not a dialog was shown.
            DownloadServiceHolder.downloader.stopQueue(this);
        }
    }

    /**
     * Requests the level-1 redeem page with an empty action.
     */
    public void loadRedeemPage() {
        navigationForFragments("redeem", "",null, null,null);
    }

    /**
     * Fills the drawer name and picture from the current user, and does nothing when there is
     * none. Users of the special type see a name taken from their email, others their first name,
     * both trimmed. Any exception is printed and ignored.
     */
    protected void populateUserInfo() {

        UserInfo user = GigyaLoginChecker.getInstance().getCurrentUserInfo();
        boolean isSingtel = SharedPreferenceManager.getInstance(this).isSingtelUser();
        Logger.d(TAG, "populateUserInfo ");

        try {
            if (user != null) {

                // The name view is looked up again on each call.
                userName = (TextView) findViewById(R.id.name_user);
                if (userName != null && user.getFirstName() != null) {
                    Logger.d(TAG, "userName " + user.getFirstName());
                    userName.setTypeface(Util.setCustomFont(this, "1"));
                    if(isSingtel){
                        userName.setText(Util.trimStrings(Util.nameFromEmail(user.getEmailAddress())));
                    }else {
                        userName.setText(Util.trimStrings(user.getFirstName()));
                    }

                    Logger.d(TAG, "userName after trim " + Util.trimStrings(user.getFirstName()));
                }
                if (userImage != null && user.getProfilePicUrl() != null) {
                    // The picture skips both the disk and memory caches, so each call fetches it
                    // again, and a load error shows the placeholder.
                    RequestOptions reqOps =new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE )
                            .fitCenter()
                            .skipMemoryCache(true)
                            .error(R.drawable.ic_placeholder);

                    Glide.with(this)
                            .asBitmap()
                            .load(user.getProfilePicUrl())
                            .apply(reqOps)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                                    userImage.setImageBitmap(resource);

                                }
                            });
                }
                Logger.d(TAG, "userName " + userName);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Works out the title in steps. A movies page uses the page for its own action id, and every
     * other page uses home's, with the localized Home string as fallback. A title the page
     * supplies itself wins; otherwise the page for currentActionId is used. Support and
     * recommended pages show the toolbar, and a detail page hides it.
     */
    public void setTitle() {
        BaseFragment visibleFragment = getCurrentVisibleFragment();
        MPPages mpPages;
        if (visibleFragment instanceof MoviesFragment) {
            String actionId = ((MoviesFragment) visibleFragment).getActionId();
            mpPages = Util.getFilterOptionFromPages(actionId);
        } else {
            mpPages = Util.getFilterOptionFromPages("home");
        }

        CharSequence title;
        if(mpPages != null) {
            title = Util.getTitle(mpPages.getTitle(), Util.getAppLanguage(this));
        }else {
            title = Util.getNamesBasedOnLanguage(Util.getAppLanguage(this), "HOME", getResources().getString(R.string.action_home));
        }

        if(visibleFragment instanceof SupportInformationsFragment || visibleFragment instanceof RecommendedSeeMoreFragment){
            showToolbar();
        }
        if(visibleFragment instanceof DetailListFragment){
            hideToolbar();
            hideSoftKeyboard();
        }

        // Set title for menu fragment
        if (visibleFragment != null && visibleFragment.getPageTitle() != null) {
            // A page title set by the fragment overrides everything above.
            Logger.d(TAG,"Title: "+visibleFragment.getPageTitle());
            title = visibleFragment.getPageTitle();
        }
        else {

            MPPages page = Util.getPageFromPages(currentActionId);
            if(page != null) {
                title = Util.getTitle(page.getTitle(), Util.getAppLanguage(this));
            }
        }

            // Detail pages clear both titles and show the logo.
            if(!(getCurrentVisibleFragment() instanceof DetailListFragment)) {
                getSupportActionBar().setTitle(title.toString());

                // Example: a title of HOME in any case shows the logo, and a title of Movies sets
                // the text.
                if(!title.toString().equalsIgnoreCase("home")) {
                    setToolbarTitle(title.toString());
                } else {

                    toolbarImageView.setVisibility(View.VISIBLE);
                    toolbarTextView.setVisibility(View.INVISIBLE);
                }
            } else {
                getSupportActionBar().setTitle("");
                setToolbarTitle("");
                toolbarImageView.setVisibility(View.VISIBLE);
                toolbarTextView.setVisibility(View.INVISIBLE);
            }
    }

    /**
     * Turns off product navigation and clears the subscription list. It then logs out with a
     * subject whose item, completion or error each close the progress dialog, closes the drawer
     * and shows the progress dialog. Account, channel-list, guide and player pages go back to
     * home.
     */
    public void logOutUser() {
        MPAppDataModel.getInstance().setShouldNavigateToProduct(false);
        MPAppDataModel.getInstance().setSubscristionList(null);
        // The observer is attached before the logout starts, because a PublishSubject does not
        // replay earlier signals to later subscribers.
        PublishSubject<Void> logOutObservable = PublishSubject.create();
        logOutObservable.subscribe(new Observer<Void>() {
            @Override
            public void onCompleted() {
                dismissProgressdialog();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                L.e("LogOutUser "+e.getMessage());
                dismissProgressdialog();
            }

            @Override
            public void onNext(Void aVoid) {
                dismissProgressdialog();
            }
        });

        LoginUtils.getInstance().logOutUser(this, logOutObservable);
        if(isDrawerOpened()) {
            closeSideDrawer();
        }

        mProgressDialog = ProgressDialog.show(new ContextThemeWrapper(this, R.style.StyledDialog), "", Util.getNamesBasedOnLanguage(Util.getAppLanguage(this), "MSG_LOGOUT", getResources().getString(R.string.MSG_LOGOUT)));
        Logger.d(TAG, "Current Visible Fragment when user logout" + getCurrentVisibleFragment());

        if (getCurrentVisibleFragment() instanceof MyAccountFragment || getCurrentVisibleFragment() instanceof LiveVlcFragment || getCurrentVisibleFragment() instanceof LiveEpgFragmentPortrait || getCurrentVisibleFragment() instanceof VLCFragment) {
            loadHomepage();
        }

    }

    /**
     * On a phone a detail screen is not stacked on another one and the slug is passed. Other
     * devices always push a new one.
     */
    public void viewShowInMastheadClicked(String title_id, String title_type, String slug){
        // Both paths open the detail at level 1, stacked over the current page.
        if(AccedoActivity.getDeviceType(this) == DEVICE_PHONE){
            if(!(getCurrentVisibleFragment() instanceof DetailListFragment)){
                DetailListFragment movieDetailsFragment = DetailListFragment.newInstanceWithContentIdAndTitleType(FRAGMENT_TYPES.TV_SHOWS, title_id, title_type, slug);
                switchToFragment(movieDetailsFragment, NAV_MENU_LV1);
            }

        } else {
            DetailListFragment movieDetailsFragment = DetailListFragment.newInstanceWithContentId(FRAGMENT_TYPES.TV_SHOWS, title_id, title_type);
            switchToFragment(movieDetailsFragment, NAV_MENU_LV1);
        }

    }


    /**
     * Same choice as the masthead handler but at level 2, which replaces the container and pushes.
     * onResume uses it for detailPage deep links.
     */
    public void emarsysNotificationClick(String title_id, String title_type, String slug){
        if(AccedoActivity.getDeviceType(this) == DEVICE_PHONE){
            if(!(getCurrentVisibleFragment() instanceof DetailListFragment)){
                DetailListFragment movieDetailsFragment = DetailListFragment.newInstanceWithContentIdAndTitleType(FRAGMENT_TYPES.TV_SHOWS, title_id, title_type, slug);
                switchToFragment(movieDetailsFragment, NAV_MENU_LV2);
            }

        } else {
            DetailListFragment movieDetailsFragment = DetailListFragment.newInstanceWithContentId(FRAGMENT_TYPES.TV_SHOWS, title_id, title_type);
            switchToFragment(movieDetailsFragment, NAV_MENU_LV2);
        }

    }

    /**
     * Starts the player at position 0 with the item's embed code as a one-entry list, or an empty
     * list when the item has none, and passes the item's search title as the video name.
     */
    public void playButtonInMastheadClicked(MPItems promotionHolder) {

        ArrayList<String> embedArray = new ArrayList<>();
        if(promotionHolder.getEmbedCode() != null) {
            embedArray.add(promotionHolder.getEmbedCode());
        }
        Intent intent= new Intent(this, PlayerActivity.class);
        intent.putStringArrayListExtra("video_content_id", embedArray);
        intent.putExtra("play_head_position", 0);
        intent.putExtra("video_name",promotionHolder.getSearchTitle());
        startActivity(intent);
    }

    /**
     * Opens the live page with no source, which gives the channel list when online. Offline, it
     * only toasts, and login is checked by navigationForFragments.
     */
    public void loadSimpleLiveGuide() {
        closeSideDrawer();
        if(!Util.isNetworkAvailable(NavigationActivity.this)) {
               String message = Util.getNamesBasedOnLanguage(Util.getAppLanguage(this), "NO_NETWORK_MSG", getString(R.string.err_no_network_msg));
               Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }else{
            navigationForFragments("liveList", "", null, null, null);
        }
    }


    /**
     * Opens the live page for one source. Login is checked here and again in
     * navigationForFragments, and the user is sent to login or shown a toast otherwise.
     */
    public void loadSimpleLiveGuide(String sourceid) {
        closeSideDrawer();
        String auth = GigyaLoginChecker.getInstance().getAuthToken();
        boolean flagLoggedIn = sharedPreferenceManager.getLoginStatus();
        if(auth != null && !auth.isEmpty() && flagLoggedIn){
            navigationForFragments("liveList", "", null, sourceid, null);
        } else {
            if(Util.isNetworkAvailable(this)){
                startLoginActivity();
            } else {
                String message = Util.getNamesBasedOnLanguage(Util.getAppLanguage(this), "NO_NETWORK_MSG", getString(R.string.err_no_network_msg));
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * viewType becomes linkTitle, so a value containing "virtual" opens the player instead of the
     * guide.
     */
    public void loadSimpleLiveGuide(String sourceid, String viewType) {
        closeSideDrawer();
        String auth = GigyaLoginChecker.getInstance().getAuthToken();
        boolean flagLoggedIn = sharedPreferenceManager.getLoginStatus();
        if(auth != null && !auth.isEmpty() && flagLoggedIn){
            navigationForFragments("liveList", "", null, sourceid, viewType);
        } else {
            if(Util.isNetworkAvailable(this)) {
                startLoginActivity();
            } else {
                String message = Util.getNamesBasedOnLanguage(Util.getAppLanguage(this), "NO_NETWORK_MSG", getString(R.string.err_no_network_msg));
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Search is requested at level 1 with the term passed on for analytics.
     */
    public void loadSearchView(String searchTerm) {
        navigationForFragments("search", "", searchTerm, null, null);
    }

    /**
     * Opens the VIP page one level above the visible page.
     */
    public void loadVIPPage() {
        navigationForFragments("subscription", "", null, null, null);
    }


    /**
     * A title equal to the string checked here, in any case, is ignored and the previous text
     * stays.
     */
    public void setToolbarTitle(String title) {
        if (toolbarTextView != null && !title.equalsIgnoreCase("tonton")) {
            toolbarTextView.setText(title);
        }
    }

    /**
     * Also hides the logo with GONE and makes the text visible, with the same ignored title.
     */
    public void setAndShowToolbarTitle(String title) {
        if (toolbarTextView != null && !title.equalsIgnoreCase("tonton")) {
            if (toolbarImageView != null) {
                toolbarImageView.setVisibility(View.GONE);
            }
            toolbarTextView.setVisibility(View.VISIBLE);
            toolbarTextView.setText(title);
        }
    }

    public void hideToolbar(){
        getSupportActionBar().hide();
    }

    public void showToolbar(){
        getSupportActionBar().show();
    }


    /**
     * Tints by multiplying the colour into the drawable and then mutates it. A state list tints
     * only its last non-null child, and a null drawable is returned unchanged.
     */
    public static Drawable modifyDrawableColor(Drawable drawable, int color) {
        if (drawable instanceof StateListDrawable) {
            modifyStateListDrawableColor((StateListDrawable) drawable, color);
        } else if (drawable != null) {
            drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            drawable.mutate();
        }

        return drawable;
    }

    /**
     * Reaches the children through the constant state and tints the last non-null one by
     * recursion.
     */
    private static void modifyStateListDrawableColor(StateListDrawable drawable, int color) {
        DrawableContainer.DrawableContainerState state = (DrawableContainer.DrawableContainerState)drawable.getConstantState();
        Drawable[] children = state.getChildren();
        Drawable lastDrawable = getLastNonNullItem(children);
        modifyDrawableColor(lastDrawable, color);
    }

    /**
     * Scans the whole array, so the last non-null item wins. A null or all-null array gives null;
     * for example, [a, null, b, null] gives b.
     */
    private static <T> T getLastNonNullItem(T[] list) {
        T result = null;
        if(list != null) {
            for (T item: list) {
                if(item != null) {
                    result = item;
                }
            }
        }
        return result;
    }



    /**
     * Routes activity results. FROM_MENU replays the pending menu choice after login.
     * REQUEST_CODE_MY_PICK starts the chosen share app and reports it. Anything else is forwarded
     * to an account or subscription page in the container.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Boolean loginStatus = SharedPreferenceManager.getInstance(this).getLoginStatus();
        // Returning to a detail page resets the pending choice to home with an empty action.
        if(getCurrentVisibleFragment() instanceof DetailListFragment){

            MENU_SELECTED_ID = "home";
            MENU_SELECTED_ACTION = "";
        }

        if(requestCode == FROM_MENU){

            // A cancel without data resets the pending choice to home with the custom action and
            // no link.
            if (resultCode == RESULT_CANCELED && data == null) {
                MENU_SELECTED_PRE = MENU_SELECTED;
                MENU_SELECTED = 0;
                MENU_SELECTED_ID = "home";
                MENU_SELECTED_ACTION = "custom";
                link = null;
            }

            // Example: a logged-out user taps Watchlist and logs in, and the result arrives with
            // the login flag set, so watchlist opens with its stored action and link. Without
            // login, the previous row is restored. Registration is never replayed.
            if(loginStatus && !MENU_SELECTED_ID.equals("completeRegistration")){

                navigationForFragments(MENU_SELECTED_ID, MENU_SELECTED_ACTION,null, link,null);
            } else {
                MENU_SELECTED = MENU_SELECTED_PRE;
            }
        }
        else if(requestCode == REQUEST_CODE_MY_PICK){

            // The chosen app is started here, and its package is replaced by its label when
            // doSocialShare recorded one.
            if ((data != null) && (data.getComponent() != null) && (!TextUtils.isEmpty(data.getComponent().flattenToShortString()))) {
            String appName = data.getComponent().getPackageName();
            startActivity(data);
            if(shareAppsMap != null && appName != null && shareAppsMap.containsKey(appName)){
                 appName =  shareAppsMap.get(appName).toString();
            }
            GoogleAnalyticsManager.getInstance().pushEvent( GoogleAnalyticsManager. getInstance().getLastLevelNavigationScreen(),"social share","click",appName);
            ComscoreAnalyticManager.getInstance().notifyEvent(GoogleAnalyticsManager. getInstance().getLastLevelNavigationScreen(),"social share","click",appName);

            }
        } else {

            // Only account and subscription pages receive forwarded results.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.home_fragment_container);
            if (fragment != null) {
                if (fragment instanceof MyAccountFragment || fragment instanceof SubscriptionFragmentPhone) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Logged out, it resets the header to a placeholder name, the default icon and GET VIP. Logged
     * in, it reloads user info.
     */
    private void changeLoginTextIfLoggedOut() {
        if(!sharedPreferenceManager.getLoginStatus()) {
            userName = (TextView) findViewById(R.id.name_user);
            userImage = (ImageView) findViewById(R.id.image_user);
            if (userName != null) {
                userName.setText("User Name");
            }
            if (userImage != null) {
                userImage.setImageResource(R.drawable.user_icon);
            }
            vip_image.setText("GET VIP");
        } else {
            populateUserInfo();
        }
    }

    /**
     * Closes the drawer. Logged in and online opens the account page with the profile shown.
     * Logged out and online goes to login. Offline shows a toast in either case.
     */
    private void updateUserProfile() {
        if(isDrawerOpened())
        {
            closeSideDrawer();
        }
        String auth = GigyaLoginChecker.getInstance().getAuthToken();
        boolean flagLoggedIn = sharedPreferenceManager.getLoginStatus();
        if (auth != null && !auth.isEmpty() && flagLoggedIn) {
            //has authtoken
            if(Util.isNetworkAvailable(this)) {
                navigationForFragments("MyAccount", "true", null, null, null);
                GoogleAnalyticsManager.getInstance().pushMainNavigationAppView(this, "MyAccount");
            } else {
                String message = Util.getNamesBasedOnLanguage(Util.getAppLanguage(this), "NO_NETWORK_MSG", getString(R.string.err_no_network_msg));
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

            }

        }
        else
        {
            if(Util.isNetworkAvailable(this)){
                startLoginActivity();
            } else {
                String message = Util.getNamesBasedOnLanguage(Util.getAppLanguage(this), "NO_NETWORK_MSG", getString(R.string.err_no_network_msg));
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * After the superclass is destroyed, memory cleanup is requested.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        cleanUpMemory();
    }

    /**
     * Asks the runtime to run finalizers and collect garbage; both calls are requests that the
     * runtime may delay or ignore.
     */
    public void cleanUpMemory(){
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        cleanUpMemory();
    }


    /**
     * Builds a plain-text send, lists the apps that accept it, and records each package with its
     * label in shareAppsMap. It then opens the system chooser with REQUEST_CODE_MY_PICK so
     * onActivityResult can start and report the chosen app. With no such app, only a toast shows.
     */
    public void doSocialShare(String title, String description, String url){
        List<Intent> targetedShareIntents = new ArrayList<Intent>();
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TITLE, title);

        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, url);
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, description);
        List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(shareIntent, 0);

        if (!resInfo.isEmpty()){

            // The map is replaced on each share, so it only holds the apps found for the latest
            // chooser.
            shareAppsMap=new ConcurrentHashMap<>();

            for (ResolveInfo info : resInfo) {
                Intent targetedShare = new Intent(android.content.Intent.ACTION_SEND);
                targetedShare.setType("text/plain");
                targetedShare.setPackage(info.activityInfo.packageName.toLowerCase());
                targetedShareIntents.add(targetedShare);

                shareAppsMap.put(info.activityInfo.packageName,info.loadLabel(getPackageManager()));
            }
            Intent chooserIntent = Intent.createChooser(shareIntent, getResources().getText(R.string.share_via));

            startActivityForResult(chooserIntent, REQUEST_CODE_MY_PICK);
        } else {
            Toast.makeText(this, "No Apps available for share", Toast.LENGTH_SHORT).show();
        }
    }
}
