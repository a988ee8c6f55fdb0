/*
 * Holds one dominant-gene entry: a link plus two numeric measures, AvgLevel and TitlePercentage,
 * filled from JSON by Jackson through the annotated fields.
 */
package tv.accedo.mediaprima.models.view;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Keys in the JSON that have no matching property are skipped instead of failing the whole
 * mapping.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DominantGene {

    @JsonProperty("Link")
    private LinkHolder Link;

    @JsonProperty("AvgLevel")
    private double AvgLevel;

    @JsonProperty("TitlePercentage")
    private double TitlePercentage;

    public LinkHolder getLink() {
        return Link;
    }

    public void setLink(LinkHolder link) {
        Link = link;
    }

    public double getAvgLevel() {
        return AvgLevel;
    }

    public void setAvgLevel(double avgLevel) {
        AvgLevel = avgLevel;
    }

    public double getTitlePercentage() {
        return TitlePercentage;
    }

    public void setTitlePercentage(double titlePercentage) {
        TitlePercentage = titlePercentage;
    }

}
