/*
 * Fetches the page configuration for the section given at construction from the CMS via Retrofit,
 * authenticated with the session key from Util. The body's data is passed to the callback, which
 * PagesConfigurationEngine reads as MPPages. Success needs a non-null body whose isSuccess is
 * true; anything else, including a transport failure, reports false with a null model.
 */
package tv.accedo.mediaprima.configuration;

import android.content.Context;
import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import tv.accedo.mediaprima.models.appgrid.BasePagesModel;
import tv.accedo.mediaprima.services.retrofitservice.ApiClient;
import tv.accedo.mediaprima.services.retrofitservice.CMSApiInterface;
import tv.accedo.mediaprima.utilities.Util;

public final class RemotePageConfigurationLoader extends ConfigurationLoader {
    private Context context;
    private ConfigurationLoaderCallback callback;
    private String section;

    /**
     * The section is fixed for each instance, which is why ConfigurationFactory builds a new
     * loader for every section it is asked for.
     */
    public RemotePageConfigurationLoader(String section) {
        this.section = section;
    }

    @Override
    public final void load(Context context, ConfigurationLoaderCallback callback) {
        this.context = context;
        // Both fields are overwritten by each load call, and the asynchronous reply reads them
        // when it arrives, so it goes to the most recent callback.
        this.callback = callback;

        String sessionkey = Util.getSessionKey(context);
        loadInitObjects(sessionkey);
    }

    private void loadInitObjects(String sessionn) {
        Retrofit youtubeclient = ApiClient.getAppgridClient(context,true);
        CMSApiInterface pageservice = youtubeclient.create(CMSApiInterface.class);
        // The stored section and the caller's session key together select which pages the CMS
        // returns.
        Call<BasePagesModel> requestcontentObject = pageservice.getPagesForSection(section, sessionn);
        requestcontentObject.enqueue(new Callback<BasePagesModel>() {
            @Override
            public final void onResponse(Call<BasePagesModel> call, Response<BasePagesModel> response) {
                if (response!= null && response.body() != null) {
                    // A body with isSuccess false is treated exactly like a missing body.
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
            public final void onFailure(Call<BasePagesModel> call, Throwable t) {
                // A transport or parse failure reports the same false result as a rejected reply,
                // so callers cannot tell the two cases apart.
                Log.e("REQUEST", "Failed JWT");
                callback.loaderFinished(false, null);
            }
        });
    }
}
