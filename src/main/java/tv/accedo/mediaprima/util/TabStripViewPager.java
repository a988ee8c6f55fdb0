package tv.accedo.mediaprima.util;

import android.content.Context;
import android.util.AttributeSet;

import com.astuetz.PagerSlidingTabStrip;

/**
 * Tab strip over a ViewPager: one tab per page title, following and switching the pager's page.
 */
public class TabStripViewPager extends PagerSlidingTabStrip {

    public TabStripViewPager(Context context) {
        super(context);
    }

    public TabStripViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabStripViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
