/*
 * Drives the live screen's vertical list: row 0 is an auto-scrolling masthead pager, and each
 * later row is a horizontal rail configured by the MPItems entry at position minus one, loaded
 * from the "liveList" page. Binding a rail picks one of three requests by the entry's id (search,
 * discovery or live channels), sends it with Retrofit, and fills the row's inner RecyclerView with
 * a LiveVlcChannelAdapter when data comes back. Each holder remembers its latest request object,
 * so answers for a row it no longer shows are ignored. Failures, and empty results on the live and
 * search paths, call removeRail, which deletes the row from both the title list and the config
 * list so they keep their offset of one.
 */
package tv.accedo.mediaprima.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import tv.accedo.mediaprima.libs.CirclePageIndicator;
import tv.accedo.mediaprima.libs.PageIndicator;
import tv.accedo.mediaprima.manager.GoogleAnalyticsManager;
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
import tv.accedo.mediaprima.util.CustomProgressDialog;
import tv.accedo.mediaprima.utilities.Util;
import tv.accedo.mediaprima.widgets.AutoScrollViewPager;

public class LiveVlcListAdapter extends RecyclerView.Adapter<LiveVlcListAdapter.ViewHolder> {
    /**
     * Row titles, one per adapter position including position 0; getItemCount is its size, and
     * removeRail deletes from it so rows and titles stay aligned.
     */
    private ArrayList<String> items;
    private static final String TAG = "LiveVlcListAdapter";
    private NavigationActivity mActivity;
    private static final int TYPE_CAROUSEL_COLLECTION_ITEM = 1;
    private static final int TYPE_MASTHEAD_ITEM = 4;
    private ArrayList<MPMastheads> viewPagerItems;
    /**
     * Only written in onBindViewHolder and read straight after, so after a bind it holds the flag
     * of the last bound row.
     */
    private boolean see_more=false;
    /**
     * This is rewritten every time a rail row is bound. The discovery callbacks copy this field
     * when the request is made, so they keep the style of their own row.
     */
    private String rail_style="";
    /**
     * The same list object is handed to every LiveVlcChannelAdapter this adapter creates.
     */
    private ArrayList<String> liveIDArray=new ArrayList<>();
    private ArrayList<HomeRailModel> homeRailModel;
    private ArrayList<LiveFilter> mChannelList;
    /**
     * Rail configurations for the live page; entry i describes adapter position i+1, because
     * position 0 is the masthead and has no entry.
     */
    private ArrayList<MPItems> itemsList;

    public LiveVlcListAdapter(NavigationActivity activity, ArrayList<String>items){
        this.items = items;
        // The cast means the activity passed in must be a MainActivity, otherwise construction
        // throws ClassCastException.
        this.mActivity = (MainActivity) activity;
        itemsList=new ArrayList<>();
        // Filled into a fresh list, so removeRail can delete entries without changing the list
        // Util returned.
        itemsList.addAll(Util.getItemFromPages("liveList"));
    }
    @Override
    public int getItemViewType(int position) {

        // Only position 0 is the masthead; the two constants just need to differ so
        // onCreateViewHolder can tell the layouts apart.
        return (position == 0 ? TYPE_MASTHEAD_ITEM : TYPE_CAROUSEL_COLLECTION_ITEM);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        // Masthead rows get the pager; rail rows get their title from items and start the request
        // that fills them, so rebinding a rail row sends a new request.
        if (holder.getItemViewType() == TYPE_MASTHEAD_ITEM) {
            MastheadItemViewHolder s = (MastheadItemViewHolder) holder;
            populateMastHead(s);
        }else{
            holder.title.setText(items.get(position));
            holder.title.setTypeface(Util.setCustomFont(mActivity,"3"));
            populatechanelList(holder, position);
        }


        // The size check keeps position-1 inside itemsList: with three config entries, position 3
        // reads index 2, while position 4 is skipped and its button keeps whatever visibility it
        // had.
        if(holder.seeMore!=null && itemsList.size()>position-1) {

             MPItems item = itemsList.get(position-1);
            see_more= item.getSeeMore();

            // Both branches set visibility because holders are recycled and would otherwise keep
            // the previous row's state.
            if (see_more) {
                holder.seeMore.setVisibility(View.VISIBLE);
            } else {
                holder.seeMore.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Chooses the request from the entry id, compared case-insensitively: liveSearch builds a
     * search request, liveDiscovery a discovery request, and any other id is sent as a live
     * channel request carrying that id.
     */
    private void populatechanelList(final ViewHolder holder, int position) {
        if(itemsList.size()>position-1) {
            rail_style= itemsList.get(position - 1).getRail_style();
            MPItems item = itemsList.get(position - 1);

            if(item.getId().equalsIgnoreCase("liveSearch")){
                String querryTypes= itemsList.get(position - 1).getQueryOption().getTypes();
                MPQueryoptions queryOption= itemsList.get(position - 1).getQueryOption();
                HomeRailSearchRequestModel railRequestQurry=  getSearchQueryData(querryTypes,queryOption);
                getRailDataSearch(holder,railRequestQurry,rail_style,position);
            }else if(item.getId().equalsIgnoreCase("liveDiscovery")){
                String label = itemsList.get(position - 1).getQueryOption().getLabel();
                String window = itemsList.get(position - 1).getQueryOption().getWindow();
                // The page size travels as a string in the discovery model, so a page size of 10
                // becomes "10".
                String limit = String.valueOf(itemsList.get(position - 1).getQueryOption().getPageSize());
                // The score type is fixed; only label, window, limit and show type come from the
                // entry.
                String score_type  = "top_titles";
                String show_type  = itemsList.get(position - 1).getQueryOption().getShowTypes();
                HomeRailDiscoveryRequestModel railRequestQurry=  getDiscoveryQueryData(label,window,limit,score_type,show_type);
                getRailDataDiscovery(railRequestQurry,holder, position);
            }else {
                // Live requests always ask for page 1 in locale EN with the entry's page size.
                HomeLiveRequestModel requestModel = new HomeLiveRequestModel();
                requestModel.setId(item.getId());
                requestModel.setLocale("EN");
                requestModel.setPage_number(1);
                requestModel.setPage_size(item.getQueryOption().getPageSize());
                Gson gs=new Gson();
                gs.toJson(requestModel);

                getLiveRailChannelList(itemsList.get(position - 1).getRail_style(), requestModel, holder);
            }
        }
    }
    /**
     * Builds a type 1 request. The types string is used twice: unchanged as the free-text query,
     * and split into the types list. Tags are trimmed before splitting, so surrounding spaces
     * don't count toward the length check.
     */
    private HomeRailSearchRequestModel getSearchQueryData(String querryTypes,MPQueryoptions queryOption) {
        HomeRailSearchModel searchModel=new HomeRailSearchModel();
        SortModel sortModel= new SortModel();
        sortModel.setField(queryOption.getSort().getField());
        sortModel.setOrder(queryOption.getSort().getOrder());
        searchModel.setCollections(getArrayFromString(queryOption.getCollections()));
        searchModel.setTags(getArrayFromString(queryOption.getTags().trim()));
        searchModel.setQuery(querryTypes);
        searchModel.setGenres(getArrayFromString(queryOption.getGenres()));
        searchModel.setTypes(getArrayFromString(querryTypes));
        searchModel.setSort(sortModel);
        searchModel.setPage_number(1);
        searchModel.setPage_size(queryOption.getPageSize());
        HomeRailSearchRequestModel homeRailSearchRequestModel=new HomeRailSearchRequestModel();
        homeRailSearchRequestModel.setType(1);
        homeRailSearchRequestModel.setSearchquery(searchModel);
        return homeRailSearchRequestModel;

    }
    /**
     * Builds a type 2 request wrapping a single discovery model, with the values set as given.
     */
    private HomeRailDiscoveryRequestModel getDiscoveryQueryData(String label,String window,String limit,String score_type,String show_type) {
        HomeRailDiscoveryModel discoveryModel=new HomeRailDiscoveryModel();
        discoveryModel.setWindow(window);
        discoveryModel.setLimit(limit);
        discoveryModel.setScore_type(score_type);
        discoveryModel.setShow_type(show_type);
        discoveryModel.setLabel(label);

        HomeRailDiscoveryRequestModel homeRailSearchRequestModel=new HomeRailDiscoveryRequestModel();
        homeRailSearchRequestModel.setType(2);
        homeRailSearchRequestModel.setDiscoverQuery(discoveryModel);
        return homeRailSearchRequestModel;

    }
    /**
     * Turns a list-like string into strings: a leading bracket drops the first and last
     * characters, the rest is split on commas, and double quotes are removed. For example
     * ["a","b"] gives a and b, and so does a,b. Strings of two characters or fewer, such as [],
     * give null rather than an empty list. Spaces after commas are kept, so a, b gives a and a
     * space-prefixed b.
     */
    private ArrayList<String> getArrayFromString(String parameter) {
        String[] ss;
        ArrayList<String> searchtype=null;
        if (parameter.length()>2) {
            searchtype=new ArrayList<String>();
            if (parameter.startsWith("[")) {
                parameter=parameter.substring(1, parameter.length()-1);
            }
            ss=parameter.split(",");
             for(String s:ss){
                 s=s.replace("\"","");
                 searchtype.add(s);
             }
        }

        return  searchtype;
    }


    /**
     * Shows the loading icon, records the request on the holder as the row's current one, and
     * sends it. The See more listener is attached at once, before any answer, and opens
     * LiveVlcSeeMoreFragment with the same request and style.
     */
    public void getLiveRailChannelList(final String rail_style, final HomeLiveRequestModel querry, final ViewHolder holder) {
        CustomProgressDialog.getLoadingIcon(mActivity, true, true);
        holder.request = querry;
        Call<ArrayList<LiveRailResponseModel>> call;
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        call = apiInterface.getLiveRailChannelList(querry);
        call.enqueue(new Callback<ArrayList<LiveRailResponseModel>>() {
            @Override
            public void onResponse(Call<ArrayList<LiveRailResponseModel>> call, Response<ArrayList<LiveRailResponseModel>> response) {
                ArrayList<LiveRailResponseModel> livelist = response.body();
                CustomProgressDialog.hideLoadingIcon();
                // An answer for a row this holder no longer shows is dropped.
                if (holder.request != querry) {
                    return;
                }
                // Only the first element's live filters are used; a null or empty body is passed
                // on as null, so the rail is removed.
                if (livelist != null && livelist.size()>0) {
                    ArrayList<LiveFilter> livelistArray= livelist.get(0).getLiveFilters();

                       populatechanelList(rail_style, holder,livelistArray);
                } else {
                    populatechanelList(rail_style, holder, null);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<LiveRailResponseModel>> call, Throwable t) {
                CustomProgressDialog.hideLoadingIcon();
                if (holder.request == querry) {
                    // The position is read at failure time, since earlier removals may have
                    // shifted this row.
                    removeRail(holder.getAdapterPosition());
                }
            }
        });



        holder.seeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = LiveVlcSeeMoreFragment.newInstance(querry,rail_style);
                mActivity.switchToFragment(fragment, NavigationActivity.NAV_MENU_LV2);
                // Analytics gets the row title only when it is non-empty.
                if (holder!=null && holder.title!=null && !TextUtils.isEmpty(holder.title.getText())) {
                    GoogleAnalyticsManager.getInstance().pushTabNavigationAppView(holder.title.getText().toString());
                }
            }
        });

    }

    /**
     * The greater-than-zero check skips the masthead and holders with no position (-1). A
     * non-empty list fills the rail with a horizontal LiveVlcChannelAdapter on a fresh layout
     * manager; a null or empty list removes the rail instead.
     */
    private void populatechanelList(String rail_style, final ViewHolder holder, ArrayList<LiveFilter> channelList) {
        if(holder.getPosition()>0) {
            if (channelList!=null && channelList.size()>0) {
            // The entry id passed in comes from itemsList at the holder's current position minus
            // one.
            LiveVlcChannelAdapter myAdapter = new LiveVlcChannelAdapter(mActivity,channelList,liveIDArray, holder,rail_style,0,itemsList.get(holder.getPosition()-1).getId());
            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
            holder.liveVlcRawRecyclerView.setLayoutManager(layoutManager);
            holder.liveVlcRawRecyclerView.setAdapter(myAdapter);
            } else {
                int position = holder.getAdapterPosition();
                    removeRail(position);
            }
        }
    }
    /**
     * Unlike the channel variant it has no position check. It needs a non-empty list whose first
     * element has a non-empty items list, otherwise the rail is removed.
     */
    private void populateSearchList(String rail_style, final ViewHolder holder, ArrayList<HomeRailModel> searchlist) {
            if (searchlist!=null && !searchlist.isEmpty() && searchlist.get(0).getItems()!=null && searchlist.get(0).getItems().size()>0) {
                LiveVlcChannelAdapter myAdapter = new LiveVlcChannelAdapter(mActivity,searchlist,liveIDArray, holder,rail_style,itemsList.get(holder.getPosition()-1).getId());
                LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
                holder.liveVlcRawRecyclerView.setLayoutManager(layoutManager);
                holder.liveVlcRawRecyclerView.setAdapter(myAdapter);
                myAdapter.notifyDataSetChanged();
            } else {
                int position = holder.getAdapterPosition();
                    removeRail(position);
            }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps items and itemsList in step: removing position 3 deletes items[3] and itemsList[2], so
     * the row that moves up to 3 still reads its config at index 2. Position 0 only removes the
     * title, since the masthead has no config. NO_POSITION means the holder is no longer bound, so
     * nothing is removed.
     */
    private void removeRail(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        items.remove(position);
        if (position > 0 && itemsList.size() > position - 1) {
            itemsList.remove(position - 1);
        }
        notifyItemRemoved(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        ViewHolder holder = null;
        // Masthead rows inflate the pager layout, all others the rail layout.
        if (viewType == TYPE_MASTHEAD_ITEM) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_fragment_viewpager, parent, false);
            holder = new MastheadItemViewHolder(v);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_vlc_raw_item, parent, false);
            holder =  new ViewHolder(v);
        }


        return holder;
    }

    /**
     * Inherits the rail ViewHolder fields, so title, seeMore and the inner list are whatever
     * findViewById finds for those ids in the pager layout.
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


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView title;
        public RecyclerView liveVlcRawRecyclerView;
        private Button seeMore;
        /**
         * Identity token of the latest request sent for this holder; callbacks compare it with ==
         * to tell whether the answer still belongs to the row shown.
         */
        private Object request;

        public ViewHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.txt_header);
            this.seeMore = (Button) itemView.findViewById(R.id.txt_view_more);
            this.liveVlcRawRecyclerView= (RecyclerView) itemView.findViewById(R.id.chanels_list);


        }

        @Override
        public void onClick(View v) {
            Toast.makeText(mActivity, "clicked", Toast.LENGTH_SHORT).show();

        }

    }



    /**
     * Reloads mastheads from the liveList page on every bind and installs a new pager adapter.
     * With none, the pager is left untouched and no auto-scroll starts.
     */
    private void populateMastHead(MastheadItemViewHolder holder) {
         viewPagerItems= Util.getMastheadFromPages("liveList");

        if(viewPagerItems!=null && viewPagerItems.size()>0 ) {
            HomeMastHeadAdapter homeImagePagerAdapter = new HomeMastHeadAdapter(mActivity, false, viewPagerItems);
            holder.viewPager.setAdapter(homeImagePagerAdapter);

            holder.viewPager.startAutoScroll();
            holder.pageIndicator.setViewPager(holder.viewPager);
        }


    }

    /**
     * Sends a one-element list holding the search request. The See more listener opens
     * LiveVlcSearchSeeMoreFragment with the same request and style.
     */
    private void getRailDataSearch(final ViewHolder holder, final HomeRailSearchRequestModel model, final String rail_style,int position) {

        Call<ArrayList<HomeRailModel>> call;

        // The loading icon is hidden when the response arrives or when the request fails.
        CustomProgressDialog.getLoadingIcon(mActivity, true, true);
        ArrayList<HomeRailSearchRequestModel> homeRailSearchModels=new ArrayList<>();
        homeRailSearchModels.add(model);
        ApiInterface apiInterface= ApiClient.getClient().create(ApiInterface.class);
        call =apiInterface.getRailData(homeRailSearchModels);
        // Recorded before enqueue, so the callbacks see this request as current until the holder
        // is rebound.
        holder.request = model;
        call.enqueue(new Callback<ArrayList<HomeRailModel>>() {
            @Override
            public void onResponse(Call<ArrayList<HomeRailModel>> call, Response<ArrayList<HomeRailModel>> response) {
                // The body is stored in the shared homeRailModel field, which each search callback
                // overwrites.
                homeRailModel=response.body();
                CustomProgressDialog.hideLoadingIcon();
                // A null body too goes on, and populateSearchList removes the rail.
                if (holder.request == model) {
                        populateSearchList(rail_style, holder,homeRailModel);
                }
            }
            @Override
            public void onFailure(Call<ArrayList<HomeRailModel>> call, Throwable t) {
                L.e(TAG, t.toString());
                CustomProgressDialog.hideLoadingIcon();
                if (holder.request == model) {
                    removeRail(holder.getAdapterPosition());
                }
            }
        });

        holder.seeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = LiveVlcSearchSeeMoreFragment.newInstance(model,rail_style);
                mActivity.switchToFragment(fragment, NavigationActivity.NAV_MENU_LV2);
            }
        });

    }

    /**
     * Same flow as the search path, but without the loading icon. A null or empty body leaves the
     * row unchanged instead of removing it, while a non-empty body whose first element has no
     * items still removes it through populateSearchList.
     */
    private void getRailDataDiscovery(final HomeRailDiscoveryRequestModel model, final ViewHolder holder,int possition) {
        final String railStyle = rail_style;

        Call<ArrayList<HomeRailModel>> call;
        ArrayList<HomeRailDiscoveryRequestModel> homeRailSearchModels=new ArrayList<>();
        homeRailSearchModels.add(model);
        ApiInterface apiInterface= ApiClient.getClient().create(ApiInterface.class);
        call =apiInterface.getRailDiscoveryData(homeRailSearchModels);
        holder.request = model;
        call.enqueue(new Callback<ArrayList<HomeRailModel>>() {
            @Override
            public void onResponse(Call<ArrayList<HomeRailModel>> call, Response<ArrayList<HomeRailModel>> response) {
                ArrayList<HomeRailModel>homeRailModel=response.body();
                if (holder.request == model && homeRailModel != null && homeRailModel.size()>0) {
                        populateSearchList(railStyle, holder,homeRailModel);
                }
            }
            @Override
            public void onFailure(Call<ArrayList<HomeRailModel>> call, Throwable t) {
                L.e(TAG, t.toString());

                // A failure removes the row only while this request is still the holder's current
                // one, using the position at that moment.
                if (holder.request == model) {
                    removeRail(holder.getAdapterPosition());
                }
            }
        });

        // The listener uses railStyle as copied when the request was made, not the shared field.
        holder.seeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = LiveVlcDiscoverySeeMoreFragment.newInstance(model,railStyle);
                mActivity.switchToFragment(fragment, NavigationActivity.NAV_MENU_LV2);
            }
        });

    }

}
