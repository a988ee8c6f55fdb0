/*
 * Jackson model of one campaign product: its id and its list of Pricing entries, with other keys
 * ignored.
 */
package tv.accedo.mediaprima.models.mediaprima.subsproduct;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A product that a campaign gives, with its pricing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CampaignProduct {

    @JsonProperty("id")
    private String id;
    /**
     * Empty by default, so a product without a pricing key gives an empty list.
     */
    @JsonProperty("pricing")
    private ArrayList<Pricing> pricing = new ArrayList<Pricing>();

    public String getId() {
        return id;
    }

    public ArrayList<Pricing> getPricing() {
        return pricing;
    }
}
