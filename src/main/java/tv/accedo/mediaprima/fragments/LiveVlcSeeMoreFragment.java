/*
 * Loads the live channels of one rail from the API with Retrofit and shows them in a grid of 4
 * columns on tablets and 2 otherwise, appending a further page each time a fling settles. onCreate
 * takes the request model from the fragment arguments and asks for the first page. onCreateView
 * builds the grid and attaches ListingScrollListener. When a fling settles and no load is running,
 * the listener raises the page number stored inside the request model and calls
 * getLiveRailChannelList again. The Retrofit callbacks clear mIsLoading, append results to
 * livelistArray and rebuild the adapter, or step the page number back when nothing arrives.
 */
package tv.accedo.mediaprima.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.accedo.mediaprima.Helper.AltetraHelper;
import tv.accedo.mediaprima.NavigationActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.adapter.LiveSeeMoreAdapter;
import tv.accedo.mediaprima.download.utils.L;
import tv.accedo.mediaprima.models.LiveFilter;
import tv.accedo.mediaprima.models.mediaprima.MPItems;
import tv.accedo.mediaprima.models.view.ResultsSubHolder;
import tv.accedo.mediaprima.services.responsemodels.HomeRailModel;
import tv.accedo.mediaprima.services.responsemodels.LiveRailResponseModel;
import tv.accedo.mediaprima.services.retrofitservice.ApiClient;
import tv.accedo.mediaprima.services.retrofitservice.ApiInterface;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.HomeLiveRequestModel;
import tv.accedo.mediaprima.util.CustomProgressDialog;
import tv.accedo.mediaprima.widgets.GridSpacingItemDecoration;

/*
 * Fragment that lists the live channels of a rail, loading further pages while the grid is scrolled
 */

public class LiveVlcSeeMoreFragment extends BaseFragment {

	/**
	 * Starts true so the scroll listener cannot request a page before the first response; it is
	 * set true before each paging request and cleared in both Retrofit callbacks, so one page load
	 * runs at a time.
	 */
	private boolean mIsLoading=true;
	/**
	 * Total item count reported by the server; it stays 0 until a non-empty response, which stops
	 * paging and the page rollback in the callbacks before the first success.
	 */
	private int mTotalItemCount=0;
	private RecyclerView mGridView;
	private GridLayoutManager mLayoutManager;
	private int coulmnCount = 2;
	private int visibleItemCount;
	private int totalItemCount;
	private int pastVisiblesItems;
	private ArrayList<ResultsSubHolder> mResultsSubHolderArrayList;
	private ArrayList<MPItems> itemsList;
	private String paginationQuery;
	private String page_number;
	private int page_size;
	private int pageNumber=1;
	private int value;
	private String locale;
	private String id;
	private String startQuery;
	
	private HomeRailModel homeRailModel;
	private HomeLiveRequestModel query;

	/**
	 * Turns a settling fling into a request for the next page; all of the paging decision is made
	 * in onScrollStateChanged.
	 */
	private final class ListingScrollListener extends RecyclerView.OnScrollListener {
		private int mScrollState;

		public ListingScrollListener() {

		}

		@Override
		public final void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
			L.e("scrollstate1", "scrollState1" + mScrollState);
			if (isSettling) {
				layoutManager.getItemCount();
				layoutManager.findLastVisibleItemPosition();
			}
			
			// first_load is cleared on the first scroll callback in which this condition holds; it
			// is read nowhere else in the shown code.
			if (first_load || mIsLoading || mScrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
				first_load = false;
			}
		}

		/**
		 * The state is stored before the test so that onScrolled sees the newest value; paging is
		 * tried only on SCROLL_STATE_SETTLING, so a slow drag without a fling does not load more.
		 */
		@Override
		public final void onScrollStateChanged(final RecyclerView view, final int newState) {
			super.onScrollStateChanged(view, newState);
			mScrollState = newState;
			if (!mIsLoading && RecyclerView.SCROLL_STATE_SETTLING == mScrollState) {
				isSettling = true;
				// The adapter count against mTotalItemCount is what ends paging, e.g. with 40
				// channels loaded and a server total of 40 no further request is made.
				if(((layoutManager.getItemCount() > layoutManager.findLastVisibleItemPosition()))&&(myAdapter!=null) &&(myAdapter.getItemCount()<mTotalItemCount)){
					id = query.getId();
					locale = query.getLocale();
					// The next page is taken from the request model itself, not from the local
					// counter; e.g. a query on page 2 becomes page 3 and is written back so the
					// request and any later rollback use the same value.
					pageNumber = query.getPage_number();
					pageNumber++;
					pageNumber = query.getPage_number();
					pageNumber = pageNumber + 1;
					query.setPage_number(pageNumber);
					page_size = query.getPage_size();
					
					// This bar below the grid is hidden again in both the response and the failure
					// callback.
					seeMoreProgressBar.setVisibility(View.VISIBLE);

					mIsLoading = true;
					getLiveRailChannelList(query);
				}
			}
			L.e("scrollstate", "scrollState" + newState);
		}
		
		
	}
	
	
	/**
	 * Stores the request model under "query" and the style under "railStyle", the two keys
	 * onCreate reads back.
	 */
	public static LiveVlcSeeMoreFragment newInstance(HomeLiveRequestModel query, String rail_style) {
		LiveVlcSeeMoreFragment fragment = new LiveVlcSeeMoreFragment();
		Bundle args = new Bundle();
		args.putSerializable("query", query);
		args.putString("railStyle", rail_style);
		fragment.setArguments(args);
		return fragment;
	}
	
	public static LiveVlcSeeMoreFragment newInstance(String rail_style) {
		LiveVlcSeeMoreFragment fragment = new LiveVlcSeeMoreFragment();
		Bundle args = new Bundle();
		args.putString("railStyle", rail_style);
		fragment.setArguments(args);
		return fragment;
	}
	
	public static LiveVlcSeeMoreFragment newInstance(HomeLiveRequestModel query) {
		LiveVlcSeeMoreFragment fragment = new LiveVlcSeeMoreFragment();
		Bundle args = new Bundle();
		args.putSerializable("query", query);
		fragment.setArguments(args);
		return fragment;
	}
	private boolean first_load = true;
	private boolean  isSettling;
	/**
	 * Restores the request model and rail style from the arguments, starts loading the first page
	 * and prepares a referral link with the rail id; when the fragment has no arguments none of
	 * this runs.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();

		if (arguments != null) {
			if(arguments.getSerializable("query")!=null) {
				query = (HomeLiveRequestModel) arguments.getSerializable("query");
				id = query.getId();
				locale = query.getLocale();
				pageNumber = query.getPage_number();
				page_size = query.getPage_size();
			}
			
			if(arguments.getString("railStyle")!=null) {
				railStyle = arguments.getString("railStyle");
			}
			
			getLiveRailChannelList(query);
			
			mActivity.showToolbar();
			AltetraHelper.getInstance(mActivity).prepareReferralLink("subcategory", "channelList", id, null);
		}

	}
	
	private String railStyle;
	/**
	 * A recreated view reuses livelistArray, so channels from earlier responses show at once
	 * without a new request.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.livevlcseemore, container, false);
		
		mGridView = view.findViewById(R.id.shows_recyclerview);
		seeMoreProgressBar = view.findViewById(R.id.shows_progressBar);
		setPageTitle("Live");
		mActivity.showToolbar();
		
		int columnCount;
		if(NavigationActivity.isTablet(mActivity)){
			columnCount =  4;
		}else {
			columnCount = 2;
		}
		
		layoutManager = new GridLayoutManager(mActivity, columnCount);
		mGridView.setLayoutManager(layoutManager);
	
		// The spacing dimension is a float in pixels and is truncated to int for the decoration.
		float f = mActivity.getResources().getDimension(R.dimen.grid_margin_category);
		int spaceBetweencolumns = (int) f;
		mGridView.addItemDecoration(new GridSpacingItemDecoration(columnCount, spaceBetweencolumns, false));
		mGridView.addOnScrollListener(new ListingScrollListener());
		
		if( livelistArray!=null){
			
					myAdapter = new LiveSeeMoreAdapter(livelistArray, mActivity, railStyle);
					mGridView.setAdapter(myAdapter);
				   
			}
			
			
			return view;
		
	}
	
	LiveSeeMoreAdapter myAdapter;
	GridLayoutManager layoutManager;
	/**
	 * Grows with every successful page and is never cleared in the shown code, so each new adapter
	 * receives every channel loaded so far.
	 */
	ArrayList<LiveFilter> livelistArray = new ArrayList<>();
	
	
	@Override
	public void onResume() {
		// Clears the window's fullscreen flag so the status bar shows again while this list is
		// visible.
		super.onResume();
		mActivity.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	ProgressBar seeMoreProgressBar;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	/**
	 * Shows the loading dialog and sends the request asynchronously; with Retrofit on Android the
	 * callbacks run on the main thread, which is why they can touch the views directly.
	 */
	public void getLiveRailChannelList(HomeLiveRequestModel querry){
        CustomProgressDialog.getLoadingIcon(mActivity,true,true);

        Call<ArrayList<LiveRailResponseModel>> call = ApiClient.getClient().create(ApiInterface.class).getLiveRailChannelList(querry);
        call.enqueue(new Callback<ArrayList<LiveRailResponseModel>>() {

            @Override
            public void onResponse(Call<ArrayList<LiveRailResponseModel>> call, Response<ArrayList<LiveRailResponseModel>> response) {
                // Cleared before the body is checked, so an empty or null body still lets the next
                // fling try again.
                mIsLoading = false;
                ArrayList<LiveRailResponseModel> livelist =response.body();
              //  try to get total number of items
                       
                if(livelist!=null&&livelist.size()>0){

                    // Only the first element of the response is used: its live filters are
                    // appended and its total becomes the paging limit.
                    livelistArray.addAll(livelist.get(0).getLiveFilters());
                    mTotalItemCount = livelist.get(0).getTotal_number_of_items();
                    // The grid's scroll position is saved before the adapter is replaced and
                    // restored afterwards; without this the new adapter would send the grid back
                    // to the top after each page.
                    Parcelable gridState = layoutManager.onSaveInstanceState();
                    myAdapter = new LiveSeeMoreAdapter(livelistArray, mActivity, railStyle);
                    mGridView.setAdapter(myAdapter);
                    layoutManager.onRestoreInstanceState(gridState);
                } else if (mTotalItemCount > 0) {
                    // An empty reply after an earlier success undoes the increment, e.g. page 3
                    // returns nothing, the query goes back to 2, and the next fling asks for page
                    // 3 again.
                    query.setPage_number(query.getPage_number() - 1);
                }
                // The progress bar is hidden on every response.
                seeMoreProgressBar.setVisibility(View.GONE);
                CustomProgressDialog.hideLoadingIcon();
              
            }


            @Override
            public void onFailure(Call<ArrayList<LiveRailResponseModel>> call, Throwable t) {
                mIsLoading = false;
                // Same rollback as for an empty reply; before any success (total still 0) the page
                // number is left as it is.
                if (mTotalItemCount > 0) {
                    query.setPage_number(query.getPage_number() - 1);
                }
                seeMoreProgressBar.setVisibility(View.GONE);
                CustomProgressDialog.hideLoadingIcon();
            }
        });
    }
}
