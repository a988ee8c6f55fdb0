package tv.accedo.mediaprima.models.view;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * One keyed attribute of an asset (thumbnail, tags, ...) with its values. Serializable: it goes
 * into a Parcel as an element of the Attributes list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Attribute implements Serializable {

    @JsonProperty("Key")
    private String key;
    @JsonProperty("Value")
    private ArrayList<String> value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public ArrayList<String> getValue() {
        return value;
    }

    public void setValue(ArrayList<String> value) {
        this.value = value;
    }
}
