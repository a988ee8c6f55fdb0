/*
 * Adapter for a vertical list of rails: each row shows a title string from items and holds a
 * horizontal RecyclerView that a network request fills. The constructor loads rail configurations
 * under the "liveList" key into itemsList in the background and then rebinds every row. On bind,
 * the config at the row's position selects a search, discovery or live-channel request. Each
 * response builds a new LiveVlcInnerAdapter for the row, and each path also points the row's
 * see-more button at a matching fragment. A response is applied only if its holder still has the
 * adapter position it had when the request started.
 */
package tv.accedo.mediaprima.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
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
 * Horizontal recyclerview adapter to inflate LiveVlc fragment data
 */

public class LiveVlcAdapter extends RecyclerView.Adapter<LiveVlcAdapter.ViewHolder> {

    /**
     * Tag for the L.e calls in the search and discovery failure callbacks.
     */
    private static final String TAG = "LiveVlcListAdapter";

    /**
     * Row titles, matched by index to itemsList; its size alone sets the row count.
     */
    private ArrayList<String> items;
    /**
     * Every row reports this one view type, so all rows share the live_vlc_raw_item layout.
     */
    private static final int TYPE_CAROUSEL_COLLECTION_ITEM = 1;
    /**
     * Cast from the constructor's Activity, so passing any other Activity type throws
     * ClassCastException.
     */
    private MainActivity mActivity;

    private ArrayList<LiveFilter> mChannelList;
    /**
     * Overwritten by every bind that finds a config, so it holds the style of the most recently
     * bound row, not of any particular holder.
     */
    private String rail_style;
    private ArrayList<MPMastheads> viewPagerItems;
    /**
     * Rail configurations, filled asynchronously. It stays empty until the load completes and may
     * be shorter than items.
     */
    private ArrayList<MPItems> itemsList;
    /**
     * The same list instance is handed to every inner adapter this class creates, so all rows
     * share it.
     */
    private ArrayList<String> liveIDArray = new ArrayList<>();

    public LiveVlcAdapter(Activity activity, ArrayList<String> items) {
        this.items = items;
        mActivity = (MainActivity) activity;
        itemsList = new ArrayList<>();
        // The status flag is not checked. Loaded entries replace any earlier contents, and
        // notifyDataSetChanged rebinds all rows so that rows bound before the load can now start
        // their requests.
        Util.getItemDataFromPages(mActivity, "liveList", new GetItemsCallback() {
            @Override
            public void onItemsLoaded(Boolean status, ArrayList<MPItems> list) {
                itemsList.clear();
                itemsList.addAll(list);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_CAROUSEL_COLLECTION_ITEM;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The title always comes from items, even when no config exists yet for this position.
        holder.title.setText(items.get(position));
        holder.title.setTypeface(Util.setCustomFont(mActivity, "3"));
        // Keeps the inner horizontal list out of nested scrolling with the outer list.
        holder.liveVlcRawRecyclerView.setNestedScrollingEnabled(false);
        populatechanelList(holder, position);


    }

    /**
     * Picks the request from the config id, ignoring case: "liveSearch" goes to the search
     * endpoint, "liveDiscovery" to discovery, and any other id is sent as a live-channel request.
     * If items has 5 titles but itemsList has 3 configs, rows 3 and 4 do nothing here. A recycled
     * holder for those rows keeps its previous inner adapter and see-more listener.
     */
    private void populatechanelList(ViewHolder holder, int position) {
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
                // Discovery always asks for the fixed score type "top_titles"; only the other
                // values come from the config.
                String score_type = "top_titles";
                String show_type = itemsList.get(position).getQueryOption().getShowTypes();
                String label = itemsList.get(position).getQueryOption().getLabel();
                // The page size is turned into a string because the discovery model takes its
                // limit as a String.
                int limit =itemsList.get(position).getQueryOption().getPageSize();
                HomeRailDiscoveryRequestModel railRequestQurry = getDiscoveryQueryData(label,window,String.valueOf(limit),score_type,show_type);
                getRailDataDiscovery(railRequestQurry, holder,position);
            } else {
                HomeLiveRequestModel requestModel = new HomeLiveRequestModel();
                requestModel.setId(item.getId());
                // Live requests always ask for English and the first page, with the page size
                // taken from the config.
                requestModel.setLocale("EN");
                requestModel.setPage_number(1);
                requestModel.setPage_size(item.getQueryOption().getPageSize());
                Gson gson = new Gson();
                gson.toJson(requestModel);
                getLiveRailChannelList(itemsList.get(position).getRail_style(), requestModel, holder);
            }
        }
    }

    //prepare data for search request
    private HomeRailSearchRequestModel getSearchQueryData(String querryTypes, MPQueryoptions queryOption) {
        // The config's types string is used twice: unchanged as the query text, and split by
        // getArrayFromString into the types list. Collections, tags (trimmed first) and genres are
        // split the same way, and the sort field and order are copied across.
        HomeRailSearchModel searchModel = new HomeRailSearchModel();
        SortModel sortModel = new SortModel();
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

        HomeRailSearchRequestModel homeRailSearchRequestModel = new HomeRailSearchRequestModel();
        // Type 1 marks a search request; getDiscoveryQueryData sets 2 for discovery.
        homeRailSearchRequestModel.setType(1);
        homeRailSearchRequestModel.setSearchquery(searchModel);
        return homeRailSearchRequestModel;
    }

    /**
     * Wraps the five discovery values unchanged in a discovery model, tagged with request type 2.
     */
    private HomeRailDiscoveryRequestModel getDiscoveryQueryData(String label,String window,String limit,String score_type, String show_type) {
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
     * Turns a bracketed, quoted, comma-separated string into a list. For example, ["movie","show"]
     * loses its first and last characters, splits into "movie" and "show", and has its double
     * quotes removed. A string of length 2 or less, such as [] or empty, returns null instead of
     * an empty list. Spaces after commas are kept, and a null argument throws
     * NullPointerException.
     */
    private ArrayList<String> getArrayFromString(String parameter) {
        ArrayList<String> searchtype = null;
        if (parameter.length() > 2) {
            searchtype = new ArrayList<>();
            String typeText = parameter;
            if (parameter.startsWith("[")) {
                // Whenever the string starts with "[", the last character is dropped as well,
                // whatever that character is.
                typeText = parameter.substring(1, parameter.length() - 1);
            }

            for (String s : typeText.split(",")) {
                searchtype.add(s.replace("\"", ""));
            }
        }
        return searchtype;
    }

    /**
     * The holder is captured when the request starts, and the response is dropped if that holder
     * shows another row when it arrives.
     */
    public void getLiveRailChannelList(final String rail_style, final HomeLiveRequestModel querry, final ViewHolder holder) {
        // The loading icon is hidden again in both callbacks, so it is cleared on success and on
        // failure.
        CustomProgressDialog.getLoadingIcon(mActivity, true, true);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ArrayList<LiveRailResponseModel>> call = apiInterface.getLiveRailChannelList(querry);
        // If the same holder is rebound to this same position before the reply arrives, an older
        // response still passes this check and is applied.
        final int boundPosition = holder.getAdapterPosition();
        call.enqueue(new Callback<ArrayList<LiveRailResponseModel>>() {
            @Override
            public void onResponse(Call<ArrayList<LiveRailResponseModel>> call, Response<ArrayList<LiveRailResponseModel>> response) {
                ArrayList<LiveRailResponseModel> livelist = response.body();
                CustomProgressDialog.hideLoadingIcon();
                // Only the first response element's live filters are shown. A null or empty body
                // leaves the inner list as it was.
                if (livelist != null && livelist.size() > 0 && holder.getAdapterPosition() == boundPosition) {
                    ArrayList<LiveFilter> livelistArray = livelist.get(0).getLiveFilters();
                    populatechanelList(rail_style, holder, livelistArray);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<LiveRailResponseModel>> call, Throwable t) {
                CustomProgressDialog.hideLoadingIcon();
            }
        });
        // Both see-more listeners are set right away, before any response, and open the full list
        // with the same request model used for this rail.
        holder.seeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = LiveVlcSeeMoreFragment.newInstance(querry);
                mActivity.switchToFragment(fragment, NavigationActivity.NAV_MENU_LV2);
            }
        });
        // Opens the same fragment on key-down of ENTER or DPAD_CENTER. Returning false leaves the
        // event unconsumed, so other key handling still runs.
        holder.seeMore.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
                    Fragment fragment = LiveVlcSeeMoreFragment.newInstance(querry);
                    mActivity.switchToFragment(fragment, NavigationActivity.NAV_MENU_LV2);
                }
                return false;
            }
        });
    }

    /**
     * Live-channel overload. Each call builds a fresh inner adapter and horizontal layout manager,
     * replacing whatever the row showed before. No divider is added on this path.
     */
    private void populatechanelList(String rail_style, ViewHolder holder, ArrayList<LiveFilter> channelList) {
        LiveVlcInnerAdapter myAdapter = new LiveVlcInnerAdapter(mActivity, channelList, liveIDArray, holder, rail_style, 0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        holder.liveVlcRawRecyclerView.setLayoutManager(layoutManager);
        holder.liveVlcRawRecyclerView.setAdapter(myAdapter);
    }

    /**
     * Used for both search and discovery responses. It adds a divider decoration to the inner list
     * once per holder.
     */
    private void populateSearchList(String rail_style, ViewHolder holder, ArrayList<HomeRailModel> searchlist) {
        LiveVlcInnerAdapter myAdapter = new LiveVlcInnerAdapter(mActivity, searchlist, liveIDArray, holder, rail_style);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        Drawable dividerDrawable = ContextCompat.getDrawable(mActivity, R.drawable.line_divider_home);
        // The check counts all decorations, so a decoration already present from any source also
        // prevents the divider from being added.
        if (holder.liveVlcRawRecyclerView.getItemDecorationCount() == 0) {
            holder.liveVlcRawRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(dividerDrawable));
        }
        holder.liveVlcRawRecyclerView.setLayoutManager(layoutManager);
        holder.liveVlcRawRecyclerView.setAdapter(myAdapter);
        myAdapter.notifyDataSetChanged();
    }

    /**
     * The endpoint takes a list, so the single request model is wrapped in one. Unlike discovery,
     * a non-null but empty response is still applied, which leaves the row with an empty inner
     * list.
     */
    private void getRailDataSearch(final ViewHolder holder, final HomeRailSearchRequestModel model, final String rail_style) {
        CustomProgressDialog.getLoadingIcon(mActivity, true, true);
        ArrayList<HomeRailSearchRequestModel> homeRailSearchModels = new ArrayList<>();
        homeRailSearchModels.add(model);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ArrayList<HomeRailModel>> call = apiInterface.getRailData(homeRailSearchModels);
        final int boundPosition = holder.getAdapterPosition();
        call.enqueue(new Callback<ArrayList<HomeRailModel>>() {
            @Override
            public void onResponse(Call<ArrayList<HomeRailModel>> call, Response<ArrayList<HomeRailModel>> response) {
                ArrayList<HomeRailModel> homeRailModel = response.body();
                CustomProgressDialog.hideLoadingIcon();
                if (homeRailModel != null && holder.getAdapterPosition() == boundPosition) {
                    populateSearchList(rail_style, holder, homeRailModel);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<HomeRailModel>> call, Throwable t) {
                // On failure the error is logged and the row keeps whatever inner list it already
                // had.
                L.e(TAG, t.toString());
                CustomProgressDialog.hideLoadingIcon();
            }
        });
        holder.seeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search fragment receives the rail_style passed to this call, not the shared
                // field's later value.
                Fragment fragment = LiveVlcSearchSeeMoreFragment.newInstance(model, rail_style);
                mActivity.switchToFragment(fragment, NavigationActivity.NAV_MENU_LV2);
            }
        });
    }
    @Override
    public int getItemCount() {
        // Row count follows the titles even before any configs have loaded.
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Inflating a raw view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_vlc_raw_item, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Holds one row's views, looked up by id in live_vlc_raw_item: the header text, the see-more
     * button and the inner channel list.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView title;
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

    /**
     * Unlike the other two paths, this one shows no loading icon. The rail style is read from
     * itemsList at the given position, so later binds that overwrite the shared rail_style field
     * do not affect it.
     */
    private void getRailDataDiscovery(final HomeRailDiscoveryRequestModel model, final ViewHolder holder,final int possition) {
        ArrayList<HomeRailDiscoveryRequestModel> homeRailSearchModels = new ArrayList<>();
        homeRailSearchModels.add(model);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ArrayList<HomeRailModel>> call = apiInterface.getRailDiscoveryData(homeRailSearchModels);
        final String rowRailStyle = itemsList.get(possition).getRail_style();
        final int boundPosition = holder.getAdapterPosition();
        call.enqueue(new Callback<ArrayList<HomeRailModel>>() {
            @Override
            public void onResponse(Call<ArrayList<HomeRailModel>> call, Response<ArrayList<HomeRailModel>> response) {
                ArrayList<HomeRailModel> homeRailModel = response.body();
                // rowRailStyle is the value captured for this row when the request started.
                if (homeRailModel != null && homeRailModel.size() > 0 && holder.getAdapterPosition() == boundPosition) {
                    populateSearchList(rowRailStyle, holder, homeRailModel);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<HomeRailModel>> call, Throwable t) {
                // Failure is only logged; the row keeps its previous contents.
                L.e(TAG, t.toString());
            }
        });

        holder.seeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The discovery fragment receives the request model and this row's own rail style.
                Fragment fragment = LiveVlcDiscoverySeeMoreFragment.newInstance(model, rowRailStyle);
                mActivity.switchToFragment(fragment, NavigationActivity.NAV_MENU_LV2);
            }
        });
    }

}
