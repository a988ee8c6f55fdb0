package tv.accedo.mediaprima.models;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The "Assets" object of a Title. No key of it is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Assets {
}
