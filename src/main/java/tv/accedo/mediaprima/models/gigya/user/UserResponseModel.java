/*
 * Holds a user response mapped by Gson, with an account token, two nested response objects and a
 * map of extra properties, each reached through plain accessors.
 */
package tv.accedo.mediaprima.models.gigya.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UserResponseModel implements Serializable {

    @SerializedName("accountToken")
    private String accountToken;

    @SerializedName("vindicaResponse")
    private VindicaResponse vindicaResponse;


    @SerializedName("emarsysResponse")
    private EmarsysResponse emarsysResponse;

    /**
     * Starts as an empty HashMap, so setAdditionalProperty can put entries on a fresh instance
     * without a null check.
     */
    @SerializedName("additionalProperties")
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * @return The accountToken
     */
    public String getAccountToken() {
        return accountToken;
    }

    /**
     * @param accountToken The accountToken
     */
    public void setAccountToken(String accountToken) {
        this.accountToken = accountToken;
    }

    /**
     * @return The vindicaResponse
     */
    public VindicaResponse getVindicaResponse() {
        return vindicaResponse;
    }

    /**
     * @param vindicaResponse The vindicaResponse
     */
    public void setVindicaResponse(VindicaResponse vindicaResponse) {
        this.vindicaResponse = vindicaResponse;
    }

    public EmarsysResponse getEmarsysResponse() {
        return emarsysResponse;
    }

    public void setEmarsysResponse(EmarsysResponse emarsysResponse) {
        this.emarsysResponse = emarsysResponse;
    }

    /**
     * Returns the live map rather than a copy, so changes made by the caller show up in this
     * model.
     */
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * A repeated name replaces the earlier value, as HashMap.put does; values must be Serializable
     * for Java serialization of this model to succeed.
     */
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
}
