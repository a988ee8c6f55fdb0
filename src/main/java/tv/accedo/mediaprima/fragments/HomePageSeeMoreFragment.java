/*
 * Shows a scrolling grid of content items for one home rail, loaded page by page from the rail API
 * through Retrofit, with an optional masthead carousel as a header. onCreate reads the query
 * options, action id and title from the arguments. onViewCreated picks the grid for the device,
 * builds the carousel header for action ids other than "tv" and "movie", attaches the adapter and
 * starts the first request. datafetchCall sends a search, discovery or other request depending on
 * the query argument. Each response appends to resultsSubHolders, the list the adapter also holds,
 * and updates mTotal_No_Of_Results and mIsLoading, which the scroll listener reads to decide
 * whether to ask for the next page.
 */
package tv.accedo.mediaprima.fragments;

import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.accedo.mediaprima.AccedoActivity;
import tv.accedo.mediaprima.Helper.AltetraHelper;
import tv.accedo.mediaprima.NavigationActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.adapter.HomePhoneShowcasePagerAdapter;
import tv.accedo.mediaprima.adapter.PhoneHomeListingAdapterSeeMore;
import tv.accedo.mediaprima.diskcache.CacheUtils;
import tv.accedo.mediaprima.download.utils.L;
import tv.accedo.mediaprima.enums.FRAGMENT_TYPES;
import tv.accedo.mediaprima.enums.MOVIE_TYPES;
import tv.accedo.mediaprima.libs.CirclePageIndicator;
import tv.accedo.mediaprima.libs.PageIndicator;
import tv.accedo.mediaprima.models.mediaprima.MPItems;
import tv.accedo.mediaprima.models.mediaprima.MPMastheads;
import tv.accedo.mediaprima.models.mediaprima.MPQueryoptions;
import tv.accedo.mediaprima.services.responsemodels.HomeItems;
import tv.accedo.mediaprima.services.responsemodels.HomeRailModel;
import tv.accedo.mediaprima.services.retrofitservice.ApiClient;
import tv.accedo.mediaprima.services.retrofitservice.ApiInterface;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.HomeRailDiscoveryModel;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.HomeRailDiscoveryRequestModel;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.HomeRailSearchModel;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.HomeRailSearchRequestModel;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.SortModel;
import tv.accedo.mediaprima.utilities.Logger;
import tv.accedo.mediaprima.utilities.Util;
import tv.accedo.mediaprima.widgets.AutoScrollViewPager;

public class HomePageSeeMoreFragment extends BaseFragment {


    /**
     * Request options from the "search_queryOption" argument. Every branch of datafetchCall reads
     * them, so the fragment needs this argument before its first fetch.
     */
    private MPQueryoptions serachqueryOption;
    /**
     * Set in onViewCreated from the "action query" argument. It picks the request branch:
     * "search", "discovery" (matched ignoring case), or anything else.
     */
    private String query = "";

    private PhoneHomeListingAdapterSeeMore phoneHomeListingAdapter;

    private GridView homeListingGridView;
    private HeaderGridView homeListingHeadGridView;
    /**
     * One-based page sent with search and other requests. onViewCreated resets it to 1, the scroll
     * listener raises it, and a failed search-style request lowers it again.
     */
    int page_number = 1;
    private MOVIE_TYPES movie_types = MOVIE_TYPES.NORMAL;
    /**
     * onViewCreated calls equalsIgnoreCase on this value, so the "action id" argument must be
     * present.
     */
    private String actionId;
    private View view;
    private static final int AUTO_SCROLL_DELAY = 5000;
    private PageIndicator mIndicator;
    private AutoScrollViewPager viewPager;
    private CirclePageIndicator indicator;
    private ProgressBar progressBar,pageprogressBar;
    /**
     * The same list instance is passed to the adapter and later appended to by the response
     * callbacks, so an update only needs a notify on the adapter.
     */
    private ArrayList<HomeItems> resultsSubHolders = new ArrayList<>();
    private boolean mIsLoading;

    public HomePageSeeMoreFragment() {
    }

    /**
     * Sets no arguments. onViewCreated reads getArguments() without a null check, so the caller
     * must supply arguments before the fragment is attached.
     */
    public static HomePageSeeMoreFragment newInstance() {
        HomePageSeeMoreFragment fragment = new HomePageSeeMoreFragment();
        return fragment;
    }

    private final String TAG = "HomeListingFragment";
    private HomePhoneShowcasePagerAdapter promotionPagerAdapter;
    /**
     * Set only by the discovery branch, to 40.
     */
    int limit;
    String window = null;
    /**
     * Filled in loadPhoneListView only to decide whether the carousel header is shown or hidden.
     */
    ArrayList<MPMastheads> viewPagerItems = new ArrayList<>();
    private ArrayList<HomeRailModel> homeRailModel = new ArrayList<>();
    private TextView textCategoryTitle;
    private View headerRootView = null;
    /**
     * Holds the mastheads whose query is "gear"; this list, not viewPagerItems, is given to the
     * pager adapter.
     */
    private ArrayList<MPMastheads> arrMastHeadList = new ArrayList<>();
    private CacheUtils cacheUtils;
    /**
     * Only the "gear" key is ever set, and the map is otherwise only logged.
     */
    private HashMap<String, Boolean> apiCounter = new HashMap<>();
    private ArrayList<MPItems> mastHeadList = new ArrayList<>();
    private ArrayList<MPMastheads> showcaseList = new ArrayList<>();
    private String mTitle;
    /**
     * Total item count reported by the server for the rail. The scroll listener compares the
     * adapter count with it to know whether another page exists.
     */
    private int mTotal_No_Of_Results;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts true so the scroll listener cannot request a second page before the first
        // response arrives. A successful response with an adapter in place clears it, and so does
        // a failed search request; after an empty or unreadable answer it stays set and scrolling
        // requests no more pages.
        mIsLoading = true;
        if (getArguments() != null) {
            serachqueryOption = (MPQueryoptions) getArguments().getSerializable("search_queryOption");
            actionId = getArguments().getString("action id");
            mTitle = getArguments().getString("seemore_title");
            // The override below only stores the title in mPageTitle, which getPageTitle returns.
            setPageTitle(mTitle);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.home_listing_fragment, container, false);
        progressBar = view.findViewById(R.id.progressBar);
        textCategoryTitle=view.findViewById(R.id.text_movieTitle);
        // Tints the spinner's indeterminate drawable with the blue color resource, multiplied over
        // its own pixels.
        progressBar.getIndeterminateDrawable().setColorFilter(mActivity.getResources().getColor(R.color.blue), PorterDuff.Mode.MULTIPLY);
        progressBar.setVisibility(View.VISIBLE);
        cacheUtils = new CacheUtils(mActivity);
        return view;
    }



    /**
     * Reads the items and mastheads for actionId from Util, keeps only the mastheads whose query
     * equals "gear", then builds the header. Each masthead must have a non-null query, or
     * equalsIgnoreCase throws.
     */
    private void populateMastHeadItems() {
        Logger.d("api counter", "api counter" + apiCounter + "list size" + arrMastHeadList.size());

        mastHeadList = Util.getItemFromPages(actionId);
        showcaseList = Util.getMastheadFromPages(actionId);
        for (MPMastheads showcaseitem : showcaseList) {
            if (showcaseitem.getQuery().equalsIgnoreCase("gear"))
                arrMastHeadList.add(showcaseitem);
        }
        apiCounter.put("gear", true);
        // Must run after both lists are filled, because the header's pager adapter is built from
        // arrMastHeadList and mastHeadList.
        loadPhoneListView();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        query = getArguments().getString("action query");
        // The fragment instance and this list can outlive its view. Clearing here and resetting to
        // page 1 keeps a recreated view from showing earlier pages twice.
        resultsSubHolders.clear();
        page_number = 1;
        // Tablets use a plain grid with five columns; phones use the header grid with two columns
        // so the carousel can scroll with the items.
        if (AccedoActivity.isTablet(mActivity)) {
            homeListingGridView = view.findViewById(R.id.home_listing_listView);
            homeListingGridView.setNumColumns(5);
            // On a tablet homeListingHeadGridView stays null, so loadPhoneListView does not add
            // its header to this grid.
            if (actionId.equalsIgnoreCase("tv") || actionId.equalsIgnoreCase("movie")) {
                mActivity.showToolbar();
            } else {
                populateMastHeadItems();
            }

            phoneHomeListingAdapter = new PhoneHomeListingAdapterSeeMore(resultsSubHolders, mActivity, movie_types, this, actionId);

            homeListingGridView.setAdapter(phoneHomeListingAdapter);
            homeListingGridView.setVisibility(View.VISIBLE);
            // Requests the first page before the scroll listener exists; mIsLoading, still true
            // from onCreate, keeps the listener from firing a second request meanwhile.
            fetchContents();
            initManagers(homeListingGridView);
            homeListingGridView.setOnKeyListener(new View.OnKeyListener() {
                public final boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_CENTER:
                            case KeyEvent.KEYCODE_ENTER: {
                                // Indexes resultsSubHolders by the grid's selected position. The
                                // key is consumed, so the grid's own Enter handling doesn't open it
                                // again.
                                HomeItems resultsSubHolder = resultsSubHolders.get(homeListingGridView.getSelectedItemPosition());
                                AltetraHelper.getInstance(mActivity).prepareReferralLink("home", null, null, null);
                                DetailListFragment movieDetailsFragment = DetailListFragment.newInstanceWithContentId(FRAGMENT_TYPES.TV_SHOWS, resultsSubHolder.getId(),resultsSubHolder.getTitle_typeid());
                                mActivity.switchToFragment(movieDetailsFragment, NavigationActivity.NAV_MENU_LV2);
                                return true;
                            }
                        }
                    }
                    return false;
                }
            });
        } else {

            homeListingHeadGridView = view.findViewById(R.id.home_listing_listView);
            // Phones start with two columns; onConfigurationChanged later switches to three in
            // portrait or five in landscape.
            homeListingHeadGridView.setNumColumns(2);
            if (actionId.equalsIgnoreCase("tv") || actionId.equalsIgnoreCase("movie")) {
                mActivity.showToolbar();
            } else {
                populateMastHeadItems();
            }

            phoneHomeListingAdapter = new PhoneHomeListingAdapterSeeMore(resultsSubHolders, mActivity, movie_types, this, actionId);

            homeListingHeadGridView.setAdapter(phoneHomeListingAdapter);
            homeListingHeadGridView.setVisibility(View.VISIBLE);
            fetchContents();
            initManagers(homeListingHeadGridView);
            homeListingHeadGridView.setOnKeyListener(new View.OnKeyListener() {
                public final boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_CENTER:
                            case KeyEvent.KEYCODE_ENTER: {
                                // Reads the item from the selected row view's tag, since on this
                                // grid a header view may come before the items.
                                HomeItems resultsSubHolder = (HomeItems) homeListingHeadGridView.getSelectedView().getTag(R.string.home_listing_tag);
                                AltetraHelper.getInstance(mActivity).prepareReferralLink("home", null, null, null);
                                DetailListFragment movieDetailsFragment = DetailListFragment.newInstanceWithContentId(FRAGMENT_TYPES.TV_SHOWS, resultsSubHolder.getId(),resultsSubHolder.getTitle_typeid());
                                mActivity.switchToFragment(movieDetailsFragment, NavigationActivity.NAV_MENU_LV2);
                                return true;
                            }
                        }
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only one of the two grid fields is non-null, depending on the device branch in
        // onViewCreated. Example: rotating to landscape gives five columns, and rotating back
        // gives three.
        if (homeListingGridView != null) {
            homeListingGridView.setNumColumns(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? 5 : 3);
        } else if (homeListingHeadGridView != null) {
            homeListingHeadGridView.setNumColumns(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? 5 : 3);
        }
        super.onConfigurationChanged(newConfig);
    }

    //This method is used to start autoscroll the viewpager.
    private void setAutoScroll() {
        // Null until loadPhoneListView has built the header, so on a tablet this does nothing.
        if (viewPager != null) {
            viewPager.startAutoScroll(AUTO_SCROLL_DELAY);
        }
    }


    /**
     * Wires the given grid for paging, item clicks and selection. Both device branches call it
     * with their own grid.
     */
    private void initManagers(final GridView grid) {

        // Called before the first response arrives, while the list is usually still empty. With no
        // items, it only refreshes the adapter and leaves the progress bar to the first request.
        setAdapter(resultsSubHolders);

        grid.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Last reported scroll state. It starts at 0, which is SCROLL_STATE_IDLE, until the
            // first state change arrives.
            private int mScrollState;


            @Override
            public final void onScrollStateChanged(AbsListView view, int scrollState) {
                this.mScrollState = scrollState;
            }

            @Override
            public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Load the next page once the end of the list is reached and more results remain
                if (mIsLoading || mScrollState == SCROLL_STATE_TOUCH_SCROLL || (totalItemCount - firstVisibleItem) > visibleItemCount || totalItemCount <= 0)
                    return;
                else if (grid.getAdapter() != null && !"discovery".equalsIgnoreCase(query) && grid.getAdapter().getCount() < mTotal_No_Of_Results) {
                    // The page number is advanced before the call. The discovery branch of
                    // datafetchCall ignores it and always asks for a fixed limit, so discovery
                    // is not paged.
                    page_number++;
                    mIsLoading = true;
                    // The spinner stays visible until the response or failure callback hides it.
                    progressBar.setVisibility(View.VISIBLE);
                    datafetchCall();
                }
            }
        });

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Reads the item from the row view's tag, which the adapter is expected to set,
                // rather than from the position. This keeps it correct when a header row shifts
                // positions.
                HomeItems resultsSubHolder = (HomeItems) view.getTag(R.string.home_listing_tag);

                AltetraHelper.getInstance(mActivity).prepareReferralLink("home", null, null, null);
                DetailListFragment movieDetailsFragment = DetailListFragment.newInstanceWithContentId(FRAGMENT_TYPES.TV_SHOWS, resultsSubHolder.getId(), resultsSubHolder.getTitle_typeid());
                // Touch clicks open the detail at NAV_MENU_LV1, while the key handlers in
                // onViewCreated use NAV_MENU_LV2.
                mActivity.switchToFragment(movieDetailsFragment, NavigationActivity.NAV_MENU_LV1);
            }
        });
        grid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selection changes are forwarded to the adapter, which decides how a selected
                // item looks.
                phoneHomeListingAdapter.onItemSelected(parent, view, position);
            }

            @Override
            public final void onNothingSelected(AdapterView<?> parent) {
                phoneHomeListingAdapter.onNothingSelected();
            }
        });

    }

    /**
     * Pushes the list to the adapter and refreshes it. The header spinner is hidden and the
     * category title set only when the list has items, so an empty first call leaves both as they
     * are.
     */
    private void setAdapter(ArrayList<HomeItems> resultsSubHolders) {
        if (phoneHomeListingAdapter != null) {
            if (resultsSubHolders != null && resultsSubHolders.size() > 0) {
                if (pageprogressBar != null) {
                    pageprogressBar.setVisibility(View.GONE);
                }
                // The rail's title that the fragment was given becomes the category heading. The
                // main progress bar is hidden once no request is loading.
                textCategoryTitle.setText(mTitle);
            }
            phoneHomeListingAdapter.updateList(resultsSubHolders);
            phoneHomeListingAdapter.notifyDataSetChanged();
            // During a page request the spinner stays visible, because the response callback
            // clears mIsLoading before calling this method.
            if (!mIsLoading)
                progressBar.setVisibility(View.GONE);
        }
    }



    /**
     * Shows the spinner and requests whatever page page_number currently holds, which is 1 on
     * first load.
     */
    @Override
    public void fetchContents() {
        progressBar.setVisibility(View.VISIBLE);
        datafetchCall();
    }

    /**
     * Example: a query of "Search" matches the first branch, "discovery" the second, and the
     * default empty query falls through to the last.
     */
    private void datafetchCall() {
        if (query.equalsIgnoreCase("search")) {
            String querryTypes = serachqueryOption.getTypes();
            HomeRailSearchRequestModel railRequestQurry = getSearchQueryData(querryTypes, serachqueryOption, page_number);
            getRailDataSearch(railRequestQurry);
        } else if (query.equalsIgnoreCase("discovery")) {
            String window = serachqueryOption.getWindow();
            // Discovery always asks for the "top_titles" score type, whatever the options hold.
            String score_type = "top_titles";
            String show_type = serachqueryOption.getShowTypes();
            String label = serachqueryOption.getLabel();
            // Sent as the string "40" through getDiscoveryQueryData.
            limit = 40;
            HomeRailDiscoveryRequestModel railRequestQurry = getDiscoveryQueryData(label, window, limit + "", score_type, show_type);
            getRailDataDiscovery(railRequestQurry);

        } else {
            // Built by getNewQueryData, which differs from the search branch only in the request
            // type it sets.
            String querryTypes = serachqueryOption.getTypes();
            HomeRailSearchRequestModel railRequestQurry = getNewQueryData(querryTypes, serachqueryOption, page_number);
            getRailDataSearch(railRequestQurry);
        }
    }

    /**
     * Wraps the single request in a list, as the API expects. Only the first rail of the reply is
     * read. Retrofit on Android delivers these callbacks on the main thread, so they may touch
     * views directly.
     */
    private void getRailDataSearch(HomeRailSearchRequestModel railRequestQurry) {
        ArrayList<HomeRailSearchRequestModel> homeRailSearchModels = new ArrayList<>();
        homeRailSearchModels.add(railRequestQurry);
        ApiClient.getClient().create(ApiInterface.class).getRailData(homeRailSearchModels).enqueue(new Callback<ArrayList<HomeRailModel>>() {
            @Override
            public final void onResponse(Call<ArrayList<HomeRailModel>> call, Response<ArrayList<HomeRailModel>> response) {

                try {
                    homeRailModel = response.body();
                    // A null body or an empty list throws here. The catch swallows it, which
                    // leaves mIsLoading set and hides the progress bar. New items are appended
                    // to the same list the adapter holds, so earlier pages stay in place.
                    resultsSubHolders.addAll(homeRailModel.get(0).getItems());
                    mTotal_No_Of_Results = homeRailModel.get(0).getTotal_number_of_items();
                    if (phoneHomeListingAdapter != null) {
                        mIsLoading = false;
                        setAdapter(resultsSubHolders);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public final void onFailure(Call<ArrayList<HomeRailModel>> call, Throwable t) {
                L.e(TAG, t.toString());
                // Undoes the scroll listener's increment, so the next scroll to the end asks for
                // the same page again. Page 1 is never lowered below 1.
                if (page_number > 1) {
                    page_number--;
                }
                // Unlike an empty reply, a failure re-enables paging.
                mIsLoading = false;
                progressBar.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Same flow as getRailDataSearch for a discovery request. A failure here only hides the
     * spinner and leaves mIsLoading as it was.
     */
    private void getRailDataDiscovery(HomeRailDiscoveryRequestModel model) {
        ArrayList<HomeRailDiscoveryRequestModel> homeRailSearchModels = new ArrayList<>();
        homeRailSearchModels.add(model);
        ApiClient.getClient().create(ApiInterface.class).getRailDiscoveryData(homeRailSearchModels).enqueue(new Callback<ArrayList<HomeRailModel>>() {
            @Override
            public final void onResponse(Call<ArrayList<HomeRailModel>> call, Response<ArrayList<HomeRailModel>> response) {
                homeRailModel = response.body();
                // A null body or an empty list is ignored without clearing mIsLoading; only the
                // progress bar is hidden.
                if (resultsSubHolders != null && homeRailModel != null && homeRailModel.size() > 0) {
                    resultsSubHolders.addAll(homeRailModel.get(0).getItems());
                    mTotal_No_Of_Results = homeRailModel.get(0).getTotal_number_of_items();
                    if (phoneHomeListingAdapter != null) {
                        mIsLoading = false;
                        setAdapter(resultsSubHolders);
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public final void onFailure(Call<ArrayList<HomeRailModel>> call, Throwable t) {
                L.e(TAG, t.toString());
                progressBar.setVisibility(View.GONE);
            }
        });

    }


    /**
     * Copies sort, collections, tags, query, genres, page number and page size from the options
     * into a search body. options.getSort() must be non-null.
     */
    private HomeRailSearchRequestModel getSearchQueryData(String type, MPQueryoptions
            options, int page_number) {
        HomeRailSearchModel searchModel = new HomeRailSearchModel();
        SortModel sortModel = new SortModel();
        sortModel.setField(options.getSort().getField());
        sortModel.setOrder(options.getSort().getOrder());
        searchModel.setCollections(getArrayFromString(options.getCollections()));
        searchModel.setTags(getArrayFromString(options.getTags()));
        searchModel.setQuery(options.getQuery());

        searchModel.setGenres(getArrayFromString(options.getGenres()));
        searchModel.setTypes(getArrayFromString(type));

        searchModel.setSort(sortModel);
        searchModel.setPage_number(page_number);
        searchModel.setPage_size(options.getPageSize());
        HomeRailSearchRequestModel homeRailSearchRequestModel = new HomeRailSearchRequestModel();
        // The only difference from getNewQueryData is this type value, 1 here against 4 there.
        homeRailSearchRequestModel.setType(1);
        homeRailSearchRequestModel.setSearchquery(searchModel);
        return homeRailSearchRequestModel;
    }

    private HomeRailSearchRequestModel getNewQueryData(String type, MPQueryoptions
            options, int page_number) {
        HomeRailSearchModel searchModel = new HomeRailSearchModel();
        SortModel sortModel = new SortModel();
        sortModel.setField(options.getSort().getField());
        sortModel.setOrder(options.getSort().getOrder());
        searchModel.setCollections(getArrayFromString(options.getCollections()));
        searchModel.setTags(getArrayFromString(options.getTags()));
        searchModel.setQuery(options.getQuery());

        searchModel.setGenres(getArrayFromString(options.getGenres()));
        searchModel.setTypes(getArrayFromString(type));

        searchModel.setSort(sortModel);
        searchModel.setPage_number(page_number);
        searchModel.setPage_size(options.getPageSize());
        HomeRailSearchRequestModel homeRailSearchRequestModel = new HomeRailSearchRequestModel();
        homeRailSearchRequestModel.setType(4);
        homeRailSearchRequestModel.setSearchquery(searchModel);
        return homeRailSearchRequestModel;
    }

    // Turns a value like ["a","b"] into a list of its unquoted entries
    private ArrayList<String> getArrayFromString(String parameter) {
        ArrayList<String> searchtype = null;
        if (parameter != null && parameter.length() > 2) {
            searchtype = new ArrayList<>();
            String typeText = parameter;
            // Only the leading "[" is checked; when it is there, the last character is dropped as
            // well, whatever it is. Text without a bracket, such as a,b, is split whole.
            if (parameter.startsWith("[")) {
                typeText = parameter.substring(1, parameter.length() - 1);
            }
            String[] ss = typeText.split(",");
            for (String s : ss) {
                searchtype.add(s.replace("\"", ""));
            }

        }
        return searchtype;
    }

    /**
     * Builds a discovery body from the given fields and wraps it with request type 2. The limit
     * travels as text.
     */
    private HomeRailDiscoveryRequestModel getDiscoveryQueryData(String label,
                                                                String window,
                                                                String limit,
                                                                String score_type,
                                                                String show_type) {
        HomeRailDiscoveryModel discoveryModel = new HomeRailDiscoveryModel();
        discoveryModel.setWindow(window);
        discoveryModel.setLimit(limit);
        discoveryModel.setScore_type(score_type);
        discoveryModel.setShow_type(show_type);
        discoveryModel.setLabel(label);
        HomeRailDiscoveryRequestModel homeRailSearchRequestModel = new HomeRailDiscoveryRequestModel();
        homeRailSearchRequestModel.setType(2);
        homeRailSearchRequestModel.setDiscoverQuery(discoveryModel);
        return homeRailSearchRequestModel;
    }


    /**
     * Builds the carousel header only once per fragment instance, guarded by headerRootView. Later
     * calls do nothing.
     */
    private void loadPhoneListView() {
        LayoutInflater inflater = mActivity.getLayoutInflater();
        if (headerRootView == null) {
            L.e("Loading phonelist view", "Loading phonelist view");
            headerRootView = inflater.inflate(R.layout.activity_mainview, (ViewGroup) mActivity.findViewById(R.id.header_layout_root));
            viewPager = headerRootView.findViewById(R.id.view_pager);
            indicator = headerRootView.findViewById(R.id.indicator_circle);
            ImageView placeHolder = headerRootView.findViewById(R.id.imageView_place_holder);
            pageprogressBar=headerRootView.findViewById(R.id.progressBar);
            ImageLoader.getInstance().displayImage("", placeHolder, Util.imageLoaderDisplayOptions(mActivity));
            // Read from the same source as showcaseList. When it is empty the header is hidden
            // instead of showing an empty pager.
            viewPagerItems = Util.getMastheadFromPages(actionId);
            if (homeListingHeadGridView != null) {
                homeListingHeadGridView.addHeaderView(headerRootView);
            }
            if (viewPagerItems != null && viewPagerItems.size() > 0) {
                // The pager gets only the "gear" mastheads and the page items gathered in
                // populateMastHeadItems.
                HomePhoneShowcasePagerAdapter homeImagePagerAdapter = new HomePhoneShowcasePagerAdapter(actionId, mActivity, getChildFragmentManager(), false, arrMastHeadList, mastHeadList);
                viewPager.setAdapter(homeImagePagerAdapter);
                setCommonViewPagerConfigInnPhoneAndTab();
                viewPager.startAutoScroll();
            } else {
                headerRootView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the pager adapter when mastHeadList has entries, then starts auto-scroll with the
     * 5000 ms delay. If the pager has not been built yet, the exception from setAdapter is caught
     * and setAutoScroll skips the null pager.
     */
    public void setUpViewpager() {
        try {
            L.e("setUpViewpager", "setUpViewpager mast size >>" + mastHeadList.size());
            L.e("setUpViewpager", "setUpViewpager getItemFromPages >>" + Util.getItemFromPages(actionId).size());
            if (mastHeadList != null && mastHeadList.size() > 0) {
                promotionPagerAdapter = new HomePhoneShowcasePagerAdapter(actionId, mActivity, getChildFragmentManager(), false, arrMastHeadList, mastHeadList);
                viewPager.setAdapter(promotionPagerAdapter);

                setCommonViewPagerConfigInnPhoneAndTab();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setAutoScroll();
    }

    /**
     * Shared pager setup: touch handling, the page transition and the dot indicator.
     */
    private void setCommonViewPagerConfigInnPhoneAndTab() {
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            public final boolean onTouch(View v, MotionEvent event) {
                // Stops the enclosing grid from taking the gesture, so horizontal swipes reach the
                // pager. Returning false lets the pager handle the touch itself.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // Keeps each page in place while fading its image and sliding its content area, instead of
        // sliding the whole page.
        final class CustomPageTransformer implements ViewPager.PageTransformer {
            public final void transformPage(View view, float position) {
                final int pageWidth = view.getWidth();
                View imageView = view.findViewById(R.id.pager_imageview);
                View contentView = view.findViewById(R.id.content_area);

                // Pages fully off to the left are left untouched; pages beyond +1 fall through
                // both branches unchanged as well.
                if (position < -1) {
                    return;
                }
                // Example: at -0.25 the page is shifted right by a quarter width, cancelling the
                // pager's own movement. Its content moves a quarter width left and the image alpha
                // is 0.75. At 0.5 the mirror values apply, with alpha 0.5.
                if (position <= 0) {
                    view.setTranslationX(pageWidth * -position);
                    if (contentView != null)
                        contentView.setTranslationX(pageWidth * position);
                    if (imageView != null)
                        imageView.setAlpha(1 + position);
                } else if (position <= 1) {
                    view.setTranslationX(pageWidth * -position);
                    if (contentView != null)
                        contentView.setTranslationX(pageWidth * position);
                    if (imageView != null)
                        imageView.setAlpha(1 - position);
                }
            }
        }
        // The true argument makes the pager draw pages in reverse order, so the page underneath is
        // drawn below the current one.
        viewPager.setPageTransformer(true, new CustomPageTransformer());
        mIndicator = indicator;
        mIndicator.setViewPager(viewPager);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        // Dot radius is 4 on phones and 5 on other devices, scaled by screen density.
        if (AccedoActivity.getDeviceType(mActivity) == AccedoActivity.DEVICE_PHONE) {
            Util.pageIndicator_radius(indicator, 4, getResources().getDisplayMetrics().density);
        } else {
            Util.pageIndicator_radius(indicator, 5, getResources().getDisplayMetrics().density);
        }
    }

    /**
     * Only stores the title; nothing here pushes it to a toolbar.
     */
    @Override
    protected void setPageTitle(CharSequence pageTitle) {
        mPageTitle = pageTitle;
    }

    @Override
    public CharSequence getPageTitle() {
        return mPageTitle;
    }

}
