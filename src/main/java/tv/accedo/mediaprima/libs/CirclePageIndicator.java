/*
 * Draws one dot per pager page and follows the pager by registering itself as page-change and
 * adapter-change listener in setViewPager. Page events update mCurrentPage, trigger a redraw and
 * are then forwarded to the optional mListener. All geometry comes from mRadius: each dot is 2r
 * wide with r of space between dots, so centres sit 3r apart. onMeasure asks for that row plus
 * padding, and onDraw centres the row in whatever space it is given. With no pager or no adapter
 * the count is 0 and nothing is drawn.
 */
package tv.accedo.mediaprima.libs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Draws one circle per page of its ViewPager, in a row (or a column when vertical), with the
 * current page's circle filled and the others outlined.
 */
public class CirclePageIndicator extends View implements PageIndicator, ViewPager.OnAdapterChangeListener {

    /**
     * Outline paint for every page except the current one. Its stroke is one density-pixel wide.
     */
    private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Defaults to 3 dp. It sets the dot size, the gap and the measured size.
     */
    private float mRadius;
    private int mOrientation = LinearLayout.HORIZONTAL;
    /**
     * Index of the filled dot. setViewPager, setCurrentItem, onPageSelected and onAdapterChanged
     * keep it in step with the pager.
     */
    private int mCurrentPage;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mPaintPage.setStyle(Paint.Style.STROKE);
        mPaintPage.setStrokeWidth(density);
        mPaintPage.setColor(Color.WHITE);
        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(Color.WHITE);
    }

    public void setRadius(float radius) {
        mRadius = radius;
        // Both calls are needed because the radius changes the measured size as well as the
        // drawing.
        requestLayout();
        invalidate();
    }

    public float getRadius() {
        return mRadius;
    }

    /**
     * LinearLayout.HORIZONTAL or LinearLayout.VERTICAL.
     */
    public void setOrientation(int orientation) {
        mOrientation = orientation;
        // Any value other than LinearLayout.HORIZONTAL is measured and drawn as vertical.
        requestLayout();
    }

    private int getPageCount() {
        // Null-safe on both the pager and its adapter, so measuring and drawing work before
        // setViewPager is called.
        PagerAdapter adapter = mViewPager != null ? mViewPager.getAdapter() : null;
        return adapter != null ? adapter.getCount() : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        boolean horizontal = mOrientation == LinearLayout.HORIZONTAL;
        int length = horizontal ? getWidth() : getHeight();
        int paddingStart = horizontal ? getPaddingLeft() : getPaddingTop();
        int paddingEnd = horizontal ? getPaddingRight() : getPaddingBottom();
        // Example with r = 6, three pages, width 100 and no padding: the row is 3*12 + 2*6 = 48.
        // start is 6 + (100 - 48) / 2 = 32, so the centres fall at 32, 50 and 68.
        float gap = mRadius * 3;
        // The row of circles is centred along the indicator, and across it within the padding.
        float start = paddingStart + mRadius
                + (length - paddingStart - paddingEnd - (count * 2 * mRadius + (count - 1) * mRadius)) / 2f;
        float across = horizontal
                ? getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f
                : getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        // The outline is pulled in by half its stroke, so an outlined dot's outer edge lines up
        // with the filled dot's radius.
        float strokeRadius = mRadius - mPaintPage.getStrokeWidth() / 2f;
        for (int i = 0; i < count; i++) {
            float along = start + i * gap;
            float x = horizontal ? along : across;
            float y = horizontal ? across : along;
            // If mCurrentPage is outside 0..count-1, every dot is drawn outlined.
            if (i == mCurrentPage) {
                canvas.drawCircle(x, y, mRadius, mPaintFill);
            } else {
                canvas.drawCircle(x, y, strokeRadius, mPaintPage);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // Example with r = 6 and three pages: 36 + 12 = 48, rounded up, plus 1 gives 49. Math.max
        // keeps a count of 0 from subtracting a gap, which leaves just 1.
        int along = (int) Math.ceil(count * 2 * mRadius + Math.max(0, count - 1) * mRadius) + 1;
        // The cross size is one dot's diameter, rounded up, plus one pixel.
        int across = (int) Math.ceil(2 * mRadius) + 1;
        if (mOrientation == LinearLayout.HORIZONTAL) {
            // resolveSize applies the parent's spec, so an exact size overrides this request and
            // onDraw then centres the row in that space.
            setMeasuredDimension(
                    resolveSize(along + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                    resolveSize(across + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        } else {
            setMeasuredDimension(
                    resolveSize(across + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                    resolveSize(along + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        }
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Passing the same pager again is ignored, so its listeners are never added twice.
        if (mViewPager == view) {
            return;
        }
        // The old pager is unhooked first, so it no longer drives this view.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
            mViewPager.removeOnAdapterChangeListener(this);
        }
        mViewPager = view;
        // view must not be null, since it is dereferenced here.
        mViewPager.addOnPageChangeListener(this);
        mViewPager.addOnAdapterChangeListener(this);
        mCurrentPage = mViewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        // setViewPager must have been called first, because mViewPager is used without a null
        // check.
        mViewPager.setCurrentItem(item);
        mCurrentPage = item;
        invalidate();
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    @Override
    public void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
        // A new adapter may bring another number of pages.
        mCurrentPage = viewPager.getCurrentItem();
        // The new adapter's page count can change the measured length.
        notifyDataSetChanged();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        // The page count may have changed since the pager got a new adapter.
        requestLayout();
        invalidate();
        // Forwarded only after this view has updated its own state.
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
