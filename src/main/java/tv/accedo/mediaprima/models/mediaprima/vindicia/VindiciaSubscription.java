/*
 * Jackson model of the activation answer: a status code at the top, and the subscription nested
 * under response_content then subscription. Unknown keys are ignored at every level.
 */
package tv.accedo.mediaprima.models.mediaprima.vindicia;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Answer of the subscription activation: the status code (200 is success) and the subscription made.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VindiciaSubscription {

    /**
     * A boxed Integer, so a missing response_status stays null rather than 0. Unboxing it to
     * compare with 200 throws when it is null.
     */
    @JsonProperty("response_status")
    private Integer responseStatus;
    @JsonProperty("response_content")
    private ResponseContent responseContent;

    public Integer getResponseStatus() {
        return responseStatus;
    }

    public ResponseContent getResponseContent() {
        return responseContent;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ResponseContent {

        @JsonProperty("subscription")
        private Subscription subscription;

        public Subscription getSubscription() {
            return subscription;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Subscription {

        /**
         * The id of the subscription that the activation made.
         */
        @JsonProperty("id")
        private String id;

        public String getId() {
            return id;
        }
    }
}
