/*
 * Gson model of one product entry. Each field is bound to a JSON key through @SerializedName, and
 * the object nests a Description and a list of Pricing entries, each of which holds
 * BillingPlanPeriod lists. The getters and setters store and return values as they are, with no
 * checks and no copies. Most keys differ from the Java names only in naming style, such as
 * "inApp_productId" for inAppProductId and "product_duration_days" for productDurationDays.
 */
package tv.accedo.mediaprima.services;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AvailableProduct {

    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("cat")
    private String cat;
    @Expose
    @SerializedName("subscriptionType")
    private String subscriptionType;
    /**
     * The JSON key mixes camel and snake case, so renaming the key without changing this
     * annotation leaves the field null after parsing.
     */
    @Expose
    @SerializedName("inApp_productId")
    private String inAppProductId;
    /**
     * Nested object whose "EN" key is read through Description.getEN. It stays null when the JSON
     * has no "description".
     */
    @Expose
    @SerializedName("description")
    private Description description;
    @Expose
    @SerializedName("payment_type")
    private String paymentType;
    @Expose
    @SerializedName("product_type")
    private String productType;
    /**
     * Boxed Integer that stays null when the JSON has no "product_duration_days". Unboxing it to
     * int without a null check throws NullPointerException.
     */
    @Expose
    @SerializedName("product_duration_days")
    private Integer productDurationDays;
    @Expose
    @SerializedName("downgradable_to")
    private String downgradableTo;
    @Expose
    @SerializedName("upgradable_to")
    private String upgradableTo;
    @Expose
    @SerializedName("tax_classification")
    private String taxClassification;
    /**
     * Starts as an empty list, so when the key is missing from the JSON the getter returns an
     * empty list rather than null. setPricing can still replace it with null.
     */
    @Expose
    @SerializedName("pricing")
    private ArrayList<Pricing> pricing = new ArrayList<Pricing>();
    /**
     * The field keeps the snake-case JSON name, which is why its accessors are
     * getProduct_promo_code and setProduct_promo_code.
     */
    @Expose
    @SerializedName("product_promo_code")
    private String product_promo_code;
    public String getInAppProductId() {
        return inAppProductId;
    }

    public void setInAppProductId(String inAppProductId) {
        this.inAppProductId = inAppProductId;
    }

    public String getProduct_promo_code() {
        return product_promo_code;
    }

    public void setProduct_promo_code(String product_promo_code) {
        this.product_promo_code = product_promo_code;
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


    public ArrayList<Pricing> getPricing() {
        // Returns the held list itself, not a copy, so changes the caller makes alter this
        // product's pricing.
        return pricing;
    }

    /**
     * 
     * @param pricing
     *     The pricing
     */


    public void setPricing(ArrayList<Pricing> pricing) {
        // Stores the given list by reference, so later changes the caller makes to it show through
        // getPricing.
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
        // Accepts null, which clears any parsed duration.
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

}
