package tv.accedo.mediaprima.models.mediaprima;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The "status" object of an entitlements answer. No key of it is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EntitlmentStatus {
}
