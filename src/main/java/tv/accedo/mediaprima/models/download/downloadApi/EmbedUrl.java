package tv.accedo.mediaprima.models.download.downloadApi;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Answer of the player API's authorization call. No key of it is read yet, so Jackson skips them
 * all.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EmbedUrl {
}
