/*
 * Startup step that loads the page configuration for one section through its loader and, on
 * success, hands the MPPages result to addMPPage on the shared MPAppDataModel instance before
 * notifying the callback. Each engine keeps its own reference to the last model it loaded. A null
 * callback is tolerated, and a failed load changes no shared state.
 */
package tv.accedo.mediaprima.configuration;

import android.content.Context;

import tv.accedo.mediaprima.models.appgrid.MPAppDataModel;
import tv.accedo.mediaprima.models.mediaprima.MPPages;
import tv.accedo.mediaprima.startup.StartupItem;
import tv.accedo.mediaprima.startup.StartupItemCallback;

public final class PagesConfigurationEngine extends StartupItem {
    ConfigurationLoader loader;
    MPPages configurationModel;
    String cacheFilePath;

    public static final String CONFIG_CACHE_NAME = "config.dat";

    public PagesConfigurationEngine(Context context, ConfigurationLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void startDataLoad(final Context context, final StartupItemCallback callback) {
        loader.load(context, new ConfigurationLoader.ConfigurationLoaderCallback<MPPages>() {
            @Override

            public final void loaderFinished(Boolean isSuccess, final MPPages model) {
                if (isSuccess) {
                    configurationModel = model;
                    // ConfigurationEngine copies pages from the shared instance only if they are
                    // present when its own load finishes, so the order in which these loads
                    // complete matters.
                    MPAppDataModel.getInstance().addMPPage(model);
                    if (callback != null) {
                        callback.onItemLoaded(PagesConfigurationEngine.this);
                    }
                } else {
                    if (callback != null) {
                        callback.onItemLoadFailed(PagesConfigurationEngine.this);
                    }
                }
            }
        });
    }
}
