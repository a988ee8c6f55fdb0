/*
 * Runs an asset search or a people search through a RoboSpice SpiceManager and reports the results
 * to an OnSearchFinishedListener. findItems stores the listener, activity and search type in
 * fields. The inner listener classes read those fields when responses arrive, so the fields must
 * be set before any request is executed. An asset search sends one MINI request, and its
 * SearchInstantListener replaces the shared result list and then fires the instant and full
 * callbacks. A people search takes two requests: the INSTANT people response is turned into rows
 * and a quoted id list, which is then sent as a MINI ID request whose results go to
 * onPeopleSearchFinished.
 */
package tv.accedo.mediaprima.search.dataprovider;

import android.app.Activity;

import com.octo.android.robospice.SpiceManager;

import java.util.ArrayList;
import java.util.HashMap;

import tv.accedo.mediaprima.enums.TitleType;
import tv.accedo.mediaprima.models.view.LinkHolder;
import tv.accedo.mediaprima.models.view.ResultsSubHolder;
import tv.accedo.mediaprima.models.view.SearchContainer;
import tv.accedo.mediaprima.models.view.TitleHolder;
import tv.accedo.mediaprima.services.SearchListingRequest;
import tv.accedo.mediaprima.services.ServiceRequestListener;
import tv.accedo.mediaprima.utilities.Logger;
import tv.accedo.mediaprima.utilities.Util;

/**
 * The actual implementation of the FindSearchItemsInteractor. This is where data retrieval
 * should take place. Once it is done, the result should be posted via the specified callback.
 */
public class FindSearchItemsInteractorImpl implements FindSearchItemsInteractor
{


    /**
     * Chooses the path findItems takes. Assets is also the field's starting value.
     */
    public static  enum SearchType { Assets, People };

    private final String TAG = "FindSearchItemsInteractorImpl";
    private int pageSize = 20;

    private  OnSearchFinishedListener mListener;

    private SpiceManager mspiceManager;

    private Activity mActivity;

    private SearchType mSearchType = SearchType.Assets;

    /**
     * Replaced with a fresh list for each asset search response; otherwise this class only
     * appends to it. The same list object is passed to the listener.
     */
    private ArrayList<ResultsSubHolder> resultsSubHolders = new ArrayList<>();

    /**
     * Collects quoted ids for the current person lookup and is reset at the start of each response.
     */
    private String searchString = "";

    @Override
    public void findItems(OnSearchFinishedListener listener, String queryOption,SpiceManager spiceManager,  Activity activity, SearchType searchType)
    {
        // These fields are overwritten on each call, so a response from an earlier call that
        // arrives late reports to the listener and activity of the latest call.
        mListener = listener;
        mActivity = activity;
        mSearchType = searchType;
        // Any type other than Assets, null included, takes the people path.
        if(mSearchType == SearchType.Assets) {
            fetchSearchItems(queryOption,spiceManager);
        }else {
            findPeople(queryOption,spiceManager);
        }
    }


    private void fetchSearchItems(String queryOption,SpiceManager mSpiceManager)
    {
        // Kept in a field so that response handlers can issue follow-up requests on the same
        // manager.
        mspiceManager = mSpiceManager;
        SearchListingRequest miniRequest = new SearchListingRequest(queryOption, SearchListingRequest.SearchType.MINI, SearchListingRequest.SearchTermType.none, SearchListingRequest.SearchInnerType.MINI_SEARCH);
        mspiceManager.execute(miniRequest,new SearchInstantListener(mActivity,queryOption));
    }

    private void findPeople(String queryOption,SpiceManager mSpiceManager)
    {
        mspiceManager = mSpiceManager;
        // The INSTANT people response carries only links. SearchListingResponse resolves their ids
        // in a second request.
        SearchListingRequest instantRequestPerson = new SearchListingRequest(queryOption, SearchListingRequest.SearchType.INSTANT, SearchListingRequest.SearchTermType.people, SearchListingRequest.SearchInnerType.NONE);
        mspiceManager.execute(instantRequestPerson, new SearchListingResponse());
    }

    /**
     * Groups the results by title type into "ALL", "MOVIE", "TV" and "OTHERS".
     * Episodes and shows are only kept in "ALL".
     */
    private HashMap<String, ArrayList<ResultsSubHolder>> getFilterItems(ArrayList<ResultsSubHolder> result)
    {
        HashMap<String, ArrayList<ResultsSubHolder>> resultSubHolders = new HashMap<>();
        ArrayList<ResultsSubHolder> resultMovieList = new ArrayList<>();
        ArrayList<ResultsSubHolder> resultTvList = new ArrayList<>();
        ArrayList<ResultsSubHolder> resultOthersList = new ArrayList<>();
        ArrayList<ResultsSubHolder> resultPeopleList = new ArrayList<>();
        resultSubHolders.put("ALL", result);
        // "ALL" holds the caller's own list object, not a copy. A feature film, for example,
        // appears in both ALL and MOVIE, while a TV episode or show appears in ALL only.
        for (ResultsSubHolder resultsSubHolder : result) {
            int titleType = resultsSubHolder.getTitle().getTitleType();
            if (titleType == TitleType.FEATURE_FILM.getTitleType() || titleType == TitleType.SHORT_FILM.getTitleType()) {
                resultMovieList.add(resultsSubHolder);
            } else if (titleType == TitleType.TV_SEASON.getTitleType() || titleType == TitleType.TV_SERIES.getTitleType()) {
                resultTvList.add(resultsSubHolder);
            } else if (titleType != TitleType.TV_EPISODE.getTitleType() && titleType != TitleType.TV_SHOW.getTitleType()) {
                resultOthersList.add(resultsSubHolder);
            }
        }
        resultSubHolders.put("MOVIE", resultMovieList);
        resultSubHolders.put("TV", resultTvList);
        resultSubHolders.put("OTHERS", resultOthersList);
        return resultSubHolders;
    }

    /**
     * Handles the single response of an asset search.
     */
    public class SearchInstantListener extends ServiceRequestListener<Object>{
        String searchString;
        /**
         * The term is held per listener, so onInstantSearchFinished reports the query that this
         * response belongs to even if findItems has been called again.
         */
        public SearchInstantListener(Activity activity, String searchtem) {
            super(activity);
            searchString = searchtem;
        }

        @Override
        public void onError() {
        }

        @Override
        public void onRetry() {
        }

        @Override
        public void onRequestSuccess(final Object searchValues) {
            super.onRequestSuccess(searchValues);
            SearchContainer searchResults = (SearchContainer) searchValues;

            // If the container or its results are null, no callback fires for this response.
            if(searchResults!=null && searchResults.getResults() != null) {


                // A new list replaces the field instead of clearing it, so lists already handed to
                // the listener by earlier responses are left unchanged.
                resultsSubHolders = new ArrayList<>();
                if (searchResults.getResults().getResults() != null) {
                    resultsSubHolders.addAll(searchResults.getResults().getResults());
                }

                // The instant callback fires first, then onSearchFinished, and both receive the
                // same list object.
                mListener.onInstantSearchFinished(resultsSubHolders,searchString);
                mListener.onSearchFinished(resultsSubHolders);



            }

        }
    }

    public class SearchListener extends ServiceRequestListener<Object> {
        public SearchListener(Activity activity) {
            super(activity);
        }

        @Override
        public void onError() {
        }

        @Override
        public void onRetry() {
        }

        @Override
        public void onRequestSuccess(final Object searchValues) {
            super.onRequestSuccess(searchValues);
            SearchContainer searchResults = (SearchContainer) searchValues;

            if(searchResults!=null && searchResults.getResults() != null) {

                if (searchResults.getResults().getResults() != null) {
                    // Appends to whatever list the field holds now, so the results of an earlier
                    // asset response or of a person lookup stay in front.
                    resultsSubHolders.addAll(searchResults.getResults().getResults());
                }

                mListener.onSearchFinished(resultsSubHolders);

                Logger.d("SearchContainer", "SearchContainer" + searchResults.getNumOfResults());
            }
        }
    }

    /**
     * First step of a people search. It builds rows from the returned links and starts the id
     * lookup.
     */
    final class SearchListingResponse extends ServiceRequestListener<Object>
    {

        /**
         * Instantiates a new search listing response.
         */
        public SearchListingResponse()
        {
            super(mActivity);
        }

        @Override
        public final void onError()
        {
            Logger.e(TAG, "Error Response");
        }

        @Override
        public final void onRetry()
        {
            Logger.i(TAG, "Retry Request");
        }

        @Override
        public final void onRequestSuccess(Object searchValues) {
            Logger.i(TAG, "Response Success");
            super.onRequestSuccess(searchValues);
            SearchContainer searchResults = (SearchContainer)  searchValues;
            searchString = "";
            if(searchResults.getLinkHolder()!=null)
            {

                Logger.d(TAG,"Search results not null"+ searchResults.getLinkHolder().size()+"/Type: "+ searchResults.getResponseType());
                for(int i=0; i < searchResults.getLinkHolder().size();i++) {
                    TitleHolder titleHolder = new TitleHolder();
                    titleHolder.setTitle(searchResults.getLinkHolder().get(i).getTitle());
                    // The row gets the id after Util.validateSearchId, but the id list below uses
                    // the raw getId() value, so the two may differ.
                    titleHolder.setId(Util.validateSearchId(searchResults.getLinkHolder().get(i).getId()));
                    titleHolder.setResponseType(searchResults.getResponseType());

                    ResultsSubHolder recentSearchItem = new ResultsSubHolder();
                    recentSearchItem.setTitle(titleHolder);
                    // Rows are appended to the shared list. This step delivers them to no
                    // listener.
                    resultsSubHolders.add(recentSearchItem);
                }


                // For links with ids 12 and 34, this loop builds "12","34" with all four quotes.
                // Stripping the outer pair below leaves 12","34 for the request.
                for (LinkHolder recommended : searchResults.getLinkHolder()) {
                    if (searchString .isEmpty()) {
                        searchString = "\"" + recommended.getId() + "\"";
                    } else {
                        searchString = searchString + ",\""+recommended.getId()+"\"";
                    }
                }
            }
            // Strip the leading and trailing quote of the id list
            if(searchString!=null && searchString.length() > 0)
                searchString = searchString.substring(1,searchString.length()-1);
            Logger.d("embedList", "embedList SearchListingRequest"+searchString.toString());

            // Sent even when no links came back. In that case the id list is empty.
            final SearchListingRequest requestEmbedLink = new SearchListingRequest(searchString, SearchListingRequest.SearchType.MINI, SearchListingRequest.SearchTermType.none, SearchListingRequest.SearchInnerType.ID);
            // The follow-up uses the manager stored by findPeople, and its SearchPeopleListener
            // delivers the final people results.
            mspiceManager.execute(requestEmbedLink, new SearchPeopleListener(mActivity));

        }
    }

    /**
     * Second step of a people search. It handles the response to the id lookup.
     */
    public class SearchPeopleListener extends ServiceRequestListener<Object> {
        public SearchPeopleListener(Activity activity) {
            super(activity);
        }

        @Override
        public void onError() {
        }

        @Override
        public void onRetry() {
        }

        @Override
        public void onRequestSuccess(final Object searchValues) {
            super.onRequestSuccess(searchValues);
            SearchContainer searchResults = (SearchContainer) searchValues;

            if(searchResults!=null && searchResults.getResults() != null) {
                // A fresh list, kept apart from the shared resultsSubHolders, so people results
                // never include asset rows or link rows.
                ArrayList<ResultsSubHolder> listOfpPeople = new ArrayList<>();


                if (searchResults.getResults().getResults() != null) {
                    listOfpPeople .addAll(searchResults.getResults().getResults());
                }

                // onPeopleSearchFinished is the only callback in the people path. If the container
                // or its results are null, the listener hears nothing.
                mListener.onPeopleSearchFinished(listOfpPeople);


                Logger.d("SearchContainer", "SearchContainer" + searchResults.getNumOfResults());

            }

        }
    }
}
