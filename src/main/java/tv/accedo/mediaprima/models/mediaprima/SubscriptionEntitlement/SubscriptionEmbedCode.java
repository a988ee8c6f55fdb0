/*
 * Jackson model that binds embed_token to its own field and keeps every other key through the
 * any-setter, which the any-getter writes back out when the object is serialized.
 */
package tv.accedo.mediaprima.models.mediaprima.SubscriptionEntitlement;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonAnyGetter;
import org.codehaus.jackson.annotate.JsonAnySetter;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The token entry of one embed code. Keys other than embed_token are kept in additionalProperties.
 */
public class SubscriptionEmbedCode {

    @JsonProperty("embed_token")
    private String embedToken;
    /**
     * Every key that is not embed_token lands here; a repeated key overwrites the earlier value.
     */
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public String getEmbedToken() {
        return embedToken;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
}
