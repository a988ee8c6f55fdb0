/*
 * Schedules a download window with AlarmManager. One wake-up alarm fires a broadcast carrying
 * ACTION_START at the from time, and another carries ACTION_STOP at the to time. Both broadcasts
 * use the BROADCAST action and carry from, to and repeat as extras, so a receiver sees the whole
 * window. Cancelling rebuilds PendingIntents that match the scheduled ones and passes them to
 * AlarmManager.cancel.
 */
package tv.accedo.mediaprima.download.implementation;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import tv.accedo.mediaprima.download.DownloadServiceHolder;
import tv.accedo.mediaprima.diskcache.Hash;

public class DownloadQueueSchedulerService implements DownloadServiceHolder.IDownloadSchedulerService {
    public static final String FILE_SCHEDULES = "schedules";
    /**
     * Action of every broadcast built here; a receiver must register for this exact string to get
     * the start and stop alarms.
     */
    public static final String BROADCAST = "broadcast_scheduler_mediaprima";
    public static final String EXTRA_FROM = "EXTRA_FROM";
    public static final String EXTRA_TO = "EXTRA_TO";
    public static final String EXTRA_REPEAT = "EXTRA_REPEAT";
    public static final String EXTRA_ACTION = "EXTRA_ACTION";

    public static final String ACTION_START = "ACTION_START";
    public static final String ACTION_STOP = "ACTION_STOP";

    public static final int REQUEST_CODE_START = 0;
    public static final int REQUEST_CODE_STOP = 1;

    @Override
    public void scheduleDownload(Context context, long from, long to, long repeat) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            am.setExact(AlarmManager.RTC_WAKEUP, from, getPendingIntent(context, ACTION_START, REQUEST_CODE_START, from, to, repeat));
            am.setExact(AlarmManager.RTC_WAKEUP, to, getPendingIntent(context, ACTION_STOP, REQUEST_CODE_STOP, from, to, repeat));
        } else {
            am.set(AlarmManager.RTC_WAKEUP, from, getPendingIntent(context, ACTION_START, REQUEST_CODE_START, from, to, repeat));
            am.set(AlarmManager.RTC_WAKEUP, to, getPendingIntent(context, ACTION_STOP, REQUEST_CODE_STOP, from, to, repeat));
        }
    }

    @Override
    public void cancelScheduledDownload(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(getPendingIntent(context, ACTION_START, REQUEST_CODE_START, 0, 0, 0));
        am.cancel(getPendingIntent(context, ACTION_STOP, REQUEST_CODE_STOP, 0, 0, 0));
    }

    @Override
    public boolean isDownloadScheduled(Context context) {
        return true;
    }

    private PendingIntent getPendingIntent(Context context, String action, int requestCode, long from, long to, long repeat) {
        Intent intent = new Intent(BROADCAST);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_TO, to);
        intent.putExtra(EXTRA_REPEAT, repeat);
        intent.putExtra(EXTRA_ACTION, action);
        // The request code is derived from the action, so start and stop get separate
        // PendingIntents. With FLAG_UPDATE_CURRENT, an existing matching PendingIntent takes
        // the new extras.
        return PendingIntent.getBroadcast(context, Hash.md5Hash(action).hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
