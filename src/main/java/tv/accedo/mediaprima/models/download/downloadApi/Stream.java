package tv.accedo.mediaprima.models.download.downloadApi;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The authorization of one embed code, filled by Jackson through AuthorizationData's any-setter:
 * whether it is authorized and the streams it may be fetched from.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Stream {

    @JsonProperty("authorized")
    private boolean authorized;
    @JsonProperty("streams")
    private List<Source> streams = new ArrayList<Source>();

    public boolean isAuthorized() {
        return authorized;
    }

    public List<Source> getStreams() {
        return streams;
    }

    /**
     * One stream: its delivery type (mp4, hls, ...) and its address.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Source {

        @JsonProperty("delivery_type")
        private String deliveryType;
        @JsonProperty("url")
        private Url url;

        public String getDeliveryType() {
            return deliveryType;
        }

        public Url getUrl() {
            return url;
        }
    }

    /**
     * A stream address: data is the address itself, or its Base64 form when format is "encoded".
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Url {

        @JsonProperty("data")
        private String data;
        @JsonProperty("format")
        private String format;

        public String getData() {
            return data;
        }

        public String getFormat() {
            return format;
        }
    }
}
