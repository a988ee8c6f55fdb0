/*
 * Gson model of one entry in AvailableProduct's "pricing" list. It holds a billing plan id, a
 * description, the "one_time" value kept as text, and the plan's BillingPlanPeriod list.
 */
package tv.accedo.mediaprima.services;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Pricing {

    @Expose
    @SerializedName("billing_plan_description")
    private String billingPlanDescription;
    /**
     * Kept as a String, so whatever the JSON sends is stored as text and not parsed as a boolean.
     */
    @Expose
    @SerializedName("one_time")
    private String oneTime;
    @Expose
    @SerializedName("billing_plan_id")
    private String billingPlanId;
    /**
     * Starts as an empty list, so a missing "billing_plan_periods" key leaves it empty rather than
     * null.
     */
    @Expose
    @SerializedName("billing_plan_periods")
    private List<BillingPlanPeriod> billingPlanPeriods = new ArrayList<BillingPlanPeriod>();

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
        // Returns the held list itself, so changes the caller makes alter this pricing entry.
        return billingPlanPeriods;
    }

    /**
     * 
     * @param billingPlanPeriods
     *     The billing_plan_periods
     */


    public void setBillingPlanPeriods(List<BillingPlanPeriod> billingPlanPeriods) {
        // Stores the given list by reference and accepts null, which replaces the empty default.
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

}
