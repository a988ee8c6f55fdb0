/*
 * Holds app keys read from JSON. Gson maps the snake_case keys named in the annotations, while
 * gigya has no annotation and maps to the key "gigya"; unknown keys are ignored under Jackson.
 */
package tv.accedo.mediaprima.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AppKeys implements Serializable {

    @SerializedName("smart_tv_auth_token")
    private String smartTvAuthToken;
    private String gigya;
    @SerializedName("ooyala_api_key")
    private String ooyalaApiKey;
    /**
     * The three Ooyala values have getters but no setters, so only deserialisation fills them.
     */
    @SerializedName("ooyala_secret_key")
    private String ooyalaSecretKey;
    @SerializedName("ooyala_pcode")
    private String ooyalaPcode;

    public String getSmartTvAuthToken() {
        return smartTvAuthToken;
    }

    public void setSmartTvAuthToken(String smartTvAuthToken) {
        this.smartTvAuthToken = smartTvAuthToken;
    }

    public String getGigya() {
        return gigya;
    }

    public void setGigya(String gigya) {
        this.gigya = gigya;
    }

    public String getOoyalaApiKey() {
        return ooyalaApiKey;
    }

    public String getOoyalaSecretKey() {
        return ooyalaSecretKey;
    }

    public String getOoyalaPcode() {
        return ooyalaPcode;
    }
}
