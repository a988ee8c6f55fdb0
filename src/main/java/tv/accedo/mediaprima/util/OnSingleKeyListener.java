/*
 * Forwards a key event to onSingleKey only if more than 1500 ms have passed since the last
 * forwarded one.
 */
package tv.accedo.mediaprima.util;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;

public abstract class OnSingleKeyListener implements View.OnKeyListener {


    private static final long MIN_CLICK_INTERVAL = 1500;
    private long mLastClickTime;

    public abstract boolean onSingleKey(View v, int keyCode, KeyEvent event);

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        long currentClickTime = SystemClock.uptimeMillis();
        long elapsedTime = currentClickTime - mLastClickTime;
        boolean isLongPress = false;
        if (elapsedTime <= MIN_CLICK_INTERVAL) {
            isLongPress = true;
        } else {
            mLastClickTime = currentClickTime;
            onSingleKey(v, keyCode, event);
        }
        // Returns false after forwarding, ignoring the result of onSingleKey, and true for
        // suppressed events, so an up event within 1.5 s of its down is consumed.
        return isLongPress;
    }
}
