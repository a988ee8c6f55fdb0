package tv.accedo.mediaprima.models.mediaprima;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The virtual asset of an EPG entry. No key of it is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VirtualAsset {
}
