/*
 * Builds a vertical list of rails: one row per string in items, with each row's request settings
 * taken from itemsList at the same position, which Util.getItemDataFromPages fills asynchronously
 * for "liveList". When a row is bound, populatechanelList picks one of three request kinds from
 * the item id: "liveSearch" sends a search request, "liveDiscovery" a discovery request, and any
 * other id a live-channel request. Each request goes out through Retrofit's enqueue, and its reply
 * fills the row's horizontal inner RecyclerView with a new VlcHomeInnerAdapter. Before sending,
 * the request object is stored as the row's view tag, and a reply is applied only while that same
 * object is still the tag. This keeps a recycled row from showing a stale reply, and the same
 * request object is handed to the row's see-more fragment.
 */
package tv.accedo.mediaprima.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.accedo.mediaprima.MainActivity;
import tv.accedo.mediaprima.NavigationActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.download.utils.L;
import tv.accedo.mediaprima.fragments.LiveVlcDiscoverySeeMoreFragment;
import tv.accedo.mediaprima.fragments.LiveVlcSearchSeeMoreFragment;
import tv.accedo.mediaprima.fragments.LiveVlcSeeMoreFragment;
import tv.accedo.mediaprima.models.LiveFilter;
import tv.accedo.mediaprima.models.mediaprima.MPItems;
import tv.accedo.mediaprima.models.mediaprima.MPMastheads;
import tv.accedo.mediaprima.models.mediaprima.MPQueryoptions;
import tv.accedo.mediaprima.services.responsemodels.HomeRailModel;
import tv.accedo.mediaprima.services.responsemodels.LiveRailResponseModel;
import tv.accedo.mediaprima.services.retrofitservice.ApiClient;
import tv.accedo.mediaprima.services.retrofitservice.ApiInterface;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.HomeLiveRequestModel;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.HomeRailDiscoveryModel;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.HomeRailDiscoveryRequestModel;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.HomeRailSearchModel;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.HomeRailSearchRequestModel;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.SortModel;
import tv.accedo.mediaprima.startup.GetItemsCallback;
import tv.accedo.mediaprima.util.CustomProgressDialog;
import tv.accedo.mediaprima.utilities.Util;
import tv.accedo.mediaprima.widgets.SimpleDividerItemDecoration;

/**
 * Row count comes from items, but row content comes from itemsList, so the two lists are matched
 * by index.
 */
public class VlcHomeAdapter extends RecyclerView.Adapter<VlcHomeAdapter.ViewHolder> {

    /**
     * getItemViewType returns this value for every position, so all rows share one layout.
     */
    private static final int TYPE_CAROUSEL_COLLECTION_ITEM = 1;
    private static final String TAG = "LiveVlcListAdapter";
    /**
     * Header titles, one per row; their count decides getItemCount.
     */
    private ArrayList<String> items;
    private ArrayList<LiveFilter> mChannelList;
    /**
     * Per-row rail settings, empty until the load callback in the constructor runs.
     */
    private ArrayList<MPItems> itemsList;
    private ArrayList<MPMastheads> viewPagerItems;
    private MainActivity mActivity;
    /**
     * rail_style is overwritten each time a configured row is bound; request methods take their
     * own final copy for their callbacks.
     */
    private String rail_style, railStyle;
    /**
     * This one list instance is passed to every inner adapter this class creates.
     */
    private ArrayList<String> liveIDArray = new ArrayList<>();

    /**
     * The cast requires a MainActivity, and any other Activity throws ClassCastException here;
     * rows bound before the load finishes show only their title.
     */
    public VlcHomeAdapter(Activity mActivity, ArrayList<String> items) {
        this.items = items;
        this.mActivity = (MainActivity) mActivity;
        this.itemsList = new ArrayList<>();

        Util.getItemDataFromPages(this.mActivity, "liveList", new GetItemsCallback() {
            @Override
            public void onItemsLoaded(Boolean success, ArrayList<MPItems> items) {
                // Clearing first makes a repeated callback replace the rails rather than append
                // duplicates.
                itemsList.clear();
                itemsList.addAll(items);
                // Rebinding every row runs populatechanelList again, now with settings for each
                // loaded position.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemViewType(int position) {

        switch (position) {

            default:
                return TYPE_CAROUSEL_COLLECTION_ITEM;

        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.title.setText(items.get(position));
        holder.title.setTypeface(Util.setCustomFont(mActivity, "3"));
        // Clearing the tag makes any reply still pending from this view's previous binding fail
        // its identity check, even when the new position has no settings yet.
        holder.itemView.setTag(null);
        populatechanelList(holder, position);

    }

    private void populatechanelList(ViewHolder holder, int position) {

        // Positions without loaded settings send no request; for example, 5 titles with 3 loaded
        // items leave rows 3 and 4 showing only their header.
        if (itemsList.size() > position) {
            rail_style = itemsList.get(position).getRail_style();
            MPItems item = itemsList.get(position);
            if (item.getId().equalsIgnoreCase("liveSearch")) {
                String querryTypes = itemsList.get(position).getQueryOption().getTypes();
                MPQueryoptions queryOption = itemsList.get(position).getQueryOption();
                HomeRailSearchRequestModel railRequestQurry = getSearchQueryData(querryTypes, queryOption);
                getRailDataSearch(holder, railRequestQurry, rail_style);
            } else if (item.getId().equalsIgnoreCase("liveDiscovery")) {
                String window = itemsList.get(position).getQueryOption().getWindow();
                // The discovery score type is fixed rather than read from the query options.
                String score_type = "top_titles";
                String show_type = itemsList.get(position).getQueryOption().getShowTypes();
                String label = itemsList.get(position).getQueryOption().getLabel();
                int limit = itemsList.get(position).getQueryOption().getPageSize();
                // The page size is sent as a string, so a page size of 10 becomes "10".
                HomeRailDiscoveryRequestModel railRequestQurry = getDiscoveryQueryData(label, window, String.valueOf(limit), score_type, show_type);
                getRailDataDiscovery(railRequestQurry, holder, position);
            } else {

                // Live rails always ask for page 1 in locale "EN", using the item id and its
                // configured page size.
                HomeLiveRequestModel querry = new HomeLiveRequestModel();
                querry.setId(item.getId());
                querry.setLocale("EN");
                querry.setPage_number(1);
                querry.setPage_size(item.getQueryOption().getPageSize());

                Gson gson = new Gson();
                gson.toJson(querry);
                getLiveRailChannelList(itemsList.get(position).getRail_style(), querry, holder);
            }
        }

    }

    /**
     * The types string is used twice: once as the raw query text and once split into the types
     * list; type 1 marks the wrapper as a search request.
     */
    private HomeRailSearchRequestModel getSearchQueryData(String querryTypes, MPQueryoptions queryOption) {
        HomeRailSearchModel searchModel = new HomeRailSearchModel();
        SortModel sortModel = new SortModel();
        sortModel.setField(queryOption.getSort().getField());
        sortModel.setOrder(queryOption.getSort().getOrder());
        searchModel.setCollections(getArrayFromString(queryOption.getCollections()));
        // Only tags are trimmed, which matters because getArrayFromString counts surrounding
        // spaces toward its length check.
        searchModel.setTags(getArrayFromString(queryOption.getTags().trim()));
        searchModel.setQuery(querryTypes);
        searchModel.setGenres(getArrayFromString(queryOption.getGenres()));
        searchModel.setTypes(getArrayFromString(querryTypes));
        searchModel.setSort(sortModel);
        searchModel.setPage_number(1);
        searchModel.setPage_size(queryOption.getPageSize());
        HomeRailSearchRequestModel homeRailSearchRequestModel = new HomeRailSearchRequestModel();
        homeRailSearchRequestModel.setType(1);
        homeRailSearchRequestModel.setSearchquery(searchModel);
        return homeRailSearchRequestModel;
    }


    /**
     * Type 2 marks the wrapper as a discovery request; all values are passed through as given.
     */
    private HomeRailDiscoveryRequestModel getDiscoveryQueryData(String label, String window, String limit, String score_type, String show_type) {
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
     * Returns null, not an empty list, for any string of length 2 or less, such as "" or "[]", and
     * a null parameter throws NullPointerException. For example, ["movie","show"] with its quotes
     * is 16 characters; the brackets are cut, the text is split at commas, and quotes are removed,
     * giving movie and show. Spaces after commas are kept, so "a", "b" yields a and " b".
     */
    private ArrayList<String> getArrayFromString(String parameter) {
        ArrayList<String> searchtype = null;
        if (!(parameter.length() <= 2)) {
            searchtype = new ArrayList<>();
            String typeText = parameter;
            if (parameter.startsWith("[")) {
                // Only the leading character is checked; the last character is dropped on the
                // assumption that it closes the bracket.
                typeText = parameter.substring(1, parameter.length() - 1);
            }
            String[] typeArray = typeText.split(",");
            for (String type : typeArray) {
                type = type.replace("\"", "");
                searchtype.add(type);
            }
        }
        return searchtype;

    }

    /**
     * Tags the row, shows the loading icon, sends the request, and wires see-more right away
     * without waiting for the reply.
     */
    public void getLiveRailChannelList(final String rail_style, final HomeLiveRequestModel querry, final ViewHolder holder) {
        // The loading icon is shown before the call and hidden in onFailure or once any
        // response arrives.
        CustomProgressDialog.getLoadingIcon(mActivity, true, true);
        // The tag check uses reference identity, so only this exact request object counts as
        // current.
        holder.itemView.setTag(querry);
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<ArrayList<LiveRailResponseModel>> call = apiService.getLiveRailChannelList(querry);
        call.enqueue(new Callback<ArrayList<LiveRailResponseModel>>() {
            @Override
            public void onResponse(Call<ArrayList<LiveRailResponseModel>> call, Response<ArrayList<LiveRailResponseModel>> response) {
                // Retrofit gives a null body for non-2xx responses, and the null check below
                // covers that case.
                ArrayList<LiveRailResponseModel> livelist = response.body();
                // The icon is hidden before the checks, so it also goes away for stale, empty or
                // null replies.
                CustomProgressDialog.hideLoadingIcon();
                if (livelist != null && holder.itemView.getTag() == querry) {
                    if (livelist.size() > 0) {
                        // Only the first response element's live filters are shown.
                        ArrayList<LiveFilter> livelistArray = livelist.get(0).getLiveFilters();
                        populatechanelList(rail_style, holder, livelistArray);

                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<LiveRailResponseModel>> call, Throwable t) {
                CustomProgressDialog.hideLoadingIcon();
            }
        });
        // See-more opens the live fragment with the same query and rail style that this row
        // requested.
        holder.seeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = LiveVlcSeeMoreFragment.newInstance(querry, rail_style);
                mActivity.switchToFragment(fragment, NavigationActivity.NAV_MENU_LV2);

            }
        });
    }

    /**
     * This overload takes a channel list and builds a fresh horizontal inner adapter for each
     * reply; nested scrolling is turned off for the inner list.
     */
    private void populatechanelList(String rail_style, ViewHolder holder, ArrayList<LiveFilter> channelList) {

        VlcHomeInnerAdapter myAdapter = new VlcHomeInnerAdapter(mActivity, channelList, liveIDArray, holder, rail_style, 0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        holder.liveVlcRawRecyclerView.setLayoutManager(layoutManager);
        holder.liveVlcRawRecyclerView.setAdapter(myAdapter);
        holder.liveVlcRawRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Search and discovery results pass through here, using the inner adapter constructor that
     * takes HomeRailModel items.
     */
    private void populateSearchList(String rail_style, ViewHolder holder, ArrayList<HomeRailModel> searchlist) {

        VlcHomeInnerAdapter myAdapter = new VlcHomeInnerAdapter(mActivity, searchlist, liveIDArray, holder, rail_style);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        Drawable verticalDivider =  ContextCompat.getDrawable(mActivity,R.drawable.line_divider_home);
        // A recycled row keeps its decorations, so adding the divider only when none exist stops
        // dividers from stacking on each rebind.
        if (holder.liveVlcRawRecyclerView.getItemDecorationCount() == 0) {
            holder.liveVlcRawRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(verticalDivider));
        }
        holder.liveVlcRawRecyclerView.setLayoutManager(layoutManager);
        holder.liveVlcRawRecyclerView.setAdapter(myAdapter);
        myAdapter.notifyDataSetChanged();
    }


    /**
     * The rail style is read from itemsList at call time, and unlike the other two request kinds,
     * no loading icon is shown for this one.
     */
    private void getRailDataDiscovery(final HomeRailDiscoveryRequestModel model, final ViewHolder holder, int possition) {
        final String rail_style = itemsList.get(possition).getRail_style();
        holder.itemView.setTag(model);
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        ArrayList<HomeRailDiscoveryRequestModel> homeRailSearchModels = new ArrayList<>();
        homeRailSearchModels.add(model);

        // The endpoint takes a list of requests, so the single request is wrapped in a one-element
        // list.
        Call<ArrayList<HomeRailModel>> call = apiService.getRailDiscoveryData(homeRailSearchModels);
        call.enqueue(new Callback<ArrayList<HomeRailModel>>() {
            @Override
            public void onResponse(Call<ArrayList<HomeRailModel>> call, Response<ArrayList<HomeRailModel>> response) {
                ArrayList<HomeRailModel> homeRailModel = response.body();
                // An empty result list leaves the row's inner list unchanged.
                if (homeRailModel != null && holder.itemView.getTag() == model) {
                    if (homeRailModel.size() > 0) {
                        populateSearchList(rail_style, holder, homeRailModel);
                    }
                }

            }

            @Override
            public void onFailure(Call<ArrayList<HomeRailModel>> call, Throwable t) {
                // Log error here since request failed
                L.e(TAG, t.toString());
            }
        });
        holder.seeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = LiveVlcDiscoverySeeMoreFragment.newInstance(model, rail_style);
                mActivity.switchToFragment(fragment, NavigationActivity.NAV_MENU_LV2);
            }
        });
    }

    private void getRailDataSearch(final ViewHolder holder, final HomeRailSearchRequestModel model, final String rail_style) {
        // The icon is hidden in both onResponse and onFailure, so every reply or failure of this
        // call clears it.
        CustomProgressDialog.getLoadingIcon(mActivity, true, true);
        holder.itemView.setTag(model);
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        ArrayList<HomeRailSearchRequestModel> homeRailSearchModels = new ArrayList<>();
        homeRailSearchModels.add(model);
        Call<ArrayList<HomeRailModel>> call = apiService.getRailData(homeRailSearchModels);
        call.enqueue(new Callback<ArrayList<HomeRailModel>>() {
            @Override
            public void onResponse(Call<ArrayList<HomeRailModel>> call, Response<ArrayList<HomeRailModel>> response) {
                ArrayList<HomeRailModel> homeRailModel = response.body();
                CustomProgressDialog.hideLoadingIcon();
                // Unlike discovery, an empty non-null list still replaces the inner adapter,
                // leaving the row empty.
                if (homeRailModel != null && holder.itemView.getTag() == model) {
                    populateSearchList(rail_style, holder, homeRailModel);

                }
            }

            @Override
            public void onFailure(Call<ArrayList<HomeRailModel>> call, Throwable t) {
                // Log error here since request failed
                L.e(TAG, t.toString());
                CustomProgressDialog.hideLoadingIcon();

            }
        });
        // See-more opens the search fragment with this row's search request.
        holder.seeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = LiveVlcSearchSeeMoreFragment.newInstance(model, rail_style);
                mActivity.switchToFragment(fragment, NavigationActivity.NAV_MENU_LV2);

            }
        });

    }

    @Override
    public int getItemCount() {
        // Titles alone decide the row count, whether or not itemsList has loaded.
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with attachToRoot false leaves adding the view to the parent to RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_vlc_raw_item, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Holds the header, the see-more button and the inner horizontal list that the request methods
     * fill.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView title;
        /**
         * Although private, the outer adapter can reach this field because ViewHolder is an inner
         * class, and each request method replaces its listener.
         */
        private Button seeMore;
        public RecyclerView liveVlcRawRecyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.txt_header);
            seeMore = (Button) itemView.findViewById(R.id.txt_view_more);
            liveVlcRawRecyclerView = (RecyclerView) itemView.findViewById(R.id.chanels_list);
        }

        @Override
        public void onClick(View v) {
            Toast.makeText(mActivity, "clicked", Toast.LENGTH_SHORT).show();
        }

    }
}
