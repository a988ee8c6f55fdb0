/*
 * Posts and updates one Android notification per download id, keyed by id.hashCode(), moving
 * through startNotification (indeterminate bar), publishProgress (determinate bar) and
 * publishEndProgress (bar removed, optionally cancelled). All three static methods share one
 * static NotificationCompat.Builder that is created lazily from the application context. Any
 * setting one call makes, such as a ticker, therefore carries into later builds for every id. Each
 * build takes its tap action from getEmptyPendingIntent, which opens SplashActivity over its
 * parent stack with a "downloads" extra.
 */
package tv.accedo.mediaprima.download.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import tv.accedo.mediaprima.MainActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.SplashActivity;

/**
 * Used to control notification for downloading progress.
 */
public class NotificationTool {
    private Context context;
    private NotificationManager notificationManager;
    /**
     * Shared by every download and every call; it is built on first use from the application
     * context, so it never holds an activity context.
     */
    private static NotificationCompat.Builder notificationBuilder;

    public NotificationTool(Context context) {
        this.context = context;
    }

    /**
     * Cancels every notification this app has posted, not only the download ones.
     */
    public static void clearAll(Context context){
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    public static void startNotification(Context context, String id, String title, String tips){
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);

        if(notificationBuilder == null)
        {
            notificationBuilder = new NotificationCompat.Builder(context.getApplicationContext());
        }
        // The later setContentIntent replaces the one from getIntent, so a tap leads to the
        // SplashActivity stack; setProgress(100, 0, true) shows an indeterminate bar until the
        // first progress update.
        notificationBuilder.setContentIntent(getIntent(context))
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setTicker(tips)
                .setContentIntent(getEmptyPendingIntent(context))
                .setContentText(tips)
                .setProgress(100,0,true);
        // A null id throws here, and two ids whose hashCodes match share one notification slot and
        // overwrite each other.
        notificationManager.notify(id.hashCode(), notificationBuilder.build());
    }

    //called when progress update
    public static void publishProgress(Context context, final String id, String title, String tips, int maxTips, int progress){
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);

        if(notificationBuilder == null)
        {
            notificationBuilder = new NotificationCompat.Builder(context.getApplicationContext());
        }
        // With maxTips 200 and progress 50 the bar shows a quarter filled; this turns off the
        // indeterminate mode that startNotification set.
        notificationBuilder.setProgress(maxTips, progress, false)
                .setContentTitle(title)
                .setContentText(tips)
                .setContentIntent(getEmptyPendingIntent(context))
                .setSmallIcon(R.drawable.ic_launcher);

        notificationManager.notify(id.hashCode(), notificationBuilder.build());
    }

    //handle progress complete
    public static void publishEndProgress(Context context, final String id, String title, String tips, boolean success){

        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);

        if(notificationBuilder == null)
        {
            notificationBuilder = new NotificationCompat.Builder(context.getApplicationContext());
        }
        // setProgress(0, 0, false) removes the bar; as in startNotification, the content intent
        // that is set last wins.
        notificationBuilder.setContentIntent(getIntent(context)).setProgress(0, 0, false)
                .setSmallIcon(R.drawable.ic_launcher)
                .setTicker(tips)
                .setContentTitle(title)
                .setContentIntent(getEmptyPendingIntent(context))
                .setContentText(tips);
        notificationManager.notify(id.hashCode(), notificationBuilder.build());
        // A successful download's notification is posted and then cancelled at once, so only
        // failures stay visible with their title and tips.
        if (success){
            notificationManager.cancel(id.hashCode());
        }

    }

    /**
     * Opens MainActivity with request code 0; FLAG_UPDATE_CURRENT makes repeated calls reuse and
     * refresh the same PendingIntent.
     */
    private static PendingIntent getIntent(Context context){
        final Intent notificationIntent = new Intent(context, MainActivity.class);

        final PendingIntent pendingIntent;
        {
            pendingIntent = PendingIntent.getActivity(context, 0,
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return pendingIntent;
    }

    private static PendingIntent getEmptyPendingIntent(Context context){
        Intent resultIntent = new Intent(context, SplashActivity.class);
        // A fresh action on each call keeps this intent from matching earlier ones under
        // Intent.filterEquals, so FLAG_UPDATE_CURRENT does not fold it into a previous
        // PendingIntent.
        resultIntent.setAction(Long.toString(System.currentTimeMillis()));
        Bundle bundle = new Bundle();
        // Marks the intent with notificationKey set to "downloads" for the receiving activity.
        bundle.putString("notificationKey","downloads");
        resultIntent.putExtras(bundle);
        // Together these flags reuse an existing SplashActivity in the task and clear any
        // activities above it, instead of stacking a new copy.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Places the parent activities declared for SplashActivity in the manifest beneath it, so
        // Back walks up that chain.
        stackBuilder.addParentStack(SplashActivity.class);

        // Adds the Intent that starts the Activity to the top of the stack
        stackBuilder.addNextIntent(resultIntent);
        stackBuilder.getIntentCount();
        PendingIntent resultPendingIntent = stackBuilder
                .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        return  resultPendingIntent;
    }

}
