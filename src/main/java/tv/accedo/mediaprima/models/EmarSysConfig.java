/*
 * Maps the JSON object under emarsys_config into a private nested holder and exposes its single
 * username. A missing object yields a fixed placeholder string, but an object present without the
 * key yields null.
 */
package tv.accedo.mediaprima.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * This class is the mapper for the Emarsys configuration
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EmarSysConfig implements Serializable {
    @SerializedName("emarsys_config")
    private Config config;

    public String getEmarsysMobileEngageUsername() {
        if (config == null)
            return "EMARSYS_MOBILE_ENGAGE_USERNAME_PLACEHOLDER";
        return config.getEmarsysMobileEngageUsername();
    }

    private final class Config {
        /**
         * This field has no key annotation, so Gson matches it by its exact field name.
         */
        private String emarsysMobileEngageUsername;

        public final String getEmarsysMobileEngageUsername() {
            return emarsysMobileEngageUsername;
        }
    }
}
