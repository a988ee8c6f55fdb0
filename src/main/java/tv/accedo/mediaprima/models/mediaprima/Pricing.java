/*
 * Maps a pricing entry for Jackson, pairing a billing plan with a one-time value under the
 * billing_plan and one_time keys. Fields and accessors carry the same annotations, so reading and
 * writing agree on the names.
 */
package tv.accedo.mediaprima.models.mediaprima;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

public class Pricing {

	@JsonProperty("billing_plan")
    private BillingPlan billingPlan;
    /**
     * Typed as Object, so Jackson stores whatever JSON arrives: a String, number, Boolean, Map or
     * List.
     */
    @JsonProperty("one_time")
    private Object oneTime;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The billingPlan
     */
    @JsonProperty("billing_plan")
    public BillingPlan getBillingPlan() {
        return billingPlan;
    }

    /**
     * 
     * @param billingPlan
     *     The billing_plan
     */
    @JsonProperty("billing_plan")
    public void setBillingPlan(BillingPlan billingPlan) {
        this.billingPlan = billingPlan;
    }

    /**
     * 
     * @return
     *     The oneTime
     */
    @JsonProperty("one_time")
    public Object getOneTime() {
        return oneTime;
    }

    /**
     * 
     * @param oneTime
     *     The one_time
     */
    @JsonProperty("one_time")
    public void setOneTime(Object oneTime) {
        this.oneTime = oneTime;
    }
}
