/*
 * Shows the account tabs in a ViewPager backed by SampleFragmentPagerAdapter, with a
 * TabStripViewPager strip on top. The page title is the localized NAV_PROFILE text. The fragment
 * argument picks the starting tab, and the title of the tab shown on open is sent to Google
 * Analytics.
 */
package tv.accedo.mediaprima.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.manager.GoogleAnalyticsManager;
import tv.accedo.mediaprima.util.TabStripViewPager;
import tv.accedo.mediaprima.utilities.Util;

/**
 * My account: the PROFILE and MEMBERSHIP tabs of SampleFragmentPagerAdapter. The flag chosen in
 * the menu ("MyAccount" with action "true" or "false") opens the profile tab when true and the
 * membership tab when false.
 */
public class MyAccountFragment extends BaseFragment {

    private static final String ARG_SHOW_PROFILE = "ARG_SHOW_PROFILE";

    public static MyAccountFragment newInstance(boolean showProfile) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_PROFILE, showProfile);
        MyAccountFragment fragment = new MyAccountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setPageTitle(Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "NAV_PROFILE", mActivity.getString(R.string.NAV_PROFILE)));
        View root = inflater.inflate(R.layout.account_content, container, false);

        ViewPager pager = (ViewPager) root.findViewById(R.id.viewpager);
        // The child fragment manager makes the tab fragments belong to this fragment.
        pager.setAdapter(new SampleFragmentPagerAdapter(getChildFragmentManager()));
        // Missing arguments or a missing key open the profile tab (page 0); false selects page 1.
        boolean showProfile = getArguments() == null || getArguments().getBoolean(ARG_SHOW_PROFILE, true);
        pager.setCurrentItem(showProfile ? 0 : 1);
        // Reports the starting tab by the adapter's title for that page.
        GoogleAnalyticsManager.getInstance().pushTabNavigationAppView(pager.getAdapter().getPageTitle(pager.getCurrentItem()).toString());

        TabStripViewPager tab = (TabStripViewPager) root.findViewById(R.id.tabs);
        tab.setViewPager(pager);
        return root;
    }
}
