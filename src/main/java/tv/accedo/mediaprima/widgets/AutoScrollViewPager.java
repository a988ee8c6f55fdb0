/*
 * Pages a ViewPager forward on a timer: one Runnable, posted on a Handler, moves one page on with
 * animation and re-posts itself every interval milliseconds. Starting, touches and re-attaching
 * each cancel any pending post before posting anew, so at most one is queued at a time.
 * isAutoScroll remembers that paging was started, which lets touches and re-attaching resume it.
 */
package tv.accedo.mediaprima.widgets;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that pages on by itself once startAutoScroll is called: every interval it moves to the
 * next page, and from the last page back to the first. A touch holds the paging until it ends.
 */
public class AutoScrollViewPager extends ViewPager {

    public static final int DEFAULT_INTERVAL = 3000;

    private final Handler handler = new Handler();
    private int interval = DEFAULT_INTERVAL;
    private boolean isAutoScroll = false;

    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // With no adapter or a single page nothing moves, but the runnable still re-posts, so
            // paging begins once more pages arrive.
            if (adapter != null && adapter.getCount() > 1) {
                int next = getCurrentItem() + 1;
                // Example: with 4 pages, from page 3 next is 4, which is not below 4, so the pager
                // goes back to page 0.
                setCurrentItem(next < adapter.getCount() ? next : 0, true);
            }
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        startAutoScroll(interval);
    }

    public void startAutoScroll(int delayTimeInMills) {
        interval = delayTimeInMills;
        isAutoScroll = true;
        handler.removeCallbacks(scrollRunnable);
        handler.postDelayed(scrollRunnable, interval);
    }

    public void stopAutoScroll() {
        isAutoScroll = false;
        handler.removeCallbacks(scrollRunnable);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When paging was never started, touches pass straight through without touching the
        // handler.
        if (isAutoScroll) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                handler.removeCallbacks(scrollRunnable);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                handler.removeCallbacks(scrollRunnable);
                // Lifting or cancelling restarts the full interval, so the next page change comes
                // interval milliseconds after the finger leaves.
                handler.postDelayed(scrollRunnable, interval);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isAutoScroll) {
            handler.removeCallbacks(scrollRunnable);
            handler.postDelayed(scrollRunnable, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Paging resumes when the view is attached again, e.g. a recycled list row.
        handler.removeCallbacks(scrollRunnable);
        super.onDetachedFromWindow();
    }
}
