/*
 * Serializable description of one download: source URL, target file path, a total, a paused flag,
 * an optional tag, asset details and a creation date. Identity rests on the URL alone, which
 * matches the download queue map keyed by URL from which RemoveUrlQueueOperation deletes. Fields
 * are protected so that DownloadState can copy them straight from another instance.
 */
package tv.accedo.mediaprima.download.pojos;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import tv.accedo.mediaprima.models.download.AssetDetails;

public class DownloadInfo implements Serializable {

    private static final long serialVersionUID = 5895723869041556163L;

    protected String url;

    protected String filePath;

    protected long total;

    /**
     * Typed as Serializable so that any value stored here keeps the whole object serializable.
     */
    protected Serializable tag;

    protected boolean paused;

    protected AssetDetails assetdetails;

    protected Date createdDate;
    public DownloadInfo(String url, String filePath, long total, boolean paused) {
        this.url = url;
        this.filePath = filePath;
        this.total = total;
        this.paused = paused;
    }

    public DownloadInfo(Context context, ArrayList<String> filePaths) {

    }

    /**
     * Sets the four core fields through the shorter constructor, then the optional ones that the
     * shorter constructor leaves null.
     */
    public DownloadInfo(String url, String filePath, long total, boolean paused,
                        Serializable tag, AssetDetails assetDetails, Date createdDate) {
        this(url, filePath, total, paused);
        this.tag = tag;
        this.assetdetails = assetDetails;
        this.createdDate = createdDate;
    }
    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public AssetDetails getAssetdetails() {
        return assetdetails;
    }

    public void setAssetdetails(AssetDetails assetdetails) {
        this.assetdetails = assetdetails;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public Serializable getTag() {
        return tag;
    }

    public void setTag(Serializable tag) {
        this.tag = tag;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((url == null) ? 0 : url.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        DownloadInfo other = (DownloadInfo) obj;
        if (url == null) {
            if (other.url != null)
                return false;
        } else if (!url.equals(other.url))
            return false;
        return true;
    }

}
