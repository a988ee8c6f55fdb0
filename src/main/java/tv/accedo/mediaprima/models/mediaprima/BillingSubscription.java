/*
 * Jackson 1.x model of one subscription entry inside AccountProducts, holding ids, status and
 * timestamps as raw strings plus nested NextBilling and PaymentMethod objects. Each JSON key is
 * named on both the snake_case field and its camelCase accessor pair, so the mapping holds
 * whichever member Jackson binds through. Unknown keys are dropped.
 */
package tv.accedo.mediaprima.models.mediaprima;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class BillingSubscription {

	@JsonProperty("id")
	private String id;

	/**
	 * Has no JSON name of its own; the public isEnableCancel/setEnableCancel pair exposes it to
	 * Jackson under the inferred name "enableCancel", and it starts false.
	 */
	private boolean enableCancel;

	@JsonProperty("type")
	private String type;
	@JsonProperty("product_id")
	private String product_id;
	@JsonProperty("expiration_timestamp")
	private String expiration_timestamp;

	@JsonProperty("purchase_timestamp")
	private String purchase_timestamp;
	@JsonProperty("last_payment_timestamp")
	private String last_payment_timestamp;

	@JsonProperty("next_billing")
	private NextBilling next_billing;

    /**
     * A plain string here, whereas the top-level status in AccountProducts is a BillingStatus
     * object.
     */
    @JsonProperty("status")
	private String status;
	@JsonProperty("payment_method")
	private PaymentMethod payment_method;

    private String next_billing_timestamp;

	public boolean isEnableCancel() {
		return enableCancel;
	}

	public void setEnableCancel(boolean enableCancel) {
		this.enableCancel = enableCancel;
	}

	@JsonProperty("id")
	public String getId() {
		return id;
	}

	@JsonProperty("id")
	public void setId(String id) {
		this.id = id;
	}

	@JsonProperty("type")
	public String getType() {
		return type;
	}

	@JsonProperty("type")
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Left unannotated, getProductId would be seen as a separate property "productId"; the shared
	 * annotation ties it to the product_id field and key, and the same holds for the other renamed
	 * accessors below.
	 */
	@JsonProperty("product_id")
	public String getProductId() {
		return product_id;
	}

	@JsonProperty("product_id")
	public void setProductId(String productId) {
		this.product_id = productId;
	}

	@JsonProperty("expiration_timestamp")
	public String getExpirationTimestamp() {
		return expiration_timestamp;
	}

    public String getNext_billing_timestamp(){
        return next_billing_timestamp;
    }

	@JsonProperty("expiration_timestamp")
	public void setExpirationTimestamp(String expirationTimestamp) {
		this.expiration_timestamp = expirationTimestamp;
	}

	@JsonProperty("purchase_timestamp")
	public String getPurchaseTimestamp() {
		return purchase_timestamp;
	}

	@JsonProperty("purchase_timestamp")
	public void setPurchaseTimestamp(String purchaseTimestamp) {
		this.purchase_timestamp = purchaseTimestamp;
	}

	@JsonProperty("last_payment_timestamp")
	public String getLastPaymentTimestamp() {
		return last_payment_timestamp;
	}

	@JsonProperty("last_payment_timestamp")
	public void setLastPaymentTimestamp(String lastPaymentTimestamp) {
		this.last_payment_timestamp = lastPaymentTimestamp;
	}

	@JsonProperty("next_billing")
	public NextBilling getNextBilling() {
		return next_billing;
	}

	@JsonProperty("next_billing")
	public void setNextBilling(NextBilling nextBilling) {
		this.next_billing = nextBilling;
	}

    @JsonProperty("status")
	public String getStatus() {
		return status;
	}

	@JsonProperty("status")
	public void setStatus(String status) {
		this.status = status;
	}

	@JsonProperty("payment_method")
	public PaymentMethod getPaymentMethod() {
		return payment_method;
	}

	@JsonProperty("payment_method")
	public void setPaymentMethod(PaymentMethod paymentMethod) {
		this.payment_method = paymentMethod;
	}

}
