/*
 * Shows a grid of rail items returned by the search rail endpoint. newInstance stores a search
 * request model and a rail style as arguments, and onCreate restores them. onCreateView builds a
 * 4-column grid on tablets and a 2-column grid otherwise. onResume issues the search each time the
 * fragment resumes, with a loading icon covering the request. The callback stores the response in
 * the homeRailModel field and attaches a new adapter for any non-null body, even an empty one.
 */
package tv.accedo.mediaprima.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.accedo.mediaprima.NavigationActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.adapter.LiveSearchSeeMoreAdapter;
import tv.accedo.mediaprima.services.responsemodels.HomeRailModel;
import tv.accedo.mediaprima.services.retrofitservice.ApiClient;
import tv.accedo.mediaprima.services.retrofitservice.ApiInterface;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.HomeRailSearchRequestModel;
import tv.accedo.mediaprima.util.CustomProgressDialog;
import tv.accedo.mediaprima.widgets.GridSpacingItemDecoration;

public class LiveVlcSearchSeeMoreFragment extends BaseFragment {

    private RecyclerView mGridView;
    GridLayoutManager layoutManager;
    private HomeRailSearchRequestModel query;
    LiveSearchSeeMoreAdapter myAdapter;
    ProgressBar seeMoreProgressBar;
    private String railStyle;
    private ArrayList<HomeRailModel> homeRailModel;

    /**
     * The keys "query" and "railStyle" written here must match the keys read back in onCreate.
     */
    public static LiveVlcSearchSeeMoreFragment newInstance(HomeRailSearchRequestModel query, String rail_style) {
        LiveVlcSearchSeeMoreFragment fragment = new LiveVlcSearchSeeMoreFragment();
        Bundle args = new Bundle();
        args.putSerializable("query", query);
        args.putString("railStyle", rail_style);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle extras = getArguments();
        if (extras != null) {
            // A missing argument leaves its field null, and onResume still sends a request holding
            // that null query.
            if(extras.getSerializable("query") != null){
                query = (HomeRailSearchRequestModel) extras.getSerializable("query");
            }

            if(extras.getString("railStyle") !=  null){
                railStyle = extras.getString("railStyle");
            }
            // The toolbar is shown only when an arguments bundle exists.
            mActivity.showToolbar();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.livevlcseemore, container, false);
        mGridView = (RecyclerView) view.findViewById(R.id.shows_recyclerview);
        seeMoreProgressBar = (ProgressBar) view.findViewById(R.id.shows_progressBar);
        setPageTitle("Live");
        int mNoOfColumns;
        // The column count chosen here also becomes the spacing decoration's span count, so the
        // spacing matches the real number of columns.
        if(NavigationActivity.isTablet(mActivity)){
            mNoOfColumns = 4;
        }else{
            mNoOfColumns = 2;
        }
        layoutManager = new GridLayoutManager(mActivity, mNoOfColumns);

        mGridView.setLayoutManager(layoutManager);
        int spanCount = mNoOfColumns;
        // The dimension comes back in pixels as a float and is truncated by the cast, so 12.75
        // becomes 12.
        int spacing = (int) mActivity.getResources().getDimension(R.dimen.grid_margin_category);
        boolean includeEdge = true;
        mGridView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
        // The listener only records the latest scroll state.
        mGridView.addOnScrollListener(new ListingScrollListener());

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The search runs again on each resume, so coming back refetches the data and replaces the
        // adapter.
        getRailDataSearch(query, railStyle);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * search
     * @param homeRailSearchRequestModel
     */

    private void  getRailDataSearch(HomeRailSearchRequestModel homeRailSearchRequestModel, final String rail_style){
        // The loading icon is shown for each request. It is hidden on failure or when the
        // response arrives.
        CustomProgressDialog.getLoadingIcon(mActivity, true, true);

        // The endpoint takes a list of request models, so the single query is wrapped in a
        // one-element list.
        ArrayList<HomeRailSearchRequestModel> homeRailSearchModels = new ArrayList<>();
        homeRailSearchModels.add(homeRailSearchRequestModel);

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        // getRailData is the search endpoint, as opposed to getRailDataDiscovery's discovery call.
        Call<ArrayList<HomeRailModel>> call = apiService.getRailData(homeRailSearchModels);

        // The callbacks run on the main thread under Retrofit on Android, so hiding the icon and
        // setting the adapter from here is done on the UI thread.
        call.enqueue(new Callback<ArrayList<HomeRailModel>>() {
            @Override
            public void onResponse(Call<ArrayList<HomeRailModel>> call, Response<ArrayList<HomeRailModel>> response) {

                // Unlike the discovery screen, the response is kept in the field, so the last body
                // stays reachable after the callback returns.
                homeRailModel = response.body();
                // The icon is hidden before the body is checked, so it goes away even for a null
                // body.
                CustomProgressDialog.hideLoadingIcon();

                // Only null is excluded here. An empty list still produces an adapter, which
                // clears any items shown before.
                if (homeRailModel != null) {

                    myAdapter = new LiveSearchSeeMoreAdapter(homeRailModel, mActivity, rail_style);
                    mGridView.setAdapter(myAdapter);

                }

            }
            @Override
            public void onFailure(Call<ArrayList<HomeRailModel>> call, Throwable t) {
                // The icon is also hidden on failure, and the grid keeps whatever adapter it had
                // before.
                CustomProgressDialog.hideLoadingIcon();
            }
        });
    }

    /**
     * An inner class, so each instance belongs to this fragment and is attached to mGridView in
     * onCreateView.
     */
    private final class ListingScrollListener extends RecyclerView.OnScrollListener {

        private int mScrollState;

        public ListingScrollListener() {
        }

        @Override
        public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        }

        @Override
        public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Each state change overwrites the stored value, so only the latest state is kept.
            mScrollState = newState;
        }
    }
}
