/*
 * StartupManager implements this; each call records the item, then starts the next.
 */
package tv.accedo.mediaprima.startup;

public interface StartupItemCallback {

    void onItemLoaded(StartupItem item);

    void onItemLoadFailed(StartupItem item);
}
