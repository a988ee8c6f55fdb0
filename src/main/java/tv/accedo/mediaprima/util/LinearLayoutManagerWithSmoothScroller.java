/*
 * Makes smoothScrollToPosition end with the target row aligned to the top edge of a vertical list,
 * instead of stopping as soon as the row is visible.
 */
package tv.accedo.mediaprima.util;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

/**
 * Vertical LinearLayoutManager whose smoothScrollToPosition scrolls until the target item is at
 * the top of the list, not just until it comes into view.
 */
public class LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager {

    public LinearLayoutManagerWithSmoothScroller(Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Direction comes from the layout manager, which compares targetPosition with the
                // rows on screen to decide up or down.
                return LinearLayoutManagerWithSmoothScroller.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected int getVerticalSnapPreference() {
                // SNAP_TO_START moves the target's top edge to the list's top, even when the
                // target is already partly visible.
                return SNAP_TO_START;
            }
        };
        // The scroller animates toward this adapter position and then settles the snap.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
