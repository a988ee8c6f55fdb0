package tv.accedo.mediaprima.models.view;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One entry of the "errors" list of a search answer. No key of it is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorHolder implements Serializable {
}
