/*
 * Jackson model of the redeem answer, nested as response_content then status; callers read the
 * outcome through getResponseContent().getStatus(). Every level ignores unknown keys.
 */
package tv.accedo.mediaprima.models.mediaprima.subsproduct;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Answer of the subscription activation with a redeem code.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RedeemPin {

    /**
     * Null when the answer has no response_content key, so check it before reading the status.
     */
    @JsonProperty("response_content")
    private ResponseContent responseContent;

    public ResponseContent getResponseContent() {
        return responseContent;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ResponseContent {

        @JsonProperty("status")
        private Status status;

        public Status getStatus() {
            return status;
        }
    }
}
