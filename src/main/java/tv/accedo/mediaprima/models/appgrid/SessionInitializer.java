package tv.accedo.mediaprima.models.appgrid;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.accedo.mediaprima.services.retrofitservice.ApiClient;
import tv.accedo.mediaprima.services.retrofitservice.CMSApiInterface;
import tv.accedo.mediaprima.utilities.Util;

/**
 * Starts a CMS session (POST application/session) for this device; the session's key signs the
 * CMS requests that follow.
 */
public final class SessionInitializer {

    private static final String TAG = "SessionInitializer";
    private static final String APP_KEY = "YOUR_CMS_APP_KEY";

    private final Activity mActivity;
    private SessionIntializerListener mListener;

    private SessionInitializer(Activity activity) {
        mActivity = activity;
    }

    public static SessionInitializer getInstance(Activity activity) {
        return new SessionInitializer(activity);
    }

    /**
     * A session with a key goes to onSessionStarted; an answer without one to
     * onError(ERR_BAD_RESPONSE) and a failed request to onError(ERR_NETWORK).
     */
    public void start(SessionIntializerListener listener) {
        mListener = listener;
        HashMap<String, String> body = new HashMap<>();
        body.put("appKey", APP_KEY);
        body.put("uuid", Util.getDeviceId(mActivity));
        Call<Session> call = ApiClient.getAppgridClient(mActivity, false).create(CMSApiInterface.class).getsession(body);
        call.enqueue(new Callback<Session>() {
            @Override
            public void onResponse(Call<Session> call, Response<Session> response) {
                if (mListener == null) {
                    return;
                }
                if (response != null && response.body() != null && response.body().getKey() != null) {
                    mListener.onSessionStarted(response.body());
                } else {
                    mListener.onError(MPAppConfiguratorLoader.ERR_BAD_RESPONSE);
                }
            }

            @Override
            public void onFailure(Call<Session> call, Throwable t) {
                Log.e(TAG, "Session request failed", t);
                if (mListener != null) {
                    mListener.onError(MPAppConfiguratorLoader.ERR_NETWORK);
                }
            }
        });
    }

    /**
     * Only stops the listener from being notified; a request already sent still runs.
     */
    public void cancel() {
        mListener = null;
    }

    public interface SessionIntializerListener {
        void onSessionStarted(Session session);

        void onError(int errorCode);
    }
}
