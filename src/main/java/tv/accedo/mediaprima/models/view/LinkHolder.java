package tv.accedo.mediaprima.models.view;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A link to a title in the search answers: its id and title. Serializable: it goes into a Parcel
 * as a value of TitleHolder and OriginHolder.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LinkHolder implements Serializable {

    @JsonProperty("Id")
    private String id;
    @JsonProperty("Title")
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
