/*
 * Shows a grid of content items for one page of the app, with an auto-scrolling showcase pager
 * above it. The Bundle read in onCreate sets the query fields, and onViewCreated branches on
 * fragmentStatus and actionId into a manual rail, a discovery fetch, a live guide or a paged
 * search. The paged search reads the disk cache first, then asks the spice manager for network
 * data; HomeListingResponse appends each page to resultsSubHolders. The scroll listener requests
 * later pages, gated by mIsLoading and page_number. populateMastHeadItems and RailRequestResponse
 * fill arrMastHeadList for the pager, and the apiCounter flags stop repeated showcase work.
 */
package tv.accedo.mediaprima.fragments;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.octo.android.robospice.request.springandroid.SpringAndroidSpiceRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.accedo.mediaprima.AccedoActivity;
import tv.accedo.mediaprima.NavigationActivity;
import tv.accedo.mediaprima.PlayerActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.adapter.HomePhoneShowcasePagerAdapter;
import tv.accedo.mediaprima.adapter.PhoneHomeListingAdapterSeeMore;
import tv.accedo.mediaprima.adapter.RecommendedTypeAdapter;
import tv.accedo.mediaprima.diskcache.CacheUtils;
import tv.accedo.mediaprima.download.utils.L;
import tv.accedo.mediaprima.enums.ATTRIBUTE_TYPES;
import tv.accedo.mediaprima.enums.FRAGMENT_TYPES;
import tv.accedo.mediaprima.enums.IMAGE_SHACK;
import tv.accedo.mediaprima.enums.MOVIE_TYPES;
import tv.accedo.mediaprima.enums.WATCH_FRAGMENT_STATUS;
import tv.accedo.mediaprima.enums.WATCH_LIST_ADAPTER_TYPE;
import tv.accedo.mediaprima.libs.CirclePageIndicator;
import tv.accedo.mediaprima.libs.PageIndicator;
import tv.accedo.mediaprima.models.mediaprima.MPItems;
import tv.accedo.mediaprima.models.mediaprima.MPMastheads;
import tv.accedo.mediaprima.models.mediaprima.MPPages;
import tv.accedo.mediaprima.models.view.ResultsSubHolder;
import tv.accedo.mediaprima.models.view.SearchContainer;
import tv.accedo.mediaprima.models.view.TitleHolder;
import tv.accedo.mediaprima.services.NormalRailRequest;
import tv.accedo.mediaprima.services.RailSearchRequest;
import tv.accedo.mediaprima.services.RailsRequest;
import tv.accedo.mediaprima.services.ServiceRequestListener;
import tv.accedo.mediaprima.utilities.Logger;
import tv.accedo.mediaprima.utilities.Util;
import tv.accedo.mediaprima.widgets.AutoScrollViewPager;

/**
 * Uses mActivity, mFragmentSpiceManager, mRequestCacheKey and mPageTitle without declaring them,
 * so these come from BaseFragment or its parents and are shared with it.
 */
public class HomeListingFragment extends BaseFragment {
    @SuppressWarnings({"unused", "FieldCanBeLocal"})
    private final String TAG = "HomeListingFragment";
    /**
     * Starts as NORMAL and is switched to MANUAL only when fragmentStatus is NONE.
     */
    private MOVIE_TYPES movie_types;
    private ArrayList<ResultsSubHolder> watchlistContentList;
    private ArrayList<ResultsSubHolder> watchListValidItems;
    /**
     * Backing list for the paged listing. Both the cache load and the network success append to it
     * with addAll, so each new page adds to it and nothing here clears it.
     */
    private ArrayList<ResultsSubHolder> resultsSubHolders;

    private boolean isEntitled;
    /**
     * Holds either a JSON object with a "collections" array (manual rails) or the query option
     * sent with search and recently-added requests.
     */
    private String queryOption;
    private boolean isGettingValidWatchItems;
    private int requestCounter;
    private String queryPath;
    private int querylimit;
    private String querywindow;
    String window;
    String path;
    private String trendingQuery;
    private String label;
    private String filterBy;
    private GridView homeListingGridView;
    private GridView homeListingListView;
    private ProgressBar progressBar;
    private TextView textCategoryTitle;
    private String title;
    private String videoPath;
    private String episodeSortOption;
    private CacheUtils cacheUtils;
    private boolean forPersonal;
    private String fragmentTypes;
    private String genre;
    private String tags;
    private String collections;
    private PageIndicator mIndicator;
    private AutoScrollViewPager viewPager;
    private CirclePageIndicator indicator;
    /**
     * Passed to startAutoScroll each time auto scrolling is started or restarted after new
     * showcase pages arrive.
     */
    private static final int AUTO_SCROLL_DELAY = 5000;
    private HomePhoneShowcasePagerAdapter promotionPagerAdapter;
    private MPPages pages;
    private String actionId;
    /**
     * Set true in onCreate and again before each page request. It is cleared once the adapter is
     * attached or a response or error arrives, and while it is true the scroll listener starts no
     * request.
     */
    private boolean mIsLoading;
    private PhoneHomeListingAdapterSeeMore phoneHomeListingAdapter;
    private PhoneHomeListingAdapterSeeMore phoneHomeManualListingAdapter;
    /**
     * Cast from the "type" argument; it picks the branch taken in onViewCreated and fetchContents.
     */
    private WATCH_FRAGMENT_STATUS fragmentStatus;
    private WATCH_LIST_ADAPTER_TYPE adapterType = WATCH_LIST_ADAPTER_TYPE.CONTINUE_WATCHING_VIEW;
    private TextView no_content;
    private String field;
    /**
     * Its default of empty is replaced by the "fragmentquery" argument in onCreate whenever
     * arguments exist.
     */
    private String query = "";
    private String showTypes;
    private String showtype;
    /**
     * Total result count reported by the server. Paging stops once the adapter holds this many
     * items.
     */
    private int mTotal_No_Of_Results;
    int limit;
    /**
     * One-based page index for RailsRequest. The scroll listener raises it and a failed uncached
     * request lowers it again, never below 1.
     */
    int page_number = 1;
    private String baseUrl;
    private String discoverFilter;


    private ArrayList<ResultsSubHolder> resulItemHolder = new ArrayList();
    /**
     * Showcase entries handed to the pager adapter. Configured entries are added first and search
     * results are appended later to the same list, so the adapter only needs a
     * notifyDataSetChanged.
     */
    private ArrayList<MPMastheads> arrMastHeadList = new ArrayList();
    /**
     * Flags keyed "search", "gear" and "discovery". A missing or false value means that showcase
     * work may still run, and true means it has finished.
     */
    private HashMap<String, Boolean> apiCounter = new HashMap();
    /**
     * Page items and their masthead configuration for actionId, both reloaded on each
     * populateMastHeadItems call.
     */
    private ArrayList<MPItems> mastHeadList = new ArrayList();
    private ArrayList<MPMastheads> showcaseList = new ArrayList();

    private ArrayList<MPItems> itemList;


    /**
     * Returns a new instance of the fragment
     *
     * @return an instance of this HomeListingFragment
     */
    public static HomeListingFragment newInstance() {
        return new HomeListingFragment();
    }

    /**
     * A public no-argument constructor is needed because Android recreates fragments through it.
     * The defaults set here stay in force when no arguments are supplied.
     */
    public HomeListingFragment() {
        movie_types = MOVIE_TYPES.NORMAL;
        watchlistContentList = new ArrayList<>();
        watchListValidItems = new ArrayList<>();
        resultsSubHolders = new ArrayList<>();
        isEntitled = true;
        isGettingValidWatchItems = false;
        requestCounter = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Blocks scroll paging until loadadapter clears it.
        mIsLoading = true;

        // Without arguments every query field keeps its constructor or field default.
        if (this.getArguments() != null) {
            // This base URL is replaced later: datafetchCall and the recently-added path both
            // switch to the "search_key" gateway.
            baseUrl = Util.getGatewaysItem(this.getArguments().getString("fragmentquery"));
            trendingQuery = this.getArguments().getString("trendingquery");
            query = this.getArguments().getString("fragmentquery");
            isEntitled = this.getArguments().getBoolean("is_entitled");
            queryOption = this.getArguments().getString("queryoption");
            title = this.getArguments().getString("content title");
            episodeSortOption = this.getArguments().getString("sort episode");
            queryPath = this.getArguments().getString("querypath");
            // Bundle.getInt returns 0 for a missing key. The value is copied into limit, which
            // becomes the page size of every rail request.
            querylimit = this.getArguments().getInt("limit");
            limit = querylimit;
            querywindow = this.getArguments().getString("window");
            showtype = this.getArguments().getString("show_type");
            field = this.getArguments().getString("field");
            fragmentTypes = this.getArguments().getString("queryOptionTypes");
            fragmentStatus = (WATCH_FRAGMENT_STATUS) this.getArguments().getSerializable("type");
            tags = this.getArguments().getString("tags");
            collections = this.getArguments().getString("collections");
            label = this.getArguments().getString("queryOptionLabel");
            filterBy = this.getArguments().getString("queryOptionFilterBy");
            genre = this.getArguments().getString("queryOptionGenre");
            videoPath = this.getArguments().getString("video path");

            // Joins the parent path and this page's title with a bar. For example "Home" and
            // "Drama" give "Home| Drama", which is passed to each opened DetailListFragment.
            videoPath = videoPath + "| "  + title;
            // Read from the "items" key and later handed to fetchRecommended.
            forPersonal = this.getArguments().getBoolean("items");

            actionId = this.getArguments().getString("action id");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.home_listing_fragment, container, false);
        no_content = rootView.findViewById(R.id.no_content);
        // Looks up the localized no-content text for the app language, falling back to the bundled
        // string resource.
        no_content.setText(Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "NO_CONTENT_AVAILABLE",
                mActivity.getString(R.string.NO_CONTENT_AVAILABLE)));
        progressBar = rootView.findViewById(R.id.progressBar);
        textCategoryTitle = rootView.findViewById(R.id.text_movieTitle);
        viewPager = rootView.findViewById(R.id.home_pagerbuzz);
        indicator = rootView.findViewById(R.id.indicator_circle);
        // Tints the spinner blue. It stays visible until a response or cache read hides it.
        progressBar.getIndeterminateDrawable().setColorFilter(this.mActivity.getResources().getColor(R.color.blue), PorterDuff.Mode.MULTIPLY);
        progressBar.setVisibility(View.VISIBLE);
        textCategoryTitle.setText(title);
        // Created here, so datafetchCall may only run after onCreateView. That holds because
        // fetchContents is reached from onViewCreated.
        cacheUtils = new CacheUtils(mActivity);
        return rootView;
    }


    /**
     * Builds the showcase list by pairing every configured page item with every masthead entry. A
     * "search" entry starts a RailsRequest built from the item's query options, capped by the
     * entry's item count. A "gear" entry is added straight to arrMastHeadList. A "discovery" item
     * only reaches a logging call. The search flag is stored as false here and becomes true only
     * in RailRequestResponse, so it blocks new search requests only once a response has been
     * handled.
     */
    private void populateMastHeadItems() {
        Logger.d("api counter", "api counter" + apiCounter + "list size" + arrMastHeadList.size());


        mastHeadList = Util.getItemFromPages(actionId);
        showcaseList = Util.getMastheadFromPages(actionId);

        for (MPItems item : mastHeadList) {
            for (MPMastheads showcaseitem : showcaseList) {

                if (showcaseitem.getQuery().equalsIgnoreCase("search") && (apiCounter.get("search") == null ||!apiCounter.get("search"))) {
                    String itemQuery = showcaseitem.getQuery();
                    int itemCount = showcaseitem.getItemcount();

                    // The gateway URL is looked up from the page item's query, not from the
                    // masthead entry.
                    String url = Util.getGatewaysItem(item.getQuery());
                    apiCounter.put("search", false);

                    arrMastHeadList.add(showcaseitem);
                    apiCounter.put("search", false);
                    RailsRequest request = new RailsRequest(url, itemQuery, item.isEntitled(), mActivity,
                            item.getQueryOption().getSort().getOrder(), item.getQueryOption().getSort().getField(),
                            item.getQueryOption().getPageSize(), item.getQueryOption().getQuery(),
                            item.getQueryOption().getTags(), item.getQueryOption().getCollections(), "",
                            fragmentTypes, item.getQueryOption().getGenres(), page_number);
                    request.setPageSize(item.getQueryOption().getPageSize());
                    // Stored in the shared cache-key field that datafetchCall also writes, so the
                    // last request to run decides its value.
                    mRequestCacheKey = request.createCacheKey();
                    // RoboSpice treats the expiry as milliseconds, so a cached result up to 30
                    // seconds old is reused.
                    mFragmentSpiceManager.execute(request, mRequestCacheKey, 30000L, new RailRequestResponse(itemCount));

                } else {
                    // Gear entries need no request. Each is added as it stands unless an earlier
                    // call already marked gear as done.
                    if (showcaseitem.getQuery().equalsIgnoreCase("gear")) {
                        int itemCount = item.getQueryOption().getPageSize();
                        if (apiCounter.get("gear") == null || !apiCounter.get("gear")) {
                            arrMastHeadList.add(showcaseitem);
                        }
                    } else if (item.getQuery().equalsIgnoreCase("discovery")
                            && (apiCounter.get("discovery") == null ||!apiCounter.get("discovery"))) {

                        int itemCount = item.getQueryOption().getPageSize();
                        apiCounter.put("discovery", false);
                        populateDiscoveryRail(item.getQueryOption().getTypes(), item.getQuery());
                    }
                }
            }
        }
        // Marks gear as done, so a repeat call adds no duplicate gear entries.
        apiCounter.put("gear", true);
        // The pager is built right away from the entries gathered so far. Search results that
        // arrive later are appended and the adapter is notified in RailRequestResponse.
        setUpViewpager();


    }

    /**
     * Only logs the types and query it receives. No request is made.
     */
    private void populateDiscoveryRail(String queryOption, String query) {
        String path = queryOption;
        Logger.i("HomeListingFragment", "Fetch Discovery Contents query and path: " + query + ",path" + path);
    }

    private void populateDiscoveryRail() {
    }

    /**
     * Shows the spinner and dispatches on fragmentStatus. Continue-watching loads nothing here,
     * discovery goes to the empty populateDiscoveryRail overload, recently-added sends a signed
     * search request, and every other status uses the cache-then-network path in datafetchCall.
     */
    @Override
    public void fetchContents() {

        progressBar.setVisibility(View.VISIBLE);

        if (fragmentStatus == WATCH_FRAGMENT_STATUS.CONTINUE_WATCH_FRAGMENT) {
            // continue watching content is not loaded here
        } else if (fragmentStatus == WATCH_FRAGMENT_STATUS.DISCOVERY_CONTENT) {
            baseUrl = Util.getGatewaysItem(this.getArguments().getString("fragmentquery"));

            populateDiscoveryRail();
        } else if (fragmentStatus == WATCH_FRAGMENT_STATUS.RECENTLY_ADDED) {
            baseUrl = Util.getGatewaysItem("search_key");
            // Signs the search gateway URL with queryOption and limit. The request is run without
            // a cache key, so RoboSpice neither reads nor writes a cache for it.
            String url = Util.discoverySignatureGenerator(baseUrl, queryOption, limit);
            RailSearchRequest recommendedContentRequest = new RailSearchRequest(url, mActivity);
            mFragmentSpiceManager.execute(recommendedContentRequest, new DiscoverContentResponse());
        } else {
            datafetchCall();
        }
    }

    /**
     * Loads the current page cache-first. When the disk cache holds a container, it is shown at
     * once, and a refresh is then requested with a 300000 ms (5 minute) expiry and a listener
     * flagged as cached, which only rewrites the cache. On a cache miss or read failure, a 30000
     * ms request is sent with an uncached listener, and that listener appends the results. For
     * example, page 1 already on disk shows immediately, and a later page 2 not on disk is
     * appended when its response arrives.
     */
    private void datafetchCall() {
        baseUrl = Util.getGatewaysItem("search_key");

        // A "search" query is sent as empty text, so the request carries no search term.
        if (query.equalsIgnoreCase("search")) {
            query = "";
        }
        RailsRequest request = new RailsRequest(baseUrl, queryOption, isEntitled, mActivity, episodeSortOption, field, limit, query, tags, collections, "", fragmentTypes, genre, page_number);
        request.setPageSize(limit);
        // HomeListingResponse writes its result under whatever key this shared field holds when
        // the response arrives.
        mRequestCacheKey = request.createCacheKey();
        // The Type and the class are passed together so CacheUtils can turn the stored entry back
        // into a SearchContainer.
        Type Type = new TypeToken<SearchContainer>() {
        }.getType();
        // The anonymous cache listener below can only capture a final local, hence this copy.
        final SpringAndroidSpiceRequest finalRequest = request;
        cacheUtils.readFromCache(mRequestCacheKey, Type, SearchContainer.class, new CacheUtils.ReadFomCacheListener() {
            @Override
            public void onReadFromCacheSuccess(Object mResponse, String cacheKey) {
                SearchContainer sc = (SearchContainer) mResponse;
                // The spinner is hidden as soon as the cache read returns, whether or not it found
                // data.
                progressBar.setVisibility(View.GONE);
                if (sc != null) {
                    loadFromCache(sc);
                    mFragmentSpiceManager.execute(finalRequest, mRequestCacheKey, 300000L,
                            new HomeListingResponse(true, episodeSortOption));
                } else {
                    mFragmentSpiceManager.execute(finalRequest, mRequestCacheKey, 30000L,
                            new HomeListingResponse(false, episodeSortOption));
                }
            }

            @Override
            public void onReadFromCacheFailure(Exception ex, String cacheKey) {

                L.e("failure", "failureeeeeeeeeeeeeeeeeeeeee");
                // A failed cache read is handled like a miss: a fresh network request whose
                // results are appended.
                mFragmentSpiceManager.execute(finalRequest, mRequestCacheKey, 30000L, new HomeListingResponse(false, episodeSortOption));
            }
        });


    }

    /**
     * Attaches a pager adapter only when page items exist, and logs any exception thrown while
     * doing so. Auto scroll is started in every case, as long as the pager view exists.
     */
    public void setUpViewpager() {
        try {

            L.e("setUpViewpager", "setUpViewpager mast size >>" + mastHeadList.size());

            // Calls getItemFromPages a second time just for the log output. The returned list is
            // not kept.
            L.e("setUpViewpager", "setUpViewpager getItemFromPages >>" + Util.getItemFromPages(actionId).size());

            if (mastHeadList != null && mastHeadList.size() > 0) {
                // arrMastHeadList is passed as the same list instance, so entries appended later
                // by RailRequestResponse reach this adapter.
                promotionPagerAdapter = new HomePhoneShowcasePagerAdapter(actionId, mActivity, getChildFragmentManager(), false, arrMastHeadList, mastHeadList);
                viewPager.setAdapter(promotionPagerAdapter);
                setCommonViewPagerConfigInnPhoneAndTab();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        setAutoScroll();
    }

    private void setAutoScroll() {
        if (viewPager != null) {
            viewPager.startAutoScroll(AUTO_SCROLL_DELAY);
        }
    }

    private void setCommonViewPagerConfigInnPhoneAndTab() {
        // Asks the parent not to intercept touches, so vertical scrolling of the surrounding
        // layout does not steal horizontal swipes. Returning false leaves the event for the pager.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // Position is the page's offset from the centre, in page widths. Translating the page by
        // width times minus position cancels the pager's own slide, so the page stays put while
        // its content area slides and its image fades. For example, with position -0.25 and width
        // 1000, the page moves +250, the content moves -250 and the image alpha becomes 0.75.
        ViewPager.PageTransformer pageTransformer = new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View view, float position) {
                int pageWidth = view.getWidth();
                View imageView = view.findViewById(R.id.pager_imageview);
                View contentView = view.findViewById(R.id.content_area);

                // Pages more than a full width to the left keep their last transform values.
                if (position < -1) {
                    // page is off-screen to the left; leave it untouched
                } else if (position <= 0) {
                    view.setTranslationX(pageWidth * -position);
                    if (contentView != null) {
                        contentView.setTranslationX(pageWidth * (position));
                    }
                    if (imageView != null) {
                        imageView.setAlpha(1 + position);
                    }
                } else if (position <= 1) {
                    view.setTranslationX(pageWidth * -position);
                    if (contentView != null) {
                        contentView.setTranslationX(pageWidth * (position));
                    }
                    if (imageView != null) {
                        imageView.setAlpha(1 - position);
                    }
                }
            }
        };
        // Passing true makes the pager draw its pages in reverse order.
        viewPager.setPageTransformer(true, pageTransformer);


        mIndicator = indicator;
        mIndicator.setViewPager(viewPager);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        // The indicator dot radius is 4 on phones and 5 otherwise, scaled by the display density.
        if (AccedoActivity.getDeviceType(mActivity) == AccedoActivity.DEVICE_PHONE) {
            Util.pageIndicator_radius(indicator, 4, getResources().getDisplayMetrics().density);
        } else {
            Util.pageIndicator_radius(indicator, 5, getResources().getDisplayMetrics().density);

        }
    }



    /**
     * Both grid fields point at the same GridView, so later code may use either one. On tablets,
     * if the resource column count equals the current count, 5 columns are used; otherwise the
     * resource count is applied. For example, a resource value of 3 with a grid already at 3 gives
     * 5 columns. Phones always get 2 columns.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        homeListingListView = view.findViewById(R.id.home_listing_listView);
        homeListingGridView = homeListingListView;
        if (homeListingGridView != null) {
            if (AccedoActivity.isTablet(mActivity)) {
                if (mActivity.getResources().getInteger(R.integer.coloumn_count) == homeListingGridView.getNumColumns()) {
                    homeListingGridView.setNumColumns(5);
                } else {
                    homeListingGridView.setNumColumns(mActivity.getResources().getInteger(R.integer.coloumn_count));
                }
            } else {
                homeListingGridView.setNumColumns(2);
            }
        }

        L.e("fragmentStatus >>", "fragmentStatusactionId >>" + actionId);
        // TV and movie pages only show the toolbar and build no showcase. Every other actionId
        // starts the showcase work.
        if (actionId.equalsIgnoreCase("tv") || actionId.equalsIgnoreCase("movie")) {
            mActivity.showToolbar();
        } else {
            populateMastHeadItems();
        }

        pages = Util.getPageFromPages(actionId);
        L.e("fragmentStatus >>", "fragmentStatus >>" + title);
        // Only stores the title; this class's setPageTitle does nothing else.
        this.setPageTitle(title);

        // Manual rails send no request, so the spinner is hidden at once.
        if (fragmentStatus == WATCH_FRAGMENT_STATUS.NONE) {
            progressBar.setVisibility(View.GONE);
            movie_types = MOVIE_TYPES.MANUAL;
            fillManualQueryData();
            if (NavigationActivity.getDeviceType(mActivity) == NavigationActivity.DEVICE_PHONE) {
                homeListingListView.setAdapter(phoneHomeManualListingAdapter);
                homeListingListView.setVisibility(View.VISIBLE);
            } else {
                homeListingGridView.setAdapter(phoneHomeManualListingAdapter);
                homeListingGridView.setVisibility(View.VISIBLE);
            }

        } else if (fragmentStatus == WATCH_FRAGMENT_STATUS.DISCOVERY_CONTENT) {
            path = queryPath;
            limit = querylimit;
            window = querywindow;
            showTypes = showtype;
            Logger.d("HomeListingFragment", "Path is: " + path);
            baseUrl = Util.getGatewaysItem("website_base_url_staging");
            String url = Util.discoverySignatureGenerator(baseUrl, path, showTypes, window, label, filterBy, genre);
            fetchRecommended(url, forPersonal);
        } else if (!actionId.equalsIgnoreCase("liveList")) {
            fetchContents();
            initManagers();
        } else {

            // The live list is handled entirely by the activity.
            mActivity.loadSimpleLiveGuide();
        }
    }

    /**
     * Android calls this only when the activity handles the change itself instead of being
     * recreated. It then sets 5 columns in landscape and 3 in portrait, replacing the device-based
     * count chosen in onViewCreated.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        if (homeListingGridView != null) {
            homeListingGridView.setNumColumns(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? 5 : 3);
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Sends the discovery request without a cache key. Results are shown by
     * DiscoverContentResponse, which binds its own adapter and click handling.
     */
    public void fetchRecommended(String url, boolean forPersonal) {
        Logger.i("HomeListingFragment", "fetchRecommended >> >> " + url);

        NormalRailRequest recommendedContentRequest = new NormalRailRequest(url, mActivity);
        mFragmentSpiceManager.execute(recommendedContentRequest, new DiscoverContentResponse());
    }

    /**
     * Parses queryOption as JSON and turns each entry of its "collections" array into a
     * ResultsSubHolder whose title id is that entry. For example, {"collections":["a","b"]} gives
     * two holders with ids a and b. Entries must be JSON strings because each is cast to String. A
     * JSONException is printed and null is returned.
     */
    private ArrayList<ResultsSubHolder> fillManualQueryData() {
        JSONObject jsonObj;
        String searchQuery = queryOption;
        ArrayList<ResultsSubHolder> result;
        try {
            jsonObj = new JSONObject(searchQuery);
            result = new ArrayList<>();
            JSONArray colArray = jsonObj.getJSONArray("collections");
            Logger.d("HomeListingFragment", "Collections for Manual rail: " + colArray.toString());
            for (int i = 0; i < colArray.length(); i++) {
                ResultsSubHolder subHolder = new ResultsSubHolder();
                TitleHolder holder = new TitleHolder();
                holder.setId((String) colArray.get(i));
                subHolder.setTitle(holder);
                result.add(subHolder);
            }

            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Attaches the listing adapter, then installs infinite-scroll paging and item clicks on the
     * shared GridView.
     */
    private void initManagers() {
        loadadapter();
        homeListingListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Holds the last scroll state reported, so onScroll can tell a finger drag from a
            // fling or idle state.
            private int mScrollState;

            @Override
            public final void onScrollStateChanged(AbsListView view, int scrollState) {
                mScrollState = scrollState;
            }

            @Override
            public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, final int totalItemCount) {
                // No page is requested while a request is pending or while the finger is still
                // dragging.
                if (!mIsLoading && mScrollState != OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    // load the next page once the end of the list is reached
                    if (((totalItemCount - firstVisibleItem) <= visibleItemCount) && totalItemCount > 0 && homeListingListView.getAdapter() != null && homeListingListView.getAdapter().getCount() < mTotal_No_Of_Results) {
                        // Fires when the last row is visible and the server has more results. For
                        // example, with 20 items, the first visible at 14 and 6 visible, 20 - 14 =
                        // 6 <= 6, so the next page is requested. page_number is raised before the
                        // call so datafetchCall sends it, and the error handler lowers it again.
                        ++page_number;
                        mIsLoading = true;
                        progressBar.setVisibility(View.VISIBLE);
                        datafetchCall();
                    }
                }
            }
        });
        homeListingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the view's tag under home_listing_tag, not from the
                // position. Untagged views are ignored.
                ResultsSubHolder object = (ResultsSubHolder) view.getTag(R.string.home_listing_tag);
                if (object != null) {
                    // Live items go straight to the player with their embed code; all others open
                    // the detail screen.
                    if (object.getQuery() != null && object.getQuery().equalsIgnoreCase("live")) {
                        playVideo(object.getLiveEmbedCode());
                    } else {
                        DetailListFragment fragment = DetailListFragment.newInstance(FRAGMENT_TYPES.HOME, object, 0, videoPath, null);
                        mActivity.switchToFragment(fragment, NavigationActivity.NAV_MENU_LV1);
                    }
                }
            }
        });
    }


    /**
     * Clearing mIsLoading here is what lets the scroll listener request further pages.
     */
    private void loadadapter() {
        Logger.e("gk", " in  loadadapter" + resultsSubHolders.size());
        homeListingListView.setAdapter(phoneHomeListingAdapter);
        mIsLoading = false;
    }

    @Override
    protected void setPageTitle(CharSequence pageTitle) {
        mPageTitle = pageTitle;
    }

    @Override
    public CharSequence getPageTitle() {
        return mPageTitle;
    }

    private void setAdapter() {
        if (phoneHomeListingAdapter != null) {
            phoneHomeListingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts PlayerActivity with a one-element list under "video_content_id".
     */
    private void playVideo(String uri) {

        ArrayList<String> mVideoArray = new ArrayList<>();
        mVideoArray.add(uri);
        Intent intent = new Intent(mActivity, PlayerActivity.class);
        intent.putStringArrayListExtra("video_content_id", mVideoArray);
        mActivity.startActivity(intent);
    }


    /**
     * Appends a cached page in the same way as a network success. Invalid containers are logged
     * and skipped. The spinner is left to the caller, which hides it before calling this method.
     */
    public void loadFromCache(SearchContainer result) {
        Util.validateMiniResponse(result);
        if (!Util.isValidAsset(result)) {
            Logger.e("HomeListingFragment", "Error Response");
            return;
        }
        ArrayList<ResultsSubHolder> arrayTempList = new ArrayList<>();
        ArrayList<ResultsSubHolder> temp = new ArrayList<>();
        Logger.e("HomeListingFragment", "loadFromCache  IN SUCCESS of home listing request" + result.getResults());
        // Total result count taken from the cached copy. A newer network response may change it
        // later.
        mTotal_No_Of_Results = result.getNumOfResults();
        for (ResultsSubHolder types : result.getResults().getResults()) {
            Logger.e("HomeListingFragment", "loadFromCache in success of home request movie type size is  :" + types.getTitle().getTitle());
            arrayTempList.add(types);
        }
        if (episodeSortOption != null) {
            episodeSortOption.isEmpty();
        }
        resultsSubHolders.addAll(arrayTempList);
        if (phoneHomeListingAdapter != null) {
            phoneHomeListingAdapter.notifyDataSetChanged();
            mIsLoading = false;
            Logger.d("HomeListingFragment", "phoneHomeListingAdapter notified :");
        }

        Logger.e("HomeListingFragment", "in success of home request movie type size is  :" + resultsSubHolders.size());
    }


    /**
     * Listener that caches the home listing results and adds them to the list
     */
    final class HomeListingResponse extends ServiceRequestListener<SearchContainer> {

        /**
         * True when the page was already filled from the cache. Such a response only refreshes the
         * stored copy and adds nothing to the list.
         */
        private boolean isChached;

        private String episodeSortOrder;

        public HomeListingResponse(boolean isCache, String order) {
            super(HomeListingFragment.this.mActivity);
            isChached = isCache;
            episodeSortOrder = order;
            Logger.d("Episode sort order", "episode sort order in detail page" + episodeSortOrder);
        }

        /**
         * Hides the spinner. For a request not served from cache, mIsLoading is cleared and an
         * advanced page number is stepped back, so the page can be requested again.
         */
        @Override
        public final void onError() {
            Logger.e("HomeListingFragment", " in onError");
            progressBar.setVisibility(View.GONE);
            if (!isChached) {
                mIsLoading = false;
                // For example, if page 3 fails, page_number goes back to 2, so the next scroll
                // requests page 3 again.
                if (page_number > 1) {
                    page_number--;
                }
            }
        }

        @Override
        public final void onRetry() {
            Logger.e("HomeListingFragment", " in onRetry");
        }

        @Override
        public final void onRequestSuccess(final SearchContainer result) {
            super.onRequestSuccess(result);

            Util.validateMiniResponse(result);
            // An invalid response ends loading on either path, so the spinner is hidden and paging
            // is enabled again.
            if (!Util.isValidAsset(result)) {
                Logger.e("HomeListingFragment", "Error Response");
                progressBar.setVisibility(View.GONE);
                mIsLoading = false;
                return;
            }
            // The screen keeps the cached items, and the fresh copy is only stored for the next
            // load.
            if (isChached) {
                if (result != null) {
                    cacheUtils.responceCaching(result, mRequestCacheKey);
                }
                return;
            }
            if (result != null) {


                // Stored under the shared key field as it stands when the response arrives.
                cacheUtils.responceCaching(result, mRequestCacheKey);

            }
            ArrayList<ResultsSubHolder> tempList = new ArrayList<>();
            mTotal_No_Of_Results = result.getNumOfResults();
            for (ResultsSubHolder types : result.getResults().getResults()) {
                tempList.add(types);
            }
            if (episodeSortOrder != null) {
                episodeSortOrder.isEmpty();
            }
            // The new page is appended after the items already shown, so order follows the order
            // in which pages arrive.
            resultsSubHolders.addAll(tempList);
            progressBar.setVisibility(View.GONE);
            if (phoneHomeListingAdapter != null) {
                phoneHomeListingAdapter.notifyDataSetChanged();
                mIsLoading = false;
            }
        }
    }

    /**
     * Listener that shows the retrieved discovery content
     */
    final class DiscoverContentResponse extends ServiceRequestListener<SearchContainer> {

        public DiscoverContentResponse() {
            super(HomeListingFragment.this.mActivity);
        }

        @Override
        public final void onError() {
            Logger.e("HomeListingFragment", " in onError DiscoverListingResponse");
            progressBar.setVisibility(View.GONE);
            no_content.setVisibility(View.VISIBLE);


        }

        @Override
        public final void onRetry() {
            Logger.e("HomeListingFragment", " in onRetry");
        }

        @Override
        public final void onRequestSuccess(final SearchContainer result) {
            super.onRequestSuccess(result);
            progressBar.setVisibility(View.GONE);

            if (!Util.isValidAsset(result)) {
                Logger.e("HomeListingFragment", "Error Response");

                return;
            }

            RecommendedTypeAdapter recommendedTypeAdapter;
            final ArrayList<ResultsSubHolder> results = result.getResults().getResults();
            if (results != null && results.size() > 0) {

                if (NavigationActivity.getDeviceType(mActivity) == NavigationActivity.DEVICE_PHONE) {
                    final ResultsSubHolder resultsItem = results.get(0);
                    final TitleHolder holder = resultsItem.getTitle();
                    holder.setAssets(result.getResults().getResults().get(0).getTitle().getAssets());
                    holder.setProvider(result.getResults().getResults().get(0).getTitle().getProvider());
                    resultsItem.setTitle(holder);
                    String imageUrl = Util.getImageUrlFromAttribute(resultsItem.getTitle().getAssets().getAsset().getAttributes().getAttribute(),
                            IMAGE_SHACK.RAIL_SMALL, mActivity);
                    // On phones, the title type of the first result is passed to the adapter for
                    // the whole list.
                    int type = results.get(0).getTitle().getTitleType();
                    recommendedTypeAdapter = new RecommendedTypeAdapter(results, mActivity, HomeListingFragment.this, actionId, type);
                    homeListingListView.setAdapter(recommendedTypeAdapter);
                    // The no-content label follows the bound adapter's count.
                    if (homeListingListView.getAdapter().getCount() == 0) {
                        no_content.setVisibility(View.VISIBLE);
                    } else {
                        no_content.setVisibility(View.GONE);
                    }

                    // Replaces the grid's click handling for these results. Taps are ignored while
                    // a DetailListFragment is the visible fragment, so a second tap does not open
                    // another detail screen.
                    homeListingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            // These views are tagged under movies_list_tag, not the key used by
                            // the paged listing.
                            final ResultsSubHolder object = (ResultsSubHolder) view.getTag(R.string.movies_list_tag);
                            if (object != null && !(mActivity.getCurrentVisibleFragment() instanceof DetailListFragment)) {
                                if (object.getQuery() != null && object.getQuery().equalsIgnoreCase("live")) {
                                    playVideo(object.getLiveEmbedCode());
                                } else {
                                    DetailListFragment fragment = DetailListFragment.newInstance(FRAGMENT_TYPES.HOME, object, 0, videoPath, null);
                                    mActivity.switchToFragment(fragment, NavigationActivity.NAV_MENU_LV1);
                                }
                            }
                        }
                    });
                } else {
                    final ResultsSubHolder resultsItem = results.get(0);
                    final TitleHolder holder = resultsItem.getTitle();
                    holder.setAssets(result.getResults().getResults().get(0).getTitle().getAssets());
                    holder.setProvider(result.getResults().getResults().get(0).getTitle().getProvider());
                    resultsItem.setTitle(holder);
                    String imageUrl = Util.getImageUrlFromAttribute(resultsItem.getTitle().getAssets().getAsset().getAttributes().getAttribute(),
                            IMAGE_SHACK.RAIL_SMALL, mActivity);
                    recommendedTypeAdapter = new RecommendedTypeAdapter(results, mActivity, HomeListingFragment.this, actionId);
                    homeListingGridView.setAdapter(recommendedTypeAdapter);
                    if (homeListingGridView.getAdapter().getCount() == 0) {
                        no_content.setVisibility(View.VISIBLE);
                    } else {
                        no_content.setVisibility(View.GONE);
                    }
                    homeListingGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Logger.d("click is working");

                            final ResultsSubHolder results = (ResultsSubHolder) view.getTag(R.string.movies_list_tag);

                        }
                    });
                }

            }
        }
    }


    /**
     * Listener that adds the rail search results to the masthead showcase
     */
    private final class RailRequestResponse extends ServiceRequestListener<SearchContainer> {
        int itemCount = -1;

        public RailRequestResponse(int itemCount) {
            super(HomeListingFragment.this.mActivity);
            this.itemCount = itemCount;
        }

        @Override
        public final void onError() {
            // Only logs, so the search flag stays unset.
            Logger.e("HomeListingFragment", " in onError");
        }

        @Override
        public final void onRetry() {
            Logger.e("HomeListingFragment", " in onRetry");
        }

        @Override
        public final void onRequestSuccess(final SearchContainer result) {
            super.onRequestSuccess(result);
            // The spinner is hidden before any checks, so it also disappears on an empty response.
            progressBar.setVisibility(View.GONE);
            Util.validateMiniResponse(result);
            // A null, empty or error response adds nothing and leaves the search flag unset.
            if (result == null || result.getNumOfResults() == 0 || result.getErrors() != null) {
                Logger.e("HomeListingFragment", "Error Response");
                return;
            }

            final ArrayList<ResultsSubHolder> results = result.getResults().getResults();
            for (ResultsSubHolder types : results) {
                Logger.d("HomeListingFragment", "Success response for Rail Request: " + types.getTitle().getTitle());
                String heading = types.getTitle().getTitle();
                int type = types.getTitle().getTitleType();
                ArrayList<String> genre = Util.getAttributeValuesAsList(types.getTitle().getAssets().getAsset().getAttributes().getAttribute(), ATTRIBUTE_TYPES.GENRES);
                String year = String.valueOf(types.getTitle().getYear());
                String image = Util.getMastHeadImageUrlFromAttribute(types.getTitle().getAssets().getAsset().getAttributes().getAttribute(),
                        IMAGE_SHACK.SHOWCASE, mActivity);
                String ooyalaId = Util.getAttributeValues(types.getTitle().getAssets().getAsset().getAttributes().getAttribute(),
                        ATTRIBUTE_TYPES.OOYALA_EMBED_CODE);
                // Each entry carries the title, showcase image, embed code, the "search" query
                // tag, the title id, title type, genres and year.
                MPMastheads mPm = new MPMastheads(heading, image, ooyalaId, "search", null, types.getTitle().getId(), type, genre, year);
                // itemCount counts down as entries are added. For example, a count of 3 with 5
                // results appends 3 and stops at the fourth. A count of 0 adds none, and -1 never
                // reaches 0, so every result is appended.
                if (itemCount == 0) {
                    break;
                } else {
                    itemCount--;
                    arrMastHeadList.add(mPm);
                }

            }
            // Restarts auto scroll and notifies the adapter, which is null when setUpViewpager
            // found no page items.
            setAutoScroll();
            if (promotionPagerAdapter != null) {
                promotionPagerAdapter.notifyDataSetChanged();
            }
            // Marks search as done, so later populateMastHeadItems calls send no further search
            // requests.
            apiCounter.put("search", true);


        }
    }


}
