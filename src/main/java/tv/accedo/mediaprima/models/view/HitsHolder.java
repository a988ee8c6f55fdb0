/*
 * Binds a JSON object's "hits" array into a list of HitsValueHolder items; other keys are ignored.
 */
package tv.accedo.mediaprima.models.view;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Hits Holder
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class HitsHolder {

    /**
     * Null when the key is missing, and empty when the array is empty.
     */
    @JsonProperty("hits")
    private ArrayList<HitsValueHolder> hitsValueHolders;

    public ArrayList<HitsValueHolder> getHitsValueHolders() {
        return hitsValueHolders;
    }

    public void setHitsValueHolders(ArrayList<HitsValueHolder> hitsValueHolders) {
        this.hitsValueHolders = hitsValueHolders;
    }

}
