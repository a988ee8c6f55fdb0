/*
 * Fetches the global configuration from the CMS for the fixed section "Global_Android", using the
 * session key from Util, and delivers the response body's data to the callback. A load succeeds
 * only when the body is non-null and its own isSuccess flag is true. A false flag, a null body or
 * a transport failure each report false with a null model. load stores the context and callback in
 * fields before the request is built, because the request and its reply read them from there.
 */
package tv.accedo.mediaprima.configuration;

import android.content.Context;
import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import tv.accedo.mediaprima.models.appgrid.BaseConfigModel;
import tv.accedo.mediaprima.services.retrofitservice.ApiClient;
import tv.accedo.mediaprima.services.retrofitservice.CMSApiInterface;
import tv.accedo.mediaprima.utilities.Util;

public final class RemoteConfigurationLoader extends ConfigurationLoader {
    private static final String GLOBAL_CONFIG_KEY = "GlobalConfig";
    private Context context;
    private ConfigurationLoaderCallback callback;

    @Override

    public final void load(Context context, ConfigurationLoaderCallback callback) {
        this.context = context;
        // The callback field is replaced on every load, so a reply still pending from an earlier
        // call reports to the latest callback.
        this.callback = callback;

        String sessionkey = Util.getSessionKey(context);
        loadInitObjects(sessionkey);


    }

    private void loadInitObjects(String sessionn) {
        Retrofit youtubeclient = ApiClient.getAppgridClient(context,true);
        CMSApiInterface globalservice = youtubeclient.create(CMSApiInterface.class);
        // The section name is fixed here rather than supplied from outside, unlike the page
        // loader, which takes it in its constructor.
        Call<BaseConfigModel> requestcontentObject = globalservice.getmetadataForSection("Global_Android", sessionn);
        requestcontentObject.enqueue(new Callback<BaseConfigModel>() {
            @Override
            public final void onResponse(Call<BaseConfigModel> call, Response<BaseConfigModel> response) {
                if (response!= null && response.body() != null) {
                    // A reply can arrive with a body and still carry isSuccess false; that case is
                    // reported as a failed load.
                    if (response.body().isSuccess()) {
                        callback.loaderFinished(true, response.body().getData());
                    }else {
                        callback.loaderFinished(false, null);
                    }
                }else {
                    callback.loaderFinished(false, null);
                }
            }

            @Override
            public final void onFailure(Call<BaseConfigModel> call, Throwable t) {
                // A network or parsing failure reaches here and is reported the same way as a
                // rejected reply.
                Log.e("Globalrequest", "Failed JWT");
                callback.loaderFinished(false, null);
            }
        });

    }
}
