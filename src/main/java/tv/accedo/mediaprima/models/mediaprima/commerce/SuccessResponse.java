package tv.accedo.mediaprima.models.mediaprima.commerce;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A successful commerce answer. No key of it is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SuccessResponse {
}
