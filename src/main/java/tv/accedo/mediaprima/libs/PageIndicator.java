/*
 * Page indicator contract that also listens to ViewPager page changes; it binds to a pager,
 * optionally at a starting page.
 */
package tv.accedo.mediaprima.libs;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
  void notifyDataSetChanged();

  void setCurrentItem(int item);

  void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

  void setViewPager(ViewPager view);

  void setViewPager(ViewPager view, int initialPosition);
}
