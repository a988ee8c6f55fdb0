/*
 * Each getInstance call gives a new loader. start builds the CMS client, enqueues the asset
 * request with the session key, and reports to the listener from the Retrofit callback. A body
 * with data goes to onAssetFetched. A missing body or missing data gives ERR_BAD_RESPONSE, and a
 * failed call gives ERR_NETWORK, both codes taken from MPAppConfiguratorLoader.
 */
package tv.accedo.mediaprima.models.appgrid;

import android.app.Activity;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.accedo.mediaprima.services.retrofitservice.ApiClient;
import tv.accedo.mediaprima.services.retrofitservice.CMSApiInterface;

/**
 * Fetches the CMS asset key/value map (GET asset) with the session's key.
 */
public final class AppGridAssetLoader {

    private final Activity mActivity;
    private final Session mSession;
    private AssetFetchListener mListener;

    private AppGridAssetLoader(Activity activity, Session session) {
        mActivity = activity;
        mSession = session;
    }

    /**
     * Returns a new loader on every call rather than a shared one.
     */
    public static AppGridAssetLoader getInstance(Activity activity, Session session) {
        return new AppGridAssetLoader(activity, session);
    }

    public void start(AssetFetchListener listener) {
        mListener = listener;
        // Passes true to getAppgridClient, while the location and status checks in this package
        // pass false.
        Call<AssetModel> call = ApiClient.getAppgridClient(mActivity, true).create(CMSApiInterface.class).getassetdata(mSession.getKey());
        call.enqueue(new Callback<AssetModel>() {
            @Override
            public void onResponse(Call<AssetModel> call, Response<AssetModel> response) {
                // The listener is checked when the callback runs, so calling cancel after start
                // silences both outcomes. The request itself still completes.
                if (mListener == null) {
                    return;
                }
                // Retrofit gives a null body for a non-2xx answer, so such an answer is reported
                // as ERR_BAD_RESPONSE, not ERR_NETWORK.
                if (response != null && response.body() != null && response.body().getData() != null) {
                    mListener.onAssetFetched(response.body().getData());
                } else {
                    mListener.onError(MPAppConfiguratorLoader.ERR_BAD_RESPONSE);
                }
            }

            @Override
            public void onFailure(Call<AssetModel> call, Throwable t) {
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

    public interface AssetFetchListener {
        void onAssetFetched(HashMap asset);

        void onError(int errorCode);
    }
}
