/*
 * Parses one sku-details JSON from the store into read-only fields, which Inventory files by sku.
 */
package tv.accedo.mediaprima.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Play store's details of one product: its sku, type, title, description and price text.
 */
public class SkuDetails {

    private final String mSku;
    private final String mType;
    private final String mPrice;
    private final String mTitle;
    private final String mDescription;

    /**
     * Throws JSONException only when the text is not a JSON object; a missing field reads as "".
     */
    public SkuDetails(String itemType, String jsonSkuDetails) throws JSONException {
        JSONObject o = new JSONObject(jsonSkuDetails);
        mSku = o.optString("productId");
        // Without a "type" field in the JSON, the type falls back to the itemType the caller
        // passed in.
        mType = o.optString("type", itemType);
        mPrice = o.optString("price");
        mTitle = o.optString("title");
        mDescription = o.optString("description");
    }

    public String getSku() {
        return mSku;
    }

    public String getType() {
        return mType;
    }

    public String getPrice() {
        return mPrice;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }
}
