/*
 * Pager adapter with a single page, titled "MEMBERSHIP", whose content is a MembershipFragment.
 */
package tv.accedo.mediaprima.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import tv.accedo.mediaprima.models.gigya.user.UserInfo;

/*
 * Custom Fragment Pager Adapter for MemberShip Page
 */
public class MembershiptAdapter extends FragmentPagerAdapter {

	/**
	 * getPageTitle indexes tabTitles by position, so this count must not exceed the array length.
	 */
	final int PAGE_COUNT = 1;
	private String tabTitles[] = new String[] { "MEMBERSHIP" };
	private UserInfo userInfo;

	public MembershiptAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return PAGE_COUNT;
	}

	@Override
	public Fragment getItem(int position) {

		// Pager positions start at 0 and the fragment receives them starting at 1, e.g. position 0
		// gives MembershipFragment.newInstance(1).
		return MembershipFragment.newInstance(position + 1);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return tabTitles[position];
	}

	public void updateProfile(UserInfo infor){
		userInfo = infor;
	}
	
	public void updateMembershiponLogout(){
		
	}
	
}
