/*
 * Startup step that loads a string-to-string asset map through a ConfigurationLoader and, on
 * success, stores it in the shared MPAppDataModel instance before telling the startup callback it
 * is done. getInstance lazily builds one shared engine backed by RemoteAssetLoader, while the
 * public constructor accepts any loader. On failure the shared model is left untouched and
 * onItemLoadFailed is called.
 */
package tv.accedo.mediaprima.configuration;

import android.content.Context;

import java.util.HashMap;

import tv.accedo.mediaprima.models.appgrid.MPAppDataModel;
import tv.accedo.mediaprima.startup.StartupItem;
import tv.accedo.mediaprima.startup.StartupItemCallback;

public class AssetEngine extends StartupItem {
    private ConfigurationLoader assetLoader;
    private static final String ASSET_CACHE_NAME = "asset.dat";
    String cacheFilePath;
    private static AssetEngine instance;

    /**
     * The context argument is not kept; only the loader is stored.
     */
    public AssetEngine(Context context, ConfigurationLoader loader) {
        this.assetLoader = loader;
    }

    public static AssetEngine getInstance(Context context) {
        // Once created, the same engine is returned and later context arguments have no effect.
        if (instance == null) {
            synchronized (AssetEngine.class) {
                instance = new AssetEngine(context, new RemoteAssetLoader());
            }
        }
        return instance;
    }

    @Override
    public void startDataLoad(Context context, final StartupItemCallback callback) {
        assetLoader.load(context, new ConfigurationLoader.ConfigurationLoaderCallback<HashMap<String, String>>() {
            @Override

            public final void loaderFinished(Boolean isSuccess, HashMap<String, String> assetModel) {
                if (isSuccess) {
                    // The assets are stored before onItemLoaded runs, so code reacting to that
                    // callback can already read them from the shared instance.
                    MPAppDataModel.getInstance().setAssets(assetModel);
                    callback.onItemLoaded(AssetEngine.this);
                } else {
                    callback.onItemLoadFailed(AssetEngine.this);
                }
            }
        });
    }
}
