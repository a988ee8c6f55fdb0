package tv.accedo.mediaprima.models.mediaprima;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * One embed code of the public content tree: its thumbnail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PublicEmbedCode {

    @JsonProperty("thumbnail_image")
    private String thumbnailImage;

    public String getThumbnailImage() {
        return thumbnailImage;
    }
}
