/*
 * The same debounce with a 1500 ms window; onClick is final, so subclasses handle clicks only
 * through onSingleClick.
 */
package tv.accedo.mediaprima.util;

import android.os.SystemClock;
import android.view.View;

public abstract class OnSingleClickListener implements View.OnClickListener{
    private static final long MIN_CLICK_INTERVAL=1500;
    /**
     * Starts at 0 and uptimeMillis counts from boot, so the first click passes unless it comes
     * within 1.5 s of boot.
     */
    private long mLastClickTime;

    public abstract void onSingleClick(View v);

    @Override
    public final void onClick(View v) {
        long currentClickTime= SystemClock.uptimeMillis();
        long elapsedTime=currentClickTime-mLastClickTime;
        if(elapsedTime<=MIN_CLICK_INTERVAL)
            return;
        mLastClickTime=currentClickTime;
        onSingleClick(v);
    }
}
