package tv.accedo.mediaprima.models.view.metadata;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One person (actor, writer, director, producer) of an asset's long metadata. No key of it is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PeopleHolder implements Serializable {
}
