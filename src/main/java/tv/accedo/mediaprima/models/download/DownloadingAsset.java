/*
 * Holds a DownloadData with an expiration time and a checked flag. It has no equals or hashCode
 * override, so two instances are equal only when they are the same object.
 */
package tv.accedo.mediaprima.models.download;

import tv.accedo.mediaprima.download.pojos.DownloadData;

public class DownloadingAsset {

    private DownloadData downloadData;
    private long expirationTime;
    private boolean isChecked;

    public DownloadData getDownloadData() {
        return downloadData;
    }

    public void setDownloadData(DownloadData downloadData) {
        this.downloadData = downloadData;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean checked) {
        isChecked = checked;
    }

}
