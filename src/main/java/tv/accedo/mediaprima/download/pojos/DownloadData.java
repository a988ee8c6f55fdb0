/*
 * Serializable record of one asset's download: file name and path, two state fields, asset
 * details, creation date, a size text and a selection flag. DownloadManager keeps these records in
 * maps keyed by asset ID and writes the maps to files, so every field value must itself be
 * serializable for those writes to succeed.
 */
package tv.accedo.mediaprima.download.pojos;

import java.io.Serializable;
import java.util.Date;

import tv.accedo.mediaprima.models.download.AssetDetails;

/**
 * POJO class that stores the download information of a single file.
 */

public class DownloadData implements Serializable {
    /**
     * Fixed so that stored maps written earlier stay readable; changing it makes reading them fail
     * with an InvalidClassException.
     */
    private static final long serialVersionUID = 5661685299613576156L;
    private String mFileName; // video name
    private String mFilePath;// interal path to store video
    private DownloadState.State mState;// state of video, downloaded or queue
    private DownloadState mDownloadState;// state of video, downloaded or queue
    private String assetID;
    private AssetDetails assetDetails;
    /**
     * DownloadManager.identifyDownload compares this with the current date and treats a downloaded
     * entry that is 7 or more days old as not present.
     */
    private Date createdDate;
    private String totalSize;
    private boolean isChecked;

    public DownloadData(String fileName, String filePath, DownloadState.State state, DownloadState downloadState,
                        AssetDetails assetDetails, Date createdDate, String totalSize, String assetID) {
        this.mFileName = fileName;
        this.mFilePath = filePath;
        this.mState = state;
        this.mDownloadState = downloadState;
        this.assetDetails = assetDetails;
        this.createdDate = createdDate;
        this.totalSize = totalSize;
        this.assetID = assetID;
    }

    public String getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public AssetDetails getAssetDetails() {
        return assetDetails;
    }

    public void setAssetDetails(AssetDetails assetDetails) {
        this.assetDetails = assetDetails;
    }

    public void setmState(DownloadState.State mState) {
        this.mState = mState;
    }

    public String getAssetID() {
        return assetID;
    }

    public void setAssetID(String assetID) {
        this.assetID = assetID;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DownloadData that = (DownloadData) o;
        return (mFileName != null ? mFileName.equals(that.mFileName) : that.mFileName == null) && (mFilePath != null ? mFilePath.equals(that.mFilePath) : that.mFilePath == null);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal records always hash alike.
        int result = mFileName != null ? mFileName.hashCode() : 0;
        result = 31 * result + (mFilePath != null ? mFilePath.hashCode() : 0);
        return result;
    }

    public String getmFileName() {
        return mFileName;
    }

    public String getmFilePath() {
        return mFilePath;
    }

    /**
     * Returns the mState enum value, which is kept separately from the state stored inside
     * mDownloadState.
     */
    public DownloadState.State geStateString() {
        return mState;
    }

    public DownloadState getmDownloadState() {
        return mDownloadState;
    }

    /**
     * DownloadManager.updateDownlodingData uses this to replace the state of an entry already in
     * its downloading map.
     */
    public void setmDownloadState(DownloadState mDownloadState) {
        this.mDownloadState = mDownloadState;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
