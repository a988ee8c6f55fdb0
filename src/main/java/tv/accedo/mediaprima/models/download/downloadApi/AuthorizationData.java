/*
 * Collects each JSON property Jackson meets into a map keyed by property name. Each value is bound
 * as a Stream, and the getter writes the entries back out as top-level properties.
 */
package tv.accedo.mediaprima.models.download.downloadApi;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonAnyGetter;
import org.codehaus.jackson.annotate.JsonAnySetter;

public class AuthorizationData {
    private Map<String, Object> properties = new HashMap<String, Object>();

    @JsonAnySetter
    public void setProperties(String name, Stream property) {

        // A repeated property name replaces the earlier value.
        properties.put(name, property);
    }

    @JsonAnyGetter
    public Map<String, Object> getProperties() {
        return properties;
    }
}
