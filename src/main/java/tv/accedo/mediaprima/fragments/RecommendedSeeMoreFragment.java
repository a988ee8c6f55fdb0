/*
 * Shows a full-screen Trending Now grid of home items passed in through the fragment arguments.
 * The factory puts the list into the bundle as a Serializable. Every onResume reads it back and
 * sets a new adapter and grid layout manager, so the grid is rebuilt each time the fragment
 * returns to the foreground. onCreateOptionsMenu hides the host's search and search-navigation
 * items and clears the search view's focus.
 */
package tv.accedo.mediaprima.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import java.util.ArrayList;

import tv.accedo.mediaprima.AccedoActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.adapter.RecommendedRailAdapterMiddleWare;
import tv.accedo.mediaprima.services.responsemodels.HomeItems;

public class RecommendedSeeMoreFragment extends BaseFragment {

    //screen for Recommended See more

    ArrayList<HomeItems> homeitesArray = new ArrayList<>();
    private RecommendedRailAdapterMiddleWare recommendedRailAdapterMiddleWare;
    private RecyclerView recyclerView;
    private Toolbar mToolbar;
    private MenuItem item;
    private SearchView mSearchView;
    /**
     * Stays at two columns on phones; populatedData changes it only on tablets.
     */
    private int coumnCount = 2;


    public static RecommendedSeeMoreFragment newInstance(ArrayList<HomeItems> seeMoreData) {
        Bundle args = new Bundle();
        // ArrayList is Serializable, but the list can be saved only if its HomeItems are as well.
        args.putSerializable("see_more_list", seeMoreData);
        RecommendedSeeMoreFragment fragment = new RecommendedSeeMoreFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recommended_seemore, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recommended_recyclerview);
        mActivity.hideSoftKeyboard();
        setPageTitle("Trending Now");
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onResume() {
        // Shows the toolbar before the grid is rebuilt; populatedData needs the recyclerView that
        // onCreateView set up, and onResume runs after it.
        mActivity.showToolbar();
        populatedData();
        super.onResume();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Both items must already be in the menu, because findItem returns null for a missing id
        // and setVisible would then throw.
        item = menu.findItem(R.id.action_search);
        MenuItem itemNavigation = menu.findItem(R.id.action_search_nav);
        item.setVisible(false);
        itemNavigation.setVisible(false);
        mActivity.getSystemService(Context.SEARCH_SERVICE);
        // The action view belongs to the now-hidden search item; clearing its focus and hiding the
        // keyboard keeps any leftover input from holding the keyboard open.
        mSearchView = (SearchView) MenuItemCompat.getActionView(item);
        mSearchView.clearFocus();
        mActivity.hideSoftKeyboard();
    }

    private void populatedData() {
        if (getArguments() != null) {
            homeitesArray = (ArrayList<HomeItems>) getArguments().getSerializable("see_more_list");
        }

        recommendedRailAdapterMiddleWare = new RecommendedRailAdapterMiddleWare(mActivity, homeitesArray,
                "TV_2_Row", false, null);
        if (AccedoActivity.isTablet(mActivity)) {
            // Tablets use five columns when the resource asks for the default two
            if (mActivity.getResources().getInteger(R.integer.coloumn_count) == 2) {
                coumnCount = 5;
            } else {
                coumnCount = mActivity.getResources().getInteger(R.integer.coloumn_count);
            }
        }
        // A new GridLayoutManager is set on every resume, so a changed column count takes effect
        // at once.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, coumnCount));
        recyclerView.setAdapter(recommendedRailAdapterMiddleWare);
    }
}
