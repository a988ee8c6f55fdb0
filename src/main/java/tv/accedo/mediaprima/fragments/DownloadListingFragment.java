/*
 * Runs the "My downloads" screen as a tabbed ViewPager whose pages come from
 * DownloadFragmentAdapter, and also serves as the base class that builds the download list shown
 * in a RecyclerView. Two maps are read back from disk through ObjectToFile: the downloaded items,
 * stored under the md5 of "downloaded", and the queued items, stored under
 * DownloadConstants.downloadingFileName. Their values are copied into datas, which the static
 * downloadAdapter renders. The fragment is registered on the default EventBus from onAttach to
 * onDetach, and a WifiReceiver is registered from onResume to onPause. Bus events for a started
 * download, for progress and for completion reload or patch datas and then notify the adapter.
 */
package tv.accedo.mediaprima.fragments;

import android.app.Activity;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tv.accedo.mediaprima.DownloadConstants;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.adapter.DownloadFragmentAdapter;
import tv.accedo.mediaprima.adapter.DownloadListAdapter;
import tv.accedo.mediaprima.diskcache.Hash;
import tv.accedo.mediaprima.download.helpers.WifiReceiver;
import tv.accedo.mediaprima.download.pojos.DownloadData;
import tv.accedo.mediaprima.download.utils.L;
import tv.accedo.mediaprima.download.utils.ObjectToFile;
import tv.accedo.mediaprima.manager.GoogleAnalyticsManager;
import tv.accedo.mediaprima.models.download.DownloadProgress;
import tv.accedo.mediaprima.models.download.DownloadedAsset;
import tv.accedo.mediaprima.models.download.EventDownloadFinish;
import tv.accedo.mediaprima.models.download.Section;
import tv.accedo.mediaprima.util.OnEditUpdateListener;
import tv.accedo.mediaprima.util.TabStripViewPager;
import tv.accedo.mediaprima.utilities.Util;

public class DownloadListingFragment extends BaseFragment implements OnEditUpdateListener {

    /**
     * Static, so one adapter and one list view are shared by this class and every subclass
     * instance; whichever fragment assigned them last is the one the event handlers here update.
     */
    public static DownloadListAdapter downloadAdapter;
    public static RecyclerView mDownloadList;
    TextView edit;
    /**
     * Mixed display list of Section headers, DownloadedAsset wrappers and bare DownloadData, in
     * row order. It stays null until a subclass creates it, and refreshThWholeItems and progress
     * updates skip their work while it is null.
     */
    public ArrayList<Object> datas;
    private EventBus eventBus = EventBus.getDefault();

    /**
     * Each read from disk replaces these map snapshots wholesale, so a read that returns null
     * swaps the empty default for null; later code null-checks them for that reason.
     */
    private HashMap<String, DownloadData> mTempDownloadedList = new HashMap<>();
    private HashMap<String, DownloadData> mTempDownloadingList = new HashMap<>();

    public static DownloadListingFragment newInstance() {
        DownloadListingFragment downloadListingFragment = new DownloadListingFragment();
        return downloadListingFragment;
    }

    private WifiReceiver mReceiver = new WifiReceiver();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        //Register BroadcastReceiver to track connection changes.
        mReceiver = new WifiReceiver();
        // Pairs with the unregister in onPause. A fresh receiver is created on each resume, so the
        // one unregistered is always the one registered here.
        mActivity.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onPause() {
        //Unregister
        mActivity.unregisterReceiver(mReceiver);
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        setPageTitle("My downloads");
        View root = inflater.inflate(R.layout.account_content, container, false);

        ViewPager pager = (ViewPager) root.findViewById(R.id.viewpager);
        pager.setAdapter(new DownloadFragmentAdapter(getChildFragmentManager(),new OnFragmentInteractionListener() {

            @Override
            public void onFragmentInteraction() {

            }
        }));
        // Keeps one page on each side of the current page built.
        pager.setOffscreenPageLimit(1);

        mTempDownloadedList = (HashMap<String, DownloadData>) ObjectToFile.read(getActivity(), Hash.md5Hash("downloaded"));

        // The queued map is only read while the network is available. Offline it keeps its
        // previous value, which on first creation is the empty map, so the queued tab is not
        // auto-selected.
        if(Util.isNetworkAvailable(mActivity)) {
            mTempDownloadingList = (HashMap<String, DownloadData>) ObjectToFile.read(getActivity(), DownloadConstants.downloadingFileName);
        }

        // Opens the second tab only when nothing is downloaded but something is queued. For
        // example, 0 downloaded and 2 queued selects page 1, while 1 downloaded and 2 queued stays
        // on page 0. A null map from either read also falls through to page 0. The analytics hit
        // uses the title of whichever tab is shown.
        if (mTempDownloadingList != null && mTempDownloadedList != null && mTempDownloadedList.size() == 0 && mTempDownloadingList.size() > 0) {
            pager.setCurrentItem(1);
            GoogleAnalyticsManager.getInstance().pushTabNavigationAppView(pager.getAdapter().getPageTitle(1).toString());
        }else{
            GoogleAnalyticsManager.getInstance().pushTabNavigationAppView(pager.getAdapter().getPageTitle(0).toString());
        }

        TabStripViewPager tab = (TabStripViewPager) root.findViewById(R.id.tabs);
        tab.setViewPager(pager);


        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    @Override
    public void onEditUpdate() {

    }


    /**
     * A posted DownloadData marks a download start. Only the queued map is reloaded, not datas,
     * before the adapter is redrawn and a localized toast is shown.
     */
    @Subscribe
    public void onDownloadingStarted(DownloadData downloadData) {
        mTempDownloadingList = (HashMap<String, DownloadData>) ObjectToFile.read(getActivity(), DownloadConstants.downloadingFileName);
        downloadAdapter.notifyDataSetChanged();
        String toastMsg = Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "DOWNLOAD_STARTED", mActivity.getString(R.string.download_started));
        Toast.makeText(mActivity, toastMsg, Toast.LENGTH_LONG).show();
    }


    /**
     * Finds entries in datas equal to the event's DownloadData and copies its state and total size
     * onto them in place. The adapter's row objects change without rebuilding the list. The notify
     * sits inside the loop, so it runs once per element.
     */
    @Subscribe
    public void onDownloadProgressUpdate(DownloadProgress downloadProgress) {

        L.d("Download Fragment", downloadProgress.getDownloadData().getmDownloadState().getState().name());
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {

                Object object = datas.get(i);
                if(object instanceof DownloadData){
                    DownloadData downloadData = (DownloadData) object;

                    if (downloadProgress.getDownloadData().equals(downloadData)) {

                            downloadData.setmDownloadState(downloadProgress.getDownloadData().getmDownloadState());
                            downloadData.setTotalSize(downloadProgress.getDownloadData().getTotalSize());

                    }
                }

                downloadAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A completion rebuilds the whole list from disk.
     */
    @Subscribe
    public void onDownloadComplete(EventDownloadFinish eventDownloadFinish) {
        refreshThWholeItems();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registration follows attach rather than view creation, so events can arrive before the
        // view or datas exist.
        eventBus.register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        eventBus.unregister(this);
    }

    /**
     * Rebuilds datas in place as the "Downloaded" header, the downloaded items by creation date,
     * then the "Queued" header and the queued items. With 2 downloaded and 1 queued, datas holds 5
     * entries. The new adapter is attached before the queued part is appended, and the final
     * notify makes it show the rest.
     */
    public void refreshThWholeItems() {
        if (datas == null)
            return;
        datas.clear();
        Section downloadingSection = null;
        Section downloadSection = new Section("Downloaded");
        if (datas != null)
            datas.add(downloadSection);

        mTempDownloadedList = (HashMap<String, DownloadData>) ObjectToFile.read(getActivity(), Hash.md5Hash("downloaded"));

        iterateHashMapToAddDownloadedData();

        downloadAdapter = new DownloadListAdapter(datas, mActivity);
        mDownloadList.setLayoutManager(new LinearLayoutManager(mActivity));
        mDownloadList.setAdapter(downloadAdapter);

        downloadingSection = new Section("Queued");
        if (datas != null)
            datas.add(downloadingSection);
        mTempDownloadingList = (HashMap<String, DownloadData>) ObjectToFile.read(getActivity(), DownloadConstants.downloadingFileName);

        iterateHashMapToAddDownloadingData();

        downloadAdapter.notifyDataSetChanged();
    }

    /**
     * Wraps each downloaded DownloadData in a DownloadedAsset so it can be told apart from a
     * queued item. The wrappers are sorted ascending by getCreatedDate, oldest first, and then
     * appended. A null map adds nothing.
     */
    public void iterateHashMapToAddDownloadedData() {

        ArrayList<DownloadedAsset> tmpArrayList = new ArrayList<>();
        if (mTempDownloadedList != null) {
            Iterator it = mTempDownloadedList.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();
                DownloadedAsset downloadedAsset = new DownloadedAsset();
                downloadedAsset.setDownloadData((DownloadData) pair.getValue());

                tmpArrayList.add(downloadedAsset);
            }
        }

        Collections.sort(tmpArrayList, new Comparator<DownloadedAsset>() {
            @Override
            public int compare(final DownloadedAsset lhs, DownloadedAsset rhs) {
                return lhs.getDownloadData().getCreatedDate().compareTo(rhs.getDownloadData().getCreatedDate());
            }
        });

        datas.addAll(tmpArrayList);
    }

    /**
     * Appends queued items unwrapped, in HashMap iteration order, which need not match the order
     * they were queued.
     */
    public void iterateHashMapToAddDownloadingData() {
        if (mTempDownloadingList != null) {
            Iterator it = mTempDownloadingList.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();
                DownloadData downloadData = (DownloadData) pair.getValue();
                datas.add(downloadData);
            }
        }
    }


    /**
     * Callback type handed to DownloadFragmentAdapter when the pager is built.
     */
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction();
    }

}
