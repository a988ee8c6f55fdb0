/*
 * Jackson model of the campaign lookup: a top-level Status with the outcome, and a Campaign
 * holding an end time and a product list. Unknown keys are ignored at both levels.
 */
package tv.accedo.mediaprima.models.mediaprima.subsproduct;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Answer of the campaign lookup for a redeem code: the campaign with its products.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RedeemProductSubscription {

    @JsonProperty("status")
    private Status status;
    @JsonProperty("campaign")
    private Campaign campaign;

    public Status getStatus() {
        return status;
    }

    public Campaign getCampaign() {
        return campaign;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Campaign {

        /**
         * Kept as the raw JSON string; nothing here parses it into a time.
         */
        @JsonProperty("end_timestamp")
        private String endTimestamp;
        /**
         * Empty when the campaign has no product key.
         */
        @JsonProperty("product")
        private ArrayList<CampaignProduct> product = new ArrayList<CampaignProduct>();

        public String getEndTimestamp() {
            return endTimestamp;
        }

        public ArrayList<CampaignProduct> getProduct() {
            return product;
        }
    }
}
