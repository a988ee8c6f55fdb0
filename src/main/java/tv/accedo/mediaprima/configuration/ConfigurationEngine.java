/*
 * Startup step that fetches the global app configuration through its loader, merges in data the
 * shared MPAppDataModel instance already holds, and installs the merged object as the app-wide
 * model. Assets, pages and the mplanguage data are each copied only when the shared instance
 * already has them, so asset and page loads that finished earlier carry over into the new model.
 * After installing the model it sets the app language from the languages map and then notifies the
 * callback. A null callback is allowed; the model is still installed and the language still set.
 */
package tv.accedo.mediaprima.configuration;

import android.content.Context;

import tv.accedo.mediaprima.models.appgrid.MPAppDataModel;
import tv.accedo.mediaprima.startup.StartupItem;
import tv.accedo.mediaprima.startup.StartupItemCallback;
import tv.accedo.mediaprima.utilities.Util;

public final class ConfigurationEngine extends StartupItem {
    ConfigurationLoader loader;
    MPAppDataModel configurationModel;
    String cacheFilePath;
    public static final String CONFIG_CACHE_NAME = "config.dat";

    public ConfigurationEngine(Context context, ConfigurationLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void startDataLoad(final Context context, final StartupItemCallback callback) {
        loader.load(context, new ConfigurationLoader.ConfigurationLoaderCallback<MPAppDataModel>() {
            @Override

            public final void loaderFinished(Boolean isSuccess, MPAppDataModel model) {
                if (isSuccess) {
                    // The engine also keeps its own reference to the last successfully loaded
                    // model.
                    configurationModel = model;
                    // The copies read from getInstance before the model is swapped below, which is
                    // what lets values from earlier loads survive the replacement.
                    if (MPAppDataModel.getInstance().getAssets() != null) {
                        configurationModel.setAssets(MPAppDataModel.getInstance().getAssets());
                    }
                    if (MPAppDataModel.getInstance().getMppages() != null) {
                        configurationModel.setMPPages(MPAppDataModel.getInstance().getMppages());
                    }
                    if (MPAppDataModel.getInstance().getMplanguage() != null) {
                        configurationModel.setMplanguage(MPAppDataModel.getInstance().getMplanguage());
                    }

                    // From here on, getMPAppDataModel returns the merged model, which the language
                    // lookup below relies on.
                    MPAppDataModel.setMpAppDataModel(configurationModel);

                    if (MPAppDataModel.getMPAppDataModel().getLanguages() != null
                            && !MPAppDataModel.getMPAppDataModel().getLanguages().isEmpty()) {
                        // The first key of the languages map becomes the app language, so the
                        // map's iteration order decides it; an empty map is skipped.
                        String language = MPAppDataModel.getMPAppDataModel().getLanguages().keySet().toArray()[0].toString();
                        Util.setAppLanguage(context, language);
                    }
                    if (callback != null) {
                        callback.onItemLoaded(ConfigurationEngine.this);
                    }
                } else {
                    // On failure the shared model is not touched; only the callback is informed.
                    if (callback != null) {
                        callback.onItemLoadFailed(ConfigurationEngine.this);
                    }
                }
            }
        });
    }
}
