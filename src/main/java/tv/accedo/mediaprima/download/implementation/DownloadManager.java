/*
 * Keeps three maps of DownloadData keyed by asset ID (downloaded, downloading and queued) in one
 * process-wide instance, and writes a map to storage through ObjectToFile after changing it. The
 * constructor reloads each map from a file named by the MD5 hash of a fixed word, falling back to
 * an empty map when nothing is read. Callers add assets with the add methods, move a finished
 * asset from downloading to downloaded with updateDownloadedList, and ask identifyDownload whether
 * an asset is listed and younger than seven days.
 */
package tv.accedo.mediaprima.download.implementation;

import android.content.Context;

import java.util.Date;
import java.util.HashMap;

import tv.accedo.mediaprima.DownloadConstants;
import tv.accedo.mediaprima.diskcache.Hash;
import tv.accedo.mediaprima.download.pojos.DownloadData;
import tv.accedo.mediaprima.download.utils.ObjectToFile;
import tv.accedo.mediaprima.utilities.Util;

public class DownloadManager {
    private static DownloadManager ourInstance = null;
    private HashMap<String, DownloadData> mDownloadedAssetList;
    private HashMap<String, DownloadData> mDownloadingAssetList;
    private HashMap<String, DownloadData> mQueuedAssetList;
    private Context mContext;
    private String downloadedAssetFileName = "";
    private String downloadingAssetFileName = "";
    private String queuedAssetFileName = "";

    /**
     * Only the context passed on the first call is stored; later calls return the same instance
     * and ignore their argument.
     */
    public static DownloadManager getInstance(Context context) {
        if (ourInstance == null) {
            ourInstance = new DownloadManager(context);
        }
        return ourInstance;
    }

    private DownloadManager(Context context) {
        mContext = context;
        downloadedAssetFileName = Hash.md5Hash("downloaded");
        downloadingAssetFileName = Hash.md5Hash("downloading");
        queuedAssetFileName = Hash.md5Hash("queued");
        // The unchecked cast expects the file to hold a HashMap of DownloadData; a null result is
        // replaced by an empty map so the methods below can use the map without null checks.
        mDownloadingAssetList = (HashMap<String, DownloadData>) ObjectToFile.read(mContext, downloadingAssetFileName);
        if (mDownloadingAssetList == null) {
            mDownloadingAssetList = new HashMap<>();
        }
        mDownloadedAssetList = (HashMap<String, DownloadData>) ObjectToFile.read(mContext, downloadedAssetFileName);
        if (mDownloadedAssetList == null) {
            mDownloadedAssetList = new HashMap<>();
        }
        mQueuedAssetList = (HashMap<String, DownloadData>) ObjectToFile.read(mContext, queuedAssetFileName);
        if (mQueuedAssetList == null) {
            mQueuedAssetList = new HashMap<String, DownloadData>();
        }
    }

    /**
     * Returns the live map held by the instance, so changes made by the caller alter what the next
     * write stores.
     */
    public HashMap<String, DownloadData> getDownloadedlist() {
        return this.mDownloadedAssetList;
    }

    /**
     * Order of steps: the asset is removed from the downloading map and that map is written first,
     * then the entry is put into the downloaded map and that map is written. An existing
     * downloaded entry with the same ID is replaced.
     */
    public void updateDownloadedList(DownloadData downloadData, String assetId) {
        if (mDownloadingAssetList.containsKey(assetId)) {
            mDownloadingAssetList.remove(assetId);
        }
        ObjectToFile.write(mContext, mDownloadingAssetList, downloadingAssetFileName);
        mDownloadedAssetList.put(assetId, downloadData);
        ObjectToFile.write(mContext, mDownloadedAssetList, downloadedAssetFileName);
    }

    /**
     * An asset already in the map keeps its first entry and the new data is dropped; the map is
     * written either way, to the file named by DownloadConstants.downloadingFileName.
     */
    public void addToDownloadingList(DownloadData downloadingData, String assetId) {
        if (!mDownloadingAssetList.containsKey(assetId)) {
            mDownloadingAssetList.put(assetId, downloadingData);
        }
        ObjectToFile.write(mContext, mDownloadingAssetList, DownloadConstants.downloadingFileName);
    }

    /**
     * Copies only the download state from the argument onto the stored entry, ignoring its other
     * fields; an unknown asset ID leaves the map unchanged, yet it is still written.
     */
    public void updateDownlodingData(DownloadData downloadingData, String assetId) {
        if (mDownloadingAssetList != null && mDownloadingAssetList.containsKey(assetId)) {
            mDownloadingAssetList.get(assetId).setmDownloadState(downloadingData.getmDownloadState());
        }
        ObjectToFile.write(mContext, mDownloadingAssetList, DownloadConstants.downloadingFileName);
    }

    /**
     * The key comes from the argument's getAssetID, and the file is rewritten only when an entry
     * was actually removed.
     */
    public void removeDownloadedItem(DownloadData downloadDataToBeDeletd) {
        if (mDownloadedAssetList.containsKey(downloadDataToBeDeletd.getAssetID())) {
            mDownloadedAssetList.remove(downloadDataToBeDeletd.getAssetID());
            ObjectToFile.write(mContext, mDownloadedAssetList, DownloadConstants.downloadedFileName);
        }
    }

    /**
     * Same pattern as removeDownloadedItem, applied to the downloading map.
     */
    public void removeDownloadingItem(DownloadData downloadDataToBeDeletd) {
        if (mDownloadingAssetList.containsKey(downloadDataToBeDeletd.getAssetID())) {
            mDownloadingAssetList.remove(downloadDataToBeDeletd.getAssetID());
            ObjectToFile.write(mContext, mDownloadingAssetList, DownloadConstants.downloadingFileName);
        }
    }

    /**
     * Like addToDownloadingList: a duplicate asset ID keeps its first entry, and the queued map is
     * written in every case.
     */
    public void addToQueuedList(DownloadData item, String assetId) {
        if (!mQueuedAssetList.containsKey(assetId)) {
            mQueuedAssetList.put(assetId, item);
        }
        ObjectToFile.write(mContext, mQueuedAssetList, DownloadConstants.queuedFileName);
    }

    public void removeQueuedItem(DownloadData downloadDataToBeDeletd) {
        if (mQueuedAssetList.containsKey(downloadDataToBeDeletd.getAssetID())) {
            mQueuedAssetList.remove(downloadDataToBeDeletd.getAssetID());
            ObjectToFile.write(mContext, mQueuedAssetList, DownloadConstants.queuedFileName);
        }
    }

    /**
     * Deletes only the files named by the hashed downloading and downloaded names; the queued file
     * and the maps in memory are not touched here.
     */
    public void clearAllDownloadLists() {
        ObjectToFile.delete(mContext, downloadingAssetFileName);
        ObjectToFile.delete(mContext, downloadedAssetFileName);
    }

    /**
     * Returns true when the asset is in the downloading or downloaded map. It returns false when a
     * downloaded entry's Util.getDaysDiff against now is 7 or more. Example: a downloaded asset
     * with a difference of 3 gives true and one with 7 gives false. An asset found only in the
     * downloading map gives true at any age, because expiry is checked only for the downloaded
     * map.
     */
    public boolean identifyDownload(String assetid) {
        DownloadData dataToBeIdentified = null;
        if (this.mDownloadedAssetList.containsKey(assetid)) {
            dataToBeIdentified = this.mDownloadedAssetList.get(assetid);
        }
        boolean isExpired = false;
        if (dataToBeIdentified != null) {
            if (Util.getDaysDiff(new Date(), dataToBeIdentified.getCreatedDate()) >= 7) {
                isExpired = true;
            }
        }
        boolean isListed = (this.mDownloadingAssetList != null && this.mDownloadingAssetList.containsKey(assetid)) || (this.mDownloadedAssetList != null && this.mDownloadedAssetList.containsKey(assetid));
        return isExpired ? false : isListed;
    }
}
