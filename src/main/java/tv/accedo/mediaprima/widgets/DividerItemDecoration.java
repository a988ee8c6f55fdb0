package tv.accedo.mediaprima.widgets;

import android.content.Context;

/**
 * Draws the theme's list divider between the rows (orientation 1, vertical) or columns
 * (orientation 0, horizontal) of a RecyclerView.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
