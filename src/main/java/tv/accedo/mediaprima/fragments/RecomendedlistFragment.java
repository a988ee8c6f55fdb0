/*
 * Shows recommended titles for a detail page in two grids: one with every recommended result and a
 * trending grid with the last four results in reverse order. The factories store their values in
 * the arguments bundle, and onCreate reads them back and builds both adapters before any view
 * exists. onCreateView then only attaches whichever adapters were built, so they live as long as
 * the fragment instance and are reused if the view is recreated. When the fetched flag is false,
 * the layout shows its no-content message instead of the grids.
 */
package tv.accedo.mediaprima.fragments;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.adapter.MovieDetailGridAdapter;
import tv.accedo.mediaprima.enums.TitleType;
import tv.accedo.mediaprima.models.view.ResultsSubHolder;
import tv.accedo.mediaprima.models.view.SearchContainer;
import tv.accedo.mediaprima.utilities.Logger;
import tv.accedo.mediaprima.utilities.Util;
import tv.accedo.mediaprima.widgets.NonVerticallyScrollableGridView;

public class RecomendedlistFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public static final String ARG_PAGE = "ARG_PAGE";
    public static final String ARG_LONG_METADATA = "ARG_LONGMETADATA";
    public static final String ARG_LONG_EPISODE_METADATA = "ARG_LONG_EPISODE_METADATA";
    public static final String ARG_TITLETYPE = "ARG_TITLETYPE";
    public static final String ARG_SERIESNAME = "ARG_SERIESNAME";
    public static final String ARG_EPISODE_FETCHED = "ARG_EPISODEFETCHED";
    public static final String ARG_SHOW_DOWNLOAD = "ARG_SHOW_DOWNLOAD";
    public static final String ARG_CONTENDID = "ARG_CONTENTID";
    public static final String ARG_RECOMMENDED_RESULTS = "ARG_RECOMMENDED_RESULTS";
    public static final String ARG_RECOMMENDED_FETCHED = "ARG_RECOMMENDED_FETCHED";
    public static final String ARG_SEASONLIST = "ARG_SEASONLIST";
    /**
     * Copy of the container's result list; it feeds the full grid and is the source for the four
     * trending items.
     */
    private ArrayList<ResultsSubHolder> resultsSubHolderList;
    /**
     * Holds the last four results, taken from the end of the list backwards, so the final result
     * comes first.
     */
    private ArrayList<ResultsSubHolder> subHolderListWithLAstFourItems;
    /**
     * Both adapters stay null until onCreate builds them, and onCreateView checks each one for
     * null before attaching it.
     */
    private MovieDetailGridAdapter movieDetailGridAdapterDiscovery;
    private MovieDetailGridAdapter movieDetailGridAdapterTrending;
    private String mParam1;
    private String mParam2;
    private SearchContainer mRecommendedResults;
    private String mContentId;
    private OnFragmentInteractionListener mListener;
    /**
     * Defaults to true, and onCreate also reads the bundle with true as the fallback, so only an
     * explicit false shows the no-content message.
     */
    private boolean isRecommendedFetched = true;
    private String showType;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment RecomendedlistFragment.
     */
    public static RecomendedlistFragment newInstance(String param1, String param2) {
        // Stores no results or content id, so onCreate builds no adapter; with the fetched flag
        // left true, the grids stay empty and the progress bar stays visible.
        RecomendedlistFragment fragment = new RecomendedlistFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Like the two-string factory, this gives onCreate no results, so no adapters are built.
     */
    public static RecomendedlistFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        RecomendedlistFragment fragment = new RecomendedlistFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Every value onCreate needs is stored here, with showType under ARG_TITLETYPE;
     * SearchContainer must be Parcelable to go into the bundle.
     */
    public static RecomendedlistFragment newInstance(int page, SearchContainer mRecommendedResults, String contentId, boolean isRecommendedFetched
            , String showType, boolean showDownload) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        args.putParcelable(ARG_RECOMMENDED_RESULTS, mRecommendedResults);
        args.putString(ARG_TITLETYPE, showType);
        args.putString(ARG_CONTENDID, contentId);
        args.putBoolean(ARG_RECOMMENDED_FETCHED, isRecommendedFetched);
        args.putBoolean(ARG_SHOW_DOWNLOAD, showDownload);
        RecomendedlistFragment fragment = new RecomendedlistFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each factory calls setArguments, so getArguments() is non-null when the fragment was
        // created through one of them.
        mRecommendedResults = getArguments().getParcelable(ARG_RECOMMENDED_RESULTS);
        mContentId = getArguments().getString(ARG_CONTENDID);
        showType = getArguments().getString(ARG_TITLETYPE);
        isRecommendedFetched = getArguments().getBoolean(ARG_RECOMMENDED_FETCHED, true);


        Logger.d("setAdapterForRecommndedResults", "setAdapterForRecommndedResults #### " + showType);
        // Adapters are built only when both the results and a content id were passed; otherwise
        // both grids get no adapter.
        if ((mRecommendedResults != null) && (mContentId != null))
            setAdapterForRecommndedResults(showType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View viewRecommended = inflater.inflate(R.layout.recommendation_layout, container, false);
        TextView noContentsAvailable = (TextView) viewRecommended.findViewById(R.id.no_content);
        TextView seeMoreTrending = (TextView)viewRecommended.findViewById(R.id.seeMoreTending);
        TextView labelTrending = (TextView) viewRecommended.findViewById(R.id.labelTrending);
        labelTrending.setTypeface(Util.setCustomFont(mActivity, "3"));
        ProgressBar progressBar = (ProgressBar) viewRecommended.findViewById(R.id.videoLoadingBar);
        labelTrending.setTypeface(Util.setCustomFont(mActivity, "3"));
        // The spinner is shown first and hidden again only by the not-fetched branch or by
        // attaching the full-list adapter.
        progressBar.setVisibility(View.VISIBLE);
        if (!isRecommendedFetched) {
            noContentsAvailable.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else {
            NonVerticallyScrollableGridView recommendedGridViewTrending = (NonVerticallyScrollableGridView) viewRecommended.findViewById(R.id.gridViewTrending);
            // The trending grid, its label and its see-more link become visible only when the
            // trending adapter exists, which needs at least four results.
            if (movieDetailGridAdapterTrending != null) {
                recommendedGridViewTrending.setAdapter(movieDetailGridAdapterTrending);
                seeMoreTrending.setVisibility(View.VISIBLE);
                labelTrending.setVisibility(View.VISIBLE);
            }
            NonVerticallyScrollableGridView recommendedGridView = (NonVerticallyScrollableGridView) viewRecommended.findViewById(R.id.gridView);
            // Only the full-list adapter hides the spinner; a trending adapter alone leaves it
            // spinning.
            if (movieDetailGridAdapterDiscovery != null) {
                recommendedGridView.setAdapter(movieDetailGridAdapterDiscovery);
                progressBar.setVisibility(View.GONE);
            }
        }

        return viewRecommended;
    }

    /**
     * Forwards the uri to mListener and does nothing while mListener is null.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Callback for interactions in this fragment.
     */
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

    /**
     * Both adapters get the activity field and this fragment; the trending one is built with the
     * showType field, which onCreate set to the same value passed here as showtype.
     */
    private void setAdapterForRecommndedResults(String showtype) {
        if(mRecommendedResults!= null && mRecommendedResults.getResults() != null) {
            ArrayList<ResultsSubHolder> resultsSubHolders = new ArrayList();

            resultsSubHolders = mRecommendedResults.getResults().getResults();
            resultsSubHolderList = new ArrayList();
            // addAll into a new list keeps later changes to resultsSubHolderList out of the
            // container's own list.
            resultsSubHolderList.addAll(resultsSubHolders);

            // Must run after resultsSubHolderList is filled, because it reads that list to pick
            // the trending items.
            getTheLastFourItemsFromList();
            movieDetailGridAdapterDiscovery = new MovieDetailGridAdapter(resultsSubHolderList, mActivity, TitleType.NONE, this, showtype);
        }
    }

    /**
     * With six results a to f, idx 1 to 4 reads indexes 5, 4, 3, 2, giving f, e, d, c. With fewer
     * than four results, no trending adapter is built in this call.
     */
    public void getTheLastFourItemsFromList() {

        // Starts a fresh list on every call, so repeated calls never pile up items.
        subHolderListWithLAstFourItems = new ArrayList<>();

        if (resultsSubHolderList != null && resultsSubHolderList.size() >= 0) {
            // size minus four is not negative only when there are at least four results, so every
            // get in the loop stays in range.
            if (resultsSubHolderList.size() - 4 >= 0) {
                // Take the last four items, newest last item first
                for (int idx = 1; idx < 5; idx++) {
                    subHolderListWithLAstFourItems.add(resultsSubHolderList.get(resultsSubHolderList.size() - idx));
                }
                movieDetailGridAdapterTrending = new MovieDetailGridAdapter(subHolderListWithLAstFourItems, mActivity, TitleType.NONE, this, showType);
            }
        }
    }


}
