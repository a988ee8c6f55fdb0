/*
 * Describes one purchasable product in a pack, mapped by Gson through the key given in each
 * field's SerializedName. Pricing options arrive as a list of Pricing entries from this package,
 * localized text as a Description, and upgrade and downgrade targets as plain strings. The Jackson
 * annotations cover only additionalProperties, which gathers keys that no property matches.
 * Accessors neither copy nor validate, so callers see exactly what Gson stored, including nulls
 * for absent object keys.
 */
package tv.accedo.mediaprima.models.mediaprima.Packs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonAnyGetter;
import org.codehaus.jackson.annotate.JsonAnySetter;
import org.codehaus.jackson.annotate.JsonIgnore;

import tv.accedo.mediaprima.services.Description;

public class AvailableProduct {

    /**
     * Expose on each mapped field matters when the Gson instance excludes unexposed fields; the
     * SerializedName value is the exact JSON key read and written.
     */
    @SerializedName("cat")
    @Expose
    private String cat;
    @SerializedName("description")
    @Expose
    private Description description;
    @SerializedName("downgradable_to")
    @Expose
    private String downgradableTo;
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * The key mixes camel and snake case, and Gson matches it exactly, so it must stay
     * "inApp_productId".
     */
    @SerializedName("inApp_productId")
    @Expose
    private String inAppProductId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("payment_type")
    @Expose
    private String paymentType;
    /**
     * Starts empty, so a product whose JSON lacks a pricing key yields an empty list instead of
     * null.
     */
    @SerializedName("pricing")
    @Expose
    private List<Pricing> pricing = new ArrayList<Pricing>();
    /**
     * Boxed so that an absent product_duration_days stays null rather than becoming 0.
     */
    @SerializedName("product_duration_days")
    @Expose
    private Integer productDurationDays;
    @SerializedName("product_type")
    @Expose
    private String productType;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Unlike most keys here, this one is camelCase in the JSON.
     */
    @SerializedName("subscriptionType")
    @Expose
    private String subscriptionType;
    @SerializedName("tax_classification")
    @Expose
    private String taxClassification;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("upgradable_to")
    @Expose
    private String upgradableTo;
    @SerializedName("product_promo_code")
    @Expose
    private String product_promo_code;
    /**
     * A primitive, so an absent visible key reads as false.
     */
    @SerializedName("visible")
    @Expose
    private boolean isVisible;

    /**
     * Has no SerializedName or Expose, so a Gson instance limited to exposed fields neither reads
     * nor writes it; only the Jackson any-setter fills it.
     */
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public String getProduct_promo_code() {
        return product_promo_code;
    }

    public void setProduct_promo_code(String product_promo_code) {
        this.product_promo_code = product_promo_code;
    }

    /**
     * 
     * @return
     *     The cat
     */
    public String getCat() {
        return cat;
    }

    /**
     * 
     * @param cat
     *     The cat
     */
    public void setCat(String cat) {
        this.cat = cat;
    }

    /**
     * 
     * @return
     *     The description
     */
    public Description getDescription() {
        return description;
    }

    /**
     * 
     * @param description
     *     The description
     */
    public void setDescription(Description description) {
        this.description = description;
    }

    /**
     * 
     * @return
     *     The downgradableTo
     */
    public String getDowngradableTo() {
        return downgradableTo;
    }

    /**
     * 
     * @param downgradableTo
     *     The downgradable_to
     */
    public void setDowngradableTo(String downgradableTo) {
        this.downgradableTo = downgradableTo;
    }

    /**
     * 
     * @return
     *     The id
     */
    public String getId() {
        return id;
    }

    /**
     * 
     * @param id
     *     The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 
     * @return
     *     The inAppProductId
     */
    public String getInAppProductId() {
        return inAppProductId;
    }

    /**
     * 
     * @param inAppProductId
     *     The inApp_productId
     */
    public void setInAppProductId(String inAppProductId) {
        this.inAppProductId = inAppProductId;
    }

    /**
     * 
     * @return
     *     The name
     */
    public String getName() {
        return name;
    }

    /**
     * 
     * @param name
     *     The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 
     * @return
     *     The paymentType
     */
    public String getPaymentType() {
        return paymentType;
    }

    /**
     * 
     * @param paymentType
     *     The payment_type
     */
    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * 
     * @return
     *     The pricing
     */
    public List<Pricing> getPricing() {
        // Returns the stored list itself, so a caller's changes alter this product's pricing.
        return pricing;
    }

    /**
     * 
     * @param pricing
     *     The pricing
     */
    public void setPricing(List<Pricing> pricing) {
        this.pricing = pricing;
    }

    /**
     * 
     * @return
     *     The productDurationDays
     */
    public Integer getProductDurationDays() {
        return productDurationDays;
    }

    /**
     * 
     * @param productDurationDays
     *     The product_duration_days
     */
    public void setProductDurationDays(Integer productDurationDays) {
        this.productDurationDays = productDurationDays;
    }

    /**
     * 
     * @return
     *     The productType
     */
    public String getProductType() {
        return productType;
    }

    /**
     * 
     * @param productType
     *     The product_type
     */
    public void setProductType(String productType) {
        this.productType = productType;
    }

    /**
     * 
     * @return
     *     The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * 
     * @param status
     *     The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 
     * @return
     *     The subscriptionType
     */
    public String getSubscriptionType() {
        return subscriptionType;
    }

    /**
     * 
     * @param subscriptionType
     *     The subscriptionType
     */
    public void setSubscriptionType(String subscriptionType) {
        this.subscriptionType = subscriptionType;
    }

    /**
     * 
     * @return
     *     The taxClassification
     */
    public String getTaxClassification() {
        return taxClassification;
    }

    /**
     * 
     * @param taxClassification
     *     The tax_classification
     */
    public void setTaxClassification(String taxClassification) {
        this.taxClassification = taxClassification;
    }

    /**
     * 
     * @return
     *     The type
     */
    public String getType() {
        return type;
    }

    /**
     * 
     * @param type
     *     The type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * 
     * @return
     *     The upgradableTo
     */
    public String getUpgradableTo() {
        return upgradableTo;
    }

    /**
     * 
     * @param upgradableTo
     *     The upgradable_to
     */
    public void setUpgradableTo(String upgradableTo) {
        this.upgradableTo = upgradableTo;
    }

    /**
     * 
     * @return
     *     The additionalProperties
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Jackson calls this for each JSON key with no matching property; a repeated name overwrites
     * the earlier value.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    /**
     * Named getIsVisible, so bean-based tools see a property called isVisible, while Gson uses the
     * field and the visible key.
     */
    public boolean getIsVisible() {
        return isVisible;
    }

    public void setIsVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }
}
