package tv.accedo.mediaprima.services;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Gson and Jackson model of one period of a billing plan, listed under "billing_plan_periods" in Pricing
 * and under "periods" in BillingPlan.
 */
public class BillingPlanPeriod {

    @Expose
    @SerializedName("price_currency")
    @JsonProperty("price_currency")
    private String priceCurrency;
    @Expose
    @SerializedName("unit")
    @JsonProperty("unit")
    private String unit;
    /**
     * This is a primitive float, so a missing "price_amount" reads as 0.0 and looks the same as a
     * real zero price. Float also holds most decimal amounts only approximately, e.g. 9.9 is
     * stored as about 9.8999996.
     */
    @Expose
    @SerializedName("price_amount")
    @JsonProperty("price_amount")
    private float priceAmount;
    /**
     * cycles and free are boxed, so absent keys stay null, and unboxing them throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("cycles")
    @JsonProperty("cycles")
    private Integer cycles;
    @Expose
    @SerializedName("free")
    @JsonProperty("free")
    private Boolean free;

    /**
     * 
     * @return
     *     The priceCurrency
     */


    public String getPriceCurrency() {
        return priceCurrency;
    }

    /**
     * 
     * @param priceCurrency
     *     The price_currency
     */


    public void setPriceCurrency(String priceCurrency) {
        this.priceCurrency = priceCurrency;
    }

    /**
     * 
     * @return
     *     The unit
     */


    public String getUnit() {
        return unit;
    }

    /**
     * 
     * @param unit
     *     The unit
     */


    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * 
     * @return
     *     The priceAmount
     */


    public float getPriceAmount() {
        return priceAmount;
    }

    /**
     * 
     * @param priceAmount
     *     The price_amount
     */


    public void setPriceAmount(float priceAmount) {
        this.priceAmount = priceAmount;
    }

    /**
     * 
     * @return
     *     The cycles
     */


    public Integer getCycles() {
        return cycles;
    }

    /**
     * 
     * @param cycles
     *     The cycles
     */


    public void setCycles(Integer cycles) {
        this.cycles = cycles;
    }

    /**
     * 
     * @return
     *     The free
     */


    public Boolean getFree() {
        return free;
    }

    /**
     * 
     * @param free
     *     The free
     */


    public void setFree(Boolean free) {
        this.free = free;
    }

}
