/*
 * Builds the movies screen: an auto-scrolling showcase pager at the top and a tab strip over a
 * pager of content rails, both filled from page data looked up by the action id in the fragment
 * arguments. onCreateView finds the page's section key, runs that page's startup configuration,
 * and only when it finishes fills the showcase and the rails; the loading icon is hidden on every
 * path out. populateMastHeadItems collects showcase entries into arrMastHeadList, a list the pager
 * adapters share by reference. For each "search" entry it also fires a rails request whose
 * response appends more entries and notifies the adapters. apiCounter records, per showcase kind,
 * whether its data was requested or loaded, so later passes skip kinds that are already loaded.
 */
package tv.accedo.mediaprima.fragments;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

import tv.accedo.mediaprima.AccedoActivity;
import tv.accedo.mediaprima.MainActivity;
import tv.accedo.mediaprima.NavigationActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.adapter.HomePhoneShowcasePagerAdapter;
import tv.accedo.mediaprima.adapter.HomeTabletShowCasePagerAdapter;
import tv.accedo.mediaprima.adapter.MovieFragmentPagerAdapter;
import tv.accedo.mediaprima.configuration.ConfigurationFactory;
import tv.accedo.mediaprima.enums.ATTRIBUTE_TYPES;
import tv.accedo.mediaprima.enums.FRAGMENT_TYPES;
import tv.accedo.mediaprima.enums.IMAGE_SHACK;
import tv.accedo.mediaprima.libs.CirclePageIndicator;
import tv.accedo.mediaprima.libs.PageIndicator;
import tv.accedo.mediaprima.manager.GoogleAnalyticsManager;
import tv.accedo.mediaprima.models.appgrid.MPAppDataModel;
import tv.accedo.mediaprima.models.appgrid.PageInfoModel;
import tv.accedo.mediaprima.models.mediaprima.MPItems;
import tv.accedo.mediaprima.models.mediaprima.MPMastheads;
import tv.accedo.mediaprima.models.view.ResultsSubHolder;
import tv.accedo.mediaprima.models.view.SearchContainer;
import tv.accedo.mediaprima.services.RailsRequest;
import tv.accedo.mediaprima.services.ServiceRequestListener;
import tv.accedo.mediaprima.startup.StartupItem;
import tv.accedo.mediaprima.startup.StartupManager;
import tv.accedo.mediaprima.startup.StartupManagerCallback;
import tv.accedo.mediaprima.util.CustomProgressDialog;
import tv.accedo.mediaprima.util.TabStripViewPager;
import tv.accedo.mediaprima.utilities.Logger;
import tv.accedo.mediaprima.utilities.Util;
import tv.accedo.mediaprima.widgets.AutoScrollViewPager;

/**
 * 
 * Movies page is a special case, so this class has been created specially for
 * only movies.
 */

public class MoviesFragment extends BaseFragment implements ActionBar.OnNavigationListener {

	private final String TAG = "MoviesFragment";

	/**
	 * Root view inflated in onCreateView; the rails pager, tab strip, header pager and some page
	 * indicators are all looked up inside it.
	 */
	private View subcategroryView;

	private ListView listMovies;
	/**
	 * Only changed through removeItemFromList.
	 */
	private ArrayList<MPItems> itemList = new ArrayList<MPItems>();

	/**
	 * Default until onCreateView reads the "fragmentPath" argument; its fragment type is sent with
	 * every rails request.
	 */
	private FRAGMENT_TYPES fragmentType = FRAGMENT_TYPES.HOME;

	/**
	 * Header holding the phone or tablet showcase pager; loadPhoneListView inflates it only while
	 * it is null, so it is built once per fragment instance.
	 */
	private View headerRootView = null;
	private String queryOptiion;
	private ViewPager mainContentViewPager;
	private HomeTabletShowCasePagerAdapter promotionPagerAdapter;
	private HomePhoneShowcasePagerAdapter homeImagePagerAdapter;
	private Dialog msettingsDialog = null;
	/**
	 * Showcase pager that setAutoScroll and setCommonViewPagerConfigInnPhoneAndTab act on;
	 * loadPhoneListView, setUpViewpager and the startup callback each reassign it, so it points at
	 * whichever pager was set up last.
	 */
	private AutoScrollViewPager viewPager;

	private CirclePageIndicator indicator;
	private PageIndicator mIndicator;

	/**
	 * Delay in milliseconds between automatic page turns, used after search results arrive.
	 */
	private static final int AUTO_SCROLL_DELAY = 5000;

	private String title = null;
	private String genreTypes;
	private String genreFilterOption = "";
	private String actionId = "";
	/**
	 * Showcase entries in display order; the same list object is handed to both pager adapters, so
	 * entries appended here appear after notifyDataSetChanged.
	 */
	private ArrayList<MPMastheads> arrMastHeadList = new ArrayList<MPMastheads>();
	/**
	 * Per showcase kind: null means not yet handled, false means requested or seen, true means
	 * loaded ("search" after its response, "gear" after the first populate pass).
	 */
	private HashMap<String, Boolean> apiCounter = new HashMap<String,Boolean>();
	private ArrayList<MPItems> mastHeadList = new ArrayList<MPItems>();
	private ArrayList<MPMastheads> showcaseList = new ArrayList<MPMastheads>();

	
	/**
	 * Only actionID, notificationKey and homeType are stored in the arguments; onCreateView reads
	 * back "action id" and "fragmentPath".
	 */
	public static MoviesFragment newInstance(FRAGMENT_TYPES homeType,
			String actionID, String notificationMessage, String notificationKey) {

		final MoviesFragment movieFragment = new MoviesFragment();

		Bundle args = new Bundle();
		args.putString("action id", actionID);
		args.putString("notification_id", notificationKey);
		args.putSerializable("fragmentPath", homeType);

		movieFragment.setArguments(args);

	    return movieFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The instance is kept across configuration changes, so fields such as headerRootView and
		// apiCounter survive a new view being created.
		setRetainInstance(true);
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onResume() {
		super.onResume();
		mActivity.hideDividerLine();
		mActivity.showToolbar();

	}

	@Override
	public void onPause() {
		super.onPause();

		// Outstanding requests are cancelled when the screen is paused, so a RailRequestResponse
		// is not delivered after that.
		if (mFragmentSpiceManager != null
				&& mFragmentSpiceManager.getPendingRequestCount() > 0) {
			mFragmentSpiceManager.cancelAllRequests();
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		fragmentType = (FRAGMENT_TYPES) getArguments().getSerializable(
				"fragmentPath");

		actionId = getArguments().getString("action id");
		// Dismissed in onStop.
		msettingsDialog = new Dialog(getActivity(), R.style.FullHeightDialog);

         subcategroryView = inflater.inflate(R.layout.movie_listing_withtabs,
             container, false);

		// Every branch below, including the early return in the callback, ends with
		// hideLoadingIcon so the icon never stays up.
		CustomProgressDialog.getLoadingIcon(mActivity, false, true);
		ArrayList<PageInfoModel> pages_info = MPAppDataModel.getInstance()
				.getPages_info();
		if (pages_info != null) {
			String sectionKey = null;
			// There is no break, so when several pages match actionId (ignoring case) the last
			// one's section key wins.
			for (int i = 0; i < pages_info.size(); i++) {
				PageInfoModel pageInfoModel = pages_info.get(i);
				if (pageInfoModel.getPage_id().equalsIgnoreCase(actionId))
					sectionKey = pageInfoModel.getSection_key();
			}
			if (sectionKey != null) {
				StartupManager manager = new StartupManager(mActivity);
				// The screen is filled only inside this callback. It runs after the page
				// configuration has been processed, whether its items passed or failed.
				manager.addStartupItems(
						ConfigurationFactory.getPageConfigEngine(mActivity,
								sectionKey)).start(new StartupManagerCallback() {

					@Override
					public void onFinishedProcessing(
							ArrayList<StartupItem> passedItems,
							ArrayList<StartupItem> failedItems) {
						
							ArrayList<MPItems> itemsRailList=new ArrayList<MPItems>();
							  
							   // Items for this page become the tabs of the rails pager further
							   // down.
							   itemsRailList.addAll(Util.getItemFromPages(actionId));
							
							// Profile icon on the toolbar is shown on tablets only
							if (AccedoActivity.isTablet(mActivity)) {
								((ImageButton) mActivity.getSupportActionBar()
										.getCustomView()
										.findViewById(R.id.user_status_toolbar_btn))
										.setVisibility(View.VISIBLE);
							}
							
							if(subcategroryView!=null){
								// Fills arrMastHeadList and mastHeadList and builds
								// headerRootView; it must come before the adapter below, which is
								// given those lists.
								populateMastHeadItems();
								AutoScrollViewPager headerPager = (AutoScrollViewPager) subcategroryView.findViewById(R.id.view_pager);
								viewPager=headerPager;
								
								ArrayList<MPMastheads> viewPagerItems = Util
										.getMastheadFromPages(actionId);
								// isAdded guards getChildFragmentManager, which needs the fragment
								// attached to an activity.
								if (viewPagerItems != null && viewPagerItems.size() > 0 && isAdded()) {
									AppBarLayout appbar = (AppBarLayout) subcategroryView.findViewById(R.id.appbar);
									homeImagePagerAdapter = new HomePhoneShowcasePagerAdapter(
											actionId, mActivity,
											getChildFragmentManager(), false,arrMastHeadList,mastHeadList,appbar);

									viewPager.setAdapter(homeImagePagerAdapter);

									setCommonViewPagerConfigInnPhoneAndTab();
									Logger.d("MoviesFragment",
											"adding Showcase view to home list");
									viewPager.startAutoScroll();
									}else {
									
									// headerRootView is non-null here because
									// populateMastHeadItems has just run loadPhoneListView.
									headerRootView.setVisibility(View.GONE);
								}
							}
							
							// A fragment detached while the page configuration ran gets no rails
							// pager, only a hidden loading icon.
							if (!isAdded()) {
								CustomProgressDialog.hideLoadingIcon();
								return;
							}

							ViewPager viewPager = (ViewPager) subcategroryView.findViewById(R.id.viewpager);
							  viewPager.setAdapter(new MovieFragmentPagerAdapter(getChildFragmentManager(),itemsRailList,mActivity,actionId));
							  // Keeps one page on each side of the current tab alive.
							  viewPager.setOffscreenPageLimit(1);

							TabStripViewPager tabsStrip = (TabStripViewPager) subcategroryView.findViewById(R.id.tabs);
							  tabsStrip.setViewPager(viewPager);

							CustomProgressDialog.hideLoadingIcon();
					}
				});
			} else
				CustomProgressDialog.hideLoadingIcon();
		} else
			CustomProgressDialog.hideLoadingIcon();

		return subcategroryView;
	}

	/**
	 * Removes only the first item whose numeric id matches; getItemId must parse as an int or
	 * parseInt throws NumberFormatException.
	 */
	public void removeItemFromList(int id) {
		for (int i = 0; i < itemList.size(); i++) {
			int itemId = Integer.parseInt(itemList.get(i).getItemId());
			if (id == itemId) {
				itemList.remove(i);
				break;
			}
		}
	}
	@Override
	public void handleAssetNavigation(ResultsSubHolder resultsSubHolder) {
		// Opens the chosen asset in a detail list at the first navigation level.
		DetailListFragment videotypes = DetailListFragment.newInstance(FRAGMENT_TYPES.HOME, resultsSubHolder, 0, resultsSubHolder.getActionId(), null);
    	
    	mActivity.switchToFragment(videotypes, NavigationActivity.NAV_MENU_LV1);
		
	}
	
	/**
	 * Handles a rails search made for one "search" showcase entry, appending up to itemCount
	 * results to arrMastHeadList as showcase entries.
	 */
	private final class RailRequestResponse extends
			ServiceRequestListener<SearchContainer> {
		/**
		 * Limit on results taken; a negative value never reaches zero below, so it takes every
		 * result.
		 */
		int itemCount = -1;

		public RailRequestResponse(int itemCount) {
			super(mActivity);
			this.itemCount = itemCount;
		}

		@Override
		public final void onRequestSuccess(SearchContainer railsModel) {
			super.onRequestSuccess(railsModel);
			// Empty responses, zero results or a response with errors add nothing and leave
			// "search" unmarked.
			Util.validateMiniResponse(railsModel);
			if (railsModel == null || railsModel.getNumOfResults() == 0 || railsModel. getErrors()!=null) {

			} else {
				
				for (ResultsSubHolder types : railsModel.getResults()
						.getResults()) {

					String title = types.getTitle().getTitle();
					int getTitleType = types.getTitle().getTitleType();
					ArrayList<String> genre = Util.getAttributeValuesAsList(types
							.getTitle().getAssets().getAsset().getAttributes()
							.getAttribute(), ATTRIBUTE_TYPES.GENRES);
					String year = String.valueOf(types.getTitle().getYear());
					String imageUrl = Util.getMastHeadImageUrlFromAttribute(
							types.getTitle().getAssets().getAsset()
									.getAttributes().getAttribute(),
							IMAGE_SHACK.SHOWCASE, mActivity);
					String emId = Util.getAttributeValues(types.getTitle()
							.getAssets().getAsset().getAttributes()
							.getAttribute(), ATTRIBUTE_TYPES.OOYALA_EMBED_CODE);


					MPMastheads showcaseItem = new MPMastheads(title, imageUrl, emId,
							"search", null, types.getTitle().getId(),
							getTitleType, genre, year);
					// The count is checked before each add, so itemCount 3 adds results one to
					// three and stops at the fourth, and itemCount 0 adds none.
					if(itemCount==0){
						break;
					}
					itemCount--;

					arrMastHeadList.add(showcaseItem);
					
				}
				// Restarts auto-scroll on viewPager with the 5000 ms delay now that more pages
				// exist.
				setAutoScroll();

				if (promotionPagerAdapter != null) {
					promotionPagerAdapter.notifyDataSetChanged();
				}
				if (homeImagePagerAdapter != null)
					homeImagePagerAdapter.notifyDataSetChanged();
				
				// Once true, populateMastHeadItems issues no further search requests.
				apiCounter.put("search", true);
			}

		}

		/**
		 * Empty overrides, so failures and retries leave the showcase as it is.
		 */
		@Override
		public final void onError() {
		}
 
		@Override
		public final void onRetry() {
		}

	}
	
	/**
	 * Tablet variant of the header: it is added only while the list has no header views, and it is
	 * not added at all when there are no showcase items.
	 */
	private void setUpViewpager() {
		if (listMovies.getHeaderViewsCount() <= 0) {
			headerRootView = mActivity.getLayoutInflater().inflate(
					R.layout.home_fragment_viewpager, null);
			viewPager = (AutoScrollViewPager) headerRootView
					.findViewById(R.id.home_pagerbuzz);
			if (mastHeadList != null && mastHeadList.size() > 0) {
					promotionPagerAdapter = new HomeTabletShowCasePagerAdapter(
							mActivity, this, false,arrMastHeadList,mastHeadList);
					viewPager.setAdapter(promotionPagerAdapter);
					setCommonViewPagerConfigInnPhoneAndTab();
					listMovies.addHeaderView(headerRootView);
			} else {
				headerRootView.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Phone variant of the header. headerRootView is inflated into the activity's
	 * header_layout_root, and the showcase adapter is attached only if the page has mastheads and
	 * the fragment is attached.
	 */
	private void loadPhoneListView() {
		LayoutInflater inflater = mActivity.getLayoutInflater();
		if (headerRootView == null) {
			headerRootView = inflater.inflate(R.layout.activity_mainview,
					(ViewGroup) mActivity.findViewById(R.id.header_layout_root));
			
			viewPager = (AutoScrollViewPager) headerRootView.findViewById(R.id.view_pager);
			ArrayList<MPMastheads> viewPagerItems = Util
					.getMastheadFromPages(actionId);
			if (viewPagerItems != null && viewPagerItems.size() > 0
					) {
				if (isAdded()) {

					homeImagePagerAdapter = new HomePhoneShowcasePagerAdapter(
							actionId, mActivity,
							getChildFragmentManager(), false,arrMastHeadList,mastHeadList);

					viewPager.setAdapter(homeImagePagerAdapter);

					setCommonViewPagerConfigInnPhoneAndTab();
					Logger.d("MoviesFragment",
							"adding Showcase view to home list");
					viewPager.startAutoScroll();

				}
				
			} else {
				headerRootView.setVisibility(View.GONE);
			}
		}

	}
	
	
	/**
	 * Rebuilds mastHeadList and showcaseList from the page, adds "search" and "gear" entries to
	 * arrMastHeadList, starts search requests, and then builds the phone header.
	 */
	private void populateMastHeadItems(){
		mastHeadList = Util.getItemFromPages(actionId);
		showcaseList = Util
				.getMastheadFromPages(actionId);
		// Each showcase entry is checked once per item; "search" and "gear" entries are taken
		// only with the first item.
		for(MPItems item:mastHeadList){
			for(MPMastheads showcaseitem:showcaseList)
			if(showcaseitem.getQuery()!= null)
			{
			// Item identity with the first element keeps this to one pass. The apiCounter check
			// lets the request run while "search" is null or false and stops it once a response
			// has set it true.
			if (showcaseitem.getQuery().equalsIgnoreCase("search") && item == mastHeadList.get(0) && (apiCounter.get("search")==null||!apiCounter.get("search"))) {
				
				String itemQuery = showcaseitem.getQuery();
				int itemCount = showcaseitem.getItemcount();
				String url = Util.getGatewaysItem(item.getQuery());
				
				apiCounter.put("search", false);
				// The showcase entry itself is added before its results, so the results are shown
				// after it.
				arrMastHeadList.add(showcaseitem);
				apiCounter.put("search", false);
				// The gateway URL comes from the item's query, and the sort, page size, query
				// text, tags, collections and genres come from the item's query options; the last
				// argument asks for page 1.
				RailsRequest request = new RailsRequest(
						url,itemQuery, item.isEntitled(), mActivity,
						item.getQueryOption().getSort().getOrder(), item
						.getQueryOption().getSort().getField(),
						 item
						.getQueryOption().getPageSize(), item
						.getQueryOption().getQuery(),
						item.getQueryOption().getTags(),
						item.getQueryOption().getCollections(),
						"", fragmentType.getFragmentType(), item
						.getQueryOption().getGenres(),1);
				
				request.setPageSize(item.getQueryOption().getPageSize());
				mRequestCacheKey = request.createCacheKey();
				// Robospice executes the request with the stored cache key and a 30000 ms cache
				// expiry; the entry's item count limits how many results are kept.
				mFragmentSpiceManager.execute(request, mRequestCacheKey,
						30000L, new RailRequestResponse(itemCount));
			} else if(showcaseitem.getQuery().equalsIgnoreCase("gear"))
			{
				// apiCounter "gear" is set only after this loop, so gear entries are added on the
				// first populate pass only.
				if (item == mastHeadList.get(0) && apiCounter.get("gear")==null)
					arrMastHeadList.add(showcaseitem);
			}
			else if (item.getQuery().equalsIgnoreCase("discovery") && (apiCounter.get("discovery")==null || !apiCounter.get("discovery"))) {
				// Discovery items are only marked; no request is sent for them.
				apiCounter.put("discovery", false);
			}
			
			}
		}
		
		apiCounter.put("gear", true);
		
			loadPhoneListView();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDestroy() {
		// The support action bar is reset to standard navigation with its title shown, so screens
		// after this one don't inherit this fragment's bar settings.
		android.support.v7.app.ActionBar actionBar = mActivity.getSupportActionBar();
		actionBar.setNavigationMode(android.support.v7.app.ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);
		super.onDestroy();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if (msettingsDialog != null) {
			msettingsDialog.dismiss();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Analytics reports the header pager's first page title, or an empty string when that
		// title is empty. Nothing is sent when no adapter is attached yet.
		if(viewPager!=null && viewPager.getAdapter()!=null){
			String title = TextUtils.isEmpty(viewPager.getAdapter().getPageTitle(0))?"":viewPager.getAdapter().getPageTitle(0).toString();
			GoogleAnalyticsManager.getInstance().pushTabNavigationAppView(title);
		}
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {

		return false;
	}

	private void setAutoScroll(){
		viewPager.startAutoScroll(AUTO_SCROLL_DELAY);
	}
	
	private void setCommonViewPagerConfigInnPhoneAndTab()
	{
		// Returning false lets the pager still handle the touch after its parent is told not to
		// intercept it.
		viewPager.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// without this parent layout will steal the focus from the autopageview.
				 v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
		// For these five action ids (any case) the indicator is taken from the main layout; for
		// any other id it comes from headerRootView.
		if(actionId.equalsIgnoreCase("movielist")||actionId.equalsIgnoreCase("tvlist") || actionId.equalsIgnoreCase("Kids") ||actionId.equalsIgnoreCase("Free") || actionId.equalsIgnoreCase("chinese"))
			indicator = (CirclePageIndicator) subcategroryView.findViewById(R.id.indicator_circle);
		else
			indicator = (CirclePageIndicator) headerRootView.findViewById(R.id.indicator_circle);

		mIndicator = indicator;
		mIndicator.setViewPager(viewPager);
		indicator.setOrientation(LinearLayout.HORIZONTAL);
		// Indicator radius is 4 on phones and 5 on other devices, passed together with the screen
		// density.
		if(AccedoActivity.getDeviceType(mActivity) == AccedoActivity.DEVICE_PHONE)
		{
			Util.pageIndicator_radius(indicator,4,getResources().getDisplayMetrics().density);
		}
		else
		{
			Util.pageIndicator_radius(indicator,5,getResources().getDisplayMetrics().density);
		}
	}

	public String getActionId() {
		return actionId;
	}



}
