/*
 * Jackson-mapped holder that reads the JSON "token" property into embedToken.
 */
package tv.accedo.mediaprima.models.download;

import org.codehaus.jackson.annotate.JsonProperty;

public class EmbedToken {

    @JsonProperty("token")
    private String embedToken;


    public String getEmbedToken() {
        return embedToken;
    }

    public void setEmbedToken(String embedToken) {
        this.embedToken = embedToken;
    }

}
