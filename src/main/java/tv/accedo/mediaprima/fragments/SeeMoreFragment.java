/*
 * Shows a list of ResultsSubHolder entries, passed in as parcelable fragment arguments, in a
 * RecyclerView through a SeeMoreDetailRecyclerViewAdapter, and sets the page title to "PEOPLE".
 * The list is read from the arguments when the view is created, so the fragment must be made
 * through newInstance.
 */
package tv.accedo.mediaprima.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.adapter.SeeMoreDetailRecyclerViewAdapter;
import tv.accedo.mediaprima.enums.TitleType;
import tv.accedo.mediaprima.models.view.ResultsSubHolder;

public class SeeMoreFragment extends BaseFragment {

    private RecyclerView mGridView;
    private ArrayList<ResultsSubHolder> mResultsSubHolderArrayList;
    private SeeMoreDetailRecyclerViewAdapter seeMoreAdapter;

    public static SeeMoreFragment newInstance(ArrayList<ResultsSubHolder> resultsSubHolderArrayList) {
        SeeMoreFragment fragment = new SeeMoreFragment();
        Bundle bundle = new Bundle();
        // The "see_more_list" key must match the one read in onCreateView.
        bundle.putParcelableArrayList("see_more_list", resultsSubHolderArrayList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_see_more, container, false);
        mResultsSubHolderArrayList = getArguments().getParcelableArrayList("see_more_list");
        mGridView = (RecyclerView) view.findViewById(R.id.gridViewSeeMore);
        // A null or empty list leaves the RecyclerView without an adapter, so nothing is listed,
        // but the page title is still set.
        if (mResultsSubHolderArrayList != null && mResultsSubHolderArrayList.size() > 0) {
            // The fragment itself is passed to the adapter together with TitleType.NONE.
            seeMoreAdapter = new SeeMoreDetailRecyclerViewAdapter(mResultsSubHolderArrayList, getActivity(), TitleType.NONE, this);
            if (seeMoreAdapter != null) {
                mGridView.setAdapter(seeMoreAdapter);
            }
        }
        setPageTitle("PEOPLE");
        return view;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


}
