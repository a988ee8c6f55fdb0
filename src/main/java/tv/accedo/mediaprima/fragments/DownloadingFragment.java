/*
 * Shows the downloads still in progress, read from a stored file, and lets the user select entries
 * and delete them. getDatfordownloadinList builds a new datas list and a new DownloadListAdapter
 * from that file. Progress events change matching entries in place, while finish events rebuild
 * the whole list and redraw the options menu. The menu drives an edit, cancel and delete flow:
 * edit turns on the adapter's checkboxes, cancel resets them, and a confirmed delete removes each
 * checked item through Util.deleteEveryTraceOfTheFile, whose callback re-reads both stored lists
 * before refreshing. The temporary maps shared by these methods decide whether the edit button is
 * shown.
 */
package tv.accedo.mediaprima.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tv.accedo.mediaprima.DownloadConstants;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.adapter.DownloadListAdapter;
import tv.accedo.mediaprima.diskcache.Hash;
import tv.accedo.mediaprima.download.helpers.WifiReceiver;
import tv.accedo.mediaprima.download.pojos.DownloadData;
import tv.accedo.mediaprima.download.utils.ObjectToFile;
import tv.accedo.mediaprima.fragments.dialog.ConfirmationDialogFragment;
import tv.accedo.mediaprima.models.download.DownloadProgress;
import tv.accedo.mediaprima.models.download.DownloadedAsset;
import tv.accedo.mediaprima.models.download.EventDownloadFinish;
import tv.accedo.mediaprima.util.OnEditUpdateListener;
import tv.accedo.mediaprima.utilities.Util;
import tv.accedo.mediaprima.widgets.DividerItemDecoration;

/**
 * It stores the method implementation and declaration of the downloading fragment.
 **/
public class DownloadingFragment extends DownloadListingFragment {
    private EventBus eventBus = EventBus.getDefault();
    /**
     * Replaced each time the downloading list is rebuilt.
     */
    public DownloadListAdapter downloadAdapter;
    public static final String ARG_PAGE = "ARG_PAGE";
    public ArrayList<Object> datas;
    public RecyclerView mDownloadList;
    private TextView mContentNotAvaliable;
    private ProgressBar progressBar;
    /**
     * Hold whatever ObjectToFile.read last returned, null included, which is why every reader
     * checks for null before using size(); the sizes of these two maps decide edit-button
     * visibility in onCreateOptionsMenu and onEditUpdate.
     */
    private HashMap<String, DownloadData> mTempDownloadedList = new HashMap<>();
    private HashMap<String, DownloadData> mTempDownloadingList = new HashMap<>();
    /**
     * Fresh copies read from the files inside the delete callback, so edit visibility after a
     * delete is judged on the files the delete left rather than on the older maps above.
     */
    private HashMap<String, DownloadData> mUpdateDownloadedList = new HashMap<>(), mUpdatedDownloadingList = new HashMap<>();
    private MenuItem menuEdit, menuOk, menuCancel;
    private WifiReceiver mReceiver=new WifiReceiver();

    /**
     * The page index goes into the arguments Bundle, which the framework keeps when it recreates
     * the fragment.
     */
    public static DownloadingFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        DownloadingFragment fragment = new DownloadingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.download_list, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // The bar is shown before the list is loaded synchronously and hidden again once
        // getDatfordownloadinList returns.
        progressBar.setVisibility(View.VISIBLE);
        mDownloadList = (RecyclerView) view.findViewById(R.id.download_listview);
        mDownloadList.addItemDecoration(new DividerItemDecoration(mActivity, 1));
        mContentNotAvaliable = (TextView) view.findViewById(R.id.no_content);
        // Runs before the view is returned, so mDownloadList and mContentNotAvaliable must already
        // be assigned.
        getDatfordownloadinList();
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Reads the downloading list from the stored file and shows it, or shows a message
     * when there is nothing downloading or no network.
     */
    private void getDatfordownloadinList() {
        // Without a network connection the file is not read at all and only the no-network message
        // shows, so mTempDownloadingList keeps its previous contents.
        if (Util.isNetworkAvailable(mActivity)) {
            // The unchecked cast assumes the file holds a HashMap of DownloadData keyed by String.
            mTempDownloadingList = (HashMap<String, DownloadData>) ObjectToFile.read(mActivity, DownloadConstants.downloadingFileName);
            if (mTempDownloadingList != null && mTempDownloadingList.size() > 0) {
                // A new list on each load means later progress events change the objects that the
                // new adapter displays.
                datas = new ArrayList<>();
                datas.clear();
                iterateHashMapToAddDownloadingData();
                mDownloadList.setVisibility(View.VISIBLE);
                mContentNotAvaliable.setVisibility(View.GONE);
                // The field is reassigned on every rebuild, and the menu listeners read
                // downloadAdapter at click time, so they always act on the newest adapter.
                downloadAdapter = new DownloadListAdapter(datas, mActivity);
                mDownloadList.setLayoutManager(new LinearLayoutManager(mActivity));
                mDownloadList.setAdapter(downloadAdapter);
                if (downloadAdapter != null)
                    downloadAdapter.notifyDataSetChanged();
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            } else {
                mDownloadList.setVisibility(View.GONE);
                // The text comes from the language-specific names lookup under the key
                // NO_DOWNLOADING_CONTENT, with the string resource passed alongside as the
                // default.
                String no_content = Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "NO_DOWNLOADING_CONTENT", mActivity.getString(R.string.no_downloading_content));
                mContentNotAvaliable.setText(no_content);
                mContentNotAvaliable.setVisibility(View.VISIBLE);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        } else {
            mDownloadList.setVisibility(View.GONE);
            String no_network = Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "NO_NETWORK_MSG", mActivity.getString(R.string.err_no_network_msg));
            mContentNotAvaliable.setText(no_network);
            mContentNotAvaliable.setVisibility(View.VISIBLE);
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }




    /**
     * method is used to iterate hash-map and add the downloaded items,
     * sorted by creation date, to the list data.
     */
    @Override
    public void iterateHashMapToAddDownloadedData() {
        // Each stored DownloadData is wrapped in a DownloadedAsset, so datas holds DownloadedAsset
        // for these items and bare DownloadData for in-progress ones; deleteTheCheckedItems relies
        // on this split through instanceof.
        ArrayList<DownloadedAsset> tmpArrayList = new ArrayList<DownloadedAsset>();
        if (this.mTempDownloadedList != null) {
            for (Map.Entry<String, DownloadData> pair : this.mTempDownloadedList
                    .entrySet()) {
                DownloadedAsset oDownloadedAsset = new DownloadedAsset();
                oDownloadedAsset.setDownloadData(pair.getValue());
                tmpArrayList.add(oDownloadedAsset);
            }
        }
        // Sorts in ascending natural order of getCreatedDate; a null created date on the left-hand
        // side throws NullPointerException.
        Collections.sort(tmpArrayList, new Comparator<DownloadedAsset>() {
            @Override
            public int compare(DownloadedAsset lhs, DownloadedAsset rhs) {
                return lhs.getDownloadData().getCreatedDate().compareTo(rhs.getDownloadData().getCreatedDate());
            }
        });

        // Appends to datas, so datas must already exist, and the sorted entries go after whatever
        // it already holds.
        datas.addAll(tmpArrayList);
    }

    /**
     * method is used to iterate hash-map and add downloading items from
     * hash-map to the list data.
     */
    @Override
    public void iterateHashMapToAddDownloadingData() {
        // Entries follow HashMap iteration order and are not sorted.
        if (this.mTempDownloadingList != null) {
            for (Map.Entry<String, DownloadData> pair : this.mTempDownloadingList
                    .entrySet()) {
                DownloadData oDownloadingData;
                oDownloadingData = pair.getValue();
                datas.add(oDownloadingData);
            }
        }

    }

    /**
     * method is used to update the download state and size of the matching list item.
     *
     * @param downloadProgress download progress object which consists of downlaoding asset
     */
    @Override
    @Subscribe
    public void onDownloadProgressUpdate(DownloadProgress downloadProgress) {
        // Does nothing until a successful load has created datas.
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                Object object = datas.get(i);
                if (object instanceof DownloadData) {
                    DownloadData downloadData = (DownloadData) object;
                    // Matching relies on DownloadData.equals. Only the state and the total size
                    // are copied onto the instance the adapter already holds, so the row updates
                    // without a rebuild.
                    if (downloadProgress.getDownloadData().equals(downloadData)) {
                        downloadData.setmDownloadState(downloadProgress.getDownloadData().getmDownloadState());
                        downloadData.setTotalSize( downloadProgress.getDownloadData().getTotalSize());
                    }
                }
                // Called once for each element of datas, so one event triggers datas.size()
                // refreshes; downloadAdapter is assigned in the same block that creates datas.
                downloadAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * method is used to refresh the UI when a download is complete.
     *
     * @param eventDownloadFinish download finish event
     */
    @Override
    @Subscribe
    public void onDownloadComplete(EventDownloadFinish eventDownloadFinish) {
        // Instead of changing one row, the whole list is rebuilt from the stored file and the menu
        // is redrawn.
        refreshThWholeItems();
    }

    /**
     * method is used to refresh the whole items downloading screen.
     */
    @Override
    public void refreshThWholeItems() {
        getDatfordownloadinList();
        // Forces onCreateOptionsMenu to run again, so edit visibility matches the maps just loaded
        // and the ok and cancel items return to hidden.
        mActivity.invalidateOptionsMenu();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.actionbar_download, menu);
        MenuItem search_item = menu.findItem(R.id.action_search);
        menu.findItem(R.id.action_search_nav).setVisible(false);
        menuOk = menu.findItem(R.id.menu_ok);
        menuCancel = menu.findItem(R.id.menu_cancel);
        menuEdit = menu.findItem(R.id.menu_edit);
        // edit is not declared in this class, so it is inherited; the listeners below and
        // onEditUpdate all use it.
        edit = (TextView) menuEdit.getActionView().findViewById(R.id.buttonItem);
        final TextView delete = (TextView) menuOk.getActionView().findViewById(R.id.download_delete);
        // The delete and cancel views both come from menuOk's action view, so hiding menuOk hides
        // both, even though menuCancel is a separate menu item.
        final TextView cancel = (TextView) menuOk.getActionView().findViewById(R.id.download_cancel);

        edit.setTextColor(mActivity.getResources().getColor(R.color.download_action_bar_text_color));
        edit.setText("EDIT");
        delete.setText("DELETE");
        cancel.setText("CANCEL");
        delete.setTextColor(getResources().getColor(R.color.red_dark));

        // Edit is offered only when either stored map has at least one entry.
        if ((mTempDownloadingList != null && mTempDownloadingList.size() > 0) || (mTempDownloadedList != null && mTempDownloadedList.size() > 0))
            edit.setVisibility(View.VISIBLE);
        else
            edit.setVisibility(View.GONE);

        // The menu starts outside edit mode with checkboxes off; this call relies on
        // downloadAdapter having been created by an earlier load.
        if (edit.getVisibility() == View.VISIBLE)
            downloadAdapter.disableCheckbox();

        // Entering edit mode shows delete and cancel, hides edit, turns the checkboxes on and
        // attaches the adapter again so the rows are rebound with them.
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (menuOk != null && menuCancel != null) {
                    menuOk.setVisible(true);
                    delete.setVisibility(View.VISIBLE);
                    menuCancel.setVisible(true);
                    cancel.setVisibility(View.VISIBLE);
                    edit.setVisibility(View.GONE);
                    downloadAdapter.enableCheckBox();
                    mDownloadList.setAdapter(downloadAdapter);
                    downloadAdapter.setEditMode(true);
                    downloadAdapter.notifyDataSetChanged();
                }
            }
        });

        // Leaving edit mode without deleting restores the edit button, hides delete, resets the
        // adapter's checked items and turns the checkboxes off.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuEdit != null && menuOk != null) {
                    menuEdit.setVisible(true);
                    menuOk.setVisible(false);
                    if (menuCancel != null)
                        menuCancel.setVisible(false);
                    delete.setVisibility(View.GONE);
                    edit.setVisibility(View.VISIBLE);
                    downloadAdapter.reSettingCheckedItems();
                    downloadAdapter.disableCheckbox();
                    mDownloadList.setAdapter(downloadAdapter);
                    downloadAdapter.setEditMode(false);
                }
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing checked only a toast appears; otherwise deletion runs only after
                // the user confirms in the dialog, and cancelling the dialog leaves edit mode as
                // it was.
                if (downloadAdapter != null && downloadAdapter.getTheListOfCheckedItems().size() > 0) {
                    mActivity.showMessageDialogNew(Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "DELETE_HEADING", mActivity.getString(R.string.DELETE_HEADING))
                            , Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "DELETE_MESSAGE", mActivity.getString(R.string.DELETE_MESSAGE))
                            , Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "DELETE_BUTTON", mActivity.getString(R.string.DELETE_BUTTON))
                            , Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "CANCEL_CAPS", mActivity.getString(R.string.CANCEL_CAPS)), new ConfirmationDialogFragment.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            if (menuEdit != null && menuCancel != null) {
                                menuEdit.setVisible(true);
                                edit.setVisibility(View.VISIBLE);
                                menuCancel.setVisible(false);
                                cancel.setVisibility(View.GONE);
                                downloadAdapter.disableCheckbox();
                                menuOk.setVisible(false);
                                delete.setVisibility(View.GONE);
                                mDownloadList.setAdapter(downloadAdapter);
                                downloadAdapter.setEditMode(false);
                                // The checked list is read from the adapter after the checkboxes
                                // are disabled and edit mode is cleared, so this step depends on
                                // those calls leaving the selection intact.
                                deleteTheCheckedItems(downloadAdapter.getTheListOfCheckedItems(), new OnEditUpdateListener() {
                                    @Override
                                    public void onEditUpdate() {

                                        // Both stored lists are read again because deletion
                                        // changes the files; the list of finished downloads is
                                        // stored under the name produced by
                                        // Hash.md5Hash("downloaded").
                                        mUpdateDownloadedList = (HashMap<String, DownloadData>)
                                                ObjectToFile.read(mActivity, Hash.md5Hash("downloaded"));

                                        mUpdatedDownloadingList = (HashMap<String, DownloadData>)
                                                ObjectToFile.read(mActivity, DownloadConstants.downloadingFileName);


                                        if ((mUpdateDownloadedList != null && mUpdateDownloadedList.size() > 0)
                                                || (mUpdatedDownloadingList != null && mUpdatedDownloadingList.size() > 0))
                                            edit.setVisibility(View.VISIBLE);
                                        else
                                            edit.setVisibility(View.GONE);

                                        // Rebuilds the list and invalidates the menu once
                                        // visibility has been set from the updated files.
                                        refreshThWholeItems();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onCancel() {
                            //Do nothing..
                        }
                    });
                } else {
                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.please_select_delete), Toast.LENGTH_SHORT).show();
                }
            }
        });


        if (search_item != null) {
            search_item.setVisible(false);
        }


        // Ok and cancel start hidden each time the menu is built, so invalidating the menu returns
        // the bar to its non-edit look.
        if (menuOk != null)
            menuOk.setVisible(false);
        if (menuCancel != null)
            menuCancel.setVisible(false);
    }

    /**
     * method is use delete the checked items
     */
    private void deleteTheCheckedItems(ArrayList<Object> checkedItems, OnEditUpdateListener onEditButtonUpdateListener) {
        // The same listener goes to each deleteEveryTraceOfTheFile call, together with the adapter
        // and its list so that the call can update what is shown; entries of any other type are
        // skipped.
        for (Object object : checkedItems) {
            if (object instanceof DownloadedAsset) {
                DownloadedAsset downloadedAsset = (DownloadedAsset) object;
                DownloadData downloadData = downloadedAsset.getDownloadData();
                // The boolean is true for DownloadedAsset entries and false for bare DownloadData
                // entries.
                Util.deleteEveryTraceOfTheFile(mActivity, downloadData, downloadAdapter.getmList(), downloadAdapter, true, onEditButtonUpdateListener);
            } else if (object instanceof DownloadData) {
                DownloadData downloadData = (DownloadData) object;
                Util.deleteEveryTraceOfTheFile(mActivity, downloadData, downloadAdapter.getmList(), downloadAdapter, false, onEditButtonUpdateListener);
            }
        }

    }

    @Override
    public void onEditUpdate() {

        // Judged on the maps from the last load, unlike the delete callback, which reads the files
        // again first.
        if ((mTempDownloadingList != null && mTempDownloadingList.size() > 0) || (mTempDownloadedList != null && mTempDownloadedList.size() > 0))
            edit.setVisibility(View.VISIBLE);
        else
            edit.setVisibility(View.GONE);
    }

}
