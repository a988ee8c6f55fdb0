/*
 * Backs a two-tab pager with the watchlist on tab 0 and the watch history on tab 1. Each page gets
 * its position plus 1 as its number, and only the watchlist page gets the interaction listener.
 * The page count and the tab titles both cover exactly positions 0 and 1.
 */
package tv.accedo.mediaprima.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import tv.accedo.mediaprima.fragments.WatchListHistoryFragment;
import tv.accedo.mediaprima.fragments.WatchListViewFragment;
import tv.accedo.mediaprima.fragments.WatchlistFragment;

public class WatchListFragmentAdapter extends FragmentStatePagerAdapter {
    final int PAGE_COUNT = 2;
    private String tabTitles[] = new String[]{"WATCHLIST", "WATCH HISTORY"};
    WatchlistFragment.OnFragmentInteractionListener listener;


    /**
     * With this constructor, listener stays null and is passed to the watchlist page as null.
     */
    public WatchListFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Creates the adapter with a listener that is passed on to the watchlist page.
     * @param childFragmentManager fragment manager of the hosting fragment
     * @param onFragmentInteractionListener listener for the watchlist page
     */

    public WatchListFragmentAdapter(FragmentManager childFragmentManager, WatchlistFragment.OnFragmentInteractionListener onFragmentInteractionListener) {
        super(childFragmentManager);
        listener = onFragmentInteractionListener;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Positions 0 and 1 build pages number 1 and 2; any other position would return null,
        // which getCount never asks for.
        switch (position) {
            case 0:
                fragment = WatchListViewFragment.newInstance(position + 1, listener);
                break;
            case 1:
                fragment = WatchListHistoryFragment.newInstance(position + 1);
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexed by position, so it relies on getCount staying at the length of tabTitles.
        return tabTitles[position];
    }


}
