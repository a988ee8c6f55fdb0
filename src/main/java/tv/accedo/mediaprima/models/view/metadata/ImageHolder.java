package tv.accedo.mediaprima.models.view.metadata;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * One image of an asset's long metadata. Serializable: it goes into a Parcel with its holder.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ImageHolder implements Serializable {

    @JsonProperty("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
