/*
 * start records the restart flag and the listener in package-private fields, then enqueues the
 * status request with a ServerStatusCallback that is given this checker. cancel only clears
 * listener, which leaves the request and the stored restart flag untouched.
 */
package tv.accedo.mediaprima.models.appgrid;

import android.app.Activity;

import tv.accedo.mediaprima.services.retrofitservice.ApiClient;
import tv.accedo.mediaprima.services.retrofitservice.ApiInterface;

/**
 * Asks the CMS for the server status (GET status); ServerStatusCallback reads the answer and tells
 * the listener.
 */
public final class ApplicationStatusChecker {

    private final Activity mActivity;
    private final Session mSession;
    /**
     * Package-private, like the two fields below, so other classes in this package that hold the
     * checker can read them.
     */
    ApplicationStatusCheckerListener listener;
    String mMaintenanceMessage;
    boolean isRestartAttempt;

    private ApplicationStatusChecker(Activity activity, Session session) {
        mActivity = activity;
        mSession = session;
    }

    public static ApplicationStatusChecker getInstance(Activity activity, Session session) {
        return new ApplicationStatusChecker(activity, session);
    }

    public void start(boolean isRestartAttempt, ApplicationStatusCheckerListener listener) {
        this.isRestartAttempt = isRestartAttempt;
        this.listener = listener;
        // A one-element array starting at -1 is handed to the callback. Being an array, it can be
        // changed in place by whoever holds it.
        int[] errCode = {-1};
        ApiClient.getAppgridClient(mActivity, false).create(ApiInterface.class)
                .getstatus(mSession.getKey()).enqueue(new ServerStatusCallback(this, errCode));
    }

    /**
     * Only stops the listener from being notified.
     */
    public void cancel() {
        listener = null;
    }

    public interface ApplicationStatusCheckerListener {
        void onPassCheck();

        void onServerMaintenance(int errorCode, String message);

        void hasUpdates(boolean isToForceUpdate);

        void sessionExpired();
    }
}
