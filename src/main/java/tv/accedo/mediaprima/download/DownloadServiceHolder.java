/*
 * Holds the process-wide download queue and scheduler as static instances, plus the interfaces
 * that describe them. DownloadBackgroundService and DownloadServiceStarter both reach the queue
 * through these fields, so starts, stops and queue reads everywhere in the process work on one
 * shared queue.
 */
package tv.accedo.mediaprima.download;

import android.content.Context;
import android.os.Environment;

import java.io.Serializable;
import java.util.List;

import tv.accedo.mediaprima.download.implementation.DownloadQueueSchedulerService;
import tv.accedo.mediaprima.download.implementation.DownloadQueueService;
import tv.accedo.mediaprima.download.pojos.DownloadState;
import tv.accedo.mediaprima.models.download.AssetDetails;

public final class DownloadServiceHolder {
    /**
     * Built when the class loads, with the external storage directory as the queue service's root.
     */
    public final static DownloadQueueService downloader = new DownloadQueueService(Environment.getExternalStorageDirectory());
    public final static DownloadQueueSchedulerService downloadScheduler = new DownloadQueueSchedulerService();

    /**
     * Queue entries are named by url for removal, lookup, reordering, pause and resume. startQueue
     * and stopQueue act on the whole queue.
     */
    public interface IDownloadQueueService {
        void addToQueue(Context context, String url, String destinationPath, Serializable downloadState, boolean isDeleteOld,AssetDetails assetDetails);

        void removeFromDownloadQueue(final Context context, String url);

        List<DownloadState> getQueue(Context context);

        DownloadState getDownloadState(Context context, String url);

        void bringToFront(Context context, String url);

        void startQueue(Context context);

        void stopQueue(Context context);

        void pause(Context context, String url);

        void resume(Context context, String url);
    }

    /**
     * Books, cancels and checks a timed download window. The times are epoch milliseconds, as
     * DownloadBackgroundService passes.
     */
    public interface IDownloadSchedulerService {
        /**
         * @param from    start time in milis
         * @param to      end time in milis
         * @param repeats repeats duration in milis
         */
        void scheduleDownload(Context context, long from, long to, long repeats);

        void cancelScheduledDownload(Context context);

        boolean isDownloadScheduled(Context context);
    }
}
