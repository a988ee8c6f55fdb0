/*
 * start sends the location request with the session key. Any answer with a body is stored through
 * Location.setLocation before the listener is told. Storing does not depend on the listener, so a
 * cancelled check still updates the shared Location. No body gives ERR_BAD_RESPONSE and a failed
 * call gives ERR_NETWORK, both from MPAppConfiguratorLoader.
 */
package tv.accedo.mediaprima.models.appgrid;

import android.app.Activity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.accedo.mediaprima.services.retrofitservice.ApiClient;
import tv.accedo.mediaprima.services.retrofitservice.ApiInterface;

/**
 * Asks the CMS where the device is (GET plugin/geoip/location) and keeps the answer as the
 * process-wide Location.
 */
public final class ApplicationLocationChecker {

    private final Activity mActivity;
    private final Session mSession;
    private ApplicationLocationCheckerListener mListener;

    private ApplicationLocationChecker(Activity activity, Session session) {
        mActivity = activity;
        mSession = session;
    }

    /**
     * Returns a new checker on every call.
     */
    public static ApplicationLocationChecker getInstance(Activity activity, Session session) {
        return new ApplicationLocationChecker(activity, session);
    }

    public void start(ApplicationLocationCheckerListener listener) {
        mListener = listener;
        Call<Location> call = ApiClient.getAppgridClient(mActivity, false).create(ApiInterface.class).getlocation(mSession.getKey());
        call.enqueue(new Callback<Location>() {
            @Override
            public void onResponse(Call<Location> call, Response<Location> response) {
                // A non-2xx answer has a null body in Retrofit, so it falls to the
                // ERR_BAD_RESPONSE branch.
                if (response != null && response.body() != null) {
                    // Runs before the mListener null check, so cancel does not stop the shared
                    // value from changing.
                    Location.setLocation(response.body());
                    if (mListener != null) {
                        mListener.onLocationFetched(response.body());
                    }
                } else if (mListener != null) {
                    mListener.onError(MPAppConfiguratorLoader.ERR_BAD_RESPONSE);
                }
            }

            @Override
            public void onFailure(Call<Location> call, Throwable t) {
                if (mListener != null) {
                    mListener.onError(MPAppConfiguratorLoader.ERR_NETWORK);
                }
            }
        });
    }

    /**
     * Only stops the listener from being notified.
     */
    public void cancel() {
        mListener = null;
    }

    public interface ApplicationLocationCheckerListener {
        void onLocationFetched(Location location);

        void onError(int errorCode);
    }
}
