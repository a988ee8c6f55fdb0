/*
 * Shows a list of live channels in a RecyclerView, with the channels supplied as a parcelable list
 * in the fragment arguments. A factory packs the page and list into the bundle, and onCreate reads
 * the list back. onCreateView then lays the list out vertically on phones, or horizontally with
 * dividers on tablets, before handing it to a VLCChannelAdapter.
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
import tv.accedo.mediaprima.adapter.VLCChannelAdapter;
import tv.accedo.mediaprima.models.LiveFilter;
import tv.accedo.mediaprima.widgets.SimpleDividerItemDecoration;

public class VlcChannelFragment extends BaseFragment {

    /**
     * The fragment argument representing the section number for this
     * fragment.
     */
    public static final String ARG_PAGE = "ARG_PAGE";
    public static final String ARG_LIVE_LIST = "ARG_LIVELIST";
    private ArrayList<LiveFilter> mLiveList;


    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static VlcChannelFragment newInstance(int page) {
        // Stores only the page; with no ARG_LIVE_LIST entry, getParcelableArrayList in onCreate
        // returns null and the adapter receives null.
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        VlcChannelFragment fragmenvt = new VlcChannelFragment();
        fragmenvt.setArguments(args);
        return fragmenvt;
    }

    /**
     * Puts the channel list into the bundle as parcelables so it comes back along with the page
     * after the fragment is re-created.
     */
    public static Fragment newInstance(AppCompatActivity context, ArrayList<LiveFilter> liveList, int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        args.putParcelableArrayList(ARG_LIVE_LIST, liveList);
        VlcChannelFragment fragment = new VlcChannelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, before any view exists, because onCreateView passes it straight to the
        // adapter.
        mLiveList = getArguments().getParcelableArrayList(ARG_LIVE_LIST);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.vlc_channel_recycler_view, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.cardList);
        // Fixed size tells RecyclerView that item changes do not resize it; nested scrolling is
        // off so an enclosing scrolling parent drives the scroll.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Phones get a vertical list; tablets get a horizontal one with a line divider drawn
        // between items.
        if (!AccedoActivity.isTablet(mActivity)) {

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
        } else {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            Drawable dividerDrawable = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
            recyclerView.addItemDecoration(new SimpleDividerItemDecoration(dividerDrawable));
        }
        // A new adapter is built each time the view is created, over the same list taken from the
        // arguments.
        VLCChannelAdapter myAdapter = new VLCChannelAdapter(mActivity, mLiveList);
        recyclerView.setAdapter(myAdapter);
        return view;

    }
}
