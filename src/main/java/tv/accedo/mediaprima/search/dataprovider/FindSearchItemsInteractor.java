package tv.accedo.mediaprima.search.dataprovider;

import android.app.Activity;

import com.octo.android.robospice.SpiceManager;

/**
 * The interface for finding search items action. This API can be used by any UI component that
 * execute the search action.
 *
 */
public interface FindSearchItemsInteractor
{

    /**
     * Find items.
     *
     * @param listener the listener
     * @param queryOption the query option
     * @param spiceManager the spiceManager
     * @param activity the activity
     * @param searchType the search type
     */
    void findItems(final OnSearchFinishedListener listener, String queryOption,
                   SpiceManager spiceManager, Activity activity, FindSearchItemsInteractorImpl.SearchType searchType);

}
