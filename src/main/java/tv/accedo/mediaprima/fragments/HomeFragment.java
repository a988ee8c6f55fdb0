/*
 * Builds a section screen (home by default) from app page configuration: a vertical RecyclerView
 * of content rails, topped by an auto-scrolling masthead pager with a circle indicator.
 * onCreateView finds the section key for the action id, runs a StartupManager load for it, and
 * then showHomeContents builds the rails and calls populateMastHeadItems. populateMastHeadItems
 * fills arrMastHeadList, which the pager adapter and the asynchronous RailRequestResponse share; a
 * response appends items and notifies the adapter. onResume checks the Gigya subscription and any
 * stored telco user id, which can lead to logout, a bypass login and a profile-completion screen.
 * Wifi reconnects and recently-viewed updates rebuild the rail adapter through refreshRail.
 */
package tv.accedo.mediaprima.fragments;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.GSResponseListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.octo.android.robospice.request.springandroid.SpringAndroidSpiceRequest;

import java.util.ArrayList;
import java.util.HashMap;

import tv.accedo.mediaprima.AccedoActivity;
import tv.accedo.mediaprima.NavigationActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.adapter.HomeListRecyclerAdapter;
import tv.accedo.mediaprima.adapter.HomePhoneShowcasePagerAdapter;
import tv.accedo.mediaprima.adapter.HomeTabletShowCasePagerAdapter;
import tv.accedo.mediaprima.configuration.ConfigurationFactory;
import tv.accedo.mediaprima.download.helpers.WifiReceiver;
import tv.accedo.mediaprima.download.helpers.WifiStatusChangedListener;
import tv.accedo.mediaprima.download.utils.L;
import tv.accedo.mediaprima.enums.ATTRIBUTE_TYPES;
import tv.accedo.mediaprima.enums.FRAGMENT_TYPES;
import tv.accedo.mediaprima.enums.IMAGE_SHACK;
import tv.accedo.mediaprima.enums.WATCH_FRAGMENT_STATUS;
import tv.accedo.mediaprima.fragments.dialog.ConfirmationDialogFragment;
import tv.accedo.mediaprima.fragments.dialog.MessageDialogFragment;
import tv.accedo.mediaprima.interfaces.OnRecentlyviewedUpdateListner;
import tv.accedo.mediaprima.interfaces.OnSubscriptionSuccessfinishlistner;
import tv.accedo.mediaprima.interfaces.RecentviewUpdateListnerManager;
import tv.accedo.mediaprima.interfaces.SubscriptionSuccesslistner;
import tv.accedo.mediaprima.libs.CirclePageIndicator;
import tv.accedo.mediaprima.libs.PageIndicator;
import tv.accedo.mediaprima.manager.BypassedLoginManager;
import tv.accedo.mediaprima.manager.TelcoOfferManager;
import tv.accedo.mediaprima.models.HomeListRailModel;
import tv.accedo.mediaprima.models.QueryOption;
import tv.accedo.mediaprima.models.appgrid.MPAppDataModel;
import tv.accedo.mediaprima.models.appgrid.PageInfoModel;
import tv.accedo.mediaprima.models.gigya.GigyaLoginChecker;
import tv.accedo.mediaprima.models.gigya.user.UserInfo;
import tv.accedo.mediaprima.models.mediaprima.MPItems;
import tv.accedo.mediaprima.models.mediaprima.MPMastheads;
import tv.accedo.mediaprima.models.mediaprima.MPPages;
import tv.accedo.mediaprima.models.view.ResultsSubHolder;
import tv.accedo.mediaprima.models.view.SearchContainer;
import tv.accedo.mediaprima.services.RailsRequest;
import tv.accedo.mediaprima.services.RecentRailChecker;
import tv.accedo.mediaprima.services.ServiceRequestListener;
import tv.accedo.mediaprima.startup.StartupItem;
import tv.accedo.mediaprima.startup.StartupManager;
import tv.accedo.mediaprima.startup.StartupManagerCallback;
import tv.accedo.mediaprima.util.CustomProgressDialog;
import tv.accedo.mediaprima.util.ResumePlayBack;
import tv.accedo.mediaprima.utilities.Logger;
import tv.accedo.mediaprima.utilities.LoginUtils;
import tv.accedo.mediaprima.utilities.SharedPreferenceManager;
import tv.accedo.mediaprima.utilities.Util;
import tv.accedo.mediaprima.widgets.AutoScrollViewPager;
import tv.accedo.mediaprima.widgets.CustomAlertDialog;

/**
 * This class is used as Fragment for the Home Screen
 *
 */

public class HomeFragment extends BaseFragment implements ActionBar.OnNavigationListener,
        WifiStatusChangedListener, OnRecentlyviewedUpdateListner,OnSubscriptionSuccessfinishlistner {

    private final String TAG = "MoviesFragment";
    // Auto-scroll delay
    private static final int AUTO_SCROLL_DELAY = 5000;
    // Fragment type
    private FRAGMENT_TYPES fragmentType = FRAGMENT_TYPES.HOME;
    // Phone and Tablet views used in this fragment
    private View headerRootView = null;
    /**
     * Masthead pager; stays null until loadPhoneListView inflates the header, so setAutoScroll and
     * the pager configuration need that call first.
     */
    private AutoScrollViewPager viewPager;
    private View subcategroryView;
    private RecyclerView listMovies;

    private PageIndicator mIndicator;
    /**
     * Placeholder image view in the header; an image is loaded into it when the header is first
     * inflated.
     */
    private ImageView placeHolder;
    // Flag to check whether this fragment is in background or not
    private boolean isInForeGround;
    // Managers and Adapters
    private HomePhoneShowcasePagerAdapter homeImagePagerAdapter;
    private HomeTabletShowCasePagerAdapter promotionPagerAdapter;

    // Other resources
    private Dialog msettingsDialog = null;
    private boolean requestIscalled = false;
    private boolean shouldFireRequestAgain = false;
    private String title = null;
    /**
     * Defaults to "home" but is replaced in onCreateView by the "action id" argument; every page,
     * rail and masthead lookup is keyed on it.
     */
    private String actionId = "home";
    private String queryOptiion;
    private String notificationValue;
    private boolean regionFilter;

    private String queryParams = "";
    private String appLanguage;
    /**
     * Reset to an empty list each time showHomeContents runs; removeItemFromList searches it.
     */
    private ArrayList<MPItems> itemList;
    int recentrailposition;
    private String showType;
    private String tab_click_text;
    private SharedPreferenceManager sharedPreferenceManager;
    ArrayList<MPMastheads> viewPagerItems;
    /**
     * Masthead list handed to the pager adapter; populateMastHeadItems and RailRequestResponse
     * append to it, and the adapter is notified after each response.
     */
    private ArrayList<MPMastheads> arrMastHeadList = new ArrayList<MPMastheads>();
    /**
     * Per-query flags for the masthead load; once "search" maps to true, populateMastHeadItems
     * issues no more search requests for this instance, which is retained across configuration
     * changes.
     */
    private HashMap<String, Boolean> apiCounter = new HashMap<String, Boolean>();
   /**
    * Replaced with the page's rail items in populateMastHeadItems before the pager adapter is
    * created with it.
    */
   private ArrayList<MPItems> mastHeadList = new ArrayList<MPItems>();
    private ArrayList<MPMastheads> showcaseList = new ArrayList<MPMastheads>();
    /**
     * Rail adapter; showHomeContents builds it only while it is null, and refreshRail always
     * replaces it.
     */
    private HomeListRecyclerAdapter homeTabletAdapter = null;
    private CirclePageIndicator indicator;

    /**
     * Creates a new instance of the HomeFragment for the given fragment path, action id and
     * notification key.
     *
     * @return <b>HomeFragment</b>
     */
    public static HomeFragment newInstance(FRAGMENT_TYPES fragmentPath, String actionId, String getType, String notificationDataKey) {
        // The three argument keys written below must match the keys onCreateView reads; getType is
        // not stored.
        L.e("HomeFragment", "FRAGMENT_TYPESFRAGMENT_TYPES >> " + actionId);
        HomeFragment moviesFragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString("action id", actionId);
        args.putString("notification_id", notificationDataKey);
        args.putSerializable("fragmentPath", fragmentPath);
        moviesFragment.setArguments(args);
        return moviesFragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.d("ON CREATE OF HOMEFRAG");
        // Retain fragment instance to avoid unnecessary onCreate calls
        setRetainInstance(true);
        // Needed so the framework calls onCreateOptionsMenu on this fragment.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
        //Lock the orientation to sensor landscape
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // Kept in a field because the delayed runnable below reads the login status from it.
        sharedPreferenceManager = SharedPreferenceManager.getInstance(mActivity);

        // One second after creation, a logged-out user whose app-data country is "SG" gets the
        // telco offer popup, unless AccedoActivity.singtelPopupShown is already set. The Handler
        // posts to the thread onCreate runs on.
        new Handler().postDelayed(new Runnable() {

            public void run() {
                if(!sharedPreferenceManager.getLoginStatus()) {
                    if(MPAppDataModel.getInstance().getCountry().equals("SG")) {
                        if(!AccedoActivity.singtelPopupShown){
                            TelcoOfferManager telcoOfferManager = new TelcoOfferManager(mActivity);
                            telcoOfferManager.showSingtelPopup(MPAppDataModel.getInstance().getSingtelPopupModel());

                        }
                       }
                }
            }
        }, 1000);


    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater menuinflater) {

        super.onCreateOptionsMenu(menu, menuinflater);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Read by onWifiStateChanged to skip refreshes while the fragment is paused.
        isInForeGround = true;
        SharedPreferenceManager preferenceManager = SharedPreferenceManager.getInstance(mActivity);
     // The telco offer check runs only when the Gigya checker has a user id, an auth token and a
     // subscription status. The status must also be neither "Active" nor "Pending Cancel" (case
     // ignored), and the popup must not have been shown yet. For example, a status of "Expired"
     // with the popup not yet shown calls detectAPICall.
     if((GigyaLoginChecker.getInstance()!=null&&GigyaLoginChecker.getInstance().getUserId()!=null)&&GigyaLoginChecker.getInstance().getAuthToken()!=null&&GigyaLoginChecker.getInstance().getSubscriptionStatus()!=null) {
         if(!GigyaLoginChecker.getInstance().getSubscriptionStatus().equalsIgnoreCase("Active")&&!GigyaLoginChecker.getInstance().getSubscriptionStatus().equalsIgnoreCase("Pending Cancel") ){
             if(!preferenceManager.istelcoPopupdisplayd()) {
                 TelcoOfferManager telcooffermanager = new TelcoOfferManager(mActivity);
                 telcooffermanager.detectAPICall();
             }
         }
     }

        // A stored telco user id means a pending telco login. A different logged-in user is asked
        // to confirm an override, no logged-in user goes straight to the profile check, and the
        // same user needs nothing.
        String message = preferenceManager.getTelcoUserId();
        if(!TextUtils.isEmpty(message)) {

            if(GigyaLoginChecker.getInstance()!=null && GigyaLoginChecker.getInstance().getUserId()!=null){
                if(!GigyaLoginChecker.getInstance().getUserId().equals(message)) {
                    checkTelcoUserProfile(preferenceManager, message, true);
                }
            }else{
                checkTelcoUserProfile(preferenceManager, message, false);
            }


        }
        // Orientation is locked again on every resume, not only in onCreate.
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // Registers this fragment as the wifi listener each time it resumes, so onWifiStateChanged
        // can refresh rails.
        WifiReceiver.setListener(this);
        mActivity.hideDividerLine();
        mActivity.showToolbar();

        // Paired with the unregister call in onDestroy.
        RecentviewUpdateListnerManager.registerFoRecentlyviewedUpdate(this);
        SubscriptionSuccesslistner.registerForTelcoCallback(this);

    }

    /**
     * With isOverrideUser true, only a confirmation dialog is shown; confirming logs out and
     * re-enters this method with false. With false, the account for the telco id is fetched and,
     * on a first-time login, the user is signed in with a bypass login. The stored telco id and
     * token are cleared only after the account response arrives, so cancelling the dialog leaves
     * them stored and onResume prompts again on the next resume.
     */
    private void checkTelcoUserProfile(final SharedPreferenceManager preferenceManager, final String message, boolean isOverrideUser) {

        if(isOverrideUser){
            mActivity.showMessageDialogNew(Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity),
                    "TONTON_TITTLE",
                    mActivity.getString(R.string.tonton)),
                    Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity),
                    "USER_OVERRIDE",
                    mActivity.getString(R.string.user_override)),
                    Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity),
                    "BTN_OK",
                    mActivity.getString(R.string.btn_notice_ok)),
                    Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity),
                    "NOT_NOW",
                    mActivity.getString(R.string.btn_not_now)),
                    new ConfirmationDialogFragment.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    LoginUtils.getInstance().logOutUser(mActivity);

                    // Waits 3000 ms after logout before the profile check. Passing false keeps the
                    // check from showing the override prompt again.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            checkTelcoUserProfile(preferenceManager, message, false);
                        }
                    }, 3000);

                }

                @Override
                public void onCancel() {

                }
            });


        }else {
            // The loading icon shown here is hidden on every path of the response handler below,
            // including the exception path.
            CustomProgressDialog.getLoadingIcon(mActivity, true, false);
            BypassedLoginManager.getInstance().getAccountInfo(mActivity, message, new GSResponseListener() {

                    @Override
                public void onGSResponse(String method, GSResponse response, Object context) {

                    String data = response.getResponseText();
                    if (response.getErrorCode() == 0) {
                            final UserInfo userInfo = new UserInfo(response.getData());
                            // Only first-time logins go through the bypass login; any other
                            // account just hides the icon and falls through to clearing the stored
                            // values.
                            if (userInfo.isFirstTimeLogin()) {
                                //BYPASS API
                                GSObject bypassLoginParams = new GSObject();
                                try {
                                    String mSSOId = userInfo.getEmailAddress();
                                    String mSSOToken = userInfo.getPhoneNumber();
                                    bypassLoginParams.put("loginID", mSSOId);
                                    bypassLoginParams.put("password", mSSOToken);
                                    GigyaLoginChecker.getInstance().userTempLogin(mActivity, bypassLoginParams, new GSResponseListener() {

                                        @Override
                                        public void onGSResponse(String method, GSResponse response, Object context) {
                                            String data = response.getResponseText();
                                            // Hidden before the error code is checked, so a failed
                                            // temp login also removes the icon.
                                            CustomProgressDialog.hideLoadingIcon();
                                            if (response.getErrorCode() == 0) {
                                                if (response.getData() != null) {
                                                    GigyaLoginChecker.getInstance().setCurrentUserInfo(userInfo);
                                                    // Phones navigate to the complete-registration
                                                    // screen; tablets show TelcoProfileDialogFragment as
                                                    // a dialog instead.
                                                    if (!AccedoActivity.isTablet(mActivity)) {
                                                        mActivity.navigationForFragments("completeRegistration", "false", null, null, null);
                                                    } else {
                                                        FragmentTransaction ft = getFragmentManager().beginTransaction();
                                                        TelcoProfileDialogFragment dialog = TelcoProfileDialogFragment.newInstance();
                                                        ft.add(dialog, "");
                                                        // commitAllowingStateLoss lets the commit go through
                                                        // even if the network callback arrives after the
                                                        // activity saved its state, where commit() would
                                                        // throw.
                                                        ft.commitAllowingStateLoss();

                                                    }

                                                }
                                            }
                                        }

                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    CustomProgressDialog.hideLoadingIcon();
                                }
                            } else {
                                CustomProgressDialog.hideLoadingIcon();
                            }
                    } else {
                        CustomProgressDialog.hideLoadingIcon();
                    }
                    //Erase Pref data
                    preferenceManager.putTelcoAccountToken("");
                    preferenceManager.putTelcoUserId("");

                    }
            });
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        isInForeGround = false;
        // Cancels any outstanding rail or masthead requests when the screen leaves the foreground,
        // so their listeners are not called while it is paused.
        if (mFragmentSpiceManager != null && mFragmentSpiceManager.getPendingRequestCount() > 0) {
            mFragmentSpiceManager.cancelAllRequests();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        // getArguments() must be non-null here, so the fragment has to be created through
        // newInstance.
        fragmentType = (FRAGMENT_TYPES) getArguments().getSerializable(
                "fragmentPath");
        actionId = getArguments().getString("action id");
        notificationValue = getArguments().getString("notification_id");
        msettingsDialog = new Dialog(getActivity(), R.style.FullHeightDialog); // Style
        // added,
        // so
        // that
        // search
        // dialog
        // takes
        // full
        // screen
        View rootView = null;

            rootView = inflater.inflate(R.layout.fragment_home, container, false);
            // Shown until showHomeContents finishes or the missing-section error dialog appears.
            CustomProgressDialog.getLoadingIcon(mActivity, false, true);
        initViews(rootView);

        // On tablets the login button in the action bar's custom view is made visible; a custom
        // view with that button id has to be present.
        if (AccedoActivity.isTablet(mActivity)) {
            View toolbar = mActivity.getSupportActionBar().getCustomView();
            ImageButton login_button = (ImageButton) toolbar.findViewById(R.id.user_status_toolbar_btn);
            login_button.setVisibility(View.VISIBLE);
        }


            // Rail titles in showHomeContents are localised with this language.
            appLanguage = Util.getAppLanguage(mActivity);

        // Finds the section key of the page whose id equals actionId, ignoring case. There is no
        // break, so the last matching page wins; for example, pages "Home"→"k1" and "home"→"k2"
        // with actionId "HOME" give "k2".
        ArrayList<PageInfoModel> pageInfoModels = MPAppDataModel.getInstance().getPages_info();
        if(pageInfoModels!=null){
            String currentSectionKey = null;
            for(int getPageIndex = 0;getPageIndex<pageInfoModels.size();getPageIndex++){
                PageInfoModel pageInfoModel = pageInfoModels.get(getPageIndex);
                if(pageInfoModel.getPage_id().equalsIgnoreCase(actionId)){
                    currentSectionKey = pageInfoModel.getSection_key();
                }
            }
            if(currentSectionKey!=null) {
                // Loads the page configuration for the section. The callback shows the content
                // even when some startup items failed, because failedStartupItems is not checked.
                new StartupManager(mActivity)
                        .addStartupItems(ConfigurationFactory.getPageConfigEngine(mActivity, currentSectionKey))
                        .start(new StartupManagerCallback() {

                            @Override
                            public void onFinishedProcessing(ArrayList<StartupItem> processedStartupItems, ArrayList<StartupItem> failedStartupItems) {
                               showHomeContents(actionId);
                                // If the fragment was opened from a "downloads" notification and
                                // the DOWNLOAD_NOTIFICATION preference is true, the downloads
                                // screen opens one second after the content is shown.
                                SharedPreferences mSharedPreferences = mActivity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                                boolean isDownload = mSharedPreferences.getBoolean("DOWNLOAD_NOTIFICATION", false);
                                if (notificationValue != null && notificationValue.equalsIgnoreCase("downloads") && isDownload) {
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            mActivity.loadDownload();

                                        }
                                    }, 1000);
                                }
                            }
                        });
            }else{
                //if the section key is empty then simply don't load the page with error message.
                CustomProgressDialog.hideLoadingIcon();
               // With no section key, the page is not loaded: the error dialog's OK dismisses it
               // and leaves the screen through onBackPressed.
               mActivity.showMessageDialog(Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity),
                        "TONTON_TITTLE",
                        mActivity.getString(R.string.tonton)),
                        Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity),
                                "NO_RESPONSE_MIDDLEWARE",
                                mActivity.getString(R.string.detail_page_fetch_failed)),
                        Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity),
                                "BTN_OK",
                                mActivity.getString(R.string.btn_notice_ok)),
                        new MessageDialogFragment.OnClickListener() {
                            @Override
                            public void onClick() {
                                mActivity.dismissDialog();
                                mActivity.onBackPressed();
                            }
                        });
            }
        }

        return rootView;
    }

    private void showHomeContents(String actionId) {
        // Starts a fresh list on every call; only removeItemFromList reads it.
        itemList = new ArrayList<MPItems>();
        // Runs before the rail check so the masthead header and its request start even when the
        // page has no rail items.
        populateMastHeadItems();
        if (Util.getItemFromPages(actionId) != null) {

            // The adapter is built only when none exists yet. On later view creations of this
            // retained fragment, the existing adapter is attached again at the setAdapter call
            // below.
            if (homeTabletAdapter == null) {
                ArrayList<MPItems> itemsList = new ArrayList<>();
                ArrayList<HomeListRailModel> homeListRailModels = new ArrayList<>();
                itemsList.addAll(Util.getItemFromPages(actionId));
                L.e(TAG, "resultsSubHolders itemsList >> " + itemsList.size());
                boolean isLoggedIn = SharedPreferenceManager.getInstance(mActivity).getLoginStatus();
                // Each page item becomes one rail model. A QueryOption is added only when the item
                // has a query option with both collections and a sort.
                for (int getItemIndex =0;getItemIndex<itemsList.size();getItemIndex++){
                    HomeListRailModel homeListRailModel = new HomeListRailModel();
                    homeListRailModel.setTitle(Util.getTitle(itemsList.get(getItemIndex).getTitle(),appLanguage));
                    homeListRailModel.setQuery(itemsList.get(getItemIndex).getQuery());
                    homeListRailModel.setRailId(itemsList.get(getItemIndex).getId());
                    homeListRailModel.setActionId(itemsList.get(getItemIndex).getActionID());
                    homeListRailModel.setRailStyle(itemsList.get(getItemIndex).getRail_style());
                    homeListRailModel.setMpQueryoptions(itemsList.get(getItemIndex).getQueryOption());
                    if(itemsList.get(getItemIndex).getQueryOption()!=null&&itemsList.get(getItemIndex).getQueryOption().getCollections()!=null&&itemsList.get(getItemIndex).getQueryOption().getSort()!=null){
                        homeListRailModel.setQueryOption(new QueryOption(itemsList.get(getItemIndex).
                                getQueryOption().getCollections(),itemsList.get(getItemIndex).
                                getQueryOption().getSort().getField(),itemsList.get(getItemIndex).
                                getQueryOption().getSort().getOrder()));
                    }


                    // Logged-in users with an auth token get every rail; otherwise the rail whose
                    // query is "search_xdr" is left out. For example, a guest with three rails,
                    // one of them "search_xdr", sees two.
                    if(GigyaLoginChecker.getInstance().getAuthToken() != null && isLoggedIn){
                        homeListRailModels.add(homeListRailModel);

                    }else if(!itemsList.get(getItemIndex).getQuery().equalsIgnoreCase("search_xdr")){
                         homeListRailModels.add(homeListRailModel);
                    }


                }

                    viewPagerItems = Util.getMastheadFromPages(actionId);
                    // The adapter also receives the masthead items for this page and a reference
                    // to this fragment.
                    homeTabletAdapter = new HomeListRecyclerAdapter(mActivity, homeListRailModels, viewPagerItems, this, actionId);
                    listMovies.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                    listMovies.setNestedScrollingEnabled(false);
                 }

                listMovies.setAdapter(homeTabletAdapter);

            CustomProgressDialog.hideLoadingIcon();
        } else {
            CustomProgressDialog.hideLoadingIcon();
            String message = Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "TXT_CONTENT_NOT_AVAILABLE",
                    mActivity.getString(R.string.error_no_content));
            // No rail items for this action id: only a localised no-content message is shown.
            showInfoMessage(message);
        }


    }

    /**
     * Removes the first item whose numeric item id equals id, then stops. Integer.parseInt throws
     * if an item id is not numeric, and itemList must have been created by showHomeContents first.
     */
    public void removeItemFromList(int id) {
        for (int i = 0; i < itemList.size(); i++) {
            if (id == Integer.parseInt((itemList.get(i).getItemId()))) {
                itemList.remove(i);
                break;
            }
        }
    }

    @Override
    public void handleAssetNavigation(ResultsSubHolder resultsSubHolder) {
        Logger.d(TAG, "Navigate to Single asset");
        DetailListFragment detailListFragment;
        // Opens the detail list for the tapped asset at position 0, tagged as HOME and with the
        // asset's own action id, at navigation level 1.
        detailListFragment = DetailListFragment.newInstance(FRAGMENT_TYPES.HOME, resultsSubHolder, 0, resultsSubHolder.getActionId(),null);
        mActivity.switchToFragment(detailListFragment, NavigationActivity.NAV_MENU_LV1);

    }

    private void loadPhoneListView() {

        LayoutInflater inflater = mActivity.getLayoutInflater();
        // The header is inflated once per instance. Because inflate is given a root, it attaches
        // the layout to the activity's header_layout_root and returns that root, so headerRootView
        // is the activity's container.
        if (headerRootView == null) {
            L.e("Loading phonelist view", "Loading phonelist view");
            headerRootView = inflater.inflate(R.layout.activity_mainview, (ViewGroup) mActivity.findViewById(R.id.header_layout_root));
            viewPager = (AutoScrollViewPager) headerRootView.findViewById(R.id.view_pager);
            placeHolder = (ImageView) headerRootView.findViewById(R.id.imageView_place_holder);
            ImageLoader.getInstance().displayImage("", placeHolder, Util.imageLoaderDisplayOptions(mActivity));
            viewPagerItems = Util.getMastheadFromPages(actionId);
                // With no mastheads configured for this page, the whole header is hidden and no
                // pager adapter is created.
                if (viewPagerItems != null && viewPagerItems.size() > 0) {

                    // getChildFragmentManager needs the fragment to be attached, hence the isAdded
                    // guard.
                    if(isAdded()){
                    // The adapter is handed arrMastHeadList, which RailRequestResponse later
                    // appends to before notifying this adapter.
                    homeImagePagerAdapter = new HomePhoneShowcasePagerAdapter(actionId,
                            mActivity, getChildFragmentManager(), false,arrMastHeadList, mastHeadList);
                    viewPager.setAdapter(homeImagePagerAdapter);
                    setCommonViewPagerConfigInnPhoneAndTab();
                    viewPager.startAutoScroll();

            }
                } else {

                headerRootView.setVisibility(View.GONE);
            }
        }

    }
    private void populateMastHeadItems() {
        Logger.d("api counter", "api counter" + apiCounter+"list size"+arrMastHeadList.size());
        // Every page rail item is paired with every masthead. A "search" masthead whose query is
        // not yet marked issued starts one rails request, using the query options of the first
        // item that has a sort. "gear" mastheads are appended directly.
        mastHeadList = Util.getItemFromPages(actionId);
        showcaseList = Util.getMastheadFromPages(actionId);

          for (MPItems item : mastHeadList) {
            for (MPMastheads showcaseitem : showcaseList) {
                if (showcaseitem.getQuery() != null) {
                    if (showcaseitem.getQuery().equalsIgnoreCase("search")
                            && (apiCounter.get("search") == null || apiCounter.get("search") == false)
                            && item.getQueryOption() != null && item.getQueryOption().getSort() != null) {
                            String itemType = showcaseitem.getQuery();
                            // The masthead's item count becomes the cap on how many results
                            // RailRequestResponse appends.
                            int pageSize = showcaseitem.getItemcount();
                            String itemQuery = Util.getGatewaysItem(item.getQuery());

                            apiCounter.put("search", false);
                            arrMastHeadList.add(showcaseitem);
                            // Marked as issued before the request runs, so the rest of the nested
                            // loop sends no second search request.
                            apiCounter.put("search", true);
                            Logger.d("getQueryOption", "getQueryOption---->" + item.getQueryOption().getPageSize());
                            SpringAndroidSpiceRequest request = new RailsRequest(itemQuery, itemType, item.isEntitled(), mActivity,
                                    item.getQueryOption().getSort().getOrder(),
                                    item.getQueryOption().getSort().getField(),
                                    item.getQueryOption().getPageSize(),
                                    itemType,
                                    item.getQueryOption().getTags(),
                                    item.getQueryOption().getCollections(),
                                    "",
                                    fragmentType.getFragmentType(),
                                    item.getQueryOption().getGenres(),1);
                            ((RailsRequest) request).setPageSize(item.getQueryOption().getPageSize());
                            mRequestCacheKey = ((RailsRequest) request).createCacheKey();
                            // The response is cached under the request's own key with a 30000 ms
                            // expiry, so a repeat within that time can be served from the cache.
                            mFragmentSpiceManager.execute(request, mRequestCacheKey, 30000L, new RailRequestResponse(pageSize));
                    } else if (showcaseitem.getQuery().equalsIgnoreCase("gear")){
                        arrMastHeadList.add(showcaseitem);
                    }else if (item.getQuery().equalsIgnoreCase("discovery")&& (apiCounter.get("discovery") == null || apiCounter.get("discovery") == false)) {
                        apiCounter.put("discovery",false);
                    }
                }
            }
        }
        // loadPhoneListView runs right after scheduling; the request's response arrives later
        // through RailRequestResponse.
        apiCounter.put("gear", true);
        loadPhoneListView();
    }

    /**
     * Turns a search response into masthead items and appends them, up to the masthead's item
     * count, to the list the pager shows.
     */
    private final class RailRequestResponse extends ServiceRequestListener<SearchContainer> {
        /**
         * Remaining number of results that may still be appended; set from the masthead's item
         * count.
         */
        int itemCount = -1;

        public RailRequestResponse(int pageSize) {
            super(mActivity);
            itemCount = pageSize;
        }

        @Override
        public void onError() {
            Logger.e(TAG, " in onError");
        }

        @Override
        public void onRetry() {
            Logger.e(TAG, " in onRetry");
        }

        @Override
        public void onRequestSuccess(SearchContainer result) {
            super.onRequestSuccess(result);
            Util.validateMiniResponse(result);
            // A null result, zero results or any error list leaves the pager unchanged and keeps
            // search marked as issued.
            if (result == null || result.getNumOfResults() == 0 || result.getErrors() != null) {
                Logger.e(TAG, "Error Response");
                return;
            }

            final ArrayList<ResultsSubHolder> resultsSubHolders = result.getResults().getResults();
            for (ResultsSubHolder types : resultsSubHolders) {

                    Logger.d(TAG, "Success response for Rail Request: " + types.getTitle().getTitle());

                    String title = types.getTitle().getTitle();
                    int titleType = types.getTitle().getTitleType();
                    // Genres, image URL and embed code all come from the first asset's attribute
                    // list of each title.
                    ArrayList<String> genres = Util.getAttributeValuesAsList(types.getTitle().getAssets().getAsset().getAttributes().
                            getAttribute(), ATTRIBUTE_TYPES.GENRES);
                    String year = String.valueOf(types.getTitle().getYear());
                    String imageUrl = Util.getMastHeadImageUrlFromAttribute(
                            types.getTitle().getAssets().getAsset().getAttributes().getAttribute(), IMAGE_SHACK.SHOWCASE,mActivity);
                    String emId = Util.getAttributeValues(types.getTitle().getAssets().getAsset().getAttributes().
                            getAttribute(), ATTRIBUTE_TYPES.OOYALA_EMBED_CODE);
                    // Built as a "search" masthead with no extra query, carrying the title id and
                    // type for later navigation.
                    MPMastheads showcaseItem = new MPMastheads(title, imageUrl,
                            emId, "search",
                            null, types.getTitle().getId(), titleType, genres, year);

                    // The count is decremented before each add and the loop stops when it reaches
                    // zero. A cap of 3 with 5 results appends 3, a cap of 0 appends none, and a
                    // negative cap never reaches zero, so all results are appended.
                    if (itemCount == 0) {
                        break;
                    } else {
                        itemCount--;
                    }
                    arrMastHeadList.add(showcaseItem);

            }

            // Restarts auto-scroll with the 5-second delay; viewPager must already be set by
            // loadPhoneListView.
            setAutoScroll();
            if (promotionPagerAdapter != null) {
                promotionPagerAdapter.notifyDataSetChanged();
            }
            // Notifies the pager adapter, which holds the same arrMastHeadList the loop appended
            // to.
            if (homeImagePagerAdapter != null) {
                homeImagePagerAdapter.notifyDataSetChanged();
            }
            apiCounter.put("search", true);

        }

    }

    private void addHomeDetailsFragment(ResultsSubHolder resultsSubHolder, String url, String queryOption, String title, WATCH_FRAGMENT_STATUS pageType, boolean b, boolean isEntitled,
                                        String sortOptions, String queryPath, int limit, String window, String showtype, String field,
                                        String Tags,
                                        String collections,
                                        String queryOptionTypes,
                                        String queryOptionLabel,
                                        String queryOptionFilterBy,
                                        String queryOptionGenre) {
        Logger.d(TAG, "url :" + url + "query OPtion " + queryOption + "title :" + title);
        Log.e("", "resultsSubHolder >> "+resultsSubHolder);
        // All parameters are packed into the listing fragment's arguments. Both "video path" and
        // "action id" carry this screen's actionId, not a rail's own id.
        HomeListingFragment homeListingFragment = HomeListingFragment.newInstance();
        Bundle b1 = new Bundle();
        b1.putString("fragmentquery", url);
        b1.putString("video path", actionId);
        b1.putParcelable("result_sub_holder", resultsSubHolder);
        b1.putString("queryoption", queryOption);
        b1.putBoolean("items", b);
        b1.putString("content title", title);
        b1.putString("sort episode", sortOptions);
        b1.putSerializable("type", pageType);
        b1.putString("action id", actionId);
        b1.putBoolean("is_entitled", isEntitled);
        b1.putString("querypath",queryPath);
        b1.putInt("limit",limit);
        b1.putString("window",window);
        b1.putString("show_type",showtype);
        b1.putString("field",field);
        b1.putString("tags",Tags);
        b1.putString("collections",collections);
        b1.putString("queryOptionTypes",queryOptionTypes);
        b1.putString("queryOptionLabel",queryOptionLabel);
        b1.putString("queryOptionFilterBy",queryOptionFilterBy);
        b1.putString("queryOptionGenre",queryOptionGenre);
        homeListingFragment.setArguments(b1);

        // Replaces the current screen with the listing at navigation level 1.
        mActivity.switchToFragment(homeListingFragment, NavigationActivity.NAV_MENU_LV1);



    }

    public void onDestroy() {
        android.support.v7.app.ActionBar actionBar = mActivity.getSupportActionBar();
        // Puts the shared action bar back into standard mode with its title shown before this
        // screen goes away.
        actionBar.setNavigationMode(android.support.v7.app.ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(true);

        RecentviewUpdateListnerManager.unregisterFoRecentlyviewedUpdate();


        super.onDestroy();
        Logger.d(TAG, "in Ondestroy");
    }

    public void onStop() {
        super.onStop();

        // The full-height dialog created in onCreateView is dismissed when the fragment stops, so
        // it does not stay showing over a stopped activity.
        shouldFireRequestAgain = true;
        if (msettingsDialog != null) {
            msettingsDialog.dismiss();
        }
    }

    private void initViews(View view) {
        listMovies = (RecyclerView) view.findViewById(R.id.listmovies);

        // Set the page title from the Mediaprima page category.
        actionId.equalsIgnoreCase("Home");
                // The page title comes from the page matching actionId, localised to the app
                // language; with no matching page, the title is left unchanged.
                MPPages pages = Util.getPageFromPages(actionId);

                if (pages != null) {
                    setPageTitle(Util.getTitle(pages.getTitle(), Util.getAppLanguage(mActivity)));
                }
    }

    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
    }

    // Empty implementation just to satisfy the interface OnNavigationListener
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        return false;
    }

    public void onRecentUpdated(int resumePosition) {
        // Positions 0 and 1 both rebuild the rails; any other value is ignored.
        if (resumePosition == 0) {
            refreshRail();
        } else if (resumePosition == 1) {
            refreshRail();
        }
    }

    /**
     * Builds the rail models the same way showHomeContents does but always creates a new adapter.
     * Here the "search_xdr" rail is kept whenever an auth token exists, without checking the
     * stored login status.
     */
    private void refreshRail() {
        ArrayList<MPItems> itemsList = new ArrayList<>();
        ArrayList<HomeListRailModel> homeListRailModels = new ArrayList<>();
        itemsList.addAll(Util.getItemFromPages(actionId));
        Log.e(TAG, "resultsSubHolders itemsList >> "+itemsList.size());
        for (int getItemIndex =0;getItemIndex<itemsList.size();getItemIndex++){
            HomeListRailModel homeListRailModel = new HomeListRailModel();
            homeListRailModel.setRailId(itemsList.get(getItemIndex).getId());
            homeListRailModel.setTitle(Util.getTitle(itemsList.get(getItemIndex).getTitle(),appLanguage));
            homeListRailModel.setQuery(itemsList.get(getItemIndex).getQuery());
            homeListRailModel.setActionId(itemsList.get(getItemIndex).getActionID());
            homeListRailModel.setRailStyle(itemsList.get(getItemIndex).getRail_style());
            homeListRailModel.setMpQueryoptions(itemsList.get(getItemIndex).getQueryOption());
            if(itemsList.get(getItemIndex).getQueryOption()!=null&&itemsList.get(getItemIndex).getQueryOption().getCollections()!=null&&itemsList.get(getItemIndex).getQueryOption().getSort()!=null){
                homeListRailModel.setQueryOption(new QueryOption(itemsList.get(getItemIndex).
                        getQueryOption().getCollections(),itemsList.get(getItemIndex).
                        getQueryOption().getSort().getField(),itemsList.get(getItemIndex).
                        getQueryOption().getSort().getOrder()));
            }

              if(GigyaLoginChecker.getInstance().getAuthToken() != null) {
                homeListRailModels.add(homeListRailModel);

              }else if(!itemsList.get(getItemIndex).getQuery().equalsIgnoreCase("search_xdr")){
                  homeListRailModels.add(homeListRailModel);
            }

          }

        viewPagerItems = Util.getMastheadFromPages(actionId);
        homeTabletAdapter = new HomeListRecyclerAdapter(mActivity, homeListRailModels, viewPagerItems, this, actionId);
        // Can be called from wifi or recently-viewed callbacks before the view exists, hence the
        // null check before attaching.
        if(listMovies!=null && homeTabletAdapter!=null){
            listMovies.setAdapter(homeTabletAdapter);
        }
    }
    /**
     * Records the index of the "search_xdr" rail in the unfiltered page item list; if several
     * match, the last index wins.
     */
    private void checkRecentRailposition(){
        ArrayList<MPItems> itemsList = new ArrayList<>();
        ArrayList<HomeListRailModel> homeListRailModels = new ArrayList<>();
        itemsList.addAll(Util.getItemFromPages(actionId));
        Log.e(TAG, "recent resultsSubHolders itemsList >> "+itemsList.size());
        for (int getItemIndex =0;getItemIndex<itemsList.size();getItemIndex++){
                if(itemsList.get(getItemIndex).getQuery().equalsIgnoreCase("search_xdr")){

                    RecentRailChecker.GetRecentPlaylist().setRailPosition(getItemIndex);

                }

        }
    }

    @Override
    public void onSubscriptionSuccesscallback(String subscribed,int positon) {
        // Only callbacks for position 1 are handled. "success" (case ignored) turns on the
        // download notification and shows the success alert; any other value shows the failure
        // alert.
        if (positon == 1) {
            if (subscribed.equalsIgnoreCase("success")) {
                ResumePlayBack.downloadNotification(mActivity, true);
                successAlert();
            } else {
                failureAlert();
            }
        }

    }

    @Override
    public void onWifiStateChanged(boolean connected) {
        if (!isVisible() || !isInForeGround ) {
            // Fragment is not visible. Skip any processing.
            return;
        }

        // Only a reconnect rebuilds the rails; a disconnect changes nothing.
        if (connected) {
            refreshRail();
        }
    }

    private void addDetailsFragment(String url, String queryOption,
                                    String title, MovieDetailCategoryFragment.MovieTask movieTask, int pos, String sortOpt,boolean isEntitled,String queryPath
    ,int limit,String window,String showType,String field,String Tags,String collections,String queryOptionTypes,String queryOptionLabel,
                                    String queryOptionFilterBy,String queryOptionGenre) {
        Bundle b = new Bundle();
        b.putSerializable("TYPE", fragmentType);
        b.putSerializable("MOVIE_TASK", movieTask);
        b.putString("fragmentquery", url);
        b.putString("queryoption", queryOption);
        b.putString("content title", title);
        // The pager position is stored one lower than pos, so pos 1 becomes 0.
        b.putInt("pager_pos", pos - 1);
        b.putString("video path", actionId);
        b.putString("action id", actionId);
        b.putString("sort episode", sortOpt);
        b.putBoolean("is_entitled", isEntitled);
        b.putString("querypath",queryPath);
        b.putInt("limit",limit);
        b.putString("window",window);
        b.putString("show_type",showType);
        b.putString("field",field);
        b.putString("tags",Tags);
        b.putString("collections",collections);
        b.putString("queryOptionTypes",queryOptionTypes);
        b.putString("queryOptionLabel",queryOptionLabel);
        b.putString("queryOptionFilterBy",queryOptionFilterBy);
        b.putString("queryOptionGenre",queryOptionGenre);



        // The listing fragment is created with this screen's fragment type and opened at
        // navigation level 1.
        MovieListingFragment movieDetailsFragment = MovieListingFragment.newInstance(fragmentType);
        movieDetailsFragment.setArguments(b);
        mActivity.switchToFragment(movieDetailsFragment, NavigationActivity.NAV_MENU_LV1);

    }




    private void setAutoScroll() {
        // AUTO_SCROLL_DELAY is 5000 ms between automatic page changes.
        viewPager.startAutoScroll(AUTO_SCROLL_DELAY);
    }

    private void setCommonViewPagerConfigInnPhoneAndTab() {
        // Stops parent views from intercepting the pager's touch stream so horizontal swipes are
        // not taken by the vertical list. Returning false lets the pager still handle the event
        // itself.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });


        // Cancels each page's normal slide by translating it by width times -position, then moves
        // only its content area by width times position and fades its image. With width 1000 and
        // position -0.5, the page moves +500, the content moves -500 and the image alpha is 0.5.
        final class CustomPageTransformer implements ViewPager.PageTransformer {

            @Override
            public final void transformPage(View view, float position) {
                int pageWidth = view.getWidth();
                View imageView = view.findViewById(R.id.pager_imageview);
                View contentView = view.findViewById(R.id.content_area);
                if (position < -1) { // [-Infinity,-1)
                    // view is not visible
                } else if (position <= 0) { // [-1,0]
                    view.setTranslationX(pageWidth * (-position));
                    if (contentView != null) {
                        contentView.setTranslationX(pageWidth * (position));
                    }

                    if (imageView != null) {
                        imageView.setAlpha(1 + position);
                    }

                } else if (position <= 1) { // (0,1]
                    view.setTranslationX(pageWidth * (-position));
                    if (contentView != null) {
                        contentView.setTranslationX(pageWidth * (position));
                    }

                    if (imageView != null) {
                        imageView.setAlpha(1 - position);
                    }
                } else {
                    // view is not visible
                }

            }
        }

        // The first argument true draws pages in reverse order, so the incoming page is drawn
        // under the outgoing one while both are stacked by the transformer.
        viewPager.setPageTransformer(true, new CustomPageTransformer());
        if(actionId.equalsIgnoreCase("movielist") || actionId.equalsIgnoreCase("tvlist")||
                actionId.equalsIgnoreCase("Kids")||actionId.equalsIgnoreCase("Free")||actionId.equalsIgnoreCase("中文")) {
            indicator = (CirclePageIndicator) headerRootView.findViewById(R.id.indicator_circle);
        }else {
            indicator = (CirclePageIndicator) headerRootView.findViewById(R.id.indicator_circle);
        }


        // The indicator comes from the inflated header and is bound to the pager so its dots
        // follow page changes.
        mIndicator = indicator;
        mIndicator.setViewPager(viewPager);
        indicator.setOrientation(LinearLayout.HORIZONTAL);


        // Passes a radius of 4 on phones and 5 on other devices, together with the screen density,
        // to the indicator helper.
        if (AccedoActivity.getDeviceType(mActivity) == AccedoActivity.DEVICE_PHONE) {

            Util.pageIndicator_radius(indicator, 4, getResources().getDisplayMetrics().density);
        } else {

            Util.pageIndicator_radius(indicator, 5, getResources().getDisplayMetrics().density);
        }
    }

    private void successAlert() {
        // Each text is looked up by key in the app language, with the string resource as the
        // fallback; OK only dismisses the dialog.
        String appLanguage = Util.getAppLanguage(mActivity);
        String title = Util.getNamesBasedOnLanguage(appLanguage, "UMBILE_SUBSCRIPTION_TITLE", mActivity.getResources().getString(R.string.umbile_Subscription_title));
        String message = Util.getNamesBasedOnLanguage(appLanguage, "UMBILE_SUBSCRIPTION_SUCCESSMSG", mActivity.getResources().getString(R.string.umbile_Subscription_successmsg));
        String ok_button = Util.getNamesBasedOnLanguage(appLanguage, "BTN_OK", mActivity.getResources().getString(R.string.BTN_OK));
        final CustomAlertDialog dialog = new CustomAlertDialog(mActivity);
        dialog.setTitle(title).setMessage(message).setupPositiveButton(ok_button, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }


    private void failureAlert() {

        // Same layout as successAlert, but with the failure message key and resource.
        String appLanguage = Util.getAppLanguage(mActivity);
        String title = Util.getNamesBasedOnLanguage(appLanguage, "UMBILE_SUBSCRIPTION_TITLE", mActivity.getResources().getString(R.string.umbile_Subscription_title));
        String message = Util.getNamesBasedOnLanguage(appLanguage, "UMBILE_SUBSCRIPTION_FAILURE", mActivity.getResources().getString(R.string.umbile_Subscription_failuremsg));
        String ok_button = Util.getNamesBasedOnLanguage(appLanguage, "BTN_OK", mActivity.getResources().getString(R.string.BTN_OK));
        final CustomAlertDialog dialog = new CustomAlertDialog(mActivity);
        dialog.setTitle(title).setMessage(message).setupPositiveButton(ok_button, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }


}
