/*
 * Supplies one HomeTabContents page per rail in a pager, with page titles localized to the app
 * language.
 */
package tv.accedo.mediaprima.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import tv.accedo.mediaprima.fragments.HomeTabContents;
import tv.accedo.mediaprima.models.mediaprima.MPItems;
import tv.accedo.mediaprima.models.view.ResultsSubHolder;
import tv.accedo.mediaprima.utilities.Util;

public class MovieFragmentPagerAdapter extends FragmentStatePagerAdapter {
	
	private ArrayList<MPItems> mItemRailList;

    private ArrayList<ArrayList<ResultsSubHolder>> itemList;
    private Activity mActivity;
    private String actionId;
    
	public MovieFragmentPagerAdapter(FragmentManager fm, ArrayList<MPItems> aItemRailList, Activity activity, String actionid) {
	    super(fm);
	    // The rails are copied once, so later changes to the caller's list don't change the page
	    // count.
	    mItemRailList = new ArrayList<MPItems>(aItemRailList.size());
	    mItemRailList.addAll(aItemRailList);
	    mActivity = activity; 
	    actionId = actionid;
	}

	@Override
	public int getCount() {
		return mItemRailList != null ? mItemRailList.size() : 0;
	}

	@Override
	public Fragment getItem(int position) {
	    // Each page gets its 1-based number, the full rail list and its 0-based index.
	    return HomeTabContents.newInstance(position+1, mItemRailList, actionId, position);
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		
		// An out-of-range position yields an empty title instead of throwing.
		return (mItemRailList != null && position < mItemRailList.size()) ? Util.getTitle(mItemRailList.get(position).getTitle(), Util.getAppLanguage(mActivity)) : "";
	}

}
