/*
 * Holds one banner image id string, built either by Jackson through the no-arg constructor and
 * setEnUS, or from an org.json object.
 */
package tv.accedo.mediaprima.models.mediaprima;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.json.JSONObject;

@JsonIgnoreProperties(ignoreUnknown=true)
public class MPBannerAssetId implements Serializable {

    private static final long serialVersionUID = 1L;

    public MPBannerAssetId(){
    }

    public MPBannerAssetId(JSONObject bannerImageId) {
        // optString returns a string instead of throwing when "en_US" is missing.
        enUS = bannerImageId.optString("en_US");
    }

    private String enUS;

    public String getEnUS() {
        return enUS;
    }

    public void setEnUS(String enUS) {
        this.enUS = enUS;
    }
}
