/*
 * Mutable wrapper around a single DownloadData, set and read through plain accessors.
 */
package tv.accedo.mediaprima.models.download;

import tv.accedo.mediaprima.download.pojos.DownloadData;

public class DownloadProgress {

    private DownloadData downloadData;

    public DownloadData getDownloadData() {
        return downloadData;
    }

    public void setDownloadData(DownloadData downloadData) {
        this.downloadData = downloadData;
    }

}
