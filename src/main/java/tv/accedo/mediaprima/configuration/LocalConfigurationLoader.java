/*
 * Loads the app configuration synchronously from the bundled metadata.json asset, parses it with
 * Gson into an MPAppDataModel and calls the callback before load returns. If the asset cannot be
 * read, the JSON string is null, Gson returns null for it, and the callback receives false with no
 * model.
 */
package tv.accedo.mediaprima.configuration;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;

import tv.accedo.mediaprima.models.appgrid.MPAppDataModel;

public final class LocalConfigurationLoader extends ConfigurationLoader{

    @Override

        public final void load(Context context, ConfigurationLoaderCallback callback) {
        String metadataJson = loadJSONFromAsset(context);
        Gson gson = new Gson();
        MPAppDataModel appConfigurationModel =   gson.fromJson(metadataJson, MPAppDataModel.class);
        // A null callback is allowed; load then simply returns without reporting anything.
        if (appConfigurationModel != null) {
            if (callback != null) {
                callback.loaderFinished(true, appConfigurationModel);
            }
        } else if (callback != null) {
            callback.loaderFinished(false, null);
        }
    }

    public final String loadJSONFromAsset(Context context) {
        String json = null;
        try {
            InputStream is = context.getAssets().open("metadata.json");
            // The buffer is sized from available() and decoded as UTF-8 in a single step.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            // Any read error is printed and turned into a null result instead of being thrown.
            ex.printStackTrace();
            return null;
        }
        return json;
    }
}
