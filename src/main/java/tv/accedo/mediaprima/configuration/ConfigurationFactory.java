/*
 * Builds fresh startup engines on each call: one for the global configuration via
 * RemoteConfigurationLoader, and one per page section via RemotePageConfigurationLoader.
 */
package tv.accedo.mediaprima.configuration;

import android.content.Context;

public class ConfigurationFactory {

    public static ConfigurationEngine getConfigEngine(Context context) {
        return  new ConfigurationEngine(context, new RemoteConfigurationLoader());
    }

    public static PagesConfigurationEngine getPageConfigEngine(Context context, String section) {
        return  new PagesConfigurationEngine(context, new RemotePageConfigurationLoader(section));
    }

}
