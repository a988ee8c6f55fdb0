/*
 * Fetches the asset map from the CMS with Retrofit, using the session key from Util as the access
 * token, and passes the response body's HashMap to the callback. load stores the context and
 * callback in fields before the request starts, so the asynchronous reply goes to whichever
 * callback the most recent load call on this instance set. A null response, a null body or a
 * transport failure reports false with no model.
 */
package tv.accedo.mediaprima.configuration;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import tv.accedo.mediaprima.models.appgrid.AssetModel;
import tv.accedo.mediaprima.services.retrofitservice.ApiClient;
import tv.accedo.mediaprima.services.retrofitservice.CMSApiInterface;
import tv.accedo.mediaprima.utilities.Util;

public class RemoteAssetLoader extends ConfigurationLoader {
    private Context context;
    private ConfigurationLoaderCallback callback;

    private static final String ASSET_PLATFORM_KEY = "YOUR_ASSET_PLATFORM_KEY";

    @Override

    public void load(Context context, ConfigurationLoaderCallback callback) {
        this.context = context;
        this.callback = callback;
        // The same session key serves as the access token for the asset request.
        String accessToken = Util.getSessionKey(context);
        fetchAsset(accessToken);
    }

    private void fetchAsset(final String accessToken) {
        // The client is built from the stored context, so this method depends on load having set
        // that field first.
        Retrofit appgrid = ApiClient.getAppgridClient(context, true);
        CMSApiInterface assetservice = appgrid.create(CMSApiInterface.class);
        Call<AssetModel> call = assetservice.getassetdata(accessToken);
        call.enqueue(new Callback<AssetModel>() {
            @Override
            public final void onResponse(Call<AssetModel> call, Response<AssetModel> response) {
                // Only the body is checked: a body whose data map is null still counts as success
                // and passes null on as the model.
                if (response != null && response.body() != null) {
                    HashMap<String,String> assetValues = response.body().getData();
                    if (callback != null) {
                        callback.loaderFinished(true, assetValues);
                    }
                } else {
                    callback.loaderFinished(false, null);
                }
            }

            @Override
            public final void onFailure(Call<AssetModel> call, Throwable t) {
                // The log line is a fixed message and does not include the throwable's details.
                Log.e("AssetLoader", "Failed JWT");
                callback.loaderFinished(false, null);
            }
        });

    }

}
