/*
 * Maps a commerce pricing JSON object to a billing plan, a free-form one-time value and a side map
 * for all other keys, so unrecognised keys survive a read-then-write round trip. On output the
 * known keys come first, billing_plan before one_time, and then the side map's entries are written
 * back as top-level keys.
 */
package tv.accedo.mediaprima.models.mediaprima.commerce;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonAnyGetter;
import org.codehaus.jackson.annotate.JsonAnySetter;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonPropertyOrder;

import tv.accedo.mediaprima.models.mediaprima.BillingPlan;

@JsonPropertyOrder({
    "billing_plan",
    "one_time"
})
public class Pricing {

    @JsonProperty("billing_plan")
    private BillingPlan billingPlan;
    // Typed as Object, so Jackson keeps whatever shape arrives: a map for a JSON object, a list
    // for an array, or a plain scalar or null.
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
