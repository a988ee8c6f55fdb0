/*
 * Sets the page title, puts a MembershiptAdapter on the ViewPager through the child fragment
 * manager, and binds the tab strip to that pager.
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
 * My membership: the single MEMBERSHIP tab of MembershiptAdapter, holding MembershipFragment.
 */
public class SubscriptionMembershipFragment extends BaseFragment {

    public static SubscriptionMembershipFragment newInstance() {
        return new SubscriptionMembershipFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setPageTitle(Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "MY_MEMBERSHIP", mActivity.getString(R.string.my_membership)));
        View root = inflater.inflate(R.layout.account_content, container, false);

        ViewPager pager = (ViewPager) root.findViewById(R.id.viewpager);
        pager.setAdapter(new MembershiptAdapter(getChildFragmentManager()));
        // The pager opens on page 0, so that page's title is reported as the first tab view. The
        // adapter must be set before this line, or getAdapter returns null.
        GoogleAnalyticsManager.getInstance().pushTabNavigationAppView(pager.getAdapter().getPageTitle(0).toString());

        TabStripViewPager tab = (TabStripViewPager) root.findViewById(R.id.tabs);
        tab.setViewPager(pager);
        return root;
    }
}
