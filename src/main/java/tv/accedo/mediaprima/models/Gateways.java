/*
 * Gson target for a flat JSON object of endpoint URLs and related strings, each bound to its key
 * by @SerializedName, so a Java field can be renamed without changing the key that is read. Keys
 * absent from the JSON leave their field null, and the getter then returns null with no fallback.
 * Each accessor reads or writes exactly one field. Implementing Serializable lets Java
 * serialization carry all of these String fields with the object.
 */
package tv.accedo.mediaprima.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * This is app config
 */

public class Gateways implements Serializable {

    /**
     * Pairs such as oal/oal_stg and oal_player/oal_player_staging are separate keys with separate
     * fields; nothing here picks between them, so the caller decides which getter to use.
     */
    @SerializedName("oal")
    private String oal;
    @SerializedName("oal_stg")
    private String oal_stg;
    @SerializedName("oal_player")
    private String oal_player;
    @SerializedName("oal_player_staging")
    private String oal_player_staging;
    /**
     * This key, like the gigya keys below, is camelCase rather than snake_case, and the JSON must
     * use exactly this spelling.
     */
    @SerializedName("ooyalabaseUrlForPlayerDomain")
    private String ooyalabaseUrlForPlayerDomain;

    @SerializedName("rovi_live")
    private String rovi_live;
    @SerializedName("oal_search")
    private String oal_search;
    @SerializedName("oal_live")
    private String oal_live;
    @SerializedName("oal_entitlement")
    private String oal_entitlement;
    @SerializedName("oal_payment")
    private String oal_payment;

    @SerializedName("mw_base_url")
    private String mw_base_url;
    @SerializedName("discovery_base_url")
    private String discovery_base_url;

    @SerializedName("maxis_activation_url")
    private String maxis_activation_url;
    @SerializedName("maxis_cancelsubscription_url")
    private String maxis_cancelsubscription_url;

    @SerializedName("website_base_url")
    private String website_base_url;
    @SerializedName("website_base_url_staging")
    private String website_base_url_staging;
    /**
     * images and akamai_image_url are independent keys, and neither getter falls back to the
     * other.
     */
    @SerializedName("images")
    private String images;
    @SerializedName("akamai_image_url")
    private String akamai_image_url;

    @SerializedName("reachability")
    private String reachability;

    @SerializedName("gigyaScreensetValidationUrl")
    private String gigyaScreensetValidationUrl;
    @SerializedName("gigyaScriptUrl")
    private String gigyaScriptUrl;

    @SerializedName("help_page_url")
    private String help_page_url;

    /**
     * Keys here mix letter cases, as in comscore_Tag_Value_C7, facebook_Page and twitter_Page;
     * Gson matches keys case-sensitively, so the JSON must use this exact spelling.
     */
    @SerializedName("comscore_Tag_Value_C7")
    private String comscore_Tag_Value_C7;
    @SerializedName("pridenexAdUrl")
    private String pridenexAdUrl;
    @SerializedName("facebook_Page")
    private String facebook_Page;
    @SerializedName("twitter_Page")
    private String twitter_Page;

    /**
     * Read by key through Util.getGatewaysItem, which the request code calls with these names.
     */
    @SerializedName("middleware_url")
    private String middleware_url;
    /**
     * prod_middleware and middleware_url are distinct keys with distinct fields, and none of the
     * fields from middleware_url down to offlinekey has a getter or setter in this class.
     */
    @SerializedName("prod_middleware")
    private String prod_middleware;
    @SerializedName("public_api")
    private String public_api;
    @SerializedName("search")
    private String search;
    @SerializedName("search_key")
    private String search_key;
    @SerializedName("discovery")
    private String discovery;
    @SerializedName("watchlist")
    private String watchlist;
    @SerializedName("watchlist_item_default_delete")
    private String watchlist_item_default_delete;
    @SerializedName("xdr")
    private String xdr;
    @SerializedName("commerce")
    private String commerce;
    @SerializedName("offlinekey")
    private String offlinekey;


    public String getOoyalabaseUrlForPlayerDomain() {
        return ooyalabaseUrlForPlayerDomain;
    }

    /**
     * Setters overwrite whatever Gson parsed into this instance, so later reads on the same object
     * see the new value.
     */
    public void setOoyalabaseUrlForPlayerDomain(String ooyalabaseUrlForPlayerDomain) {
        this.ooyalabaseUrlForPlayerDomain = ooyalabaseUrlForPlayerDomain;
    }
    public String getOal_player_staging() {
        return oal_player_staging;
    }

    public void setOal_player_staging(String oal_player_staging) {
        this.oal_player_staging = oal_player_staging;
    }

    public String getHelp_page_url() {
        return help_page_url;
    }

    public void setHelp_page_url(String help_page_url) {
        this.help_page_url = help_page_url;
    }

    public String getTwitter_Page() {
        return twitter_Page;
    }

    public void setTwitter_Page(String twitter_Page) {
        this.twitter_Page = twitter_Page;
    }

    public String getWebsite_base_url() {
        return website_base_url;
    }

    public void setWebsite_base_url(String website_base_url) {
        this.website_base_url = website_base_url;
    }

    public String getMaxis_activation_url() {
        return maxis_activation_url;
    }

    public void setMaxis_activation_url(String maxis_activation_url) {
        this.maxis_activation_url = maxis_activation_url;
    }

    public String getOal_stg() {
        return oal_stg;
    }

    public void setOal_stg(String oal_stg) {
        this.oal_stg = oal_stg;
    }

    public String getDiscovery_base_url() {
        return discovery_base_url;
    }

    public void setDiscovery_base_url(String discovery_base_url) {
        this.discovery_base_url = discovery_base_url;
    }


    public String getReachability() {
        return reachability;
    }

    public void setReachability(String reachability) {
        this.reachability = reachability;
    }

    public String getMaxis_cancelsubscription_url() {
        return maxis_cancelsubscription_url;
    }

    public void setMaxis_cancelsubscription_url(String maxis_cancelsubscription_url) {
        this.maxis_cancelsubscription_url = maxis_cancelsubscription_url;
    }

    public String getGigyaScriptUrl() {
        return gigyaScriptUrl;
    }

    public void setGigyaScriptUrl(String gigyaScriptUrl) {
        this.gigyaScriptUrl = gigyaScriptUrl;
    }

    /**
     * The raw string is returned unchanged; no format check or normalisation happens here.
     */
    public String getOal() {
        return oal;
    }

    public void setOal(String oal) {
        this.oal = oal;
    }

    public String getFacebook_Page() {
        return facebook_Page;
    }

    public void setFacebook_Page(String facebook_Page) {
        this.facebook_Page = facebook_Page;
    }

    public String getAkamai_image_url() {
        return akamai_image_url;
    }

    public void setAkamai_image_url(String akamai_image_url) {
        this.akamai_image_url = akamai_image_url;
    }

    public String getGigyaScreensetValidationUrl() {
        return gigyaScreensetValidationUrl;
    }

    public void setGigyaScreensetValidationUrl(String gigyaScreensetValidationUrl) {
        this.gigyaScreensetValidationUrl = gigyaScreensetValidationUrl;
    }

    public String getComscore_Tag_Value_C7() {
        return comscore_Tag_Value_C7;
    }

    public void setComscore_Tag_Value_C7(String comscore_Tag_Value_C7) {
        this.comscore_Tag_Value_C7 = comscore_Tag_Value_C7;
    }

    public String getPridenexAdUrl() {
        return pridenexAdUrl;
    }

    public void setPridenexAdUrl(String pridenexAdUrl) {
        this.pridenexAdUrl = pridenexAdUrl;
    }

    public String getOal_payment() {
        return oal_payment;
    }

    public void setOal_payment(String oal_payment) {
        this.oal_payment = oal_payment;
    }

    public String getOal_live() {
        return oal_live;
    }

    public void setOal_live(String oal_live) {
        this.oal_live = oal_live;
    }

    public String getMw_base_url() {
        return mw_base_url;
    }

    public void setMw_base_url(String mw_base_url) {
        this.mw_base_url = mw_base_url;
    }

    public String getOal_player() {
        return oal_player;
    }

    public void setOal_player(String oal_player) {
        this.oal_player = oal_player;
    }

    public String getOal_search() {
        return oal_search;
    }

    public void setOal_search(String oal_search) {
        this.oal_search = oal_search;
    }

    public String getWebsite_base_url_staging() {
        return website_base_url_staging;
    }

    /**
     * The parameter is named website_base_url, but the value is stored only in
     * website_base_url_staging, and the production field keeps its value.
     */
    public void setWebsite_base_url_staging(String website_base_url) {
        this.website_base_url_staging = website_base_url;
    }

    public String getOal_entitlement() {
        return oal_entitlement;
    }

    public void setOal_entitlement(String oal_entitlement) {
        this.oal_entitlement = oal_entitlement;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getRovi_live() {
        return rovi_live;
    }

    public void setRovi_live(String rovi_live) {
        this.rovi_live = rovi_live;
    }

}
