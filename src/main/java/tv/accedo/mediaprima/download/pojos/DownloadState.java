/*
 * Snapshot of a download's progress: it extends DownloadInfo with a progress value, a transfer
 * rate and a State. It can be built from raw values or by copying the fields of an existing
 * DownloadInfo, and like its parent it compares by URL only.
 */
package tv.accedo.mediaprima.download.pojos;

import java.io.Serializable;

public class DownloadState extends DownloadInfo implements Serializable {


    private static final long serialVersionUID = -6906957860507162193L;

    public long getProgress() {
        return progress;
    }

    public State getState() {
        return state;
    }

    public long getBytesPerSec() {
        return bytesPerSec;
    }

    /**
     * Enum constants are serialized by name, so renaming one breaks reading stored objects that
     * hold it, while reordering them does not.
     */
    public static enum State {
        downloaded,
        downloading,
        queued,
        error,
        deleted,
        na,
        paused
    }

    private long progress;

    private long bytesPerSec;

    private State state;


    /**
     * Leaves tag, asset details and created date null, as the parent's short constructor does; the
     * bandwidth argument is stored as bytesPerSec.
     */
    public DownloadState(String url, String filePath, long total, boolean paused, long progress, long bandwidth, State state) {
        super(url, filePath, total, paused);
        this.bytesPerSec = bandwidth;
        this.progress = progress;
        this.state = state;
    }

    /**
     * Copies URL, path, total, paused flag, tag, asset details and created date from fileInfo,
     * which must not be null, then adds the progress fields.
     */
    public DownloadState(DownloadInfo fileInfo, long progress, long bandwidth, State state) {
        super(fileInfo.url, fileInfo.filePath, fileInfo.total, fileInfo.paused, fileInfo.tag, fileInfo.getAssetdetails(), fileInfo.getCreatedDate());
        this.bytesPerSec = bandwidth;
        this.progress = progress;
        this.state = state;
        this.assetdetails = fileInfo.getAssetdetails();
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
        DownloadState other = (DownloadState) obj;
        if (url == null) {
            if (other.url != null)
                return false;
        } else if (!url.equals(other.url))
            return false;
        return true;
    }

}
