/*
 * Jackson-mapped object with one known property, request_timestamp. Any other properties are kept
 * in a map and written back out next to it.
 */
package tv.accedo.mediaprima.models.download.downloadApi;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonAnyGetter;
import org.codehaus.jackson.annotate.JsonAnySetter;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Puts request_timestamp first when serializing, and leaves out null values such as an unset
 * timestamp.
 */
@JsonPropertyOrder({
        "request_timestamp"
})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class UserInfo_ {

    // The timestamp is kept as the raw JSON string and is not parsed.
    @JsonProperty("request_timestamp")
    private String requestTimestamp;
    // Ignored as a normal property, so the map is never written under its own name. Its entries go
    // out through the any-getter.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("request_timestamp")
    public String getRequestTimestamp() {
        return requestTimestamp;
    }

    @JsonProperty("request_timestamp")
    public void setRequestTimestamp(String requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    // Entries of this map are serialized as top-level properties beside request_timestamp. The
    // live map is returned, so caller changes affect later output.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Receives every unknown property while deserializing. A repeated name keeps the last value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
