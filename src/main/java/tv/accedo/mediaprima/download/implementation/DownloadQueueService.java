/*
 * Keeps a saved, ordered map of pending downloads and a map of the tasks running for them, both
 * guarded by this object's lock, and runs those tasks on a cached thread pool. Each queue change
 * goes through operate, which edits the lazily read map and saves it at once; schedule then starts
 * work while the queue is started. A finishing task removes its entry on success or marks it
 * paused on failure. It then frees its slot and calls schedule.
 */
package tv.accedo.mediaprima.download.implementation;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.octo.android.robospice.request.springandroid.SpringAndroidSpiceRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tv.accedo.mediaprima.MPApplication;
import tv.accedo.mediaprima.diskcache.Hash;
import tv.accedo.mediaprima.download.DownloadBackgroundService;
import tv.accedo.mediaprima.download.DownloadServiceHolder;
import tv.accedo.mediaprima.download.helpers.DownloadSettings;
import tv.accedo.mediaprima.download.pojos.DownloadData;
import tv.accedo.mediaprima.download.pojos.DownloadInfo;
import tv.accedo.mediaprima.download.pojos.DownloadState;
import tv.accedo.mediaprima.download.utils.L;
import tv.accedo.mediaprima.download.utils.ObjectToFile;
import tv.accedo.mediaprima.models.DownloadParams;
import tv.accedo.mediaprima.models.download.AssetDetails;
import tv.accedo.mediaprima.models.download.downloadApi.EmbedUrl;
import tv.accedo.mediaprima.models.download.downloadApi.Stream;
import tv.accedo.mediaprima.models.gigya.GigyaLoginChecker;
import tv.accedo.mediaprima.services.EmbedApiRequest;
import tv.accedo.mediaprima.services.PlayerApiRequest;
import tv.accedo.mediaprima.utilities.SharedPreferenceManager;

/**
 * The download queue. Downloads wait in it in order, keyed by their stream URL, and while the
 * queue is started at most the configured number of them (SharedPreferenceManager's concurrent
 * limit) run at a time. A running task writes its file, going on from what an earlier run left,
 * and reports its DownloadState as a broadcast to DownloadBackgroundService, which keeps
 * DownloadManager's lists, the notifications and the screens up to date. The queue is saved with
 * ObjectToFile, so it outlives the process.
 * It also receives the DownloadParams that a download button posts on the default EventBus: it
 * asks the stream URL of the embed code (PlayerApiRequest with the entitlement's embed token, or
 * with one from EmbedApiRequest when none came) and queues the download.
 */
public class DownloadQueueService implements DownloadServiceHolder.IDownloadQueueService {

    /**
     * A change applied to the queue map under the service's lock, after which operate saves the
     * whole map.
     */
    interface QueueOperation {
        void onQueueOperation(LinkedHashMap<String, DownloadInfo> downloadQueue);
    }

    private static final String TAG = "DownloadQueueService";
    private static final String QUEUE_FILE = "download_queue";
    private static final String BROADCAST = "broadcast_download_mediaprima";
    /**
     * Milliseconds between progress reports while a task reads; also the window its
     * bytes-per-second figure is measured over.
     */
    private static final long PROGRESS_INTERVAL = 1000;

    private final File mRoot;
    /**
     * Running tasks by stream URL; schedule compares its size with the concurrent limit, and
     * stateOf reports any entry here as downloading.
     */
    private final LinkedHashMap<String, DownloadTask> mDownloadTasks = new LinkedHashMap<>();
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private LinkedHashMap<String, DownloadInfo> mDownloadQueue;
    /**
     * False until startQueue; while false, schedule starts nothing, though downloads can still be
     * queued and saved.
     */
    private boolean mStarted;

    /**
     * @param root the folder that relative destination paths are taken from
     */
    public DownloadQueueService(File root) {
        mRoot = root;
        // Registration lets onDownloadParams receive the DownloadParams posted on the default bus.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on a bus background thread because both API requests are made synchronously here; a
     * failure is logged and nothing is queued.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onDownloadParams(DownloadParams params) {
        Context context = MPApplication.getContext();
        String embedCode = params.getVideoPlayerEmbedCode();
        try {
            String token = params.getEmbedTokenForDownload();
            // Without a token from the entitlement, one is requested for the embed code and the
            // signed-in user's id.
            if (token == null) {
                token = load(new EmbedApiRequest(embedCode, GigyaLoginChecker.getInstance().getUserId())).getEmbedToken();
            }
            String url = streamUrl(load(new PlayerApiRequest(token, embedCode)), embedCode);
            if (url == null) {
                L.e(TAG, "No downloadable stream for " + embedCode);
                return;
            }
            AssetDetails details = new AssetDetails();
            details.setContentId(params.getTitleId());
            details.setTitle(params.getEpisodeName());
            details.setProgramTitle(params.getProgramTitle());
            details.setSeasonNo(params.getSeason());
            details.setEpisodeNo(params.getEpisode());
            details.setUrl(params.getUrl());
            // Naming the file after the MD5 of the embed code gives each video one fixed path, so
            // queuing the same video again points at the same file.
            File file = new File(DownloadSettings.getFilePath(context, "videos"), Hash.md5Hash(embedCode) + ".mp4");
            // isDeleteOld is true here, so a repeat request discards any partial file and replaces
            // the queue entry.
            addToQueue(context, url, file.getPath(), embedCode, true, details);
        } catch (Exception e) {
            L.e(TAG, "Download of " + embedCode + " not queued: " + e.getMessage());
        }
    }

    private static <T> T load(SpringAndroidSpiceRequest<T> request) throws Exception {
        RestTemplate restTemplate = new RestTemplate();
        restTemplate.getMessageConverters().add(new MappingJacksonHttpMessageConverter());
        request.setRestTemplate(restTemplate);
        return request.loadDataFromNetwork();
    }

    /**
     * The first mp4 stream that the authorization gives the embed code, or null.
     */
    private static String streamUrl(EmbedUrl embedUrl, String embedCode) {
        if (embedUrl == null || embedUrl.getAuthorizationData() == null) {
            return null;
        }
        // Authorization properties are keyed by embed code; anything that is not an authorized
        // Stream yields no URL.
        Object entry = embedUrl.getAuthorizationData().getProperties().get(embedCode);
        if (!(entry instanceof Stream) || !((Stream) entry).isAuthorized()) {
            return null;
        }
        for (Stream.Source source : ((Stream) entry).getStreams()) {
            if ("mp4".equalsIgnoreCase(source.getDeliveryType()) && source.getUrl() != null && source.getUrl().getData() != null) {
                String data = source.getUrl().getData();
                // A URL whose format is "encoded" arrives as Base64 and is decoded; other formats
                // are used as they are.
                return "encoded".equalsIgnoreCase(source.getUrl().getFormat())
                        ? new String(Base64.decode(data, Base64.DEFAULT)) : data;
            }
        }
        return null;
    }

    @Override
    public void addToQueue(Context context, String url, String destinationPath, Serializable downloadState,
                           boolean isDeleteOld, AssetDetails assetDetails) {
        // A relative path is resolved against the root folder; an absolute one is used unchanged.
        File file = new File(destinationPath).isAbsolute() ? new File(destinationPath) : new File(mRoot, destinationPath);
        // The new entry starts with total 0 and not paused, so an earlier pause is cleared only
        // when this entry replaces the old one.
        final DownloadInfo info = new DownloadInfo(url, file.getPath(), 0, false, downloadState, assetDetails, new Date());
        if (isDeleteOld) {
            file.delete();
        }
        final boolean replace = isDeleteOld;
        operate(context, downloadQueue -> {
            // Without isDeleteOld, an existing entry for the URL is kept, pause state included.
            // With it, the entry is replaced, and because put on an existing key keeps a
            // LinkedHashMap's order, the replacement keeps the old position.
            if (replace || !downloadQueue.containsKey(info.getUrl())) {
                downloadQueue.put(info.getUrl(), info);
            }
        });
        DownloadManager.getInstance(context).addToQueuedList(downloadData(new DownloadState(info, 0, 0, DownloadState.State.queued)),
                assetDetails.getContentId());
        schedule(context);
    }

    @Override
    public void removeFromDownloadQueue(Context context, final String url) {
        operate(context, downloadQueue -> downloadQueue.remove(url));
        // A running task for this URL stops at its next read, finds its entry gone and reports
        // deleted.
        cancelTask(url);
    }

    @Override
    public List<DownloadState> getQueue(Context context) {
        List<DownloadState> states = new ArrayList<>();
        synchronized (this) {
            for (DownloadInfo info : queue(context).values()) {
                states.add(stateOf(info));
            }
        }
        return states;
    }

    @Override
    public DownloadState getDownloadState(Context context, String url) {
        synchronized (this) {
            DownloadInfo info = queue(context).get(url);
            return info == null ? null : stateOf(info);
        }
    }

    @Override
    public void bringToFront(Context context, final String url) {
        operate(context, downloadQueue -> {
            DownloadInfo info = downloadQueue.get(url);
            if (info != null) {
                // LinkedHashMap cannot reorder in place, so the other entries are copied, the map
                // cleared and this entry put first, followed by the rest.
                LinkedHashMap<String, DownloadInfo> rest = new LinkedHashMap<>(downloadQueue);
                rest.remove(url);
                downloadQueue.clear();
                downloadQueue.put(url, info);
                downloadQueue.putAll(rest);
            }
        });
        // schedule only fills free slots, so a download brought forward starts now only if fewer
        // tasks than the limit are running; otherwise it is next.
        schedule(context);
    }

    @Override
    public void startQueue(Context context) {
        synchronized (this) {
            mStarted = true;
        }
        schedule(context);
    }

    @Override
    public void stopQueue(Context context) {
        List<DownloadTask> tasks;
        synchronized (this) {
            mStarted = false;
            // Tasks are copied under the lock and flagged outside it; each stops at its next read
            // and reports paused, since its entry is still queued.
            tasks = new ArrayList<>(mDownloadTasks.values());
        }
        for (DownloadTask task : tasks) {
            task.cancelled = true;
        }
    }

    @Override
    public void pause(Context context, final String url) {
        operate(context, downloadQueue -> {
            if (downloadQueue.containsKey(url)) {
                downloadQueue.get(url).setPaused(true);
            }
        });
        // The entry is marked paused before the task is cancelled, so the schedule call made by
        // the ending task skips it instead of restarting it.
        cancelTask(url);
    }

    @Override
    public void resume(Context context, final String url) {
        operate(context, downloadQueue -> {
            if (downloadQueue.containsKey(url)) {
                downloadQueue.get(url).setPaused(false);
            }
        });
        // Goes through startQueue, so resuming one download also starts a stopped queue.
        startQueue(context);
    }

    /**
     * The downloads running now.
     */
    public synchronized List<DownloadTask> getDownloadTasks() {
        return new ArrayList<>(mDownloadTasks.values());
    }

    private synchronized void cancelTask(String url) {
        DownloadTask task = mDownloadTasks.get(url);
        if (task != null) {
            task.cancelled = true;
        }
    }

    /**
     * Starts queued downloads that are not paused, in queue order, up to the concurrent limit.
     */
    private synchronized void schedule(Context context) {
        if (!mStarted) {
            return;
        }
        // Read on each call, so a changed limit applies at the next schedule; lowering it stops no
        // running task.
        int limit = SharedPreferenceManager.getInstance(context).getConcurrentLimit();
        for (DownloadInfo info : queue(context).values()) {
            // With limit 2 and a queue of A running, B paused, C and D waiting, A and B are
            // skipped, C starts, and the loop breaks at D.
            if (mDownloadTasks.size() >= limit) {
                break;
            }
            if (!info.isPaused() && !mDownloadTasks.containsKey(info.getUrl())) {
                DownloadTask task = new DownloadTask(context.getApplicationContext(), info);
                mDownloadTasks.put(info.getUrl(), task);
                mExecutor.execute(task);
            }
        }
    }

    /**
     * The change and the save both happen under the lock, so no other change can come between an
     * edit and the write that follows it.
     */
    private synchronized void operate(Context context, QueueOperation operation) {
        operation.onQueueOperation(queue(context));
        ObjectToFile.write(context, mDownloadQueue, QUEUE_FILE);
    }

    @SuppressWarnings("unchecked")
    private LinkedHashMap<String, DownloadInfo> queue(Context context) {
        if (mDownloadQueue == null) {
            // The file is read only when no map is held yet; after that the map in memory is what
            // operations change.
            mDownloadQueue = (LinkedHashMap<String, DownloadInfo>) ObjectToFile.read(context, QUEUE_FILE);
            if (mDownloadQueue == null) {
                mDownloadQueue = new LinkedHashMap<>();
            }
        }
        return mDownloadQueue;
    }

    private DownloadState stateOf(DownloadInfo info) {
        DownloadState.State state = mDownloadTasks.containsKey(info.getUrl()) ? DownloadState.State.downloading
                : info.isPaused() ? DownloadState.State.paused : DownloadState.State.queued;
        // The file's length stands for progress; speed is 0 here because only a running task
        // measures it.
        return new DownloadState(info, new File(info.getFilePath()).length(), 0, state);
    }

    private static DownloadData downloadData(DownloadState state) {
        AssetDetails details = state.getAssetdetails();
        // The title prefers the program title. The size text is the total in MB with two decimals:
        // 52428800 bytes gives 50.00 MB, and a new entry's total of 0 gives 0.00 MB.
        return new DownloadData(details.getProgramTitle() != null ? details.getProgramTitle() : details.getTitle(),
                state.getFilePath(), state.getState(), state, details, state.getCreatedDate(),
                String.format("%.2f MB", state.getTotal() / (1024.0 * 1024.0)), details.getContentId());
    }

    /**
     * One running download: it goes on from the bytes already in its file, reports its state
     * about once a second, and leaves the queue once the file is whole. Cancelled by a pause or a
     * stop it reports paused, and deleted when its entry has left the queue.
     */
    public final class DownloadTask implements Runnable {
        final String url;
        private final Context context;
        private final DownloadInfo info;
        volatile boolean cancelled;

        DownloadTask(Context context, DownloadInfo info) {
            this.context = context;
            this.info = info;
            this.url = info.getUrl();
        }

        @Override
        public void run() {
            File file = new File(info.getFilePath());
            long done = file.exists() ? file.length() : 0;
            DownloadManager.getInstance(context).removeQueuedItem(downloadData(new DownloadState(info, done, 0, DownloadState.State.queued)));
            report(done, 0, DownloadState.State.downloading);
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (done > 0) {
                    // An open-ended range asks for the rest of the file: after 1048576 bytes it
                    // sends bytes=1048576-.
                    connection.setRequestProperty("Range", "bytes=" + done + "-");
                }
                int code = connection.getResponseCode();
                // A 200 means the server ignored the range and is sending the whole file, so the
                // count restarts at 0 and the file is overwritten rather than appended. Any code
                // other than 200 or 206 fails the task.
                if (code == HttpURLConnection.HTTP_OK) {
                    done = 0;
                } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                    connection.disconnect();
                    throw new IOException("HTTP " + code);
                }
                if (connection.getContentLengthLong() >= 0) {
                    // The length covers only what remains, so the total adds the bytes already
                    // held. info is the queue's own entry, so the empty operation just saves it.
                    info.setTotal(done + connection.getContentLengthLong());
                    operate(context, downloadQueue -> { });
                }
                file.getParentFile().mkdirs();
                long lastReport = System.currentTimeMillis(), lastDone = done;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file, done > 0)) {
                    byte[] buffer = new byte[16 * 1024];
                    // The cancel flag is checked before each read, so a cancel takes effect within
                    // one 16 KiB buffer.
                    for (int read; !cancelled && (read = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, read);
                        done += read;
                        long now = System.currentTimeMillis();
                        if (now - lastReport >= PROGRESS_INTERVAL) {
                            // Speed is bytes since the last report over the elapsed time: 2000000
                            // bytes in 1000 ms gives 2000000 bytes per second.
                            report(done, (done - lastDone) * 1000 / (now - lastReport), DownloadState.State.downloading);
                            lastReport = now;
                            lastDone = done;
                        }
                    }
                } finally {
                    connection.disconnect();
                }
                if (cancelled) {
                    boolean queued;
                    synchronized (DownloadQueueService.this) {
                        // After a pause or stop the entry is still queued and the task reports
                        // paused; after removal it reports deleted.
                        queued = queue(context).containsKey(url);
                    }
                    report(done, 0, queued ? DownloadState.State.paused : DownloadState.State.deleted);
                } else {
                    // On completion the byte count becomes the total, and the entry leaves the
                    // queue before downloaded is reported.
                    info.setTotal(done);
                    operate(context, new RemoveUrlQueueOperation(this));
                    report(done, 0, DownloadState.State.downloaded);
                }
            } catch (IOException | RuntimeException e) {
                L.e(TAG, "Download of " + url + " failed: " + e.getMessage());
                // Marking the entry paused keeps the schedule call in the finally block from
                // retrying it at once; a resume retries from the bytes written.
                operate(context, downloadQueue -> info.setPaused(true));
                report(done, 0, DownloadState.State.error);
            } finally {
                synchronized (DownloadQueueService.this) {
                    // The slot is freed before schedule runs, so the next waiting download can
                    // take it.
                    mDownloadTasks.remove(url);
                }
                schedule(context);
            }
        }

        private void report(long progress, long bytesPerSec, DownloadState.State state) {
            // Naming the class sends the broadcast only to DownloadBackgroundService's receiver in
            // this app.
            Intent intent = new Intent(BROADCAST).setClass(context, DownloadBackgroundService.DownloadBackgroundReceiver.class);
            intent.putExtra("download_state", new DownloadState(info, progress, bytesPerSec, state));
            context.sendBroadcast(intent);
        }
    }
}
