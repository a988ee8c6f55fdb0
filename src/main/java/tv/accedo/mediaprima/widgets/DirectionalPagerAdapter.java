package tv.accedo.mediaprima.widgets;

import android.support.v4.view.PagerAdapter;

/**
 * Base of the showcase and masthead pager adapters shown in an AutoScrollViewPager. Each subclass
 * supplies its pages through the PagerAdapter methods.
 */
public abstract class DirectionalPagerAdapter extends PagerAdapter {
}
