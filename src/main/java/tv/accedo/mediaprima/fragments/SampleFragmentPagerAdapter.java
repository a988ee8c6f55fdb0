/*
 * Supplies a two-tab pager of profile and membership pages, each created with its position plus
 * one and titled from tabTitles, with getCount keeping requested positions within 0 and 1.
 */
package tv.accedo.mediaprima.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import tv.accedo.mediaprima.models.gigya.user.UserInfo;

public class SampleFragmentPagerAdapter extends FragmentPagerAdapter {
    final int PAGE_COUNT = 2;
    private UserInfo userInfo;
    private String[] tabTitles = new String[]{"PROFILE", "MEMBERSHIP"};
    public SampleFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions other than 0 and 1 return null. The pager only requests positions below
        // getCount, which is 2.
        BaseFragment baseFragment = null;
        switch (position) {
            case 0:
                 baseFragment=ProfileFragment.newInstance(position + 1);
                break;
            case 1:
                baseFragment=MembershipFragment.newInstance(position + 1);
                break;
        }
        return baseFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    /**
     * Stores the user info in a field that no other member of this class reads.
     */
    public void updateProfile(UserInfo infor) {
        this.userInfo=infor;
    }
}
