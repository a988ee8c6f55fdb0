/*
 * Lists live channel titles in a vertical RecyclerView. onCreateView shows a loading icon and asks
 * Util.getItemDataFromPages for the "liveList" items. The callback replaces itemsList, rebuilds
 * titleArray with a "Masthead" entry first and then one title per item, sets the page title, and
 * attaches a fresh adapter, which also hides the loading icon. The EPG listener methods have empty
 * bodies, so schedule events have no effect here.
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
import android.view.WindowManager;

import java.util.ArrayList;

import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.SplashActivity;
import tv.accedo.mediaprima.adapter.LiveVlcListAdapter;
import tv.accedo.mediaprima.models.mediaprima.MPItems;
import tv.accedo.mediaprima.roviEpg.schedule.Airings;
import tv.accedo.mediaprima.startup.GetItemsCallback;
import tv.accedo.mediaprima.util.CustomProgressDialog;
import tv.accedo.mediaprima.utilities.Util;
import tv.accedo.mediaprima.widgets.SimpleDividerItemDecoration;

public class LiveVlcFragment extends BaseFragment implements LiveEpgScheduleFragment.EpgAssetsResponseListener{

    private final String TAG = "LiveVlcFragment";
    private ArrayList<MPItems> itemsList;
    private ArrayList<String> titleArray = new ArrayList<>();
    private RecyclerView liveVlcRecyclerview;

    public static LiveVlcFragment newInstance() {
        LiveVlcFragment liveVlcFragment = new LiveVlcFragment();

        Bundle args = new Bundle();
        liveVlcFragment.setArguments(args);
        return liveVlcFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With the instance retained, fields such as itemsList and titleArray survive a
        // configuration change, but onCreateView still runs again and reloads the list.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        itemsList = new ArrayList<>();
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
        // The fullscreen flag is cleared on each resume, so the status bar shows again if another
        // screen had set fullscreen.
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.live_vlc_fragmet, container, false);
        liveVlcRecyclerview = (RecyclerView) rootView.findViewById(R.id.live_vlc_recyclerview);
        Drawable divider = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
        // The loading icon shown here is hidden in populatechanelList once the items arrive.
        CustomProgressDialog.getLoadingIcon(mActivity, false, true);
        liveVlcRecyclerview.addItemDecoration(new SimpleDividerItemDecoration(divider));
        // Each callback replaces itemsList instead of adding to it, and isInitialPage is not used,
        // so every load rebuilds the whole list.
        Util.getItemDataFromPages(mActivity, "liveList", new GetItemsCallback() {
            @Override
            public void onItemsLoaded(Boolean isInitialPage, ArrayList<MPItems> itemsListFromPage) {
                itemsList.clear();
                itemsList.addAll(itemsListFromPage);
                // Order matters: titleArray must be rebuilt before populatechanelList hands it to
                // the adapter.
                initilazeTitleArray();
                // The title comes from the static SplashActivity.Livemenuitemname, read when the
                // items load.
                setPageTitle(SplashActivity.Livemenuitemname);
                populatechanelList();
            }
        });
        return rootView;
    }

    @Override
    public void onEpgTrackSegmentsLoaded(ArrayList<Airings> epgAssetsList) {

    }

    @Override
    public void onListUpdated(final int newCat) {

    }

    @Override
    public void onError(final int errorCode) {

    }

    private void  populatechanelList(){
        CustomProgressDialog.hideLoadingIcon();
        // Each load creates a new adapter and layout manager over the shared titleArray.
        LiveVlcListAdapter adapter = new LiveVlcListAdapter(mActivity, titleArray);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        liveVlcRecyclerview.setLayoutManager(mLayoutManager);
        liveVlcRecyclerview.setAdapter(adapter);
    }


    private void  initilazeTitleArray(){
        titleArray.clear();
        // "Masthead" sits at position 0, so item i appears at position i + 1. For example, 3 items
        // give 4 entries.
        titleArray.add("Masthead");
        for (MPItems item: itemsList){
            // The title is looked up under the "en_US" key. An item with no such key adds null to
            // the list.
            titleArray.add(item.getTitle().get("en_US"));
        }
    }
}
