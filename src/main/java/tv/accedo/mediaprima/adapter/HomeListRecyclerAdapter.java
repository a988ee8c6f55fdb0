/*
 * Drives the home screen list: row 0 is a masthead pager and every later row shows the rail at
 * items[row - 1], either as a promotion image or as a horizontal carousel. A carousel is filled
 * from data already held on its rail, from a Gson file cache keyed by rail title, or from a
 * Retrofit request chosen by the rail's query string: search, New, search_xdr,
 * altetra_recommendation, or discovery for anything else. Each request callback finds its rail
 * again by identity in items, stores the result, caches most kinds of result, and shows the result
 * through a HomeRailAdapterMiddleWare. Rails that come back empty are removed, and the adapter is
 * notified at index + 1 to allow for the masthead row. Because callbacks and click handlers mutate
 * items, row numbers can shift while requests are in flight.
 */
package tv.accedo.mediaprima.adapter;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.octo.android.robospice.request.springandroid.SpringAndroidSpiceRequest;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.accedo.mediaprima.Constants;
import tv.accedo.mediaprima.Helper.AltetraHelper;
import tv.accedo.mediaprima.MainActivity;
import tv.accedo.mediaprima.NavigationActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.diskcache.retrofit.FileCacheManager;
import tv.accedo.mediaprima.download.utils.L;
import tv.accedo.mediaprima.fragments.BaseFragment;
import tv.accedo.mediaprima.fragments.HomePageSeeMoreFragment;
import tv.accedo.mediaprima.libs.CirclePageIndicator;
import tv.accedo.mediaprima.libs.PageIndicator;
import tv.accedo.mediaprima.manager.GoogleAnalyticsManager;
import tv.accedo.mediaprima.models.HomeListRailModel;
import tv.accedo.mediaprima.models.gigya.GigyaLoginChecker;
import tv.accedo.mediaprima.models.mediaprima.MPMastheads;
import tv.accedo.mediaprima.models.mediaprima.MPQueryoptions;
import tv.accedo.mediaprima.services.RecentRailChecker;
import tv.accedo.mediaprima.services.responsemodels.HomeRailModel;
import tv.accedo.mediaprima.services.retrofitservice.ApiClient;
import tv.accedo.mediaprima.services.retrofitservice.ApiInterface;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.HomeRailAltetraRequestModel;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.HomeRailDiscoveryModel;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.HomeRailDiscoveryRequestModel;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.HomeRailSearchModel;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.HomeRailSearchRequestModel;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.HomeRailXdrRequestModel;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.SortModel;
import tv.accedo.mediaprima.util.OnSingleClickListener;
import tv.accedo.mediaprima.utilities.Logger;
import tv.accedo.mediaprima.utilities.Util;
import tv.accedo.mediaprima.widgets.AutoScrollViewPager;
import tv.accedo.mediaprima.widgets.SimpleDividerItemDecoration;

public class HomeListRecyclerAdapter extends RecyclerView.Adapter<HomeListRecyclerAdapter.ViewHolder> implements Constants {

    /**
     * Rails in display order, held by reference, so removals done here also change the caller's
     * list. Adapter row = list index + 1. Null means the adapter shows no rows at all, not even
     * the masthead.
     */
    private ArrayList<HomeListRailModel> items = null;
    /**
     * Masthead entries. The pager is only populated when this list is non-null and non-empty.
     */
    private ArrayList<MPMastheads> viewPagerItems = null;
    private MainActivity mActivity;
    private FileCacheManager fileCacheManager;
    private Gson gson;
    /**
     * Freshness window in seconds, since getTimeStamp returns seconds. A rail cached at t=1000 is
     * still fresh when bound at t=1300 (difference 300, not > 300). At t=1301 it is still shown
     * from cache but fetched again.
     */
    private final int cacheRefreshintervel = 300;
    private static final String TAG = "HomeTabletAdapter";

    /**
     * Common base type so onCreateViewHolder can return any of the three holder kinds.
     * onBindViewHolder casts it back according to position and query.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public SpringAndroidSpiceRequest<?> request;

        public ViewHolder(final View v) {
            super(v);
        }

    }

    /**
     * Holder for a carousel rail: header, view-more button, horizontal list and loading spinner.
     */
    public class HomeRailViewHolder extends ViewHolder {
        public TextView title;
        public Button viewMoreTxt;
        public RecyclerView homeRawRecyclerView;
        private ProgressBar progressBar;

        public HomeRailViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.txt_header);
            viewMoreTxt = (Button) itemView.findViewById(R.id.txt_view_more);
            homeRawRecyclerView = (RecyclerView) itemView.findViewById(R.id.horizontal_recyclerview);
            // The spinner's indeterminate drawable is tinted blue with MULTIPLY. This reads
            // resources through the outer adapter's mActivity, so the holder can only be built
            // after the constructor has set it.
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            // set progress colour
            progressBar.getIndeterminateDrawable().setColorFilter(mActivity.getResources().getColor(R.color.blue), PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * Holder for row 0: an auto-scrolling pager plus its circle indicator.
     */
    public class MastheadItemViewHolder extends ViewHolder {
        private PageIndicator pageIndicator;
        private AutoScrollViewPager viewPager;

        public MastheadItemViewHolder(View v) {
            super(v);
            pageIndicator = (CirclePageIndicator) v.findViewById(R.id.indicator_circle);
            viewPager = (AutoScrollViewPager) v.findViewById(R.id.home_pagerbuzz);
        }
    }

    /**
     * Holder for a rail whose query is "promotion"; it only has an image.
     */
    public class PromotionItemViewHolder extends ViewHolder {
        private ImageView promotionImage;

        public PromotionItemViewHolder(View v) {
            super(v);
            promotionImage = (ImageView) v.findViewById(R.id.promotion_image);
        }
    }

    /**
     * View types equal positions (see getItemViewType), so the 0 constant matches row 0 only.
     */
    private final static int TYPE_MASTHEAD_ITEM = 0, TYPE_CAROUSEL_COLLECTION_ITEM = 1;
    /**
     * Passed to the see-more fragment in its argument bundle.
     */
    private final String actionId;

    /**
     * Start HomeListRecyclerAdapter.
     */
    public HomeListRecyclerAdapter(Activity activity, ArrayList<HomeListRailModel> items, ArrayList<MPMastheads> viewPagerItems, BaseFragment fragment, String actionId) {
        // The activity is cast to MainActivity, so any other Activity throws ClassCastException
        // here.
        this.items = items;
        this.mActivity = (MainActivity) activity;
        this.actionId = actionId;
        this.viewPagerItems = viewPagerItems;
        // Only the first adapter created while currentActionId is unset records its id. Later
        // adapters leave the existing value alone.
        if (mActivity.currentActionId == null) {
            mActivity.currentActionId = actionId;
        }
        // One cache manager and one Gson instance serve every rail's cache reads and writes.
        fileCacheManager = new FileCacheManager();
        gson = new Gson();
    }

    @Override
    public int getItemCount() {
        // One extra row for the masthead. For example, 4 rails give 5 rows, with rails at rows 1
        // to 4.
        return items != null ? items.size() + 1 : 0;
    }

    @Override
    public HomeListRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HomeListRecyclerAdapter.ViewHolder holder;

        // viewType is the position, so 0 is the masthead and viewType - 1 indexes the rail this
        // holder is created for.
        if (viewType == TYPE_MASTHEAD_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_fragment_viewpager, parent, false);
            MastheadItemViewHolder viewHolder = new MastheadItemViewHolder(v);
            holder = viewHolder;
        } else if (items.get(viewType - 1).getQuery() != null && items.get(viewType - 1).getQuery().equalsIgnoreCase("promotion")) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_promotion_item, parent, false);
            holder = new PromotionItemViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_list_raw_item, parent, false);
            HomeRailViewHolder viewHolder = new HomeRailViewHolder(v);
            holder = viewHolder;

            // Font, caps, layout manager and divider are set once per holder here, not on every
            // bind. Adding the decoration on bind would stack a new divider each time the holder
            // is rebound.
            viewHolder.title.setTypeface(Util.setCustomFont(mActivity, "3"));
            viewHolder.title.setAllCaps(true);
            viewHolder.homeRawRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));

            Drawable dividerDrawable = ContextCompat.getDrawable(mActivity, R.drawable.line_divider_home);
            viewHolder.homeRawRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(dividerDrawable));

            // Placeholder listener that only logs. carouselCollectionView sets a new listener on
            // every bind, and that one replaces this.
            viewHolder.viewMoreTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // implemented by onSingleClickListner in bindviewholder itself
                    L.d(TAG, "Click on viewMoreTxt");
                }
            });
        }

        return holder;
    }

    /**
     * The view type is the position itself, so only position 0 matches TYPE_MASTHEAD_ITEM and
     * every other position inflates the rail layout, or the promotion layout for a promotion
     * rail. A holder is only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(final HomeListRecyclerAdapter.ViewHolder holder, int position) {
        // Process-wide flag that signals the recent-watched rail needs refreshing.
        RecentRailChecker recentRailChecker = RecentRailChecker.GetRecentPlaylist();

        L.d("check","recent railposition in adapter :+" + position + recentRailChecker.isUpdated());
            // Row 0 is the masthead and has no rail, so rail handling starts at position 1.
            if (position > 0) {
                // When the recent flag is set, the first search_xdr rail bound refetches its data
                // and clears the flag, so later binds skip this branch. Binding then continues
                // below, which runs carouselCollectionView for the same rail as well.
                if (items.get(position - 1).getQuery().equalsIgnoreCase("search_xdr") && recentRailChecker.isUpdated()) {
                    Logger.d(TAG, "Normal Rail xdrrrr: ");
                    HomeRailViewHolder vewHolder = (HomeRailViewHolder) holder;
                    vewHolder.viewMoreTxt.setVisibility(View.GONE);
                    carouselupdaterecent(position - 1, vewHolder);
                    recentRailChecker.setIsUpdated(false);
                } else if (holder instanceof HomeRailViewHolder) {
                    //back to normal
                    HomeRailViewHolder vewHolder = (HomeRailViewHolder) holder;
                    // Restores the list and button, which an earlier recent-rail refresh may have
                    // hidden on this holder.
                    vewHolder.homeRawRecyclerView.setVisibility(View.VISIBLE);
                    vewHolder.viewMoreTxt.setVisibility(View.VISIBLE);
                }
            }
        // The holder's view type equals the position it was created for, so only row 0 takes the
        // masthead path.
        if (holder.getItemViewType() == TYPE_MASTHEAD_ITEM) {
            MastheadItemViewHolder viewHolder = (MastheadItemViewHolder) holder;
            populateMastHead(viewHolder);
        } else {
            // Same promotion test as onCreateViewHolder, so the cast to PromotionItemViewHolder
            // matches the layout inflated for this row.
            if (items.get(position - 1).getQuery() != null && items.get(position - 1).getQuery().equalsIgnoreCase("promotion")) {
                Logger.d(TAG, "Position of list: promotionView" + position);
                PromotionItemViewHolder viewHolder = (PromotionItemViewHolder) holder;
                promotionView(position, viewHolder);
            } else {
                Logger.d(TAG, "Normal Rail View: " + position);
                HomeRailViewHolder vewHolder = (HomeRailViewHolder) holder;
                // Recent-watched rails never offer view-more.
                if(items.get(position - 1).getQuery().equalsIgnoreCase("search_xdr")) {
                    vewHolder.viewMoreTxt.setVisibility(View.GONE);
                } else {
                    vewHolder.viewMoreTxt.setVisibility(View.VISIBLE);
                }
                carouselCollectionView(position - 1, vewHolder); // -1 for masthead
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id moves to another rail after a rail above it is removed.
        return position;
    }

    /**
     * Get Carousel collection data
     */
    private void carouselCollectionView(int position, final HomeRailViewHolder holder) {
        // Assigned only on the cache/network path, where it becomes the discovery request limit.
        final int limit;
        holder.title.setText(items.get(position).getTitle());

        // Data already stored on the rail by an earlier callback is shown directly, with no cache
        // read or request. This is why a rebound rail does not refetch.
        if (items.get(position).getHomeRailModels() != null) {
            holder.homeRawRecyclerView.setVisibility(View.VISIBLE);
            final HomeRailModel homeRailModels = items.get(position).getHomeRailModels();
            final HomeRailAdapterMiddleWare homeRailAdapterMiddleWare = new HomeRailAdapterMiddleWare(false, mActivity, homeRailModels.getItems(), items.get(position).getRailStyle(), holder.title.getText().toString(), items.get(position).getRailId());
            holder.homeRawRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
            holder.homeRawRecyclerView.setAdapter(homeRailAdapterMiddleWare);
            holder.progressBar.setVisibility(View.GONE);


        } else {
            // The rail's page size. For example, a page size of 10 becomes the discovery limit
            // "10".
            limit = items.get(position).getMpQueryoptions().getPageSize();
            holder.homeRawRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
            Logger.d("test", "items.get(position).getPhrase()" + items.get(position).getQuery());
            // The cache is keyed by rail title, matching writeToCache, so rails with the same
            // title share one entry.
            HomeListRailModel homeRailModel = readFromCache(items
                    .get(position).getTitle());
            boolean isDataExpired = false;
            // Cached data is shown at once even when stale. Being stale only triggers the fetch
            // below, whose callback replaces the list.
            if (homeRailModel != null) {
                holder.progressBar.setVisibility(View.GONE);
                // Both values are in seconds. Cached at 1000 and read at 1400 gives 400 > 300, so
                // the rail is refreshed.
                if (getTimeStamp() - homeRailModel.getTimeStamp() > cacheRefreshintervel) {
                    isDataExpired = true;
                }
                holder.homeRawRecyclerView.setVisibility(View.VISIBLE);
                HomeRailAdapterMiddleWare homeRailAdapterMiddleWare = new HomeRailAdapterMiddleWare(false, mActivity, homeRailModel.getHomeRailModels().getItems(), items.get(position).getRailStyle(), holder.title.getText().toString(), items.get(position).getRailId());
                holder.homeRawRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
                holder.homeRawRecyclerView.setAdapter(homeRailAdapterMiddleWare);
            }

            // A fetch is needed when there is no usable cache entry or it has expired. The branch
            // is chosen by the rail's query string, compared case-insensitively.
            if (homeRailModel == null || isDataExpired) {
                if (items.get(position).getQuery().equalsIgnoreCase("search")) {
                    String querryTypes = items.get(position).getMpQueryoptions().getTypes();

                    holder.homeRawRecyclerView.setVisibility(View.VISIBLE);
                    HomeRailSearchRequestModel railRequestQurry = getSearchQueryData(querryTypes, items.get(position).getMpQueryoptions());
                    getRailDataSearch(railRequestQurry, holder, position);

                } else if(items.get(position).getQuery().equalsIgnoreCase("New")) {
                    String querryTypes = items.get(position).getMpQueryoptions().getTypes();

                    holder.homeRawRecyclerView.setVisibility(View.VISIBLE);
                    HomeRailSearchRequestModel railRequestQurry = getSearchQueryData(querryTypes, items.get(position).getMpQueryoptions());
                    railRequestQurry.setType(4);
                    getRailDataSearch(railRequestQurry, holder, position);
                } else if (items.get(position).getQuery().equalsIgnoreCase("search_xdr")) {
                    // Without an auth token nothing is requested, and the list keeps its current
                    // visibility.
                    if (GigyaLoginChecker.getInstance().getAuthToken() != null) {
                        // The list stays hidden behind the spinner until
                        // getRailDataXdrRecentRail's callback shows it.
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.homeRawRecyclerView.setVisibility(View.GONE);
                        getRailDataXdrRecentRail(holder, position);
                    }
                } else if (items.get(position).getQuery().equalsIgnoreCase("altetra_recommendation")) {
                    holder.homeRawRecyclerView.setVisibility(View.VISIBLE);
                    AltetraHelper altetraHelper = AltetraHelper.getInstance(mActivity);
                    // The request uses AltetraHelper's current page, the rail id and the rail's
                    // query options.
                    HomeRailAltetraRequestModel railAltetraRequest = altetraHelper.buildRequestModel(altetraHelper.getCurrentPage(), items.get(position).getRailId(), items.get(position).getMpQueryoptions());
                    getRailDataAltetra(railAltetraRequest, holder, position);
                    // Altetra recommendation rails never show the view-more button.
                    holder.viewMoreTxt.setVisibility(View.GONE);
                } else {
                    // Any other query string is treated as a discovery request, with the score
                    // type fixed to top_titles.
                    String window = items.get(position).getMpQueryoptions().getWindow();
                    String score_type = "top_titles";
                    String show_type = items
                            .get(position).getMpQueryoptions().getShowTypes();
                    String label = items.get(position).getMpQueryoptions()
                            .getLabel();
                    holder.homeRawRecyclerView.setVisibility(View.VISIBLE);
                    HomeRailDiscoveryRequestModel railRequestQurry = getDiscoveryQueryData(label, window, String.valueOf(limit), score_type, show_type);
                    getRailDataDiscovery(railRequestQurry, holder, position);
                }
            }
        }

        // Set on every bind, replacing the earlier listener, and captures the rail index. Rails
        // can be removed after binding, so at click time the index may be one past the end of
        // items. The catch then uses the rail at index - 1; for example, index 5 with 5 rails left
        // opens rail 4.
        holder.viewMoreTxt.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                try {
                    HomePageSeeMoreFragment fragment = HomePageSeeMoreFragment.newInstance();
                    Bundle bundle = new Bundle();
                    bundle.putString("action id", actionId);
                    // The query, title and query options go into the bundle so the see-more page
                    // can repeat this rail's request.
                    bundle.putString("action query", items.get(position).getQuery());
                    bundle.putString("seemore_title", items.get(position).getTitle());
                    bundle.putSerializable("search_queryOption", items.get(position).getMpQueryoptions());
                    fragment.setArguments(bundle);

                    mActivity.switchToFragment(fragment, NavigationActivity.NAV_MENU_LV1);
                    GoogleAnalyticsManager.getInstance().pushTabNavigationAppView(items.get(position).getTitle());
                } catch (IndexOutOfBoundsException e) {
                    HomePageSeeMoreFragment fragment = HomePageSeeMoreFragment.newInstance();
                    Bundle bundle = new Bundle();
                    bundle.putString("action id", actionId);
                    bundle.putString("action query", items.get(position - 1).getQuery());
                    bundle.putString("seemore_title", items.get(position - 1).getTitle());
                    bundle.putSerializable("search_queryOption", items.get(position - 1).getMpQueryoptions());
                    fragment.setArguments(bundle);

                    mActivity.switchToFragment(fragment, NavigationActivity.NAV_MENU_LV1);
                    GoogleAnalyticsManager.getInstance().pushTabNavigationAppView(items.get(position - 1).getTitle());
                }
            }
        });
    }

    /**
     * Get Carousel collection data for recent rail
     */
    private void carouselupdaterecent(int position, final HomeRailViewHolder holder) {
        // This refreshes only when a user token exists, and hides the list until the callback
        // shows it again.
        if (GigyaLoginChecker.getInstance().getAuthToken() != null) {
            holder.homeRawRecyclerView.setVisibility(View.GONE);
            getRailDataXdrRecentRail(holder, position);
        }
    }

    /**
     * Get promotionView data
     */
    private void promotionView(final int position, final PromotionItemViewHolder holder) {
        // Only makes the image visible; nothing is loaded into it here.
        holder.promotionImage.setVisibility(View.VISIBLE);

    }

    /**
     * Get MastHead data
     */
    private void populateMastHead(final MastheadItemViewHolder viewHolder) {
        // A null or empty masthead list leaves the pager without an adapter.
        if (viewPagerItems != null && viewPagerItems.size() > 0) {
            HomeMastHeadAdapter homeImagePagerAdapter = new HomeMastHeadAdapter(mActivity, false, viewPagerItems);
            viewHolder.viewPager.setAdapter(homeImagePagerAdapter);
            // Scrolling starts on every bind. The indicator is attached after the pager has its
            // adapter.
            viewHolder.viewPager.startAutoScroll();
            viewHolder.pageIndicator.setViewPager(viewHolder.viewPager);
        }

    }

    /**
     * Builds a type 1 search request for one page. The page number is always 1, and the page size
     * comes from the rail options.
     */
    private HomeRailSearchRequestModel getSearchQueryData(String type, MPQueryoptions mpQueryoptions) {

        HomeRailSearchModel searchModel = new HomeRailSearchModel();
        SortModel sortModel = new SortModel();
        // Without a sort option, an empty SortModel is still attached.
        if (mpQueryoptions.getSort() != null) {
            sortModel.setField(mpQueryoptions.getSort().getField());
            sortModel.setOrder(mpQueryoptions.getSort().getOrder());
        }
        // Collections, tags, genres and types are sent as lists parsed from bracketed strings.
        // Values of two characters or fewer become null lists.
        searchModel.setCollections(getArrayFromString(mpQueryoptions.getCollections()));
        // removing unnecessary white space from model tag.
        if (mpQueryoptions.getTags() != null) {
            String tag = mpQueryoptions.getTags().trim();
            searchModel.setTags(getArrayFromString(tag));
        }
        searchModel.setQuery(mpQueryoptions.getQuery());
        searchModel.setGenres(getArrayFromString(mpQueryoptions.getGenres()));
        searchModel.setTypes(getArrayFromString(type));
        searchModel.setSort(sortModel);
        searchModel.setPage_number(1);
        searchModel.setPage_size(mpQueryoptions.getPageSize());

        HomeRailSearchRequestModel homeRailSearchRequestModel = new HomeRailSearchRequestModel();
        homeRailSearchRequestModel.setType(1);
        homeRailSearchRequestModel.setSearchquery(searchModel);

        return homeRailSearchRequestModel;
    }

    /**
     * Builds a type 2 discovery request. The limit travels as a string.
     */
    private HomeRailDiscoveryRequestModel getDiscoveryQueryData(String label, String window, String limit, String score_type, String show_type) {
        HomeRailDiscoveryModel discoveryModel = new HomeRailDiscoveryModel();
        discoveryModel.setWindow(window);
        discoveryModel.setLimit(limit);
        discoveryModel.setScore_type(score_type);
        discoveryModel.setLabel(label);
        HomeRailDiscoveryRequestModel homeRailSearchRequestModel = new HomeRailDiscoveryRequestModel();
        homeRailSearchRequestModel.setType(2);
        homeRailSearchRequestModel.setDiscoverQuery(discoveryModel);
        return homeRailSearchRequestModel;
    }

    /**
     * Wraps the single request in a list because the endpoint takes and returns lists. Only the
     * first returned rail is used.
     */
    private void getRailDataSearch(HomeRailSearchRequestModel model, final HomeRailViewHolder holder, final int possition) {
        ArrayList<HomeRailSearchRequestModel> homeRailSearchModels = new ArrayList<>();
        homeRailSearchModels.add(model);
        // The rail object is captured, not its index, so the callback can find it even if rails
        // above it are removed meanwhile.
        final HomeListRailModel rail = items.get(possition);
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<ArrayList<HomeRailModel>> call = apiService.getRailData(homeRailSearchModels);
        call.enqueue(new Callback<ArrayList<HomeRailModel>>() {
            @Override
            public void onResponse(Call<ArrayList<HomeRailModel>> call, Response<ArrayList<HomeRailModel>> response) {
                final ArrayList<HomeRailModel> homeRailModel = response.body();


                // The rail is updated only while it is still inside items, since rails may
                // have been removed while the request was in flight.
                final int possition = items != null ? items.indexOf(rail) : -1;
                if (homeRailModel != null && items != null && homeRailModel.size() > 0 && possition >= 0) {
                    // The result is stored on the rail before the emptiness check, so a later bind
                    // sees it through the in-memory path.
                    items.get(possition).setHomeRailModels(homeRailModel.get(0));
                    // An empty rail is dropped. The notifications add 1 for the masthead: rail
                    // index 2 removed means row 3 removed, and rows from 3 onward are rebound.
                    if (homeRailModel.get(0).getItems().size() == 0) {
                        items.remove(possition);
                        notifyItemRemoved(possition + 1);
                        notifyItemRangeChanged(possition + 1, items.size());
                    } else {
                        if (homeRailModel != null && homeRailModel.size() > 0) {
                            // Caching stamps the rail with the current time in seconds, which
                            // restarts its 300-second freshness window.
                            writeToCache(items.get(possition));
                            final HomeRailAdapterMiddleWare homeRailAdapterMiddleWare = new HomeRailAdapterMiddleWare(false, mActivity, homeRailModel.get(0).getItems(), items.get(possition).getRailStyle(), items.get(possition).getTitle(), items.get(possition).getRailId());
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    holder.homeRawRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
                                    holder.homeRawRecyclerView.setAdapter(homeRailAdapterMiddleWare);
                                    holder.progressBar.setVisibility(View.GONE);
                                }
                            });


                        }
                    }


                }
            }

            @Override
            public void onFailure(Call<ArrayList<HomeRailModel>> call, Throwable t) {
                L.e(TAG, t.toString());
                // On failure only the spinner is hidden; whatever the list showed before stays.
                holder.progressBar.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Methode to call recent rail data
     */
    private void getRailDataXdrRecentRail(final HomeRailViewHolder holder, final int possition) {
        // The recent-watched request carries only the account token and returns one rail, not a
        // list.
        HomeRailXdrRequestModel homeRailSearchModels = new HomeRailXdrRequestModel();
        final HomeListRailModel rail = items.get(possition);
        // Hidden before the request so view-more never appears on this rail, whatever the outcome.
        holder.viewMoreTxt.setVisibility(View.GONE);
        if (GigyaLoginChecker.getInstance().getAuthToken() != null) {
            homeRailSearchModels.setAccount_token(GigyaLoginChecker.getInstance().getAuthToken());
            ApiInterface apiService =
                    ApiClient.getClient().create(ApiInterface.class);
            Call<HomeRailModel> call = apiService.getRailXdrData(homeRailSearchModels);
            call.enqueue(new Callback<HomeRailModel>() {
                @Override
                public void onResponse(Call<HomeRailModel> call, Response<HomeRailModel> response) {
                    final HomeRailModel homeRailModel = response.body();

                    // The body is stored on the rail even when it is null. A null body shows the
                    // list again and stops the progress bar.
                    final int possition = items != null ? items.indexOf(rail) : -1;
                    if (possition >= 0) {
                        // These results are never written to the file cache, so a rebind without
                        // in-memory data always requests them again.
                        items.get(possition).setHomeRailModels(homeRailModel);
                        if (homeRailModel != null) {
                            if (homeRailModel.getItems() != null && homeRailModel.getItems().size() > 0) {
                                final HomeRailAdapterMiddleWare homeRailAdapterMiddleWare = new HomeRailAdapterMiddleWare(false, mActivity, homeRailModel.getItems(), items.get(possition).getRailStyle(), items.get(possition).getTitle(), items.get(possition).getRailId());
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        holder.title.setVisibility(View.VISIBLE);
                                        holder.homeRawRecyclerView.setVisibility(View.VISIBLE);
                                        holder.homeRawRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
                                        holder.homeRawRecyclerView.setAdapter(homeRailAdapterMiddleWare);
                                        holder.progressBar.setVisibility(View.GONE);
                                    }
                                });
                            } else {
                                // remove view
                                items.remove(possition);
                                notifyItemRemoved(possition + 1);
                                notifyItemRangeChanged(possition + 1, items.size());
                                holder.progressBar.setVisibility(View.GONE);
                            }
                        } else {
                            holder.homeRawRecyclerView.setVisibility(View.VISIBLE);
                            holder.progressBar.setVisibility(View.GONE);
                        }

                    }
                }

                @Override
                public void onFailure(Call<HomeRailModel> call, Throwable t) {
                    // Log error here since request failed
                    L.e(TAG, t.toString());
                    holder.progressBar.setVisibility(View.GONE);

                }
            });
        }
    }

    /**
     * Like getRailDataSearch, except the result is stored only when it has items, and failures to
     * find data remove the rail.
     */
    private void getRailDataDiscovery(HomeRailDiscoveryRequestModel model, final HomeRailViewHolder holder, final int possition) {
        ArrayList<HomeRailDiscoveryRequestModel> homeRailSearchModels = new ArrayList<>();
        homeRailSearchModels.add(model);
        final HomeListRailModel rail = items.get(possition);
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<ArrayList<HomeRailModel>> call = apiService.getRailDiscoveryData(homeRailSearchModels);
        call.enqueue(new Callback<ArrayList<HomeRailModel>>() {
            @Override
            public void onResponse(Call<ArrayList<HomeRailModel>> call, Response<ArrayList<HomeRailModel>> response) {
                final ArrayList<HomeRailModel> homeRailModel = response.body();

                final int possition = items != null ? items.indexOf(rail) : -1;
                if (homeRailModel != null && homeRailModel.size() > 0 && items != null && possition >= 0) {

                  // Only an item list that is present and empty removes the rail. A null item list
                  // falls through to the branch that stores the result.
                  if (homeRailModel.get(0) != null &&  homeRailModel.get(0).getItems() !=null && homeRailModel.get(0).getItems().size() == 0) {
                        items.remove(possition);
                        notifyItemRemoved(possition + 1);
                        notifyItemRangeChanged(possition + 1, items.size());
                    } else {
                        if (homeRailModel != null && homeRailModel.size() > 0) {
                            items.get(possition).setHomeRailModels(homeRailModel.get(0));
                            writeToCache(items.get(possition));
                            final HomeRailAdapterMiddleWare homeRailAdapterMiddleWare = new HomeRailAdapterMiddleWare(false, mActivity, homeRailModel.get(0).getItems(), items.get(possition).getRailStyle(), items.get(possition).getTitle(), items.get(possition).getRailId());
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    holder.homeRawRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
                                    holder.homeRawRecyclerView.setAdapter(homeRailAdapterMiddleWare);
                                    holder.progressBar.setVisibility(View.GONE);
                                }
                            });


                        }

                    }
                } else {
                    // Reached when the body is null or empty, or the rail is no longer in items.
                    // In the latter case possition is -1, so remove throws
                    // IndexOutOfBoundsException and the catch ignores it.
                    try {
                        items.remove(possition);
                        notifyItemRemoved(possition + 1);
                        notifyItemRangeChanged(possition + 1, items.size());
                    } catch (IndexOutOfBoundsException e) {
                        // eat this exp
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<HomeRailModel>> call, Throwable t) {
                L.e(TAG, t.toString());
                holder.progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The request goes through AltetraHelper, with the callback passed first and the request model
     * last.
     */
    private void getRailDataAltetra(final HomeRailAltetraRequestModel model, final HomeRailViewHolder holder, final int possition) {
        AltetraHelper altetraHelper = AltetraHelper.getInstance(mActivity);
        final HomeListRailModel rail = items.get(possition);
        altetraHelper.fetchRecommendationsRail(new Callback<ArrayList<HomeRailModel>>() {
            @Override
            public void onResponse(Call<ArrayList<HomeRailModel>> call, Response<ArrayList<HomeRailModel>> response) {
                final ArrayList<HomeRailModel> homeRailModel = response.body();

                final int possition = items != null ? items.indexOf(rail) : -1;
                if (homeRailModel != null && items != null && homeRailModel.size() > 0 && possition >= 0) {
                    items.get(possition).setHomeRailModels(homeRailModel.get(0));
                    if (homeRailModel.get(0).getItems().size() == 0) {
                        items.remove(possition);
                        notifyItemRemoved(possition + 1);
                        notifyItemRangeChanged(possition + 1, items.size());
                    } else {
                        if (homeRailModel != null && homeRailModel.size() > 0) {
                            // Altetra rails pass true to the middleware and are never written to
                            // the cache, so each bind with no in-memory data fetches them again.
                            final HomeRailAdapterMiddleWare homeRailAdapterMiddleWare = new HomeRailAdapterMiddleWare(true, mActivity, homeRailModel.get(0).getItems(), items.get(possition).getRailStyle(), items.get(possition).getTitle(), items.get(possition).getRailId());
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    holder.homeRawRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
                                    holder.homeRawRecyclerView.setAdapter(homeRailAdapterMiddleWare);
                                    holder.progressBar.setVisibility(View.GONE);
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<HomeRailModel>> call, Throwable t) {
                Log.e(TAG, t.toString());
                holder.progressBar.setVisibility(View.GONE);
            }
        }, model);
    }

    /**
     * Parses a bracketed, quoted list string into values. For example, ["drama","news"] becomes
     * drama and news. Strings of length 2 or less, such as [] or null, return null.
     */
    private ArrayList<String> getArrayFromString(String parameter) {

        ArrayList<String> searchtype = null;
        if (parameter != null && parameter.length() > 2) {

            searchtype = new ArrayList<String>();
            if (parameter.startsWith("[")) {
                // When the string starts with "[", the first and last characters are cut off,
                // assuming the last is the closing bracket.
                parameter = parameter.substring(1, parameter.length() - 1);
            }
            // Only double quotes are stripped, so spaces stay: ["a", "b"] yields "a" and " b".
            String[] ss = parameter.split(",");
            for (String s : ss) {
                searchtype.add(s.replace("\"", ""));
            }
        }
        return searchtype;
    }

    /**
     * Mutates the rail's timestamp before serializing the whole rail, with its fetched data, under
     * its title.
     */
    private void writeToCache(final HomeListRailModel homeRailModel) {
        homeRailModel.setTimeStamp(getTimeStamp());
        String data = gson.toJson(homeRailModel);
        fileCacheManager.writeDataToCache(mActivity, homeRailModel.getTitle(),
                data);
    }

    /**
     * The argument is used as the cache key; callers pass the rail title. A parse failure returns
     * null, which carouselCollectionView treats as a cache miss.
     */
    private HomeListRailModel readFromCache(final String railId) {

        String railDataString = fileCacheManager.readFromCache(mActivity, railId);

        HomeListRailModel model;

        try {
            model = gson.fromJson(railDataString, HomeListRailModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            // on error return null.
            model = null;
        }
        return model;
    }

    /**
     * Seconds since the epoch, matching the 300-second refresh interval and the timestamps stored
     * in cached rails.
     */
    private Long getTimeStamp() {
        return System.currentTimeMillis() / 1000;
    }


}
