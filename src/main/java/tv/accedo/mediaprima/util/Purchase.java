/*
 * Parses one purchase JSON from the store into read-only fields and keeps the JSON and signature
 * exactly as received. IabHelper builds these both from the owned-purchases pages and from the buy
 * screen's answer.
 */
package tv.accedo.mediaprima.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the Play store reports it (its JSON purchase data and signature).
 */
public class Purchase {

    private final String mItemType;
    private final String mOrderId;
    private final String mSku;
    private final long mPurchaseTime;
    private final int mPurchaseState;
    private final String mDeveloperPayload;
    private final String mToken;
    private final boolean mIsAutoRenewing;
    private final String mOriginalJson;
    private final String mSignature;

    /**
     * Throws JSONException only when jsonPurchaseInfo is not a JSON object; missing fields do not
     * throw. For example, no purchaseToken gives "", no purchaseTime gives 0 and no autoRenewing
     * gives false.
     */
    public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        mItemType = itemType;
        // The received text is kept unchanged alongside the parsed fields.
        mOriginalJson = jsonPurchaseInfo;
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        mOrderId = o.optString("orderId");
        // productId becomes the sku that Inventory files the purchase under.
        mSku = o.optString("productId");
        mPurchaseTime = o.optLong("purchaseTime");
        mPurchaseState = o.optInt("purchaseState");
        mDeveloperPayload = o.optString("developerPayload");
        mToken = o.optString("purchaseToken");
        mIsAutoRenewing = o.optBoolean("autoRenewing");
        // The signature is stored as given and may be null.
        mSignature = signature;
    }

    public String getItemType() {
        return mItemType;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getSku() {
        return mSku;
    }

    public long getPurchaseTime() {
        return mPurchaseTime;
    }

    public int getPurchaseState() {
        return mPurchaseState;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    public String getToken() {
        return mToken;
    }

    public boolean isAutoRenewing() {
        return mIsAutoRenewing;
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }

    public String getSignature() {
        return mSignature;
    }

    @Override
    public String toString() {
        return "PurchaseInfo(type:" + mItemType + "):" + mOriginalJson;
    }
}
