package tv.accedo.mediaprima.search.dataprovider;

import java.util.ArrayList;

import tv.accedo.mediaprima.models.view.ResultsSubHolder;

/**
 * The OnSearchFinishedListener API to callback search result.
 */
public interface OnSearchFinishedListener {
    /**
     * When search done.
     *
     * @param itemList the item list
     */
    void onSearchFinished(ArrayList<ResultsSubHolder> itemList);
    /**
     * On instant search finished.
     *
     * @param itemList the item list
     * @param searchString the search string
     */
    void onInstantSearchFinished(ArrayList<ResultsSubHolder> itemList, String searchString);
    /**
     * On people search finished.
     *
     * @param itemList the item list
     */
    void onPeopleSearchFinished(ArrayList<ResultsSubHolder> itemList);
}
