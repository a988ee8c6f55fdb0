/*
 * Draws mDotsCount dots across the padded width and lights the one at mIndex. A Runnable on a
 * Handler advances mIndex every STEP_MILLIS, calls invalidate and re-posts itself. mStarted is
 * kept through a detach, so stepping halts when the view leaves the window and starts again when
 * it is attached.
 */
package tv.accedo.mediaprima.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading indicator: a row of dots in which the lit dot moves one step to the right every
 * STEP_MILLIS after start(), wrapping back to the first.
 */
public class DotsProgressBar extends View {

    private static final int STEP_MILLIS = 300;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintActive = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler mHandler = new Handler();
    private int mDotsCount = 3;
    private int mIndex = 0;
    private boolean mStarted = false;

    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            // Example: with 3 dots the index goes 0, 1, 2, 0.
            mIndex = (mIndex + 1) % mDotsCount;
            invalidate();
            mHandler.postDelayed(this, STEP_MILLIS);
        }
    };

    public DotsProgressBar(Context context) {
        this(context, null);
    }

    public DotsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.GRAY);
        mPaintActive.setColor(Color.WHITE);
    }

    public void setDotsCount(int count) {
        mDotsCount = count;
        // Reset so the lit index stays below the new count.
        mIndex = 0;
        invalidate();
    }

    public void start() {
        mStarted = true;
        // Cancelling first keeps a repeated start from queuing a second step, which would double
        // the speed.
        mHandler.removeCallbacks(mStep);
        mHandler.postDelayed(mStep, STEP_MILLIS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // 10 dp per dot, and the wanted width gives each dot a slot twice that size; 3 dots at
        // density 2 ask for 3 × 20 × 2 = 120 px wide and 20 px high, plus padding.
        int dot = (int) (10 * density);
        setMeasuredDimension(
                resolveSize(mDotsCount * dot * 2 + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(dot + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Each dot sits in the middle of an equal slot; its diameter is at most half the slot.
        float slot = (float) width / mDotsCount;
        // Example: a width of 120 and a height of 20 with 3 dots give slots of 40 and a radius of
        // min(10, 10) = 10, with centres at 20, 60 and 100.
        float radius = Math.min(slot / 4f, height / 2f);
        float y = getPaddingTop() + height / 2f;
        for (int i = 0; i < mDotsCount; i++) {
            float x = getPaddingLeft() + slot * i + slot / 2f;
            canvas.drawCircle(x, y, radius, i == mIndex ? mPaintActive : mPaint);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mStarted) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mStep);
        super.onDetachedFromWindow();
    }
}
