package tv.accedo.mediaprima.models.mediaprima;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One entry of the "entitlements" list. No key of it is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Entitlement {
}
