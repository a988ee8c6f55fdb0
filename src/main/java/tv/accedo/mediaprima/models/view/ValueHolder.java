package tv.accedo.mediaprima.models.view;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A single metadata value of an asset holder. No key of it is read. Serializable: the holders
 * write it into a Parcel.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ValueHolder implements Serializable {
}
