package tv.accedo.mediaprima.models.download.downloadApi;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One entry of AuthorizationData, filled by Jackson through its any-setter. No key of it is read,
 * so Jackson skips them all.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Stream {
}
