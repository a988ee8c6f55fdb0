/*
 * Runs as a sticky Android service that turns download and scheduler broadcasts into download
 * bookkeeping and queue control. DownloadBackgroundReceiver sends each broadcast it receives to
 * this service. onStartCommand then sends it by action to one of two handlers. handleDownloadEvent
 * turns a serialized DownloadState into DownloadData, updates DownloadManager's lists, posts
 * EventBus events and updates the notification. handleScheduleEvent starts or stops the shared
 * queue in DownloadServiceHolder and can book the next window. On each start the service also
 * registers itself as WifiReceiver's static listener, so network changes start or stop that same
 * queue.
 */
package tv.accedo.mediaprima.download;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.download.helpers.WifiReceiver;
import tv.accedo.mediaprima.download.helpers.WifiStatusChangedListener;
import tv.accedo.mediaprima.download.implementation.DownloadManager;
import tv.accedo.mediaprima.download.pojos.DownloadData;
import tv.accedo.mediaprima.download.pojos.DownloadState;
import tv.accedo.mediaprima.download.utils.L;
import tv.accedo.mediaprima.download.utils.NotificationTool;
import tv.accedo.mediaprima.models.download.DownloadProgress;
import tv.accedo.mediaprima.models.download.EventDownloadFinish;
import tv.accedo.mediaprima.models.gigya.GigyaLoginChecker;
import tv.accedo.mediaprima.utilities.SharedPreferenceManager;
import tv.accedo.mediaprima.utilities.Util;

public class DownloadBackgroundService extends Service implements WifiStatusChangedListener {
    /**
     * Binary units used to show byte counts, e.g. 5,242,880 bytes is shown as "5.00 MB".
     */
    private static final long MEGABYTE = 1024L * 1024L;
    private static final long KILOBYTE = 1024L;
    /**
     * The default bus is shared, so any subscriber registered on EventBus.getDefault() receives
     * the DownloadData, DownloadProgress and EventDownloadFinish posted here.
     */
    private EventBus eventBus = EventBus.getDefault();
    /**
     * Fetched again on each schedule event and network change, so it always holds the latest
     * getInstance result.
     */
    private SharedPreferenceManager sharedPreferenceManager;

    public DownloadBackgroundService() {
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {


            // Runs on every start, even for a null intent. WifiReceiver keeps a single static
            // listener, so the newest service instance replaces any earlier one.
            WifiReceiver.setListener(this);

        if (intent != null && intent.getAction() != null) {
            L.d("DEV", "onStartCommand: "+intent.getAction());
            if ("broadcast_download_mediaprima".equalsIgnoreCase(intent.getAction())) {
                handleDownloadEvent(this,intent);
            } else if ("broadcast_scheduler_mediaprima".equalsIgnoreCase(intent.getAction())) {
                handleScheduleEvent(this,intent);
            }
        }
        // START_STICKY makes the system recreate the service after it is killed, possibly with a
        // null intent. The null check above handles that case, and only the listener registration
        // runs.
        return START_STICKY;
    }

    private void handleDownloadEvent(final Context context, final Intent intent) {
        // If the extra is absent the method does nothing, so no list, event or notification
        // changes.
        DownloadState downloadState = (DownloadState) intent.getSerializableExtra("download_state");
        if (downloadState != null) {
            String title = "";
            // The title prefers the program title, falls back to the asset title, and stays empty
            // when asset details are missing.
            if(downloadState.getAssetdetails()!=null && downloadState.getAssetdetails().getProgramTitle()!=null) {
                title = downloadState.getAssetdetails().getProgramTitle();
            }else if(downloadState.getAssetdetails()!=null && downloadState.getAssetdetails().getTitle()!=null){
                title = downloadState.getAssetdetails().getTitle();
            }
            String url = downloadState.getUrl();
            String assetId = downloadState.getAssetdetails() != null ? downloadState.getAssetdetails().getContentId() : null;
            // Total and progress become fractional megabytes. Speed uses integer division and
            // truncates, e.g. 1,500 bytes/s gives 1 kbyte/s.
            double total = downloadState.getTotal() / (double) MEGABYTE;
            double progress = downloadState.getProgress() / (double) MEGABYTE;
            long speed = downloadState.getBytesPerSec() / KILOBYTE;
            switch (downloadState.getState()) {
                case downloading:
                    // A total of zero marks a download just started. The entry is added to the
                    // downloading list; later progress reports, which carry a non-zero total,
                    // update that entry instead.
                    if (total == 0) {
                        NotificationTool.startNotification(context, url, "", "Starting download...");
                        DownloadData downloadData = new DownloadData(title, downloadState.getFilePath(), DownloadState.State.downloading, downloadState, downloadState.getAssetdetails(), downloadState.getCreatedDate(), String.format("%.2f MB", total),assetId);
                        eventBus.post(downloadData);
                        DownloadManager.getInstance(context).addToDownloadingList(downloadData, assetId);
                    } else {
                        DownloadData downloadData = new DownloadData(title, downloadState.getFilePath(), DownloadState.State.downloading, downloadState, downloadState.getAssetdetails(), downloadState.getCreatedDate(), String.format("%.2f MB", total),assetId);

                        DownloadProgress downloadProgress = new DownloadProgress();
                        downloadProgress.setDownloadData(downloadData);
                        eventBus.post(downloadProgress);

                        DownloadManager.getInstance(context).updateDownlodingData(downloadData, assetId);

                        // For example 2.5 MB of 10 MB at 300 kbyte/s reads "2.50 MB of 10.00 MB
                        // downloaded. Speed: 300 kbyte/s".
                        String progressee = String.format("%.2f MB of %.2f MB downloaded. Speed: %d kbyte/s", progress, total, speed);
                        // The int casts truncate megabytes, so the bar moves in whole-megabyte
                        // steps; a 0.8 MB file gets max 0 and progress 0.
                        NotificationTool.publishProgress(context, url, title, progressee, (int) total, (int) progress);


                    }
                    break;
                case paused:
                    // A pause updates the same downloading entry, keyed by assetId, with state
                    // paused. It also posts DownloadProgress so subscribers see the state change.
                    DownloadData downloadData =new DownloadData(title, downloadState.getFilePath(), DownloadState.State.paused, downloadState, downloadState.getAssetdetails(), downloadState.getCreatedDate(), String.format("%.2f MB", total),assetId);
                    DownloadManager.getInstance(context).updateDownlodingData(downloadData, assetId);

                    DownloadProgress downloadProgress = new DownloadProgress();
                    downloadProgress.setDownloadData(downloadData);
                    eventBus.post(downloadProgress);
                    NotificationTool.publishEndProgress(context, url, title, "Download paused", true);
                    break;
                // Error and delete only close the notification. DownloadManager's lists are left
                // as they are and no event is posted.
                case error:
                    NotificationTool.publishEndProgress(context, url, title, "Download error", true);
                    break;
                case deleted:
                    NotificationTool.publishEndProgress(context, url, title, "Download deleted", true);
                    break;
                case downloaded:
                    NotificationTool.publishEndProgress(context, url, title, "Download finished successfully", false);

                    // The finished entry is dated with the current time rather than the state's
                    // creation date.
                    DownloadData downloadedData = new DownloadData(title, downloadState.getFilePath(), DownloadState.State.downloaded, downloadState, downloadState.getAssetdetails(), new Date(Calendar.getInstance().getTimeInMillis()), String.format("%.2f MB", total),assetId);
                    // The list is updated before EventDownloadFinish is posted, so subscribers
                    // reacting to the event see the downloaded entry.
                    DownloadManager.getInstance(context).updateDownloadedList(downloadedData, assetId);

                    EventDownloadFinish eventDownloadFinish  = new EventDownloadFinish();
                    eventDownloadFinish.setDownloadData(downloadedData);
                    eventBus.post(eventDownloadFinish);

                    break;
                default:
                    break;
            }
        }
    }

    private void handleScheduleEvent(final Context context, final Intent intent) {
        String action = intent.getStringExtra("EXTRA_ACTION");
        // Missing extras default to 0, so a missing window end is always before now and gets
        // shifted as below.
        long from = intent.getLongExtra("EXTRA_FROM", 0);
        long to = intent.getLongExtra("EXTRA_TO", 0);
        long repeat = intent.getLongExtra("EXTRA_REPEAT", 0);
        // A stop that arrives after the window's end shifts the window so it ends now, so the next
        // window is computed from the actual stop time and keeps its length.
        long now = System.currentTimeMillis();
        // For example from=1000, to=2000 and a stop at now=2500 give from=1500 and to=2500; the
        // length stays 1000 ms.
        if (to < now) {
            from += now - to;
            to = now;
        }

        sharedPreferenceManager = SharedPreferenceManager.getInstance(this);
        if ("ACTION_START".equalsIgnoreCase(action)) {

            // The queue starts only when the stored login status is true when it is read here.
            GigyaLoginChecker.getInstance().getLoggedInUserInfo(this);
            if(sharedPreferenceManager.getLoginStatus())
                DownloadServiceHolder.downloader.startQueue(context);

        } else if ("ACTION_STOP".equalsIgnoreCase(action)) {
            // The queue stops whether or not the window repeats.
            DownloadServiceHolder.downloader.stopQueue(context);

            // A new window is booked only when the window repeats and the queue still holds items.
            if (repeat > 0) {
                if (!DownloadServiceHolder.downloader.getQueue(context).isEmpty()) {

                    // The next window starts repeat ms after this one's end and keeps its length.
                    // With from=1000, to=2000 and repeat=10000 it runs from 12000 to 13000.
                    DownloadServiceHolder.downloadScheduler.scheduleDownload(context
                            , to + repeat
                            , to - from + to + repeat//same duration
                            , repeat);
                    // The toast text is looked up for the app language, with the string resource
                    // as the default.
                    String name = Util.getNamesBasedOnLanguage(Util.getAppLanguage(context), "RESCHEDULING", context.getString(R.string.rescheduling));
                    Toast.makeText(context, name, Toast.LENGTH_LONG).show();
                }

            }
        }

    }

    @Override
    public IBinder onBind(final Intent intent) {
        // Only started, never bound: returning null lets no client bind.
        return null;
    }

    /**
     * Sets this service as the intent's target and starts it with the same action and extras. This
     * lets both download and scheduler broadcasts reach onStartCommand.
     */
    public static class DownloadBackgroundReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null) {
                return;
            }
            intent.setClass(context, DownloadBackgroundService.class);
            context.startService(intent);
        }
    }

    @Override
    public void onWifiStateChanged(boolean isConnected) {
        // Connected starts the queue only for a logged-in user; disconnected always stops it.
        // isConnected comes from WifiReceiver and is true on mobile data as well.
        sharedPreferenceManager = SharedPreferenceManager.getInstance(this);
        if (isConnected) {
            if(sharedPreferenceManager!=null && sharedPreferenceManager.getLoginStatus())
            DownloadServiceHolder.downloader.startQueue(this);
        } else {
            DownloadServiceHolder.downloader.stopQueue(this);
        }
    }
}
