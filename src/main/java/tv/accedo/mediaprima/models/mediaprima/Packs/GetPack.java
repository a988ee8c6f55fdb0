/*
 * Wraps a pack response for Gson: the list of available products plus the platform, a header
 * string, a line id and a nested map of extra values. Every field is read under its SerializedName
 * key, and accessors hand back the stored objects directly.
 */
package tv.accedo.mediaprima.models.mediaprima.Packs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GetPack {

    /**
     * Starts empty, so a response without available_product gives an empty list rather than null.
     */
    @SerializedName("available_product")
    @Expose
    private ArrayList<AvailableProduct> availableProduct = new ArrayList<AvailableProduct>();
    @SerializedName("platform")
    @Expose
    private String platform;
    @SerializedName("headersStr")
    @Expose
    private String headersStr;
    /**
     * Typed as Object, so Gson keeps whatever JSON arrives: numbers become Double, objects a map,
     * arrays a list, and strings a String.
     */
    @SerializedName("lineid")
    @Expose
    private Object lineid;
    /**
     * Unlike the Jackson catch-all maps in sibling classes, this is an ordinary Gson field read
     * from a nested additionalProperties object, not a collector for unknown keys.
     */
    @SerializedName("additionalProperties")
    @Expose
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The availableProduct
     */
    public ArrayList<AvailableProduct> getAvailableProduct() {
        return availableProduct;
    }

    /**
     * 
     * @param availableProduct
     *     The available_product
     */
    public void setAvailableProduct(ArrayList<AvailableProduct> availableProduct) {
        this.availableProduct = availableProduct;
    }

    /**
     * 
     * @return
     *     The platform
     */
    public String getPlatform() {
        return platform;
    }

    /**
     * 
     * @param platform
     *     The platform
     */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * 
     * @return
     *     The headersStr
     */
    public String getHeadersStr() {
        return headersStr;
    }

    /**
     * 
     * @param headersStr
     *     The headersStr
     */
    public void setHeadersStr(String headersStr) {
        this.headersStr = headersStr;
    }

    /**
     * 
     * @return
     *     The lineid
     */
    public Object getLineid() {
        return lineid;
    }

    /**
     * 
     * @param lineid
     *     The lineid
     */
    public void setLineid(Object lineid) {
        this.lineid = lineid;
    }

    /**
     * 
     * @return
     *     The additionalProperties
     */
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
