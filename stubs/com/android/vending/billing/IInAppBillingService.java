package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Google Play store's in-app billing service (the store app's
 * IInAppBillingService, version 3), the billing service behind util.IabHelper. Billing is not
 * rebuilt: this store takes no payment and answers unpaid. Billing is supported, the account owns
 * nothing, the store has no product details to give, and a purchase attempt is not completed
 * (answered 1, user canceled, as when the buyer leaves the store's screen without paying).
 * Only test code may set it to paid, through Stub.setPaid, which no main code calls: then a
 * purchase attempt is taken, its buy screen intent is handed back, and the purchase is owned.
 * A merchant's server checks a purchase token with the store through Stub.purchase.
 */
public interface IInAppBillingService {

    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    class Stub {
        private static Context paidContext;
        private static final Map<String, String> owned = new LinkedHashMap<>();
        private static final IInAppBillingService store = new Store();

        /** The store, whatever the binder that the Play store's service bound to. */
        public static IInAppBillingService asInterface(IBinder binder) {
            return store;
        }

        /**
         * For tests only: a context makes the store paid (its buy intents are made with it), null
         * makes it unpaid again and forgets what was bought.
         */
        public static synchronized void setPaid(Context context) {
            paidContext = context;
            owned.clear();
        }

        /**
         * The purchase data of an owned purchase by its token, or null: what the store tells a
         * merchant's server that checks a purchase token (the back-end replacement's activation).
         */
        public static synchronized String purchase(String token) {
            for (String purchase : owned.values()) {
                try {
                    if (new JSONObject(purchase).getString("purchaseToken").equals(token)) {
                        return purchase;
                    }
                } catch (JSONException e) {
                    return null;
                }
            }
            return null;
        }

        private static final class Store implements IInAppBillingService {

            @Override
            public int isBillingSupported(int apiVersion, String packageName, String type) {
                return apiVersion >= 3 ? 0 : 3;
            }

            @Override
            public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
                Bundle answer = new Bundle();
                answer.putInt("RESPONSE_CODE", 0);
                answer.putStringArrayList("DETAILS_LIST", new ArrayList<String>());
                return answer;
            }

            @Override
            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
                Bundle answer = new Bundle();
                synchronized (Stub.class) {
                    if (paidContext == null) {
                        answer.putInt("RESPONSE_CODE", 1);
                        return answer;
                    }
                    if (owned.containsKey(sku)) {
                        answer.putInt("RESPONSE_CODE", 7);
                        return answer;
                    }
                    try {
                        JSONObject purchase = new JSONObject();
                        purchase.put("orderId", "GPA." + (owned.size() + 1));
                        purchase.put("packageName", packageName);
                        purchase.put("productId", sku);
                        purchase.put("purchaseTime", System.currentTimeMillis());
                        purchase.put("purchaseState", 0);
                        purchase.put("developerPayload", developerPayload);
                        purchase.put("purchaseToken", UUID.randomUUID().toString());
                        purchase.put("autoRenewing", true);
                        owned.put(sku, purchase.toString());
                        answer.putInt("RESPONSE_CODE", 0);
                        answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(paidContext, owned.size(),
                                new Intent().putExtra("INAPP_PURCHASE_DATA", purchase.toString()), PendingIntent.FLAG_IMMUTABLE));
                    } catch (JSONException e) {
                        answer.putInt("RESPONSE_CODE", 6);
                    }
                }
                return answer;
            }

            @Override
            public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
                Bundle answer = new Bundle();
                ArrayList<String> skus = new ArrayList<>(), data = new ArrayList<>(), signatures = new ArrayList<>();
                synchronized (Stub.class) {
                    for (Map.Entry<String, String> purchase : owned.entrySet()) {
                        skus.add(purchase.getKey());
                        data.add(purchase.getValue());
                        signatures.add("");
                    }
                }
                answer.putInt("RESPONSE_CODE", 0);
                answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
                answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
                answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
                return answer;
            }
        }
    }
}
