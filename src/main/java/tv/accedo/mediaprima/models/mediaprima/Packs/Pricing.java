/*
 * Describes one pricing option of a pack product for Gson: a billing plan id and description, its
 * billing periods and a one-time value. The Jackson annotations only gather keys that no property
 * matches into additionalProperties. This class is distinct from the Pricing class in the parent
 * package, so imports must pick the right one.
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

import tv.accedo.mediaprima.services.BillingPlanPeriod;

public class Pricing {

    @SerializedName("billing_plan_description")
    @Expose
    private String billingPlanDescription;
    @SerializedName("billing_plan_id")
    @Expose
    private String billingPlanId;
    /**
     * Starts empty, so a plan without a billing_plan_periods key yields an empty list.
     */
    @SerializedName("billing_plan_periods")
    @Expose
    private List<BillingPlanPeriod> billingPlanPeriods = new ArrayList<BillingPlanPeriod>();
    /**
     * Kept as a String here, whereas the parent package's Pricing holds one_time as an untyped
     * Object.
     */
    @SerializedName("one_time")
    @Expose
    private String oneTime;
    /**
     * Has no Expose, so a Gson instance restricted to exposed fields skips it; only the Jackson
     * any-setter below fills it.
     */
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The billingPlanDescription
     */
    public String getBillingPlanDescription() {
        return billingPlanDescription;
    }

    /**
     * 
     * @param billingPlanDescription
     *     The billing_plan_description
     */
    public void setBillingPlanDescription(String billingPlanDescription) {
        this.billingPlanDescription = billingPlanDescription;
    }

    /**
     * 
     * @return
     *     The billingPlanId
     */
    public String getBillingPlanId() {
        return billingPlanId;
    }

    /**
     * 
     * @param billingPlanId
     *     The billing_plan_id
     */
    public void setBillingPlanId(String billingPlanId) {
        this.billingPlanId = billingPlanId;
    }

    /**
     * 
     * @return
     *     The billingPlanPeriods
     */
    public List<BillingPlanPeriod> getBillingPlanPeriods() {
        // Returns the stored list itself, so a caller's changes alter this pricing.
        return billingPlanPeriods;
    }

    /**
     * 
     * @param billingPlanPeriods
     *     The billing_plan_periods
     */
    public void setBillingPlanPeriods(List<BillingPlanPeriod> billingPlanPeriods) {
        this.billingPlanPeriods = billingPlanPeriods;
    }

    /**
     * 
     * @return
     *     The oneTime
     */
    public String getOneTime() {
        return oneTime;
    }

    /**
     * 
     * @param oneTime
     *     The one_time
     */
    public void setOneTime(String oneTime) {
        this.oneTime = oneTime;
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
     * Jackson calls this for each unmatched key; a repeated name keeps only the last value.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
