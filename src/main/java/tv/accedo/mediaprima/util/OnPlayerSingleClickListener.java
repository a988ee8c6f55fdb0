/*
 * Drops clicks that arrive within 2500 ms of the last accepted one and passes the rest to
 * onSingleClick.
 */
package tv.accedo.mediaprima.util;

import android.os.SystemClock;
import android.view.View;

public abstract class OnPlayerSingleClickListener implements View.OnClickListener{
    private static final long MIN_CLICK_INTERVAL=2500;
    private long mLastClickTime;

    public abstract void onSingleClick(View v);

    @Override
    public final void onClick(View v) {
        long currentClickTime= SystemClock.uptimeMillis();
        long elapsedTime=currentClickTime-mLastClickTime;
        // A rejected click does not reset the timer: accepted at 10000, tapped at 12000 (dropped),
        // then 13000 passes.
        if(elapsedTime<=MIN_CLICK_INTERVAL)
            return;
        mLastClickTime=currentClickTime;
        onSingleClick(v);
    }
}
