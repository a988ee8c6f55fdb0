/*
 * StartupManager calls this after its last item reports, passing copies of both lists.
 */
package tv.accedo.mediaprima.startup;

import java.util.ArrayList;

public interface StartupManagerCallback {

    void onFinishedProcessing(ArrayList<StartupItem> passedItems, ArrayList<StartupItem> failedItems);
}
