/*
 * Runs a two-part content search from a text box in the action bar and shows the results as a
 * movies rail and a series rail. Submitting text starts a 1-second timer, and when it fires, two
 * paged middleware requests go out, one for film types and one for series. A "see more" press
 * swaps the rails for a grid seeded with that rail's items, and the grid then fetches further
 * pages as the user scrolls to its end. Shared fields tie these paths together: pageNumber,
 * mIsLoading, mTotalItemCount, isSeeMoreEnabled and seeMoreMoviesEnabled are read by the request
 * code, the response handler and the scroll listener. A back press while the grid is open rebuilds
 * the rails from the stored lists instead of leaving the screen.
 */
package tv.accedo.mediaprima.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.accedo.mediaprima.AccedoActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.adapter.SearchRailAdapterMiddleWare;
import tv.accedo.mediaprima.search.BackNavigationListner;
import tv.accedo.mediaprima.services.responsemodels.HomeItems;
import tv.accedo.mediaprima.services.responsemodels.HomeRailModel;
import tv.accedo.mediaprima.services.retrofitservice.ApiClient;
import tv.accedo.mediaprima.services.retrofitservice.ApiInterface;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.SearchMiddleWareRequestModel;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.SearchRequestModel;
import tv.accedo.mediaprima.widgets.SimpleDividerItemDecoration;

/**
 * Implements BackNavigationListner so a back press can be routed to onBackBressed, which consumes
 * it only while the grid is open. All view work goes through mActivity, which is not declared here
 * and is used as the host activity with a support action bar.
 */
public class SearchFragment extends BaseFragment implements BackNavigationListner {

    private RecyclerView moviesRecyclerview;
    private RecyclerView showsRecyclerview;
    private ProgressBar showPrograessBar;
    private ProgressBar moviePrograessBar;
    private ProgressBar seeMoreProgressBar;
    private TextView noResultText;
    private LinearLayout searchResultContainer;
    /**
     * Type tags passed to searchItems and compared in getResourceSubHolder; any value other than
     * SEARCH_TYPE_MOVIE is handled as series.
     */
    private int SEARCH_TYPE_MOVIE = 0;
    private int SEARCH_TYPE_SHOWS = 1;
    /**
     * Toolbar menu items looked up in onCreateOptionsMenu; both are hidden while searching, and
     * onPause hides item again and shows itemNavigation.
     */
    private MenuItem item;
    private MenuItem itemNavigation;
    private EditText searchBox;
    /**
     * One Timer per submitted query; settingTimmer cancels the previous one, so only the latest
     * query's task can run.
     */
    private Timer timer;
    private MyTimerTask myTimerTask;
    private Button seeMoreShows;
    private RecyclerView viewMoreRecyclerview;
    /**
     * Adapter of the open grid; the scroll listener compares its item count with mTotalItemCount
     * to decide whether another page exists.
     */
    private SearchRailAdapterMiddleWare seeMoreAdapter;
    private ArrayList<HomeItems> moviesList = new ArrayList<HomeItems>();
    private ArrayList<HomeItems> showsList = new ArrayList<HomeItems>();
    private TextView resultHeading;
    /**
     * True while the grid is showing; it switches response handling from rail mode to grid mode
     * and makes back presses reset the grid.
     */
    private boolean isSeeMoreEnabled = false;
    private SearchRailAdapterMiddleWare homeRailAdapterMiddleWareForMovies;
    private SearchRailAdapterMiddleWare homeRailAdapterMiddleWareForShows;
    private RelativeLayout moviesContainer;
    private RelativeLayout showsContainer;
    /**
     * Grid span count: 2 on phones, chosen from a resource on tablets in onCreateView.
     */
    private int coulmnCount = 2;
    private int movieListSize = 0;
    private int showsListSize = 0;
    /**
     * Backing list for the grid adapter, seeded from moviesList or showsList when a see-more
     * button is pressed.
     */
    private ArrayList<HomeItems> seemoreList = new ArrayList<HomeItems>();
    private TextView noResultTextMovies, noResultTextShows;
    private View search_separator;
    private Button seeMoreMovies;
    /**
     * Page sent with the next request: 1 for a fresh query, 2 when the grid opens (page 1 is
     * already in the rail), then incremented by the scroll listener.
     */
    private int pageNumber = 1;
    private int thresholdVissibleCount = 10;
    /**
     * Current search phrase, set by the MyTimerTask constructor and again from each request in
     * searchItems; used in headings and handed to every adapter.
     */
    private String queryString = "";
    private GridLayoutManager mLayoutManager;
    /**
     * Chooses which type loadMoreData fetches and which response type may update the grid: true
     * for movies, false for series.
     */
    private boolean seeMoreMoviesEnabled = false;
    private TextView moviesTitle;
    /**
     * Blocks scroll-triggered paging while a request is in flight; it starts true so the grid
     * cannot page before the first response clears it.
     */
    private boolean mIsLoading = true;
    /**
     * Total item count reported by the server for the grid's type; paging stops once the grid
     * adapter holds this many items.
     */
    private int mTotalItemCount = 0;
    /**
     * Latest server totals per type, used in the rail titles and summed for the result heading.
     */
    private int showsItemTotal = 0;
    private int moviesItemTotal = 0;
    private TextView showsTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.search_fragment, container, false);

        moviesRecyclerview = view.findViewById(R.id.movies_recyclerview);
        showsRecyclerview = view.findViewById(R.id.shows_recyclerview);
        showPrograessBar = view.findViewById(R.id.shows_progressBar);
        moviePrograessBar = view.findViewById(R.id.movies_progressBar);
        seeMoreProgressBar = view.findViewById(R.id.see_more_progress);

        noResultText = view.findViewById(R.id.no_result_text);
        noResultTextShows = view.findViewById(R.id.no_result_text_shows);
        noResultTextMovies = view.findViewById(R.id.no_result_text_movie);
        searchResultContainer = view.findViewById(R.id.search_result_container);
        seeMoreShows = view.findViewById(R.id.txt_view_more);
        seeMoreMovies = view.findViewById(R.id.movies_view_more);

        viewMoreRecyclerview = view.findViewById(R.id.view_more_grid);
        resultHeading = view.findViewById(R.id.result_header);
        search_separator = view.findViewById(R.id.search_separator);

        // The user status button sits in the action bar's custom view and is hidden while this
        // screen is shown; the same lookup is repeated later in this method and in
        // onCreateOptionsMenu.
        ImageButton user_status_toolbar_btn = (ImageButton) mActivity.getSupportActionBar().getCustomView().findViewById(R.id.user_status_toolbar_btn);
        user_status_toolbar_btn.setVisibility(View.GONE);

        // EditText Widget
        searchBox = (EditText) mActivity.getSupportActionBar().getCustomView().findViewById(R.id.searchBox);

        // The search box also lives in the action bar's custom view, so it is shown here and
        // hidden again in onPause.
        searchBox.setVisibility(View.VISIBLE);
        showsTitle = (TextView) view.findViewById(R.id.txt_header_shows);
        moviesTitle = (TextView) view.findViewById(R.id.txt_header_movies);
        moviesContainer = (RelativeLayout) view.findViewById(R.id.movies_container);
        showsContainer = (RelativeLayout) view.findViewById(R.id.shows_container);

        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mActivity.getSupportActionBar().setDisplayShowHomeEnabled(true);
        getResources().getDimensionPixelSize(R.dimen.grid_margin_serach);

        coulmnCount = 2;

        // On tablets the column count comes from a resource. If that value equals the phone
        // default of 2, it is raised to 5. For example, a resource value of 4 gives 4 columns,
        // while a value of 2 gives 5.
        if (AccedoActivity.isTablet(mActivity)) {

            if (mActivity.getResources().getInteger(R.integer.coloumn_count) == coulmnCount) {
                coulmnCount = 5;
            } else {
                coulmnCount = mActivity.getResources().getInteger(R.integer.coloumn_count);
            }

            thresholdVissibleCount = 30;

        }

        // The layout manager is kept in a field because ListingScrollListener reads its item count
        // and last visible position.
        mLayoutManager = new GridLayoutManager(mActivity, coulmnCount);
        viewMoreRecyclerview.setLayoutManager(mLayoutManager);

        viewMoreRecyclerview.addOnScrollListener(new ListingScrollListener());
        seeMoreShows.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the series grid. The grid is seeded with the rail's first page, and page 2
                // is requested at once. mTotalItemCount starts from the last series total so
                // paging can continue before the new response arrives. mIsLoading is set to true
                // so scrolling cannot start a second request meanwhile.
                isSeeMoreEnabled = true;
                seeMoreMoviesEnabled = false;
                pageNumber = 2;
                mTotalItemCount = showsItemTotal;
                showsContainer.setVisibility(View.GONE);
                moviesContainer.setVisibility(View.GONE);
                resultHeading.setVisibility(View.GONE);
                seeMoreProgressBar.setVisibility(View.VISIBLE);
                showsRecyclerview.setVisibility(View.GONE);
                seemoreList.clear();
                seemoreList.addAll(showsList);
                seeMoreAdapter = new SearchRailAdapterMiddleWare(mActivity, seemoreList, queryString);
                viewMoreRecyclerview.setAdapter(seeMoreAdapter);
                viewMoreRecyclerview.setVisibility(View.VISIBLE);
                searchResultContainer.setVisibility(View.GONE);
                mIsLoading = true;
                loadMoreData();

            }
        });

        // Key path for Enter and d-pad center, repeating the click handler. It acts on the first
        // key down only and consumes both key events, so the view does not also perform a click.
        seeMoreShows.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    if (event.getAction() != KeyEvent.ACTION_DOWN || event.getRepeatCount() > 0) {
                        return true;
                    }
                    isSeeMoreEnabled = true;
                    seeMoreMoviesEnabled = false;
                    pageNumber = 2;
                    mTotalItemCount = showsItemTotal;
                    showsContainer.setVisibility(View.GONE);
                    moviesContainer.setVisibility(View.GONE);
                    resultHeading.setVisibility(View.GONE);
                    seeMoreProgressBar.setVisibility(View.VISIBLE);
                    showsRecyclerview.setVisibility(View.GONE);
                    seemoreList.clear();
                    seemoreList.addAll(showsList);
                    seeMoreAdapter = new SearchRailAdapterMiddleWare(mActivity, seemoreList, queryString);
                    viewMoreRecyclerview.setAdapter(seeMoreAdapter);
                    viewMoreRecyclerview.setVisibility(View.VISIBLE);
                    searchResultContainer.setVisibility(View.GONE);
                    mIsLoading = true;
                    loadMoreData();
                    return true;
                }

                return false;
            }
        });
        seeMoreMovies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isSeeMoreEnabled = true;
                seeMoreMoviesEnabled = true;
                pageNumber = 2;
                // The movie total is preset to one page's worth (10) before the grid opens. The
                // page-2 response then overwrites both moviesItemTotal and mTotalItemCount with
                // the server's value.
                moviesItemTotal = 10;
                mTotalItemCount = moviesItemTotal;
                showsContainer.setVisibility(View.GONE);
                moviesContainer.setVisibility(View.GONE);
                resultHeading.setVisibility(View.GONE);
                seeMoreProgressBar.setVisibility(View.VISIBLE);
                seemoreList.clear();
                seemoreList.addAll(moviesList);
                seeMoreAdapter = new SearchRailAdapterMiddleWare(mActivity, seemoreList, queryString);
                viewMoreRecyclerview.setAdapter(seeMoreAdapter);
                viewMoreRecyclerview.setVisibility(View.VISIBLE);
                searchResultContainer.setVisibility(View.GONE);
                mIsLoading = true;
                loadMoreData();
            }
        });


        // The Enter and d-pad center key path for the movies button mirrors its click handler.
        // Key-up and repeated key-down events are consumed without action, so one press starts
        // exactly one grid load.
        seeMoreMovies.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    if (event.getAction() != KeyEvent.ACTION_DOWN || event.getRepeatCount() > 0) {
                        return true;
                    }
                    isSeeMoreEnabled = true;
                    seeMoreMoviesEnabled = true;
                    pageNumber = 2;
                    moviesItemTotal = 10;
                    mTotalItemCount = moviesItemTotal;
                    showsContainer.setVisibility(View.GONE);
                    moviesContainer.setVisibility(View.GONE);
                    resultHeading.setVisibility(View.GONE);
                    seeMoreProgressBar.setVisibility(View.VISIBLE);
                    seemoreList.clear();
                    seemoreList.addAll(moviesList);
                    seeMoreAdapter = new SearchRailAdapterMiddleWare(mActivity, seemoreList, queryString);
                    viewMoreRecyclerview.setAdapter(seeMoreAdapter);
                    viewMoreRecyclerview.setVisibility(View.VISIBLE);
                    searchResultContainer.setVisibility(View.GONE);
                    mIsLoading = true;
                    loadMoreData();
                    return true;
                }

                return false;
            }
        });

        // Both rail spinners stay hidden until searchItems shows them for a new query.
        showPrograessBar.setVisibility(View.GONE);
        moviePrograessBar.setVisibility(View.GONE);

        // Both rails get a divider decoration here. getResourceSubHolder adds a second decoration
        // the first time each rail receives an adapter.
        Drawable dividerDrawable = ContextCompat.getDrawable(mActivity, R.drawable.search_divider);
        moviesRecyclerview.addItemDecoration(new SimpleDividerItemDecoration(dividerDrawable));
        showsRecyclerview.addItemDecoration(new SimpleDividerItemDecoration(dividerDrawable));

        ImageButton user_status_btn = (ImageButton) mActivity.getSupportActionBar().getCustomView().findViewById(R.id.user_status_toolbar_btn);
        user_status_btn.setVisibility(View.GONE);
        // Without this call, onCreateOptionsMenu would not run, so the search box listeners and
        // menu item hiding would never be set up.
        setHasOptionsMenu(true);
        return view;

    }

    private void loadMoreData() {
        // Fetches the current pageNumber for whichever type the open grid shows; the caller must
        // set pageNumber first.
        if (seeMoreMoviesEnabled) {
            getSearchMovies();
        } else {
            getSearchSeries();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Claims only the home/up item by returning true; any other item returns false so other
        // handlers can process it.
        return item.getItemId() == android.R.id.home;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Restores the toolbar for other screens when this one pauses. The search item is hidden,
        // the navigation item is shown, the keyboard is closed and the search box is hidden. Null
        // checks cover a pause that happens before the menu has been created.
        if (item != null) {
            item.setVisible(false);
        }
        if (itemNavigation != null) {
            itemNavigation.setVisible(true);
        }
        // The keyboard can only be hidden through a window token, so it is hidden only when some
        // view in the activity currently has focus.
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mActivity.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), 0);
        }
        if (searchBox != null) {
            searchBox.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the timer stops a pending delayed search from firing after the fragment's
        // views are gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        final InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both search menu items are hidden because the action bar's search box replaces them on
        // this screen.
        item = menu.findItem(R.id.action_search);
        itemNavigation = menu.findItem(R.id.action_search_nav);
        this.item.setVisible(false);
        this.itemNavigation.setVisible(false);
        if (searchBox != null) {
            searchBox.setVisibility(View.VISIBLE);
            // Focusing the box and asking for the soft keyboard lets the user type right away when
            // the screen opens.
            searchBox.requestFocus();
            imm.showSoftInput(searchBox, 0);

            // A search starts from the keyboard search action or from enter / d-pad center
            searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The keyboard's search action always submits, even with empty text; the
                    // empty-query case is then handled by MyTimerTask's length check. Enter and
                    // d-pad center submit only when the text is non-empty.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH
                            || (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER)
                            && v != null && !TextUtils.isEmpty(v.getText()))) {
                        String searchString = v.getText().toString();
                        settingTimmer(searchString);
                        return true;
                    }
                    return false;
                }
            });

            // The keyboard is shown again whenever the box regains focus, for example after moving
            // focus to a result and back.
            searchBox.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        imm.showSoftInput(searchBox, 0);
                    }
                }
            });

        }

        ImageButton user_status_btn = (ImageButton) mActivity.getSupportActionBar().getCustomView().findViewById(R.id.user_status_toolbar_btn);
        user_status_btn.setVisibility(View.GONE);

    }

    // Restarts the delayed search for the given text
    private void settingTimmer(String searchString) {
        // Cancelling the old timer drops a query that is still waiting, so submitting twice within
        // a second runs only the second query.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        if (searchString != null) {
            myTimerTask = new MyTimerTask(searchString);
        }
        // The search runs on the Timer's background thread after 1000 ms, which is why MyTimerTask
        // and searchItems post their view work with runOnUiThread.
        timer.schedule(myTimerTask, 1000);
    }

    @Override
    public boolean onBackBressed() {
        // Returning true tells the caller the back press was used to close the grid; false lets
        // normal back navigation proceed.
        if (isSeeMoreEnabled) {
            resetViewMore();
            return true;
        } else {
            return false;
        }
    }

    private void getSearchMovies() {
        SearchRequestModel searchRequestModelMovies = new SearchRequestModel();
        searchRequestModelMovies.setPhrase(queryString);
        ArrayList<String> movieType = new ArrayList<>();
        // The movies search covers two content types, while getSearchSeries asks only for series.
        movieType.add("feature_film");
        movieType.add("short_film");
        // A page size of 10 is why both rails show a see-more button only when they hold at least
        // 10 items.
        searchRequestModelMovies.setPage_size(10);
        searchRequestModelMovies.setPage_number(pageNumber);
        searchRequestModelMovies.setTypes(movieType);
        searchItems(searchRequestModelMovies, SEARCH_TYPE_MOVIE);
    }

    private void getSearchSeries() {
        SearchRequestModel searchRequestModelShows = new SearchRequestModel();
        searchRequestModelShows.setPhrase(queryString);
        ArrayList<String> showsType = new ArrayList<>();
        showsType.add("tv_series");
        searchRequestModelShows.setPage_size(10);
        searchRequestModelShows.setPage_number(pageNumber);
        searchRequestModelShows.setTypes(showsType);
        searchItems(searchRequestModelShows, SEARCH_TYPE_SHOWS);
    }

    private void searchItems(SearchRequestModel searchRequestModel, final int type) {
        // queryString is taken from the request, so grid page requests and a fresh query both
        // leave it matching what was last sent.
        queryString = searchRequestModel.getPhrase();
        // isVisible guards against touching views when the fragment is not shown. In that case the
        // request is still sent.
        if (isVisible()) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showsContainer.setVisibility(View.VISIBLE);
                    showPrograessBar.setVisibility(View.VISIBLE);
                    moviesContainer.setVisibility(View.VISIBLE);
                    moviePrograessBar.setVisibility(View.VISIBLE);
                    movieListSize = 0;
                    showsListSize = 0;
                    // This interim heading has no count; getResourceSubHolder replaces it with the
                    // summed totals once results arrive.
                    resultHeading.setText(getResources().getString(R.string.search_header_title_text) + " \"" + queryString + "\"");
                }
            });
        }
        SearchMiddleWareRequestModel searchMiddleWareRequestModel = new SearchMiddleWareRequestModel();

        searchMiddleWareRequestModel.setQuery(searchRequestModel);

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<HomeRailModel> call = apiService.getSearchMiddleWareResults(searchMiddleWareRequestModel);
        // The page is captured at send time because pageNumber can change before the response
        // arrives, through more scrolling or a new query.
        final int requestPage = pageNumber;

        call.enqueue(new Callback<HomeRailModel>() {
            @Override
            public void onResponse(Call<HomeRailModel> call, Response<HomeRailModel> response) {
                // The series spinner is hidden on every response, including movie responses and
                // grid pages.
                showPrograessBar.setVisibility(View.GONE);
                // A grid page arriving after the grid was closed is not a rail result.
                if (requestPage > 1 && !isSeeMoreEnabled) {
                    mIsLoading = false;
                    return;
                }
                // With Retrofit, body() is null for a non-successful HTTP status;
                // getResourceSubHolder then clears mIsLoading and changes nothing else.
                final HomeRailModel searchResults = response.body();
                getResourceSubHolder(searchResults, type);
            }

            @Override
            public void onFailure(Call<HomeRailModel> call, Throwable t) {
                // Clearing mIsLoading lets the scroll listener try again.
                mIsLoading = false;
                // A failed grid page rolls the page counter back. For example, if page 3 fails,
                // pageNumber returns to 2, so the next scroll to the end requests page 3 again.
                if (isSeeMoreEnabled && requestPage > 1) {
                    pageNumber = requestPage - 1;
                }

                // All spinners are hidden so a failed request does not leave one spinning.
                if (isVisible()) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showPrograessBar.setVisibility(View.GONE);
                            moviePrograessBar.setVisibility(View.GONE);
                            seeMoreProgressBar.setVisibility(View.GONE);
                        }
                    });
                }

            }
        });
    }

    private void getResourceSubHolder(final HomeRailModel homeRailModel, int type) {
        // mIsLoading is cleared before the null check so an empty or unsuccessful response does
        // not stop further paging.
        mIsLoading = false;
        if (homeRailModel == null) {
            return;
        }
        if (type == SEARCH_TYPE_MOVIE) {
            // The movie total is stored even when the fragment is not visible, so the titles and
            // heading built later use the latest value.
            moviesItemTotal = homeRailModel.getTotal_number_of_items();
            if (isVisible()) {

                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // In grid mode, a page-1 movie response (a new query typed while the grid
                        // is open) refreshes moviesList. The grid itself is updated only when it
                        // is showing movies.
                        if (isSeeMoreEnabled) {
                            if (pageNumber == 1) {
                                moviesList.clear();
                                moviesList.addAll(homeRailModel.getItems());
                            }
                            seeMoreProgressBar.setVisibility(View.GONE);
                            if (seeMoreMoviesEnabled) {
                                mTotalItemCount = homeRailModel.getTotal_number_of_items();
                                // Pages after the first are added to the existing grid adapter. A
                                // page-1 response rebuilds seemoreList and sets a new adapter, so
                                // the grid starts over for the new query.
                                if (pageNumber > 1 && seeMoreAdapter != null) {
                                    seeMoreAdapter.addMoreContents(homeRailModel.getItems());
                                    seeMoreAdapter.notifyDataSetChanged();
                                } else {
                                    seemoreList.clear();
                                    seemoreList.addAll(homeRailModel.getItems());
                                    seeMoreAdapter = new SearchRailAdapterMiddleWare(mActivity, seemoreList, queryString);
                                    viewMoreRecyclerview.setAdapter(seeMoreAdapter);

                                }
                                moviesRecyclerview.setVisibility(View.GONE);
                                showsRecyclerview.setVisibility(View.GONE);
                                moviesTitle.setVisibility(View.GONE);
                            }
                        } else {

                            // In rail mode the movies rail is rebuilt from this page. The
                            // no-result label, the title and the separator switch on whether the
                            // page is empty.
                            moviePrograessBar.setVisibility(View.GONE);
                            searchResultContainer.setVisibility(View.VISIBLE);
                            noResultText.setVisibility(View.GONE);
                            moviesList.clear();
                            moviesList.addAll(homeRailModel.getItems());
                            movieListSize = moviesList.size();

                            if (movieListSize == 0) {
                                noResultTextMovies.setVisibility(View.VISIBLE);
                                moviesTitle.setVisibility(View.GONE);
                                search_separator.setVisibility(View.GONE);
                            } else {
                                noResultTextMovies.setVisibility(View.GONE);
                                moviesTitle.setVisibility(View.VISIBLE);
                                search_separator.setVisibility(View.VISIBLE);
                            }

                            // The see-more button appears only when a full page came back. For
                            // example, 7 results hide it and 10 show it.
                            if (movieListSize < 10) {

                                seeMoreMovies.setVisibility(View.GONE);
                            } else {

                                seeMoreMovies.setVisibility(View.VISIBLE);
                            }

                            moviesTitle.setText(getResources().getString(R.string.search_movie_title_text) + " (" + moviesItemTotal + ")");
                            // The heading adds the latest totals of both types, so the count is
                            // complete once both responses for a query have come back.
                            resultHeading.setText((moviesItemTotal + showsItemTotal) + " " + getResources().getString(R.string.search_header_title_text) + " \"" + queryString + "\"");
                            homeRailAdapterMiddleWareForMovies = new SearchRailAdapterMiddleWare(getActivity(), moviesList, queryString);
                            moviesRecyclerview.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
                            Drawable dividerDrawable = ContextCompat.getDrawable(mActivity, R.drawable.line_divider_home);
                            // The rail divider is added only while the rail has no adapter yet, so
                            // it is not stacked again on later searches.
                            if (moviesRecyclerview.getAdapter() == null) {
                                moviesRecyclerview.addItemDecoration(new SimpleDividerItemDecoration(dividerDrawable));
                            }
                            moviesRecyclerview.setAdapter(homeRailAdapterMiddleWareForMovies);

                        }
                    }
                });

            }
        } else {
            // The series total is stored before any mode check, as in the movie branch.
            showsItemTotal = homeRailModel.getTotal_number_of_items();
            // Series grid handling follows the movie branch. A page-1 response refreshes
            // showsList, and the grid changes only when it is showing series.
            if (isSeeMoreEnabled) {
                if (pageNumber == 1) {
                    showsList.clear();
                    showsList.addAll(homeRailModel.getItems());
                }
                seeMoreProgressBar.setVisibility(View.GONE);
                if (!seeMoreMoviesEnabled) {
                    mTotalItemCount = homeRailModel.getTotal_number_of_items();
                    if (pageNumber > 1 && seeMoreAdapter != null) {
                        seeMoreAdapter.addMoreContents(homeRailModel.getItems());
                        seeMoreAdapter.notifyDataSetChanged();
                    } else {
                        seemoreList.clear();
                        seemoreList.addAll(homeRailModel.getItems());
                        seeMoreAdapter = new SearchRailAdapterMiddleWare(mActivity, seemoreList, queryString);
                        viewMoreRecyclerview.setAdapter(seeMoreAdapter);

                    }
                    moviesRecyclerview.setVisibility(View.GONE);
                    showsRecyclerview.setVisibility(View.GONE);
                    showsTitle.setVisibility(View.GONE);
                }
            } else {
                if (isVisible()) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showPrograessBar.setVisibility(View.GONE);
                            searchResultContainer.setVisibility(View.VISIBLE);
                            noResultText.setVisibility(View.GONE);
                            showsList.clear();
                            showsList.addAll(homeRailModel.getItems());
                            showsListSize = showsList.size();

                            // An empty series result hides the whole series container and shows
                            // its no-result label. A non-empty result makes the container visible
                            // again.
                            if (showsListSize == 0) {
                                noResultTextShows.setVisibility(View.VISIBLE);
                                showsTitle.setVisibility(View.GONE);
                                search_separator.setVisibility(View.GONE);
                                if (showsContainer != null) {
                                    showsContainer.setVisibility(View.GONE);
                                }

                            } else {
                                if (showsContainer != null) {
                                    showsContainer.setVisibility(View.VISIBLE);
                                }
                                noResultTextShows.setVisibility(View.GONE);
                                showsTitle.setVisibility(View.VISIBLE);
                                search_separator.setVisibility(View.VISIBLE);

                            }

                            if (showsListSize < 10) {

                                seeMoreShows.setVisibility(View.GONE);
                            } else {

                                seeMoreShows.setVisibility(View.VISIBLE);
                            }

                            showsTitle.setText(getResources().getString(R.string.search_shows_title_text) + " (" + showsItemTotal + ")");
                            resultHeading.setText((moviesItemTotal + showsItemTotal) + " " + getResources().getString(R.string.search_header_title_text) + " \"" + queryString + "\"");
                            homeRailAdapterMiddleWareForShows = new SearchRailAdapterMiddleWare(mActivity, showsList, queryString);
                            showsRecyclerview.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
                            Drawable dividerDrawable = ContextCompat.getDrawable(mActivity, R.drawable.line_divider_home);
                            if (showsRecyclerview.getAdapter() == null) {
                                showsRecyclerview.addItemDecoration(new SimpleDividerItemDecoration(dividerDrawable));
                            }
                            showsRecyclerview.setAdapter(homeRailAdapterMiddleWareForShows);
                        }
                    });
                }
            }
        }
    }

    private void populateShowsContents() {
    }

    private void populateMoviesContents() {
    }

    /**
     * This method closes the grid and restores both rails and their headings from moviesList and
     * showsList. Those lists may have been refreshed by a query sent while the grid was open.
     * See-more buttons are hidden for lists shorter than one page. The spinners are hidden because
     * the grid's page requests can still be pending.
     */
    private void resetViewMore() {
        if (isSeeMoreEnabled) {

            isSeeMoreEnabled = false;

            viewMoreRecyclerview.setVisibility(View.GONE);
            searchResultContainer.setVisibility(View.VISIBLE);
            showsContainer.setVisibility(View.VISIBLE);
            moviesContainer.setVisibility(View.VISIBLE);
            resultHeading.setVisibility(View.VISIBLE);
            moviesRecyclerview.setVisibility(View.VISIBLE);
            showsRecyclerview.setVisibility(View.VISIBLE);
            showsTitle.setVisibility(View.VISIBLE);
            moviesTitle.setVisibility(View.VISIBLE);

            showPrograessBar.setVisibility(View.GONE);
            moviePrograessBar.setVisibility(View.GONE);
            seeMoreProgressBar.setVisibility(View.GONE);

            // The list sizes are recomputed here because searchItems zeroes them when a request is
            // sent.
            movieListSize = moviesList.size();
            showsListSize = showsList.size();
            if (movieListSize < 10) {
                seeMoreMovies.setVisibility(View.GONE);
            }
            if (showsList.size() < 10) {
                seeMoreShows.setVisibility(View.GONE);
            }
            // The titles and heading are rebuilt from the stored totals, because grid responses
            // can change those totals while the rails are hidden.
            moviesTitle.setText(getResources().getString(R.string.search_movie_title_text) + " (" + moviesItemTotal + ")");
            showsTitle.setText(getResources().getString(R.string.search_shows_title_text) + " (" + showsItemTotal + ")");
            resultHeading.setText((moviesItemTotal + showsItemTotal) + " " + getResources().getString(R.string.search_header_title_text) + " \"" + queryString + "\"");
            // New adapters are set so the rails show the current list contents, including a page-1
            // refresh made while the grid was open.
            homeRailAdapterMiddleWareForShows = new SearchRailAdapterMiddleWare(mActivity, showsList, queryString);
            showsRecyclerview.setAdapter(homeRailAdapterMiddleWareForShows);
            homeRailAdapterMiddleWareForMovies = new SearchRailAdapterMiddleWare(mActivity, moviesList, queryString);
            moviesRecyclerview.setAdapter(homeRailAdapterMiddleWareForMovies);
        }
    }

    // Runs the movie and series searches once the query is longer than two characters
    final class MyTimerTask extends TimerTask {

        /**
         * queryString is set as soon as the task is built, not when it runs, so it changes even
         * for a query whose timer is later cancelled.
         */
        public MyTimerTask(String query) {
            queryString = query;
        }

        @Override
        public void run() {
            // Every query starts again from the first page with no known total.
            pageNumber = 1;
            mTotalItemCount = 0;
            // The query needs at least three characters: "abc" sends both searches, while "ab" or
            // an empty string only shows a toast.
            if (queryString.length() > 2) {
                getSearchMovies();
                getSearchSeries();
            } else {
                // The toast is posted to the UI thread because this method runs on the Timer's
                // thread.
                mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(mActivity, mActivity.getResources().getString(R.string.search_char_length), Toast.LENGTH_SHORT).show();
                    }
                });
            }

        }
    }

    /**
     * Drives grid paging. It requests the next page when the last item is visible and the grid
     * holds fewer items than the server's total.
     */
    private final class ListingScrollListener extends RecyclerView.OnScrollListener {
        private int mScrollState;

        public ListingScrollListener() {
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The latest scroll state is kept so onScrolled can skip paging while the user's
            // finger is still dragging.
            mScrollState = newState;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // No new page is requested while a request is in flight or during an active drag; a
            // fling or a programmatic scroll can still trigger one.
            if (!mIsLoading && mScrollState != RecyclerView.SCROLL_STATE_DRAGGING) {
                // As an example, with 20 items loaded, last visible position 19 and a total of 35,
                // the check 20 <= 20 holds and 20 < 35, so another page is fetched. Once the
                // adapter reports 35 items, no further page is requested.
                if (mLayoutManager.getItemCount() <= (mLayoutManager.findLastVisibleItemPosition() + 1) && seeMoreAdapter != null && seeMoreAdapter.getItemCount() < mTotalItemCount) {
                    // The page is incremented and mIsLoading set before the request is sent, so
                    // further scroll events cannot request the same page again.
                    pageNumber++;
                    mIsLoading = true;
                    seeMoreProgressBar.setVisibility(View.VISIBLE);
                    loadMoreData();
                }
            }
        }
    }

}
