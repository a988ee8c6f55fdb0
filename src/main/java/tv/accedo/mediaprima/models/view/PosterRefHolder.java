/*
 * Binds a single "UriId" string from JSON.
 */
package tv.accedo.mediaprima.models.view;

import org.codehaus.jackson.annotate.JsonProperty;

public class PosterRefHolder {

    @JsonProperty("UriId")
    private String UriId;

    public String getUriId() {
        return UriId;
    }

    public void setUriId(String uriId) {
        UriId = uriId;
    }

}
