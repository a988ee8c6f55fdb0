package tv.accedo.mediaprima.startup;

import android.content.Context;

/**
 * One step of the start-up: it loads its data and reports to the callback once, loaded or failed.
 */
public abstract class StartupItem {

    public abstract void startDataLoad(Context context, StartupItemCallback callback);
}
