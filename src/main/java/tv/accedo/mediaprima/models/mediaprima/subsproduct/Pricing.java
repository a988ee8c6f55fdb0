/*
 * Maps a subscription product's pricing JSON. billing_plan and one_time bind to fields, and every
 * other key goes through the any-setter into a map that the any-getter writes back flat at top
 * level, so unknown keys survive a round trip. No property order is declared here.
 */
package tv.accedo.mediaprima.models.mediaprima.subsproduct;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonAnyGetter;
import org.codehaus.jackson.annotate.JsonAnySetter;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

import tv.accedo.mediaprima.models.mediaprima.BillingPlan;

public class Pricing {

    @JsonProperty("billing_plan")
    private BillingPlan billingPlan;
    /**
     * Object-typed, so Jackson keeps the raw shape: a map for a JSON object, a list for an array,
     * or a scalar.
     */
    @JsonProperty("one_time")
    private Object oneTime;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("billing_plan")
    public BillingPlan getBillingPlan() {
        return billingPlan;
    }

    @JsonProperty("billing_plan")
    public void setBillingPlan(BillingPlan billingPlan) {
        this.billingPlan = billingPlan;
    }

    @JsonProperty("one_time")
    public Object getOneTime() {
        return oneTime;
    }

    @JsonProperty("one_time")
    public void setOneTime(Object oneTime) {
        this.oneTime = oneTime;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
