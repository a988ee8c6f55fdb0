package tv.accedo.mediaprima.models.view;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One entry of a "hits" list. No key of it is read here; LongMetadataHitsValueHolder is the hit
 * that the detail screens read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HitsValueHolder implements Serializable {
}
