/*
 * Shows a vertical list of live channel titles under the page title "Live". onCreate asks Util for
 * the items of the "liveList" page and copies whatever the callback returns into itemsList.
 * onCreateView then turns itemsList into English titles in titleArray and gives that list to a
 * VlcHomeAdapter, so the titles reflect only what itemsList holds when the view is created. The
 * schedule listener callbacks it implements all have empty bodies.
 */
package tv.accedo.mediaprima.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.adapter.VlcHomeAdapter;
import tv.accedo.mediaprima.models.mediaprima.MPItems;
import tv.accedo.mediaprima.roviEpg.schedule.Airings;
import tv.accedo.mediaprima.startup.GetItemsCallback;
import tv.accedo.mediaprima.utilities.Util;
import tv.accedo.mediaprima.widgets.SimpleDividerItemDecoration;

public class VlcHomeChannelFragment extends BaseFragment implements LiveEpgScheduleFragment.EpgAssetsResponseListener {

    private final String TAG = "LiveVlcFragment";

    private RecyclerView liveVlcRecyclerview;
    private ArrayList<MPItems> itemsList;
    private ArrayList<String> titleArray = new ArrayList<>();

    /**
     * Sets an empty argument bundle; the fragment takes no parameters.
     */
    public static VlcHomeChannelFragment newInstance() {
        VlcHomeChannelFragment liveVlcFragment = new VlcHomeChannelFragment();
        Bundle args = new Bundle();
        liveVlcFragment.setArguments(args);
        return liveVlcFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Turns on options-menu participation before super.onCreate; onCreateOptionsMenu adds
        // nothing beyond the superclass.
        setHasOptionsMenu(true);
        itemsList = new ArrayList<>();
        // The callback clears before adding, so a repeated delivery replaces the items rather than
        // appending; it neither rebuilds titleArray nor refreshes the adapter, and the success
        // flag is not checked.
        Util.getItemDataFromPages(mActivity, "liveList", new GetItemsCallback() {

            @Override
            public void onItemsLoaded(Boolean success, ArrayList<MPItems> allitems) {
                itemsList.clear();
                itemsList.addAll(allitems);
            }
        });
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onEpgTrackSegmentsLoaded(ArrayList<Airings> epgAssetsList) {

    }

    @Override
    public void onListUpdated(int pos) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass view is created, but its return value is discarded in favour of the
        // inflated layout.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.live_vlc_fragmet, container, false);
        liveVlcRecyclerview = (RecyclerView) view.findViewById(R.id.live_vlc_recyclerview);
        Drawable dividerDrawable = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
        // Only the divider is added here; the vertical layout manager is set later in
        // populatechanelList.
        liveVlcRecyclerview.addItemDecoration(new SimpleDividerItemDecoration(dividerDrawable));
        // Titles must be built before populatechanelList, because the adapter is given titleArray
        // as it stands at that moment.
        initilazeTitleArray();
        setPageTitle("Live");
        populatechanelList();
        return view;
    }

    private void populatechanelList() {
        VlcHomeAdapter vlcHomeAdapter = new VlcHomeAdapter(mActivity, titleArray);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        liveVlcRecyclerview.setLayoutManager(linearLayoutManager);
        liveVlcRecyclerview.setAdapter(vlcHomeAdapter);
    }

    @Override
    public void onError(int errorCode) {

    }

    private void initilazeTitleArray() {
        // Cleared first so a re-created view does not repeat titles.
        titleArray.clear();
        for (MPItems items : itemsList) {
            // Takes the "en_US" entry of each title, keeping titleArray in the same order as
            // itemsList.
            titleArray.add(items.getTitle().get("en_US"));
        }
    }
}
