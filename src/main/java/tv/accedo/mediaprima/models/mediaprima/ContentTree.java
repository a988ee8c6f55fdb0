/*
 * Jackson 1.x holder that turns a JSON object keyed by a variable name into a single
 * PublicEmbedCode.
 */
package tv.accedo.mediaprima.models.mediaprima;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonAnySetter;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class ContentTree {
    private PublicEmbedCode embedCode;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public PublicEmbedCode getEmbedCode() {
        return embedCode;
    }

    /**
     * Every key not otherwise mapped arrives here; the key is discarded and the value kept, so
     * with several keys only the last one read survives.
     */
    @JsonAnySetter
    public void setEmbedCode(String contentTree, PublicEmbedCode embedCode) {
        this.embedCode = embedCode;
    }
}
