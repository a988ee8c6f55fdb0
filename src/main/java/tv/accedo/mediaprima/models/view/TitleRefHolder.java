/*
 * Holds one string that Jackson reads from the JSON key UriId, with plain get and set access.
 */
package tv.accedo.mediaprima.models.view;

import org.codehaus.jackson.annotate.JsonProperty;

public class TitleRefHolder {

    @JsonProperty("UriId")
    private String UriId;

    public String getUriId() {
        return UriId;
    }

    public void setUriId(String uriId) {
        this.UriId = uriId;
    }

}
