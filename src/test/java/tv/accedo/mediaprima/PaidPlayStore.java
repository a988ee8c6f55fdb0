package tv.accedo.mediaprima;

import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * For tests only: a Play store whose buyer pays. Bound in the store's place, it sells each sku
 * once (a purchase attempt hands back the buy screen's intent and the purchase is owned), and
 * the back-end replacement checks purchase tokens with it. The stand-in in stubs/ stays unpaid.
 */
final class PaidPlayStore extends Binder implements IInAppBillingService {

    private final Application app;
    /** The store's stand-in, which answers what paying doesn't change. */
    private final IInAppBillingService store = Stub.asInterface(null);
    private final Map<String, String> owned = new LinkedHashMap<>();

    private PaidPlayStore(Application app) {
        this.app = app;
        attachInterface(this, Stub.DESCRIPTOR);
    }

    /** Binds a paid store where IabHelper binds the Play store's billing service, and lets the back end check its tokens. */
    static PaidPlayStore bind(Application app) throws Exception {
        PaidPlayStore store = new PaidPlayStore(app);
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName("com.android.vending", "InAppBillingService"), store);
        AppHarness.backend().setPlayStore(store::purchase);
        return store;
    }

    /** The purchase data of an owned purchase by its token, or null, as the store answers a merchant's check. */
    synchronized String purchase(String token) {
        for (String purchase : owned.values()) {
            if (purchase.contains("\"purchaseToken\":\"" + token + "\"")) {
                return purchase;
            }
        }
        return null;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException {
        return store.isBillingSupported(apiVersion, packageName, type);
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException {
        return store.getSkuDetails(apiVersion, packageName, type, skusBundle);
    }

    @Override
    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle answer = new Bundle();
        if (owned.containsKey(sku)) {
            answer.putInt("RESPONSE_CODE", 7);
            return answer;
        }
        try {
            JSONObject purchase = new JSONObject().put("orderId", "GPA." + (owned.size() + 1)).put("packageName", packageName)
                    .put("productId", sku).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                    .put("developerPayload", developerPayload).put("purchaseToken", UUID.randomUUID().toString()).put("autoRenewing", true);
            owned.put(sku, purchase.toString());
            answer.putInt("RESPONSE_CODE", 0);
            answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(app, owned.size(),
                    new Intent().putExtra("INAPP_PURCHASE_DATA", purchase.toString()), PendingIntent.FLAG_IMMUTABLE));
        } catch (JSONException e) {
            answer.putInt("RESPONSE_CODE", 6);
        }
        return answer;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 0);
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(owned.keySet()));
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(owned.values()));
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(java.util.Collections.nCopies(owned.size(), "")));
        return answer;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
