/*
 * Resumes pending downloads when started: it starts the shared queue only if the queue has items
 * and the stored login status is true. onStartCommand returns 0, which is
 * START_STICKY_COMPATIBILITY.
 */
package tv.accedo.mediaprima.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import tv.accedo.mediaprima.download.utils.L;
import tv.accedo.mediaprima.utilities.SharedPreferenceManager;

public class DownloadServiceStarter extends Service {
    private SharedPreferenceManager sharedPreferenceManager;

    public DownloadServiceStarter() {
    }

    @Override
    public IBinder onBind(final Intent intent) {
        // Binding is not supported; a bind attempt throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        L.d("DOWNLOAD", "on Start Command on DownloadServiceStarter");
        sharedPreferenceManager = SharedPreferenceManager.getInstance(getApplicationContext());
        // The empty-queue check comes first, so preferences are only consulted when there is
        // something to download.
        if (!DownloadServiceHolder.downloader.getQueue(getApplicationContext()).isEmpty() && sharedPreferenceManager!=null && sharedPreferenceManager.getLoginStatus()) {
            DownloadServiceHolder.downloader.startQueue(getApplicationContext());
        }
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.d("DOWNLOAD", "on Destroy");
    }
}
