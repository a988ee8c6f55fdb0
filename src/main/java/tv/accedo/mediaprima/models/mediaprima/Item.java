package tv.accedo.mediaprima.models.mediaprima;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One entry of the configuration's track list. No key of it is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Item {
}
