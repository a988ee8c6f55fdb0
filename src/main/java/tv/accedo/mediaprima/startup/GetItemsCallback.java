package tv.accedo.mediaprima.startup;

import java.util.ArrayList;

import tv.accedo.mediaprima.models.mediaprima.MPItems;

/**
 * Receives the items of a page once its configuration is loaded.
 */
public interface GetItemsCallback {

    void onItemsLoaded(Boolean status, ArrayList<MPItems> items);
}
