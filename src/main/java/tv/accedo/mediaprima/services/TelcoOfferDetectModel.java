/*
 * Holds a telco offer-detection response as a plain data object with getters and setters, using
 * Gson annotations to map its fields to JSON. telcoId, username and redirect carry @SerializedName
 * with their own names as keys. The other fields carry only @Expose, which takes effect only when
 * Gson is built to honour that annotation; in that mode the three non-exposed fields are skipped.
 */
package tv.accedo.mediaprima.services;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TelcoOfferDetectModel {

    @SerializedName("telcoId")
    private String telcoId;
    @SerializedName("username")
    private String username;
    @SerializedName("redirect")
    private boolean redirect;


    /**
     * The accessors use camel case but the fields keep underscore names. With Gson's default
     * naming the field name is the JSON key, so renaming a field here changes the key it reads and
     * writes.
     */
    @Expose
    private String detected_ip;
    @Expose
    private String logo;
    @Expose
    private String web_url;
    @Expose
    private String telco_name;
    @Expose
    private String platform;
    @Expose
    private String terms_condt;
    /**
     * Starts as an empty list, so getAvailableProduct returns a list rather than null until it is
     * replaced. setAvailableProduct stores whatever list it is given, so passing null makes the
     * getter return null.
     */
    @Expose
    private ArrayList<AvailableProduct> available_product = new ArrayList<AvailableProduct>();

    public boolean isRedirect() {
        return redirect;
    }

    public void setRedirect(boolean redirect) {
        this.redirect = redirect;
    }

    public String getTelcoId() {
        return telcoId;
    }

    public void setTelcoId(String telcoId) {
        this.telcoId = telcoId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTerms_condt() {
        return terms_condt;
    }

    public void setTerms_condt(String terms_condt) {
        this.terms_condt = terms_condt;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    public ArrayList<AvailableProduct> getAvailableProduct() {
        return available_product;
    }

    public void setAvailableProduct(ArrayList<AvailableProduct> availableProduct) {
        this.available_product = availableProduct;
    }

    public String getTelcoName() {
        return telco_name;
    }

    public void setTelcoName(String telcoName) {
        this.telco_name = telcoName;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getDetectedIp() {
        return detected_ip;
    }

    public void setDetectedIp(String detectedIp) {
        this.detected_ip = detectedIp;
    }


}
