/*
 * Base contract for loaders: load starts the work and later reports through the callback with a
 * success flag and the loaded model.
 */
package tv.accedo.mediaprima.configuration;

import android.content.Context;

public abstract class ConfigurationLoader {
    /**
     * The callback is taken as a raw type, so each caller fixes the model type through its own
     * anonymous callback.
     */
    public abstract void load(Context context, ConfigurationLoaderCallback callback);

    public interface ConfigurationLoaderCallback<T> {
        void loaderFinished(Boolean isSuccess, T model);
    }

}
