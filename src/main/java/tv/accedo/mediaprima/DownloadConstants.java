package tv.accedo.mediaprima;

import tv.accedo.mediaprima.diskcache.Hash;

/**
 * Names of the files that hold the download lists. DownloadManager reads them back under the same
 * names, the MD5 of a fixed word each.
 */
public final class DownloadConstants {

    public static final String downloadedFileName = Hash.md5Hash("downloaded");
    public static final String downloadingFileName = Hash.md5Hash("downloading");
    public static final String queuedFileName = Hash.md5Hash("queued");

    private DownloadConstants() {
    }
}
