/*
 * Queue operation that deletes the entry keyed by one task's URL from the download queue map; a
 * URL that is not a key leaves the map unchanged.
 */
package tv.accedo.mediaprima.download.implementation;

import java.util.LinkedHashMap;

import tv.accedo.mediaprima.download.pojos.DownloadInfo;

final class RemoveUrlQueueOperation implements DownloadQueueService.QueueOperation {
    final DownloadQueueService.DownloadTask downloadTask;

    RemoveUrlQueueOperation(DownloadQueueService.DownloadTask downloadTask) {
        this.downloadTask = downloadTask;
    }

    @Override
    public final void onQueueOperation(LinkedHashMap<String, DownloadInfo> downloadQueue) {
        downloadQueue.remove(downloadTask.url);
    }
}
