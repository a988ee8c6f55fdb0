package tv.accedo.mediaprima.models.view;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * One offer of an asset: the product that gives access to it. Serializable: the Offers lists go
 * into a Parcel.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OffersHolder implements Serializable {

    @JsonProperty("ProductId")
    private String productId;

    public String getProductId() {
        return productId;
    }
}
