/*
 * Jackson model of a pricing's billing plan; unknown keys are ignored and only the periods list is
 * bound.
 */
package tv.accedo.mediaprima.models.mediaprima;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import tv.accedo.mediaprima.services.BillingPlanPeriod;

/**
 * The "billing_plan" object of a Pricing: its billing periods.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BillingPlan {

    /**
     * Starts empty, so a plan without a periods key gives an empty list, not null.
     */
    @JsonProperty("periods")
    private List<BillingPlanPeriod> periods = new ArrayList<BillingPlanPeriod>();

    public List<BillingPlanPeriod> getPeriods() {
        return periods;
    }
}
