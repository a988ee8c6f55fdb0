/*
 * Binds a vertical list of home-screen rails, each described by an MPItems entry, and fills each
 * rail's inner list with content items. On bind, a rail first reads its cached JSON through
 * FileCacheManager and Gson. A fresh, non-empty entry is shown at once; otherwise a spinner
 * appears and one of three fetch paths runs, chosen by the rail's query kind. Search and discovery
 * results are stamped with the current epoch second and written back to the cache under the rail
 * id, while AltetraHelper results are not. Each success callback first checks through
 * currentPosition that the holder still shows the same rail, and a rail whose response has no
 * items is removed from the shared items list.
 */
package tv.accedo.mediaprima.adapter;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import tv.accedo.mediaprima.fragments.RecommendedSeeMoreFragment;
import tv.accedo.mediaprima.models.mediaprima.MPItems;
import tv.accedo.mediaprima.models.mediaprima.MPQueryoptions;
import tv.accedo.mediaprima.services.responsemodels.HomeItems;
import tv.accedo.mediaprima.services.responsemodels.HomeRailModel;
import tv.accedo.mediaprima.services.retrofitservice.ApiClient;
import tv.accedo.mediaprima.services.retrofitservice.ApiInterface;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.HomeRailAltetraRequestModel;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.HomeRailDiscoveryModel;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.HomeRailDiscoveryRequestModel;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.HomeRailSearchModel;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.HomeRailSearchRequestModel;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.SortModel;
import tv.accedo.mediaprima.util.OnSingleClickListener;
import tv.accedo.mediaprima.utilities.Util;
import tv.accedo.mediaprima.widgets.SimpleDividerItemDecoration;

public class RecommendedListRecyclerAdapter extends RecyclerView.Adapter<RecommendedListRecyclerAdapter.ViewHolder>  implements Constants {
    /**
     * Cache lifetime in seconds, compared against getTimeStamp values, which are also seconds. An
     * entry stamped at 1000 is still fresh at 1300 (1300 - 1000 = 300, not greater than 300) and
     * expires at 1301.
     */
    private final int cacheRefreshintervel=300;

    /**
     * Same list object the caller passed in. removeHolderOnEmptyContent deletes entries from it,
     * so rail positions can shift while fetches are still in flight.
     */
    private ArrayList<MPItems> items;
    private FileCacheManager fileCacheManager;
    private MainActivity mActivity;
    private Gson gson;

    /**
     * Declared holder type of the adapter. onCreateViewHolder always builds the
     * RecommendedRailViewHolder subclass, and onBindViewHolder casts back to it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public SpringAndroidSpiceRequest request;

        public ViewHolder(View v) {
            super(v);

        }
    }

    public RecommendedListRecyclerAdapter(Activity activity, ArrayList<MPItems> items) {
        this.items = items;
        // The cast needs a MainActivity; any other Activity throws ClassCastException here.
        // switchToFragment on it is what opens the see-more screen.
        this.mActivity = (MainActivity) activity;
        this.fileCacheManager= new FileCacheManager();
        this.gson = new Gson();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id follows the slot rather than the rail; after a
        // removal, later rails take new ids.
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommended_list_raw_item, parent, false);
        RecommendedRailViewHolder holder = new RecommendedRailViewHolder(v);
        // Font, caps, divider and scrolling are set once per created holder rather than per bind,
        // so a recycled holder does not stack a new divider decoration on each rebind.
        holder.title.setTypeface(Util.setCustomFont(mActivity, "3"));
        holder.title.setAllCaps(true);
        Drawable dividerDrawable = ContextCompat.getDrawable(mActivity, R.drawable.line_divider_home);
        holder.railRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(dividerDrawable));
        holder.railRecyclerView.setNestedScrollingEnabled(false);
        // This listener only logs. onBindViewHolder and the fetch callbacks replace it with one
        // that opens the see-more screen once rail items are shown.
        holder.viewMoreTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                L.d(TAG, "Click on viewMoreTxt");
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final RecommendedRailViewHolder v = (RecommendedRailViewHolder) holder;
        // Only the en_US entry of the rail's localized title is used.
        v.title.setText(items.get(position).getTitle().get("en_US"));
        // The cache is keyed by rail id, and readFromCache yields null for an entry that cannot be
        // parsed, so that case takes the fetch path below.
        final HomeRailModel homeRailModel = readFromCache(items.get(position).getId());
        boolean isDataExpired = false;
        if (homeRailModel != null) {
            v.progressBar.setVisibility(View.GONE);
            // Example: an entry stamped 1000 read at 1250 gives 250, not over 300, so it is shown
            // from cache. An empty cached item list always counts as expired, so such a rail is
            // fetched again on each bind.
            if (getTimeStamp() - homeRailModel.getTimeStamp() > cacheRefreshintervel || homeRailModel.getItems().isEmpty()) {
                isDataExpired = true;
            } else {
                // getAdapterPosition is used here, as in the fetch callbacks below.
                setDataRecyclerView(v,homeRailModel.getItems(),v.getAdapterPosition(),false);
                v.viewMoreTxt.setVisibility(View.VISIBLE);
                // The handler captures the cached model, so see-more opens on exactly the items
                // shown in the rail.
                v.viewMoreTxt.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(final View v) {
                        RecommendedSeeMoreFragment seeMoreFragment = RecommendedSeeMoreFragment.newInstance(homeRailModel.getItems());
                        mActivity.switchToFragment(seeMoreFragment, NavigationActivity.NAV_MENU_LV1);
                    }
                });
            }
        }
        // A missing cache entry, an unparseable one and an expired one all lead here. The query
        // value picks the endpoint without regard to case: "search", "altetra_recommendation", and
        // anything else goes to discovery.
        if (homeRailModel == null || isDataExpired) {
            // Showing the spinner and hiding the list and button first keeps a recycled holder
            // from showing the previous rail's items while this rail loads.
            v.progressBar.setVisibility(View.VISIBLE);
            v.railRecyclerView.setVisibility(View.GONE);
            v.viewMoreTxt.setVisibility(View.GONE);
            if (items.get(position).getQuery().equalsIgnoreCase("search")) {
                HomeRailSearchRequestModel railRequestQurry = getSearchQueryData(items.get(position).getQueryOption());
                // The bind position is passed on, and each fetch method reads the rail id at that
                // position immediately, before any removal can shift the list.
                getRailDataSearch(railRequestQurry, v, position);
            } else if(items.get(position).getQuery().equalsIgnoreCase("altetra_recommendation")){
                AltetraHelper altetraHelper = AltetraHelper.getInstance(mActivity);
                // The request combines the helper's current page, this rail's id and its query
                // options.
                HomeRailAltetraRequestModel railRequestQurry = altetraHelper.buildRequestModel(altetraHelper.getCurrentPage(),items.get(position).getId(),items.get(position).getQueryOption());
                getRailDataAltetra(railRequestQurry, v, position);
                v.viewMoreTxt.setVisibility(View.GONE);
            } else {
                // Discovery options are read from the rail at this position inside
                // getDiscoveryQueryData.
                HomeRailDiscoveryRequestModel railRequestQurry = getDiscoveryQueryData(position);
                getRailDataDiscovery(railRequestQurry, v, position);

            }
        }
    }

    /**
     * Uses a horizontal linear layout on tablets and a two-column grid otherwise. A new layout
     * manager and inner adapter are built on every call. position must be the rail's index at the
     * time of the call, because style and id are read from items at that index.
     */
    private void setDataRecyclerView(RecommendedRailViewHolder v, ArrayList<HomeItems> mp, int position, boolean isAltetra) {
        // setting the recyclerview and its adapter, NOTE : this is a inner recycler view
        if (Util.isTablet(mActivity))
            v.railRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        else
            v.railRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        v.railRecyclerView.setVisibility(View.VISIBLE);
        // The title comes from the TextView text set in onBindViewHolder, so it is already the
        // en_US title.
        RecommendedRailAdapter recommendedRailAdapter = new RecommendedRailAdapter(mActivity, mp, items.get(position).getRail_style(), v.title.getText().toString(),isAltetra,items.get(position).getId());
        v.railRecyclerView.setAdapter(recommendedRailAdapter);
    }

    /**
     * Builds a type 1 request that always asks for page 1 with the rail's configured page size.
     * getSort() is dereferenced without a check, so the options must carry a sort.
     */
    private HomeRailSearchRequestModel getSearchQueryData(MPQueryoptions mpQueryoptions) {

        HomeRailSearchModel homeRailSearchModel = new HomeRailSearchModel();
        SortModel sortModel = new SortModel();
        sortModel.setField(mpQueryoptions.getSort().getField());
        sortModel.setOrder(mpQueryoptions.getSort().getOrder());
        // Each of collections, tags, genres and types goes through getArrayFromString, so any of
        // them becomes null when its source string has two characters or fewer, such as "[]".
        homeRailSearchModel.setCollections(getArrayFromString(mpQueryoptions.getCollections()));
        homeRailSearchModel.setTags(getArrayFromString(mpQueryoptions.getTags()));
        homeRailSearchModel.setQuery(mpQueryoptions.getQuery());
        homeRailSearchModel.setGenres(getArrayFromString(mpQueryoptions.getGenres()));
        homeRailSearchModel.setTypes(getArrayFromString(mpQueryoptions.getTypes()));
        homeRailSearchModel.setSort(sortModel);
        homeRailSearchModel.setPage_number(1);
        homeRailSearchModel.setPage_size(mpQueryoptions.getPageSize());
        HomeRailSearchRequestModel homeRailSearchRequestModel = new HomeRailSearchRequestModel();
        homeRailSearchRequestModel.setType(1);
        homeRailSearchRequestModel.setSearchquery(homeRailSearchModel);
        return homeRailSearchRequestModel;
    }

    /**
     * Builds a type 2 request from the options of the rail at position. The limit is sent as text,
     * so a page size of 10 becomes "10".
     */
    private HomeRailDiscoveryRequestModel getDiscoveryQueryData(int position) {

        HomeRailDiscoveryModel homeRailDiscoveryModel = new HomeRailDiscoveryModel();
        MPItems mpItems = items.get(position);
        homeRailDiscoveryModel.setWindow(mpItems.getQueryOption().getWindow());
        homeRailDiscoveryModel.setLimit("" + mpItems.getQueryOption().getPageSize());
        homeRailDiscoveryModel.setScore_type(mpItems.getQueryOption().getScore_type());
        homeRailDiscoveryModel.setShow_type(mpItems.getQueryOption().getShowTypes());
        homeRailDiscoveryModel.setLabel(mpItems.getQueryOption().getLabel());

        HomeRailDiscoveryRequestModel homeRailSearchRequestModel = new HomeRailDiscoveryRequestModel();
        homeRailSearchRequestModel.setType(2);
        homeRailSearchRequestModel.setDiscoverQuery(homeRailDiscoveryModel);
        return homeRailSearchRequestModel;
    }

    private void getRailDataSearch(HomeRailSearchRequestModel homeRailSearchRequestModel, RecommendedRailViewHolder v, final int position) {
        // The endpoint takes a list of requests, so the single request is wrapped in a one-element
        // list.
        ArrayList<HomeRailSearchRequestModel> homeRailSearchModels = new ArrayList<>();
        homeRailSearchModels.add(homeRailSearchRequestModel);
        final RecommendedRailViewHolder holder = v;
        // The rail id is captured now, so the response can be matched to its rail even after
        // positions shift.
        final String railId = items.get(position).getId();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ArrayList<HomeRailModel>> call = apiInterface.getRailData(homeRailSearchModels);
        call.enqueue(new Callback<ArrayList<HomeRailModel>>() {
            @Override
            public void onResponse(final Call<ArrayList<HomeRailModel>> call, final Response<ArrayList<HomeRailModel>> response) {
                if (response != null) {
                    if (response.body() != null) {
                        final ArrayList<HomeRailModel> railItemsModel = response.body();
                        // An empty response list only hides the spinner. Nothing is cached, and
                        // the rail stays with its list hidden.
                        if (railItemsModel.isEmpty()) {
                            holder.progressBar.setVisibility(View.GONE);
                            return;
                        }
                        // The stamp is in seconds, so later binds can compare it with
                        // cacheRefreshintervel.
                        railItemsModel.get(0).setTimeStamp(getTimeStamp());
                        // The callback may run after removeHolderOnEmptyContent has shortened the
                        // list, so the entry is written under the rail id taken when the request
                        // was made. The entry is cached even when its item list is empty.
                        fileCacheManager.writeDataToCache(mActivity, railId, gson.toJson(railItemsModel.get(0)));

                        if (railItemsModel.size() > 0) {
                            mActivity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // By now the holder may have been recycled for
                                                            // another rail, or this rail removed. In that case
                                                            // currentPosition returns NO_POSITION and the result
                                                            // is dropped here, though it is already cached for
                                                            // the next bind.
                                                            final int current = currentPosition(holder, railId);
                                                            if (current == RecyclerView.NO_POSITION) {
                                                                return;
                                                            }
                                                            holder.progressBar.setVisibility(View.GONE);
                                                            // A rail whose response has no items is removed from
                                                            // the list at its current index rather than left
                                                            // blank.
                                                            if (railItemsModel.get(0).getItems().size() > 0) {
                                                                setDataRecyclerView(holder, railItemsModel.get(0).getItems(), current, false);
                                                                holder.viewMoreTxt.setVisibility(View.VISIBLE);
                                                                // The listener captures this response's items for
                                                                // the see-more screen.
                                                                holder.viewMoreTxt.setOnClickListener(new OnSingleClickListener() {
                                                                    @Override
                                                                    public void onSingleClick(final View v) {
                                                                        RecommendedSeeMoreFragment seeMoreFragment = RecommendedSeeMoreFragment.newInstance(railItemsModel.get(0).getItems());
                                                                        mActivity.switchToFragment(seeMoreFragment, NavigationActivity.NAV_MENU_LV1);
                                                                    }
                                                                });
                                                            } else {
                                                                removeHolderOnEmptyContent(current);
                                                            }
                                                        }
                                                    }
                            );
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<HomeRailModel>> call, Throwable t) {
                // A failure only logs and hides the spinner. Nothing is cached, so the next bind
                // of this rail tries again.
                L.e(TAG, t.toString());
                holder.progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Follows the same flow as the search fetch, but sends to the discovery endpoint. Here an
     * empty response list is not written to the cache.
     */
    private void getRailDataDiscovery(HomeRailDiscoveryRequestModel homeRailSearchRequestModel, final RecommendedRailViewHolder v, final int position) {
        ArrayList<HomeRailDiscoveryRequestModel> homeRailSearchModels = new ArrayList<>();
        homeRailSearchModels.add(homeRailSearchRequestModel);
        final RecommendedRailViewHolder holder = v;
        final String railId = items.get(position).getId();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ArrayList<HomeRailModel>> call = apiInterface.getRailDiscoveryData(homeRailSearchModels);
        call.enqueue(new Callback<ArrayList<HomeRailModel>>() {
            @Override
            public void onResponse(Call<ArrayList<HomeRailModel>> call, Response<ArrayList<HomeRailModel>> response) {
                if (response != null) {
                    if (response.body() != null) {
                        final ArrayList<HomeRailModel> homeRailModel = response.body();

                        // An empty result list here skips the cache write and only hides the
                        // progress bar.
                        if (homeRailModel != null && homeRailModel.size() > 0) {
                            // The first result is stamped in seconds and cached under the id
                            // captured at request time.
                            homeRailModel.get(0).setTimeStamp(getTimeStamp());
                            fileCacheManager.writeDataToCache(mActivity, railId, gson.toJson(homeRailModel.get(0)));

                            mActivity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // Drops the result if the holder now shows another
                                                            // rail or the rail was removed, as in the search
                                                            // callback.
                                                            final int current = currentPosition(holder, railId);
                                                            if (current == RecyclerView.NO_POSITION) {
                                                                return;
                                                            }
                                                            holder.progressBar.setVisibility(View.GONE);
                                                            // Non-empty items fill the inner list and enable
                                                            // see-more; an empty item list removes the rail at
                                                            // its current index.
                                                            if (homeRailModel.get(0).getItems().size() > 0) {
                                                                setDataRecyclerView(holder, homeRailModel.get(0).getItems(), current, false);
                                                                holder.viewMoreTxt.setVisibility(View.VISIBLE);
                                                                holder.viewMoreTxt.setOnClickListener(new OnSingleClickListener() {
                                                                    @Override
                                                                    public void onSingleClick(final View v) {
                                                                        RecommendedSeeMoreFragment seeMoreFragment = RecommendedSeeMoreFragment.newInstance(homeRailModel.get(0).getItems());
                                                                        mActivity.switchToFragment(seeMoreFragment, NavigationActivity.NAV_MENU_LV1);
                                                                    }
                                                                });
                                                            } else {
                                                                removeHolderOnEmptyContent(current);
                                                            }
                                                        }
                                                    }
                            );
                        } else {
                            // An empty response only hides the spinner; the rail stays with its
                            // list hidden.
                            holder.progressBar.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<HomeRailModel>> call, Throwable t) {

                // Failure logs, hides the spinner and leaves the cache untouched, so a later bind
                // retries.
                L.e(TAG, t.toString());
                holder.progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The request and callback are handed to AltetraHelper.fetchRecommendationsRail. The callback
     * posts its view work through runOnUiThread, and the rail id is captured up front for the
     * position check.
     */
    private void getRailDataAltetra(HomeRailAltetraRequestModel homeRailAltetraRequestModel, final RecommendedRailViewHolder v, final int position) {
        final RecommendedRailViewHolder holder = v;
        final String railId = items.get(position).getId();
        AltetraHelper altetraHelper =AltetraHelper.getInstance(mActivity);
        altetraHelper.fetchRecommendationsRail(new Callback<ArrayList<HomeRailModel>>() {
            @Override
            public void onResponse(Call<ArrayList<HomeRailModel>> call, Response<ArrayList<HomeRailModel>> response) {
                if (response != null) {
                    if (response.body() != null) {
                        final ArrayList<HomeRailModel> homeRailModel = response.body();

                        if (homeRailModel != null && homeRailModel.size() > 0) {
                            // Altetra results are never written to the cache, so this rail is
                            // fetched again on every bind. Its view-more button stays hidden.
                            mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                              // Stale results are dropped when the holder no
                                              // longer shows this rail.
                                              final int current = currentPosition(holder, railId);
                                              if (current == RecyclerView.NO_POSITION) {
                                                  return;
                                              }
                                              // The spinner is hidden only when items exist;
                                              // otherwise the rail is removed, which also takes
                                              // its row away.
                                              if (homeRailModel.get(0).getItems().size() > 0) {
                                                  holder.progressBar.setVisibility(View.GONE);
                                                  holder.viewMoreTxt.setVisibility(View.GONE);
                                                  // Here the rail's current position is used.
                                                  setDataRecyclerView(holder, homeRailModel.get(0).getItems(), current , true);
                                              } else {
                                                  removeHolderOnEmptyContent(current);
                                              }
                                          }
                                    }
                            );
                        } else {
                            holder.progressBar.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<HomeRailModel>> call, Throwable t) {

                // Failure logs through Log, hides the spinner and caches nothing.
                Log.e(TAG, t.toString());
                holder.progressBar.setVisibility(View.GONE);
            }
        },homeRailAltetraRequestModel);
    }

    /**
     * Looks up the row's views once per holder. It tints the spinner's indeterminate drawable blue
     * with a MULTIPLY color filter, which needs mActivity, so this holder can only be built inside
     * an adapter instance.
     */
    private final class RecommendedRailViewHolder extends ViewHolder {
        private RecyclerView railRecyclerView;
        public TextView title;
        private Button viewMoreTxt;
        private ProgressBar progressBar;

        private RecommendedRailViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.txt_header);
            viewMoreTxt = (Button) v.findViewById(R.id.txt_view_more);
            railRecyclerView = (RecyclerView) v.findViewById(R.id.horizontal_recyclerview);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
            progressBar.getIndeterminateDrawable()
                    .setColorFilter(mActivity.getResources().getColor(R.color.blue),
                            PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * Returns the holder's current position when it is still bound to the rail with this id, or
     * NO_POSITION otherwise.
     */
    private int currentPosition(RecommendedRailViewHolder holder, String railId) {
        // Example: a rail bound at position 3 while the rail at 1 is removed now sits at 2. Its id
        // matches items[2], so 2 is returned. If the holder was rebound to another rail, the ids
        // differ and NO_POSITION is returned.
        int current = holder.getAdapterPosition();
        if (current == RecyclerView.NO_POSITION || !railId.equals(items.get(current).getId())) {
            return RecyclerView.NO_POSITION;
        }
        return current;
    }

    private void removeHolderOnEmptyContent(int position) {
        // Removes the rail from the shared list and then notifies. The removal must come first so
        // the adapter's count already matches when RecyclerView reacts.
        items.remove(position);
        notifyItemRemoved(position);
        // Marks the rows from position onward as changed so they rebind against the shifted list.
        // Those rebinds may start fresh fetches for rails whose cache is missing or expired.
        // Example: with 5 rails, removing index 2 leaves 4, and rows from 2 are marked changed.
        notifyItemRangeChanged(position, items.size());

    }

    /**
     * Turns a list-like string into separate values. "[\"a\",\"b\"]" loses its first and last
     * characters, splits on commas and drops quotes, giving a and b. Spaces after commas are kept.
     * When the string starts with "[", the last character is dropped whatever it is. Input of
     * length two or less gives null, and a null string throws.
     */
    private ArrayList<String> getArrayFromString(String data) {
        ArrayList<String> searchtype = null;
        String[] types;
        if (data.length() > 2) {
            searchtype = new ArrayList<>();
            if (data.startsWith("[")) {
                data = data.substring(1, data.length() - 1);
            }
            types = data.split(",");
            for (String s : types) {
                searchtype.add(s.replace("\"", ""));
            }
        }
        return searchtype;
    }

    /**
     * Parse errors are caught and turned into null, so a corrupt cache entry is handled like a
     * missing one and the rail is fetched again.
     */
    private HomeRailModel readFromCache(String id) {
        HomeRailModel homeRailModel;
        String jsonStringFile = fileCacheManager.readFromCache(mActivity, id);
        try {
            homeRailModel = gson.fromJson(jsonStringFile, HomeRailModel.class);
        } catch (Exception e) {
            homeRailModel = null;
            e.printStackTrace();
        }
        return homeRailModel;
    }

    /**
     * Whole seconds since the epoch, in the same unit as cacheRefreshintervel and as the stamps
     * written into cached rails.
     */
    private Long getTimeStamp() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Log tag used by both L and Log in this adapter.
     */
    private static final String TAG = "RecommendedListAdapter";
}
