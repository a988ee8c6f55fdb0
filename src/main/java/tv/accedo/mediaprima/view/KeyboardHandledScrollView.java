/*
 * Watches every global layout pass while attached and measures how far the window's visible frame
 * stops short of the screen bottom. It calls the listener's show or hide method only when that
 * measure crosses the quarter-screen line. The attach and detach hooks add and remove the one
 * layout listener, so changes are reported only while the view is in a window.
 */
package tv.accedo.mediaprima.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

/**
 * ScrollView that tells its listener when the soft keyboard opens or closes. The keyboard counts
 * as open while it hides more than a quarter of the screen's height from the window.
 */
public class KeyboardHandledScrollView extends ScrollView {

    public interface SoftKeyboardVisibilityChangeListener {
        void onSoftKeyboardShow();

        void onSoftKeyboardHide();
    }

    /**
     * May stay null; mKeyboardShown is still updated on each change, but no one is told.
     */
    private SoftKeyboardVisibilityChangeListener mListener;
    private boolean mKeyboardShown = false;
    /**
     * One Rect, refilled on each layout pass.
     */
    private final Rect mVisibleFrame = new Rect();

    private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            getWindowVisibleDisplayFrame(mVisibleFrame);
            int screenHeight = getResources().getDisplayMetrics().heightPixels;
            // Example: on a 1920-pixel screen with the visible frame ending at 1100, the hidden
            // height is 820, above 480, so the keyboard counts as shown; a frame ending at 1800
            // hides 120 and counts as hidden.
            boolean shown = screenHeight - mVisibleFrame.bottom > screenHeight / 4;
            // Only changes are reported, so the many layout passes while the keyboard stays open
            // don't repeat the callback.
            if (shown != mKeyboardShown) {
                mKeyboardShown = shown;
                if (mListener != null) {
                    if (shown) {
                        mListener.onSoftKeyboardShow();
                    } else {
                        mListener.onSoftKeyboardHide();
                    }
                }
            }
        }
    };

    public KeyboardHandledScrollView(Context context) {
        super(context);
    }

    public KeyboardHandledScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSoftKeyboardVisibilityChangeListener(SoftKeyboardVisibilityChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pairs with the add in onAttachedToWindow, so the listener is registered only while the
        // view is attached.
        getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
        super.onDetachedFromWindow();
    }
}
