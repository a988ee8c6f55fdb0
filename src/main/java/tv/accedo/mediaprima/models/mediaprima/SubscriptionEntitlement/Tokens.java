/*
 * Keeps one subscription embed code read from a tokens JSON object, whatever key it arrives under.
 */
package tv.accedo.mediaprima.models.mediaprima.SubscriptionEntitlement;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonAnySetter;
import org.codehaus.jackson.annotate.JsonIgnore;

public class Tokens {

    private SubscriptionEmbedCode subscriptionEmbedCode;
    @JsonIgnore
    private Map<String,Object> additionalProperties = new HashMap<String, Object>();

    public SubscriptionEmbedCode getSubscriptionEmbedCode() {
        return subscriptionEmbedCode;
    }


    /**
     * Jackson routes each key it cannot bind elsewhere to this method; the key name is dropped, so
     * if several keys arrive the last one read wins.
     */
    @JsonAnySetter
    public void setSubscriptionEmbedCode(String name, SubscriptionEmbedCode value) {
        this.subscriptionEmbedCode = value;

    }
}
