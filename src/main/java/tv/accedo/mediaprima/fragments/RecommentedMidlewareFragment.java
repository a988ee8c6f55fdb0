/*
 * Builds a recommendation page from rail definitions loaded for one show type. Each rail's content
 * is read from a file cache and shown if present, and it is fetched from the middleware when
 * absent or older than the refresh interval. Rail index 0 fills the top trending list, capped by
 * device type, and keeps its full item list for a see-more screen. Every other index fills the
 * lower list, and each later rail replaces the adapter set by the one before. Fetches run
 * asynchronously through Retrofit; each result is stamped with the current time in seconds,
 * written back to the cache under the rail id and posted to the UI thread.
 */
package tv.accedo.mediaprima.fragments;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.accedo.mediaprima.AccedoActivity;
import tv.accedo.mediaprima.NavigationActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.adapter.RecommendedListRecyclerAdapter;
import tv.accedo.mediaprima.adapter.RecommendedRailAdapterMiddleWare;
import tv.accedo.mediaprima.diskcache.retrofit.FileCacheManager;
import tv.accedo.mediaprima.models.mediaprima.MPItems;
import tv.accedo.mediaprima.services.responsemodels.HomeItems;
import tv.accedo.mediaprima.services.responsemodels.HomeRailModel;
import tv.accedo.mediaprima.services.retrofitservice.ApiClient;
import tv.accedo.mediaprima.services.retrofitservice.ApiInterface;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.HomeRailDiscoveryModel;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.HomeRailDiscoveryRequestModel;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.HomeRailSearchModel;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.HomeRailSearchRequestModel;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.SortModel;
import tv.accedo.mediaprima.startup.GetItemsCallback;
import tv.accedo.mediaprima.util.OnSingleClickListener;
import tv.accedo.mediaprima.utilities.Util;
import tv.accedo.mediaprima.widgets.DotsProgressBar;

public class RecommentedMidlewareFragment extends BaseFragment {

    private RecyclerView seeMoreRecyclerView;
    private Button seeMoreTending;
    private TextView trendingNOw, mostWatchLabel;
    private RecyclerView recyclerview, trendingRecyclerview;
    private FileCacheManager fileCacheManager;
    private RecommendedListRecyclerAdapter recommendedListRecyclerAdapter;
    private ArrayList<MPItems> itemsRailList;
    private RecommendedRailAdapterMiddleWare homeRailAdapterMiddleWare;
    private ArrayList<HomeItems> homeItems, homeItemsMorePhone;
    private String showType;
    private Gson gson;
    private HomeRailDiscoveryRequestModel railRequestQurry;
    /**
     * Cache age limit in seconds, compared against getTimeStamp values; 300 means a rail cached
     * more than five minutes earlier is fetched again.
     */
    private int cacheRefreshintervel = 300;
    private DotsProgressBar treadingProgressBar;
    private boolean isExpanded = false;
    /**
     * Written by getDiscoveryQueryData and read by setDataInRecyclerView, so the lower list's
     * label follows whichever discovery request was built most recently.
     */
    private String showTypes = "";
    private String showTypeRecommended;

    /**
     * onCreate reads the show type back from the "show_type" argument, so it needs the arguments
     * this factory sets.
     */
    public static RecommentedMidlewareFragment newInstance(String actionId) {
        Bundle args = new Bundle();
        args.putString("show_type", actionId);
        RecommentedMidlewareFragment fragment = new RecommentedMidlewareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        itemsRailList = new ArrayList<>();
        // Passed to Util.getItemDataFromPages to load the rail definitions, and also compared with
        // the movie show-type string when labelling the lower list.
        showType = getArguments().getString("show_type");
        fileCacheManager = new FileCacheManager();
        gson = new Gson();
        isExpanded = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View viewRecommended = inflater.inflate(R.layout.recommendation_layout, container, false);
        trendingRecyclerview = (RecyclerView) viewRecommended.findViewById(R.id.gridViewTrending);
        seeMoreRecyclerView = (RecyclerView) viewRecommended.findViewById(R.id.gridView);
        treadingProgressBar = (DotsProgressBar) viewRecommended.findViewById(R.id.videoLoadingBar);
        seeMoreTending = (Button) viewRecommended.findViewById(R.id.labelRecommended);
        trendingNOw = (TextView) viewRecommended.findViewById(R.id.labelTrending);
        mostWatchLabel = (TextView) viewRecommended.findViewById(R.id.seeMoreTending);

        seeMoreTending.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Holds the full item list of rail 0, so clicks do nothing until that rail has
                // been shown from cache or network.
                if (homeItemsMorePhone != null) {
                    RecommendedSeeMoreFragment fragment = RecommendedSeeMoreFragment.newInstance(homeItemsMorePhone);
                    mActivity.switchToFragment(fragment, NavigationActivity.NAV_MENU_LV3);
                }
            }
        });
        // The status flag is ignored. Loaded rails are appended to itemsRailList, and their
        // positions in that list become the rail indexes used by every method below.
        Util.getItemDataFromPages(mActivity, showType, new GetItemsCallback() {
            @Override
            public void onItemsLoaded(Boolean status, ArrayList<MPItems> items) {
                itemsRailList.addAll(items);
                populateRecomentedPage();
            }
        });
        return viewRecommended;
    }


    /**
     * A cache hit is shown at once. A stale hit is also refetched, so the newer data later
     * replaces it on screen, while a miss is only fetched. For example, a rail cached at second
     * 1000 and read at second 1400 is 400 seconds old, which is more than 300, so it is both shown
     * and refetched.
     */
    private void populateRecomentedPage() {
        for (int i = 0; i < itemsRailList.size(); i++) {
            MPItems items = itemsRailList.get(i);
            String recommentedData = fileCacheManager.readFromCache(mActivity, items.getId());
            // A null parse result, for example from a rail that was never cached, is treated as a
            // cache miss.
            HomeRailModel homeRailModel = gson.fromJson(recommentedData, HomeRailModel.class);
            if (homeRailModel == null) {
                getDataFormMiddleware(items, i);
            } else {
                // Show the cached rail, refreshing it in the background when it is stale
                if (getTimeStamp() - homeRailModel.getTimeStamp() > cacheRefreshintervel) {
                    getDataFormMiddleware(items, i);
                }
                setDataInRecyclerView(i, homeRailModel);
            }
        }
    }

    /**
     * The request kind is chosen by a case-insensitive match of the rail's query against "search",
     * and every other value goes to discovery. The index and the rail id are passed along so the
     * response can be placed in the right list and cached under that id.
     */
    private void getDataFormMiddleware(MPItems items, int possition) {
        if (items.getQuery().equalsIgnoreCase("search")) {
            HomeRailSearchRequestModel railRequestQurry = getSearchQueryData(possition);
            getRailDataSearch(railRequestQurry, possition, items.getId());
        } else {
            HomeRailDiscoveryRequestModel railRequestQurry = getDiscoveryQueryData(possition);
            getRailDataDiscovery(railRequestQurry, possition, items.getId());
        }
    }

    /**
     * Builds a type-1 search request for the rail at this index. Without query options, the search
     * model is sent with its defaults and no sort.
     */
    private HomeRailSearchRequestModel getSearchQueryData(int possition) {
        HomeRailSearchModel searchModel = new HomeRailSearchModel();
        MPItems mpItems = itemsRailList.get(possition);
        SortModel sortModel = new SortModel();
        if (mpItems.getQueryOption() != null) {
            sortModel.setField(mpItems.getQueryOption().getSort().getField());
            sortModel.setOrder(mpItems.getQueryOption().getSort().getOrder());
            searchModel.setCollections(getArrayFromString(mpItems.getQueryOption().getCollections()));
            searchModel.setTags(getArrayFromString(mpItems.getQueryOption().getTags()));
            searchModel.setQuery(mpItems.getQueryOption().getQuery());
            searchModel.setGenres(getArrayFromString(mpItems.getQueryOption().getGenres()));
            searchModel.setTypes(getArrayFromString(mpItems.getQueryOption().getTypes()));
            searchModel.setSort(sortModel);
            // Only the first page is requested, so a rail shows at most page_size items.
            searchModel.setPage_number(1);
            searchModel.setPage_size(mpItems.getQueryOption().getPageSize());
        }

        HomeRailSearchRequestModel homeRailSearchRequestModel = new HomeRailSearchRequestModel();
        homeRailSearchRequestModel.setType(1);
        homeRailSearchRequestModel.setSearchquery(searchModel);
        return homeRailSearchRequestModel;
    }

    /**
     * Builds a type-2 discovery request. The page size is sent as the limit in string form, so 20
     * becomes "20".
     */
    private HomeRailDiscoveryRequestModel getDiscoveryQueryData(int possition) {
        HomeRailDiscoveryModel discoveryModel = new HomeRailDiscoveryModel();
        MPItems mpItems = itemsRailList.get(possition);
        if (mpItems.getQueryOption() != null) {
            // The shared showTypes field gets a single space instead of null, but the request
            // itself gets the raw value returned by the query options.
            showTypes = mpItems.getQueryOption().getShowTypes();
            if (showTypes == null) {
                showTypes = " ";
            }
            discoveryModel.setWindow(mpItems.getQueryOption().getWindow());
            discoveryModel.setLimit("" + mpItems.getQueryOption().getPageSize());
            discoveryModel.setScore_type(mpItems.getQueryOption().getScore_type());
            discoveryModel.setShow_type(mpItems.getQueryOption().getShowTypes());
            discoveryModel.setLabel(mpItems.getQueryOption().getLabel());
        }

        HomeRailDiscoveryRequestModel homeRailSearchRequestModel = new HomeRailDiscoveryRequestModel();
        homeRailSearchRequestModel.setType(2);
        homeRailSearchRequestModel.setDiscoverQuery(discoveryModel);
        return homeRailSearchRequestModel;
    }

    // Turns a JSON-like list string such as ["a","b"] into a list of plain values
    private ArrayList<String> getArrayFromString(String collections) {
        // For input ["a","b"] with quotes, the brackets are stripped, the text is split on commas
        // and the quotes are removed, giving a and b. Null input, or input of two characters or
        // fewer such as [], returns null rather than an empty list. Spaces after commas are kept,
        // and input without a leading bracket is split as it stands.
        ArrayList<String> searchtype = null;
        if (collections != null && collections.length() > 2) {
            searchtype = new ArrayList();
            String typeText = collections;
            if (collections.startsWith("[")) {
                typeText = collections.substring(1, collections.length() - 1);
            }
            String[] ss = typeText.split(",");
            for (String s : ss) {
                searchtype.add(s.replace("\"", ""));
            }
        }
        return searchtype;
    }

    /**
     * Sends a one-element request list, and only the first rail of the response is used.
     */
    private void getRailDataSearch(HomeRailSearchRequestModel model, final int possition, final String cacheKey) {
        ArrayList<HomeRailSearchRequestModel> homeRailSearchModels = new ArrayList<>();
        homeRailSearchModels.add(model);
        Call<ArrayList<HomeRailModel>> response = ApiClient.getClient()
                .create(ApiInterface.class).getRailData(homeRailSearchModels);
        response.enqueue(new Callback<ArrayList<HomeRailModel>>() {
            @Override
            public void onResponse(Call<ArrayList<HomeRailModel>> call,
                                   Response<ArrayList<HomeRailModel>> response) {
                // An empty or missing body leaves the rail as it is and hides the progress bar.
                if (response != null) {
                    final ArrayList<HomeRailModel> homeRailModel = response.body();
                    if (homeRailModel != null && homeRailModel.size() > 0) {
                        // The fetch time is stamped before serialising, so the cached JSON carries
                        // the time that populateRecomentedPage checks against
                        // cacheRefreshintervel.
                        homeRailModel.get(0).setTimeStamp(getTimeStamp());
                        String recomendedModel = gson.toJson(homeRailModel.get(0));
                        fileCacheManager.writeDataToCache(mActivity, cacheKey, recomendedModel);
                        if (homeRailModel != null && homeRailModel.size() > 0) {
                            // setDataInRecyclerView changes views, so it is posted to the UI
                            // thread with the index captured when the request was made.
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setDataInRecyclerView(possition, homeRailModel.get(0));
                                }
                            });
                        }

                    } else {
                        // Hides the loading indicator so that an empty result does not leave it
                        // spinning, while any rail already on screen stays as it is.
                        treadingProgressBar.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<HomeRailModel>> call, Throwable t) {
                treadingProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same flow as getRailDataSearch, but with a discovery request and no null check on the
     * Response object.
     */
    private void getRailDataDiscovery(HomeRailDiscoveryRequestModel model, final int possition, final String cacheKey) {
        ArrayList<HomeRailDiscoveryRequestModel> homeRailSearchModels = new ArrayList<HomeRailDiscoveryRequestModel>();
        homeRailSearchModels.add(model);
        Call<ArrayList<HomeRailModel>> response = ApiClient.getClient().create(ApiInterface.class).getRailDiscoveryData(homeRailSearchModels);

        response.enqueue(new Callback<ArrayList<HomeRailModel>>() {
            @Override
            public void onResponse(Call<ArrayList<HomeRailModel>> call, Response<ArrayList<HomeRailModel>> response) {

                final ArrayList<HomeRailModel> homeRailModel = response.body();
                if (homeRailModel != null && homeRailModel.size() > 0) {
                    homeRailModel.get(0).setTimeStamp(getTimeStamp());
                    String recomendedModel = gson.toJson(homeRailModel.get(0));
                    fileCacheManager.writeDataToCache(mActivity, cacheKey, recomendedModel);
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setDataInRecyclerView(possition, homeRailModel.get(0));
                        }
                    });
                } else {
                    treadingProgressBar.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Call<ArrayList<HomeRailModel>> call, Throwable t) {
                treadingProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Index 0 builds the top list and saves its full items for the see-more button; any other
     * index builds the lower list. Both paths hide the progress bar first, so it disappears when
     * the first rail arrives from any source.
     */
    private void setDataInRecyclerView(int possition, HomeRailModel homeRailModel) {
        treadingProgressBar.setVisibility(View.GONE);
        int itemCount;
        UiModeManager uim = (UiModeManager) mActivity.getSystemService(Context.UI_MODE_SERVICE);
        if (possition == 0) {
            homeItems = new ArrayList<>();
            homeItemsMorePhone=homeRailModel.getItems();

            // Tablets and TV-mode devices show up to 10 items and phones up to 4. The count is
            // then clamped to the rail's size, so a 7-item rail shows 4 on a phone and a 3-item
            // rail shows 3 on a tablet.
            if (AccedoActivity.isTablet(mActivity) || (uim.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION)) {
                itemCount = 10;
            } else {
                itemCount = 4;
            }

            if (itemCount > homeRailModel.getItems().size()) {
                itemCount = homeRailModel.getItems().size();
            }
            for (int i = 0; i < itemCount; i++) {
                homeItems.add(homeRailModel.getItems().get(i));
            }
            homeRailAdapterMiddleWare = new RecommendedRailAdapterMiddleWare(mActivity, homeItems, "home", true, "");
            // Only tablets get a horizontal top list. A TV that is not a tablet gets the
            // two-column grid, unlike the lower list, which also goes horizontal in TV mode.
            if (AccedoActivity.isTablet(mActivity)) {
                trendingRecyclerview.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
            } else {
                trendingRecyclerview.setLayoutManager(new GridLayoutManager(mActivity, 2));
            }
            seeMoreRecyclerView.setNestedScrollingEnabled(false);
            trendingRecyclerview.setAdapter(homeRailAdapterMiddleWare);
            trendingRecyclerview.setNestedScrollingEnabled(false);
            trendingRecyclerview.setVisibility(View.VISIBLE);
            trendingNOw.setText("TRENDING NOW");
        } else {
            // A new adapter is made for each non-zero rail and replaces the previous one, so the
            // lower list shows the last of these rails to arrive.
            RecommendedRailAdapterMiddleWare homeRailAdapterMiddleWare = new RecommendedRailAdapterMiddleWare(mActivity, homeRailModel.getItems(), "", true, "");
            if (AccedoActivity.isTablet(mActivity) || (uim.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION)) {
                seeMoreRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
            } else {
                seeMoreRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
            }

            seeMoreRecyclerView.setAdapter(homeRailAdapterMiddleWare);
            seeMoreTending.setText("See more Trending");
            // The label is "movies" when either showTypes or the fragment's showType matches the
            // movie string, ignoring case, and "series" in every other case. For example,
            // showTypes of a single space with a movie showType still gives MOVIES.
            if (showTypes != null) {
                if (showTypes.equalsIgnoreCase(mActivity.getResources().getString(R.string.recommended_show_type_movie)) || showType.equalsIgnoreCase(mActivity.getResources().getString(R.string.recommended_show_type_movie))) {
                    showTypeRecommended = mActivity.getResources().getString(R.string.recommended_show_type_movies);
                } else if (showTypes.equalsIgnoreCase(mActivity.getResources().getString(R.string.recommended_show_type_series))) {
                    showTypeRecommended = mActivity.getResources().getString(R.string.recommended_show_type_series);
                } else {
                    showTypeRecommended = mActivity.getResources().getString(R.string.recommended_show_type_series);
                }
            } else {
                showTypeRecommended = mActivity.getResources().getString(R.string.recommended_show_type_series);
            }
            mostWatchLabel.setText("MOST WATCHED " + showTypeRecommended.toUpperCase());
            seeMoreRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Seconds since the epoch, the same unit as the cached timestamps and cacheRefreshintervel.
     */
    private Long getTimeStamp() {
        return System.currentTimeMillis() / 1000;
    }

}
