/*
 * Wraps one DominantGene object together with a count, as Jackson binds them from the
 * "DominantGene" and "Count" keys.
 */
package tv.accedo.mediaprima.models.view;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DominantGenesHolder {

    @JsonProperty("DominantGene")
    private DominantGene DominantGene;

    /**
     * A primitive int, so it reads 0 when the key is absent.
     */
    @JsonProperty("Count")
    private int Count;

    public DominantGene getDominantGene() {
        return DominantGene;
    }

    public void setDominantGene(DominantGene dominantGene) {
        DominantGene = dominantGene;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

}
