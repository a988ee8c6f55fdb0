package tv.accedo.mediaprima.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.adapter.WatchListFragmentAdapter;
import tv.accedo.mediaprima.utilities.Util;

/**
 * The watchlist screen: WatchListFragmentAdapter's watchlist and watch history tabs. It is also
 * the base of those two pages, which bring their own views and menus.
 */
public class WatchlistFragment extends BaseFragment {

    /**
     * Handed by WatchListFragmentAdapter to the watchlist page.
     */
    public interface OnFragmentInteractionListener {
    }

    public static WatchlistFragment newInstance() {
        return new WatchlistFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pages' edit icons live in the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setPageTitle(Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "WATCHLIST", getString(R.string.watchlist)));
        View root = inflater.inflate(R.layout.fragment_watchlist, container, false);
        ViewPager pager = (ViewPager) root.findViewById(R.id.watchlist_pager);
        pager.setAdapter(new WatchListFragmentAdapter(getChildFragmentManager()));
        TabLayout tabs = (TabLayout) root.findViewById(R.id.watchlist_tabs);
        tabs.setupWithViewPager(pager);
        return root;
    }
}
