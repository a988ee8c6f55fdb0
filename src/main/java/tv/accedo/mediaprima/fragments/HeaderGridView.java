/*
 * Shows full-width header rows above a GridView's items by wrapping the caller's adapter in
 * HeaderAdapter. With N headers and C columns, the first N*C positions are header cells. The first
 * cell of each row returns that header's HeaderFrame, which measures itself at the grid's inner
 * width. The other cells of the row return PlaceholderViews that copy the header's height. Item
 * positions are shifted down by N*C before they reach the wrapped adapter. Adding a header or
 * changing the column count calls notifyDataSetChanged so the shift is worked out again.
 */
package tv.accedo.mediaprima.fragments;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/**
 * GridView with header views above its items, each as wide as the grid. A header takes a whole
 * row: its first cell holds the header, stretched over the row, and the other cells stay empty.
 * Header rows come first in the adapter's positions and cannot be clicked.
 */
public class HeaderGridView extends GridView {

    /**
     * One frame per added header, in order, so index i is header row i. The list is kept across
     * setAdapter calls.
     */
    private final ArrayList<HeaderFrame> mHeaders = new ArrayList<HeaderFrame>();
    private HeaderAdapter mAdapter;

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Works before or after setAdapter; without an adapter, the header appears once one is set.
     */
    public void addHeaderView(View view) {
        HeaderFrame frame = new HeaderFrame(getContext());
        frame.addView(view);
        mHeaders.add(frame);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A null adapter clears the grid. The wrapper is rebuilt on each call, so headers added
        // earlier also apply to the new adapter.
        mAdapter = adapter != null ? new HeaderAdapter(adapter) : null;
        super.setAdapter(mAdapter);
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        // The number of cells each header row takes changes with the columns.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clamped to at least 1 so the header cell count and the division and modulo in getView never
     * use a zero or negative column count.
     */
    private int getColumns() {
        return Math.max(1, getNumColumns());
    }

    /**
     * Holds a header and measures it over the grid's full inner width instead of one column.
     */
    private final class HeaderFrame extends FrameLayout {
        HeaderFrame(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The header spans all columns: the grid's measured width minus its side padding. For
            // example, a 1080-pixel grid with 16 pixels of padding on each side gives 1048. The
            // height spec from the grid is kept.
            int width = HeaderGridView.this.getMeasuredWidth()
                    - HeaderGridView.this.getPaddingLeft() - HeaderGridView.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /**
     * Empty cell beside a header, as tall as that header so the row keeps its height.
     */
    private static final class PlaceholderView extends View {
        private final View mHeader;

        PlaceholderView(Context context, View header) {
            super(context);
            mHeader = header;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The width is the column cell's width; the height is whatever the header last
            // measured, so the row is as tall as its header.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mHeader.getMeasuredHeight());
        }
    }

    private final class HeaderAdapter extends BaseAdapter implements WrapperListAdapter {
        private final ListAdapter mWrapped;
        /**
         * Passes changes from the wrapped adapter on to this wrapper's own observers, which
         * include the grid.
         */
        private final DataSetObserver mObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };
        /**
         * Counts observers attached to the wrapper. The forwarding observer is put on the wrapped
         * adapter at the first registration and taken off at the last, so it is attached only
         * while someone listens.
         */
        private int mObserverCount;

        HeaderAdapter(ListAdapter wrapped) {
            mWrapped = wrapped;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
            if (mObserverCount++ == 0) {
                mWrapped.registerDataSetObserver(mObserver);
            }
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            super.unregisterDataSetObserver(observer);
            if (--mObserverCount == 0) {
                mWrapped.unregisterDataSetObserver(mObserver);
            }
        }

        /**
         * For example, 2 headers in 3 columns take 6 cells.
         */
        private int getHeaderCells() {
            return mHeaders.size() * getColumns();
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mWrapped;
        }

        @Override
        public int getCount() {
            return getHeaderCells() + mWrapped.getCount();
        }

        @Override
        public Object getItem(int position) {
            int headerCells = getHeaderCells();
            // Header cells carry no item.
            return position < headerCells ? null : mWrapped.getItem(position - headerCells);
        }

        @Override
        public long getItemId(int position) {
            int headerCells = getHeaderCells();
            // Header cells report -1 as their id.
            return position < headerCells ? -1 : mWrapped.getItemId(position - headerCells);
        }

        @Override
        public boolean hasStableIds() {
            return mWrapped.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            // False as soon as any header exists, because header cells are disabled.
            return mHeaders.isEmpty() && mWrapped.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            int headerCells = getHeaderCells();
            // Header cells can never be clicked; item positions are shifted back before the
            // wrapped adapter is asked.
            return position >= headerCells && mWrapped.isEnabled(position - headerCells);
        }

        @Override
        public int getViewTypeCount() {
            // Only the wrapped adapter's types are counted, because header cells are given the
            // ignore type rather than a type of their own.
            return mWrapped.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            int headerCells = getHeaderCells();
            // Header cells are never recycled into item views.
            return position < headerCells ? AdapterView.ITEM_VIEW_TYPE_IGNORE
                    : mWrapped.getItemViewType(position - headerCells);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int headerCells = getHeaderCells();
            if (position < headerCells) {
                // For example, with 3 columns, position 3 is row 3/3 = 1, column 0, so it returns
                // the second header's frame; position 4 is the same row, column 1, so it gets a
                // placeholder.
                HeaderFrame header = mHeaders.get(position / getColumns());
                return position % getColumns() == 0 ? header : new PlaceholderView(parent.getContext(), header);
            }
            // Only item cells receive a convertView to reuse, since header cells use the ignore
            // type.
            return mWrapped.getView(position - headerCells, convertView, parent);
        }
    }
}
