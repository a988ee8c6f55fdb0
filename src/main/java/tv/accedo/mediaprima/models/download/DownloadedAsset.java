/*
 * Wraps a DownloadData with an expiration time and a checked flag. Two assets count as equal when
 * their DownloadData values are equal.
 */
package tv.accedo.mediaprima.models.download;

import tv.accedo.mediaprima.download.pojos.DownloadData;

public class DownloadedAsset {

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

    /**
     * Expiration time and checked state are ignored here. downloadData must be set before equals
     * or hashCode is called, or a NullPointerException is thrown. Keeping hashCode on the same
     * field keeps hash-based collections consistent with equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DownloadedAsset that = (DownloadedAsset) o;

        return downloadData.equals(that.downloadData);
    }

    @Override
    public int hashCode() {
        return downloadData.hashCode();
    }

}
