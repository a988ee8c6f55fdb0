package tv.accedo.mediaprima.configuration;

import android.content.Context;

/**
 * Builds a fresh AssetEngine backed by RemoteAssetLoader on each call, separate from the
 * getInstance engine.
 */
public class AssetFactory {
    public static AssetEngine getAssetManager(Context context) {
        return new AssetEngine(context, new RemoteAssetLoader());
    }
}
