/*
 * Shows the titles of live channels as a vertical list. onCreateView shows a loading icon and asks
 * Util.getItemDataFromPages for the "liveList" items. The callback copies them into itemsList,
 * derives titleArray from each item's "en_US" title, then hides the loading icon and attaches a
 * LiveVlcAdapter. The EpgAssetsResponseListener callbacks are all no-ops.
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
import tv.accedo.mediaprima.adapter.LiveVlcAdapter;
import tv.accedo.mediaprima.models.mediaprima.MPItems;
import tv.accedo.mediaprima.roviEpg.schedule.Airings;
import tv.accedo.mediaprima.startup.GetItemsCallback;
import tv.accedo.mediaprima.util.CustomProgressDialog;
import tv.accedo.mediaprima.utilities.Util;
import tv.accedo.mediaprima.widgets.SimpleDividerItemDecoration;

/**
 * Live VLC Fragment.
 *
 */
public class LiveVlcChannelFragment extends BaseFragment implements LiveEpgScheduleFragment.EpgAssetsResponseListener {
    /**
     * Latest loaded items; titleArray is rebuilt from it in the same order.
     */
    private ArrayList<MPItems> itemsList;
    private final String TAG = "LiveVlcFragment";
    private ArrayList<String> titleArray = new ArrayList<String>();
    private RecyclerView liveVlcRecyclerview;

    public LiveVlcChannelFragment() {

    }

    public static LiveVlcChannelFragment newInstance() {
        LiveVlcChannelFragment liveVlcFragment = new LiveVlcChannelFragment();
        Bundle args = new Bundle();
        liveVlcFragment.setArguments(args);
        return liveVlcFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requests options menu callbacks before the base class is created.
        setHasOptionsMenu(true);

        itemsList = new ArrayList<MPItems>();
        itemsList.clear();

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        final View view = inflater.inflate(R.layout.live_vlc_fragmet, container, false);
        liveVlcRecyclerview = (RecyclerView) view.findViewById(R.id.live_vlc_recyclerview);
        // Stays up until populatechanelList hides it, so it remains visible if the callback gets
        // null items.
        CustomProgressDialog.getLoadingIcon(mActivity, false, true);

        Drawable dividerDrawable = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
        liveVlcRecyclerview.addItemDecoration(new SimpleDividerItemDecoration(dividerDrawable));


        // The page title is the fixed string "Live", not a localized one.
        setPageTitle("Live");

        // isSuccessful is not checked. A non-null item list is enough to store and display.
        Util.getItemDataFromPages(mActivity, "liveList", new GetItemsCallback() {
            @Override
            public void onItemsLoaded(Boolean isSuccessful, final ArrayList<MPItems> items) {
                // A second callback replaces the previous items rather than appending to them.
                if (items != null) {
                    itemsList.clear();
                    itemsList.addAll(items);
                    initilazeTitleArray();
                    populatechanelList();
                }
            }

        });
        return view;
    }

    /**
     * Builds a new adapter and layout manager on each call; the adapter is handed titleArray,
     * filled just before this runs.
     */
    private void populatechanelList() {

        CustomProgressDialog.hideLoadingIcon();
        LiveVlcAdapter adapter = new LiveVlcAdapter(mActivity, titleArray);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        liveVlcRecyclerview.setLayoutManager(layoutManager);
        liveVlcRecyclerview.setAdapter(adapter);
    }

    /**
     * Required by EpgAssetsResponseListener; this fragment does nothing with schedule results or
     * errors.
     */
    @Override
    public void onEpgTrackSegmentsLoaded(ArrayList<Airings> epgAssetsList) {

    }

    @Override
    public void onListUpdated(int pos) {

    }

    @Override
    public void onError(int errorCode) {

    }
    /**
     * Produces one title per item in itemsList order, each read under the key "en_US".
     */
    private void initilazeTitleArray() {
        titleArray.clear();
        for (MPItems mpItems : itemsList) {
            titleArray.add(mpItems.getTitle().get("en_US"));
        }
    }
}
