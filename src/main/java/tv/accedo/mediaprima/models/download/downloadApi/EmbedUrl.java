package tv.accedo.mediaprima.models.download.downloadApi;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Answer of the player API's authorization call: per embed code, whether it may be played and its
 * streams.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EmbedUrl {

    @JsonProperty("authorization_data")
    private AuthorizationData authorizationData;

    public AuthorizationData getAuthorizationData() {
        return authorizationData;
    }
}
