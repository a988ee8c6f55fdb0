package tv.accedo.mediaprima.models.mediaprima.subsproduct;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Outcome of a campaign call, inside the body: an HTTP-like code (200 is success) and a message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Status {

    @JsonProperty("http_code")
    private int httpCode;
    @JsonProperty("message")
    private String message;

    public int getHttpCode() {
        return httpCode;
    }

    public String getMessage() {
        return message;
    }
}
