/*
 * Jackson 1.x binding for an account's billing payload: a BillingStatus object, a list of
 * BillingSubscription entries and an untyped purchases list, with unknown keys skipped.
 */
package tv.accedo.mediaprima.models.mediaprima;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class AccountProducts {

	@JsonProperty("status")
	private BillingStatus status;

	@JsonProperty("subscriptions")
	private ArrayList<BillingSubscription> subscriptions = new ArrayList<BillingSubscription>();

    @JsonProperty("purchases")
    private List<Object> purchases = new ArrayList<Object>();

	@JsonProperty("status")
	public BillingStatus getStatus() {
		return status;
	}

	@JsonProperty("status")
	public void setStatus(BillingStatus status) {
		this.status = status;
	}

	@JsonProperty("subscriptions")
	public ArrayList<BillingSubscription> getSubscriptions() {
		return subscriptions;
	}

	@JsonProperty("subscriptions")
	public void setSubscriptions(ArrayList<BillingSubscription> subscriptions) {
		this.subscriptions = subscriptions;
	}

    @JsonProperty("purchases")
    public List<Object> getPurchases() {
        return purchases;
    }

    @JsonProperty("purchases")
    public void setPurchases(List<Object> purchases) {
        this.purchases = purchases;
    }
}
