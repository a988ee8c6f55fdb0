package tv.accedo.mediaprima.models.view;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Answer of the instant search: the links that match the term.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LinkHolderContainer {

    @JsonProperty("Link")
    private ArrayList<LinkHolder> linkHolder;

    public ArrayList<LinkHolder> getLinkHolder() {
        return linkHolder;
    }
}
