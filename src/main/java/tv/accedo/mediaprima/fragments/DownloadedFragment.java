/*
 * Shows the downloaded tab: a subclass of DownloadListingFragment that lists completed downloads
 * and adds an action-bar edit mode for selecting and deleting them. Its view setup reads the
 * downloaded map from disk and fills the inherited datas, downloadAdapter and mDownloadList, or
 * else shows a localized empty-state text. The options menu switches between an EDIT control and
 * DELETE/CANCEL controls, toggling the adapter's checkboxes and edit mode. A confirmed delete
 * passes each checked item to Util.deleteEveryTraceOfTheFile; its callback re-reads both stores
 * and rebuilds the list. Completion events arrive through the bus registration inherited from the
 * parent's onAttach.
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
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tv.accedo.mediaprima.DownloadConstants;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.adapter.DownloadListAdapter;
import tv.accedo.mediaprima.diskcache.Hash;
import tv.accedo.mediaprima.download.pojos.DownloadData;
import tv.accedo.mediaprima.download.utils.ObjectToFile;
import tv.accedo.mediaprima.fragments.dialog.ConfirmationDialogFragment;
import tv.accedo.mediaprima.models.download.DownloadedAsset;
import tv.accedo.mediaprima.models.download.EventDownloadFinish;
import tv.accedo.mediaprima.util.OnEditUpdateListener;
import tv.accedo.mediaprima.utilities.Util;
import tv.accedo.mediaprima.widgets.DividerItemDecoration;

public class DownloadedFragment extends DownloadListingFragment {


    /**
     * Bundle key under which newInstance stores the page index.
     */
    private static final String ARG_PAGE = "ARG_PAGE";
    private TextView mContentNotAvaliable;
    private ProgressBar progressBar;


    private MenuItem menuEdit;
    private MenuItem menuOk;
    private MenuItem menuCancel;

    private EventBus eventBus = EventBus.getDefault();

    /**
     * These redeclare the parent's map fields and hide them. Methods written in this class use
     * these copies, while inherited methods such as onDownloadingStarted assign the parent's.
     */
    private HashMap<String, DownloadData> mTempDownloadedList = new HashMap<>();
    private HashMap<String, DownloadData> mTempDownloadingList = new HashMap<>();

    /**
     * Fresh snapshots taken after a delete finishes, used to decide whether EDIT stays visible.
     */
    private HashMap<String, DownloadData> mUpdateDownloadedList = new HashMap<>();
    private HashMap<String, DownloadData> mUpdatedDownloadingList = new HashMap<>();

    public DownloadedFragment() {
    }

    /**
     * Stores the page index as fragment arguments, which the framework keeps when it recreates the
     * fragment.
     */
    public static DownloadedFragment newInstance(int page, OnFragmentInteractionListener wlistener) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        DownloadedFragment fragment = new DownloadedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Does not call the parent's onCreateView, so no pager or tab strip is built here; this
        // view is just the list page.
        View view = inflater.inflate(R.layout.download_list, container, false);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        // Assigns the static list view shared with the parent, so parent event handlers act on
        // this list.
        mDownloadList = (RecyclerView) view.findViewById(R.id.download_listview);
        // A new divider decoration is added each time the view is created.
        mDownloadList.addItemDecoration(new DividerItemDecoration(mActivity, 1));
        mContentNotAvaliable = (TextView) view.findViewById(R.id.no_content);
        // The load runs synchronously, so the progress bar shown above is already hidden again
        // before the view is returned.
        getDownloadedList();

        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Re-reads the downloaded map. When it is non-empty, a fresh datas is built from it, holding
     * only DownloadedAsset rows with no Section headers, and a new adapter is attached. When it is
     * null or empty, the list is hidden and the text is set from the NO_DOWNLOADED_CONTENT key for
     * the app language together with the string resource.
     */
    private void getDownloadedList() {
        mTempDownloadedList = (HashMap<String, DownloadData>) ObjectToFile.read(mActivity, Hash.md5Hash("downloaded"));

        if (mTempDownloadedList != null && mTempDownloadedList.size() > 0) {

            // A new list each time, so the adapter created next never shares rows with the
            // previous one.
            datas = new ArrayList<>();
            datas.clear();
            iterateHashMapToAddDownloadedData();
            downloadAdapter = new DownloadListAdapter(datas, mActivity);

            mDownloadList.setVisibility(View.VISIBLE);
            mContentNotAvaliable.setVisibility(View.GONE);
            mDownloadList.setLayoutManager(new LinearLayoutManager(mActivity));
            mDownloadList.setAdapter(downloadAdapter);

            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            if (downloadAdapter != null) {
                downloadAdapter.notifyDataSetChanged();
            }
        } else {
            mDownloadList.setVisibility(View.GONE);
            mContentNotAvaliable.setVisibility(View.VISIBLE);
            String no_content = Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "NO_DOWNLOADED_CONTENT", mActivity.getString(R.string.no_downloaded_content));
            mContentNotAvaliable.setText(no_content);

            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same wrap-and-sort as the parent, oldest creation date first, but it reads this class's own
     * downloaded map field.
     */
    @Override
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
     * Reads this class's own queued map field rather than the parent's.
     */
    @Override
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
     * Overridden so a completion reloads through this class's refresh instead of the parent's
     * sectioned rebuild.
     */
    @Override
    @Subscribe
    public void onDownloadComplete(EventDownloadFinish eventDownloadFinish) {
        refreshThWholeItems();
    }

    /**
     * Reloads the list, then invalidates the options menu so onCreateOptionsMenu runs again and
     * EDIT visibility matches the new data.
     */
    @Override
    public void refreshThWholeItems() {
        getDownloadedList();
        mActivity.invalidateOptionsMenu();
    }

    @Subscribe
    public void onUserUpdated(boolean status) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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
     * Builds the action bar for normal mode. Search is hidden, EDIT is shown only when there is
     * data, and OK and CANCEL start hidden (see the end of this method).
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.actionbar_download, menu);
        MenuItem search_item = menu.findItem(R.id.action_search);
        MenuItem search_item_nav = menu.findItem(R.id.action_search_nav);
        search_item_nav.setVisible(false);

        menuOk = menu.findItem(R.id.menu_ok);
        menuCancel = menu.findItem(R.id.menu_cancel);
        menuEdit = menu.findItem(R.id.menu_edit);
        // EDIT is a custom action view. Both the delete and the cancel text views live inside
        // menuOk's action view, so hiding menuOk hides both.
        edit = (TextView) menuEdit.getActionView().findViewById(R.id.buttonItem);

        final TextView delete = (TextView) menuOk.getActionView().findViewById(R.id.download_delete);
        final TextView cancel = (TextView) menuOk.getActionView().findViewById(R.id.download_cancel);

        edit.setTextColor(mActivity.getResources().getColor(R.color.download_action_bar_text_color));
        edit.setText("EDIT");
        delete.setText("DELETE");
        cancel.setText("CANCEL");
        delete.setTextColor(getResources().getColor(R.color.red_dark));

        // EDIT appears when either this class's queued map or its downloaded map holds at least
        // one entry.
        if ((mTempDownloadingList != null && mTempDownloadingList.size() > 0) ||
                (mTempDownloadedList != null && mTempDownloadedList.size() > 0)) {
            edit.setVisibility(View.VISIBLE);
        } else {
            edit.setVisibility(View.GONE);
        }

        // In normal mode the rows show no checkboxes.
        if (edit.getVisibility() == View.VISIBLE)
            downloadAdapter.disableCheckbox();

        // Enters edit mode by showing DELETE and CANCEL, hiding EDIT, and enabling checkboxes. The
        // adapter is set again so every row rebinds with the new mode.
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // Leaves edit mode without deleting. Checked items are reset before the checkboxes are
        // disabled, so reopening edit mode starts with no selection.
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

        // Deletion needs at least one checked item; otherwise a toast asks the user to select
        // something. A confirmation dialog with localized texts guards the delete.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadAdapter != null && downloadAdapter.getTheListOfCheckedItems().size() > 0) {
                    mActivity.showMessageDialogNew(Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "DELETE_HEADING", mActivity.getString(R.string.DELETE_HEADING)), Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "DELETE_MESSAGE", mActivity.getString(R.string.DELETE_MESSAGE)), Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "DELETE_BUTTON", mActivity.getString(R.string.DELETE_BUTTON)), Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "CANCEL_CAPS", mActivity.getString(R.string.CANCEL_CAPS)), new ConfirmationDialogFragment.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // On confirm, the UI returns to normal mode first. The checked list is
                            // read only afterwards, when deleteTheCheckedItems is called.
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

                                // After deletion reports back, both stores are re-read to set
                                // EDIT's visibility, and the list is rebuilt from disk.
                                deleteTheCheckedItems(downloadAdapter.getTheListOfCheckedItems(), new OnEditUpdateListener() {
                                    @Override
                                    public void onEditUpdate() {
                                        mUpdateDownloadedList = (HashMap<String, DownloadData>) ObjectToFile.read(mActivity, Hash.md5Hash("downloaded"));
                                        mUpdatedDownloadingList = (HashMap<String, DownloadData>) ObjectToFile.read(mActivity, DownloadConstants.downloadingFileName);

                                        if ((mUpdateDownloadedList != null && mUpdateDownloadedList.size() > 0) ||
                                                (mUpdatedDownloadingList != null && mUpdatedDownloadingList.size() > 0)) {
                                            edit.setVisibility(View.VISIBLE);
                                        } else {
                                            edit.setVisibility(View.GONE);
                                        }

                                        refreshThWholeItems();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.please_select_delete), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Leaves the menu in normal mode whenever it is rebuilt, including after
        // invalidateOptionsMenu.
        if (search_item != null)
            search_item.setVisible(false);
        if (menuOk != null)
            menuOk.setVisible(false);
        if (menuCancel != null)
            menuCancel.setVisible(false);
    }

    /**
     * Each DownloadedAsset is deleted as downloaded (isDownloaded true) and each bare DownloadData
     * as queued (false); other row types such as Section are skipped. The same listener goes to
     * every call, alongside the adapter and its list.
     */
    private void deleteTheCheckedItems(ArrayList<Object> theListOfCheckedItems, OnEditUpdateListener onEditButtonUpdateListener) {
        for (Object object : theListOfCheckedItems) {
            if (object instanceof DownloadedAsset) {
                DownloadData downloadData = ((DownloadedAsset) object).getDownloadData();
                boolean isDownloaded = true;

                Util.deleteEveryTraceOfTheFile(mActivity, downloadData, downloadAdapter.getmList(), downloadAdapter, isDownloaded, onEditButtonUpdateListener);


            } else if (object instanceof DownloadData) {
                DownloadData downloadData = (DownloadData) object;
                boolean isDownloaded = false;

                Util.deleteEveryTraceOfTheFile(mActivity,downloadData,downloadAdapter.getmList(),downloadAdapter,isDownloaded,onEditButtonUpdateListener) ;

            }
        }
    }

    /**
     * Recomputes EDIT's visibility from this class's own map fields, using the same rule as the
     * menu setup.
     */
    @Override
    public void onEditUpdate() {
        if ((mTempDownloadingList != null && mTempDownloadingList.size() > 0) ||
                (mTempDownloadedList != null && mTempDownloadedList.size() > 0)) {
            edit.setVisibility(View.VISIBLE);
        } else {
            edit.setVisibility(View.GONE);
        }
    }

}
