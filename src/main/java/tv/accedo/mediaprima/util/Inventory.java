/*
 * Holds, by sku, what one inventory query found. Only code in this package can create an Inventory
 * or add to one, which IabHelper does while it pages through the store's answers.
 */
package tv.accedo.mediaprima.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What IabHelper.queryInventoryAsync found: the store's details of the asked skus and the
 * account's purchases, each by sku.
 */
public class Inventory {

    /**
     * Keyed by sku, so a second entry with the same sku replaces the first.
     */
    private final Map<String, SkuDetails> mSkuMap = new HashMap<>();
    private final Map<String, Purchase> mPurchaseMap = new HashMap<>();

    Inventory() {
    }

    public SkuDetails getSkuDetails(String sku) {
        return mSkuMap.get(sku);
    }

    public Purchase getPurchase(String sku) {
        return mPurchaseMap.get(sku);
    }

    public boolean hasPurchase(String sku) {
        return mPurchaseMap.containsKey(sku);
    }

    public List<Purchase> getAllPurchases() {
        // Returns a new list in HashMap order, so changing it leaves the inventory untouched.
        return new ArrayList<>(mPurchaseMap.values());
    }

    void addSkuDetails(SkuDetails details) {
        mSkuMap.put(details.getSku(), details);
    }

    void addPurchase(Purchase purchase) {
        // A purchase with an empty productId is stored under "".
        mPurchaseMap.put(purchase.getSku(), purchase);
    }
}
