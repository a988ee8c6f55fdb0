package tv.accedo.mediaprima.models.mediaprima.commerce;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A product offered for subscription: its description (HTML), store product id and billing unit.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Product {

    @JsonProperty("description")
    private String description;
    @JsonProperty("inApp_productId")
    private String inAppProductId;
    @JsonProperty("billing_unit")
    private String billing_unit;

    public String getDescription() {
        return description;
    }

    public String getInAppProductId() {
        return inAppProductId;
    }

    public String getBilling_unit() {
        return billing_unit;
    }
}
