/*
 * Shows a list of live channels that travels through the fragment arguments. The two-argument
 * newInstance stores the list as a parcelable array, onCreate reads it back into mLiveList, and
 * onCreateView passes it to a RoviChannelAdapter. The single-argument factory stores only the
 * page, so for those instances mLiveList is null when it reaches the adapter.
 */
package tv.accedo.mediaprima.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import tv.accedo.mediaprima.AccedoActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.models.LiveFilter;
import tv.accedo.mediaprima.roviEpg.adapter.RoviChannelAdapter;
import tv.accedo.mediaprima.widgets.SimpleDividerItemDecoration;

/**
 * A list of live channels passed in the arguments, vertical on phones
 * and horizontal with dividers on tablets.
 */
public class LiveEpgChannelFragment extends BaseFragment {
    /**
     * Both keys name entries in the arguments Bundle; ARG_LIVE_LIST must match between the factory
     * and onCreate.
     */
    public static final String ARG_PAGE = "ARG_PAGE";
    public static final String ARG_LIVE_LIST = "ARG_LIVELIST";
    private ArrayList<LiveFilter> mLiveList;


    public static LiveEpgChannelFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        LiveEpgChannelFragment fragment = new LiveEpgChannelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The activity parameter is not stored; only the page and the list go into the Bundle.
     */
    public static Fragment newInstance( AppCompatActivity context, ArrayList<LiveFilter> liveList, int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        args.putParcelableArrayList(ARG_LIVE_LIST, liveList);
        LiveEpgChannelFragment fragment = new LiveEpgChannelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is read in onCreate, before onCreateView, so the adapter below always receives
        // the value read here.
        mLiveList = getArguments().getParcelableArrayList(ARG_LIVE_LIST);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_recycler_view, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.cardList);
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is off, so a scrolling parent does not receive nested scroll events
        // from this list.
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = null;
        // Both branches use a LinearLayoutManager; only the orientation differs, and only the
        // horizontal tablet layout adds the line_divider decoration.
        if (!AccedoActivity.isTablet(mActivity)) {
            linearLayoutManager = new LinearLayoutManager(mActivity);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            recyclerView.setLayoutManager(linearLayoutManager);

        } else {
            linearLayoutManager = new LinearLayoutManager(mActivity);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            Drawable dividerDrawable = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
            recyclerView.addItemDecoration(new SimpleDividerItemDecoration(dividerDrawable));
        }
        RoviChannelAdapter myAdapter = new RoviChannelAdapter(mActivity, mLiveList);
        recyclerView.setAdapter(myAdapter);
        return view;
    }
}
