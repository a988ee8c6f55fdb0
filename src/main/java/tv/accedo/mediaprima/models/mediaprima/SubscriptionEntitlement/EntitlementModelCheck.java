package tv.accedo.mediaprima.models.mediaprima.SubscriptionEntitlement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Answer of the entitlement check for an asset. status 403 means the account token is stale, 1
 * that the user is not entitled; otherwise resp holds the playback tokens.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EntitlementModelCheck {

    @JsonProperty("status")
    private int status;
    @JsonProperty("resp")
    private Resp resp;

    public int getStatus() {
        return status;
    }

    public Resp getResp() {
        return resp;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Resp {

        @JsonProperty("tokens")
        private Tokens tokens;

        public Tokens getTokens() {
            return tokens;
        }
    }
}
