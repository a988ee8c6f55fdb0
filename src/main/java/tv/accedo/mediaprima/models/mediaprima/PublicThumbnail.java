package tv.accedo.mediaprima.models.mediaprima;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Answer of the public content tree call for an embed code.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PublicThumbnail {

    @JsonProperty("content_tree")
    private ContentTree contentTree;

    public ContentTree getContentTree() {
        return contentTree;
    }
}
