/*
 * Wraps the Play billing service's binder in a callback API for subscriptions. startSetup must run
 * first: it binds the service and fills mService, which queryInventoryAsync and
 * launchSubscriptionPurchaseFlow then call. Inventory queries run on a background thread and
 * report on the main thread through mMainHandler. A purchase is split across two calls:
 * launchSubscriptionPurchaseFlow stores the request code and listener, and handleActivityResult
 * consumes them when the buy screen answers. dispose unbinds the service and drops that state.
 */
package tv.accedo.mediaprima.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import tv.accedo.mediaprima.download.utils.L;

/**
 * Google Play in-app billing (version 3) for the VIP subscriptions: binds the Play store's billing
 * service, lists what the account owns and runs a purchase through the store's buy screen. The
 * purchase itself is validated afterwards by the middleware, which the purchase token is sent to.
 * Every result is an IabResult holding a billing response code (0 to 8) or one of this class's own
 * codes (-1001 and below).
 */
public class IabHelper {

    /**
     * Billing service response codes that this class compares against; getResponseDesc also names
     * the others from 0 to 8.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;

    /**
     * Codes this class makes itself. They are negative, so they never collide with the service's 0
     * to 8, and each one maps to HELPER_TEXTS at index -1000 - code.
     */
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
    public static final int IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE = -1009;

    /**
     * Item type passed on every service call, so this helper only ever lists, prices and buys
     * subscriptions.
     */
    public static final String ITEM_TYPE_SUBS = "subs";
    /**
     * Keys of the Bundle and Intent extras in which the service answers.
     */
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";

    /**
     * Billing API version sent with every call, both in the setup check and in the later queries.
     */
    private static final int API_VERSION = 3;
    private static final String TAG = "IabHelper";
    /**
     * Indexed by response code, so entry n starts with "n:"; splitting on "/" yields the nine
     * texts for 0 to 8.
     */
    private static final String[] RESPONSE_TEXTS = ("0:OK/1:User Canceled/2:Unknown/3:Billing Unavailable/4:Item unavailable/"
            + "5:Developer Error/6:Error/7:Item Already Owned/8:Item not owned").split("/");
    /**
     * Indexed by -1000 - code, so -1000 sits at index 0 and -1010 at index 10.
     */
    private static final String[] HELPER_TEXTS = ("-1000:Error/-1001:Remote exception during initialization/-1002:Bad response received/"
            + "-1003:Purchase signature verification failed/-1004:Send intent failed/-1005:User cancelled/"
            + "-1006:Unknown purchase response/-1007:Missing token/-1008:Unknown error/-1009:Subscriptions not available/"
            + "-1010:Invalid consumption attempt").split("/");

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    /**
     * Application context, used to bind the service and to read the package name sent with every
     * call.
     */
    private final Context mContext;
    /**
     * Posts inventory results back to the main thread, so listeners may touch views.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until onServiceConnected runs, and null again after a disconnect or dispose;
     * launchSubscriptionPurchaseFlow checks it before each use.
     */
    private IInAppBillingService mService;
    /**
     * Kept so that dispose can unbind; it is null when binding failed and after dispose.
     */
    private ServiceConnection mServiceConnection;
    /**
     * Request code of the pending purchase; handleActivityResult answers only results that carry
     * this code.
     */
    private int mRequestCode;
    /**
     * Listener of the pending purchase; handleActivityResult clears it before reporting, so each
     * purchase is reported at most once.
     */
    private OnIabPurchaseFinishedListener mPurchaseListener;

    public IabHelper(Context context) {
        // The application context is kept so the binding outlives any one activity that creates
        // the helper.
        mContext = context.getApplicationContext();
    }

    /**
     * Binds the Play store's billing service; the listener hears whether subscriptions can be
     * bought through it.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        // ServiceConnection callbacks run on the main thread; onServiceConnected runs again if the
        // service reconnects, so the listener can hear more than once.
        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                mService = IInAppBillingService.Stub.asInterface(binder);
                try {
                    // Any answer other than OK, for example 3, is reported as -1009 instead of the
                    // store's own code.
                    int response = mService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_SUBS);
                    listener.onIabSetupFinished(response == BILLING_RESPONSE_RESULT_OK
                            ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.")
                            : new IabResult(IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE, "Subscriptions not available."));
                } catch (RemoteException e) {
                    listener.onIabSetupFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing."));
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // From here on, launchSubscriptionPurchaseFlow reports BILLING_UNAVAILABLE until
                // the service connects again.
                mService = null;
            }
        };
        // The explicit package limits the match to the Play store app's billing service.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        if (!mContext.bindService(serviceIntent, mServiceConnection, Context.BIND_AUTO_CREATE)) {
            // Cleared so that dispose does not unbind a connection that was never bound.
            mServiceConnection = null;
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
        }
    }

    /**
     * Lists the owned subscriptions, and the store's details of the given skus when asked, off the
     * main thread; the listener hears on the main thread.
     */
    public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus,
                                    final QueryInventoryFinishedListener listener) {
        // Each call starts its own thread with its own Inventory, so overlapping calls do not
        // share results.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Inventory inventory = new Inventory();
                IabResult result;
                try {
                    // Purchases are listed first; sku details are asked only when that succeeded
                    // and moreSkus is non-empty. With querySkuDetails true but an empty list, only
                    // purchases are listed and the result stays OK.
                    result = queryPurchases(inventory);
                    if (result.isSuccess() && querySkuDetails && moreSkus != null && !moreSkus.isEmpty()) {
                        result = querySkuDetails(inventory, moreSkus);
                    }
                } catch (RemoteException e) {
                    result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.");
                } catch (JSONException e) {
                    result = new IabResult(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
                }
                // A final copy, so the posted Runnable can read the result.
                final IabResult finalResult = result;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The inventory is handed over only on success; on failure the listener
                        // gets null, even if some purchases were already added.
                        listener.onQueryInventoryFinished(finalResult, finalResult.isSuccess() ? inventory : null);
                    }
                });
            }
        }).start();
    }

    /**
     * Pages through getPurchases. Each bundle may carry a continuation token that asks for the
     * next page: a first call with a null token returns page one and token T, a second call with T
     * returns the rest and no token, and the loop ends. A null or empty token stops the loop.
     */
    private IabResult queryPurchases(Inventory inventory) throws RemoteException, JSONException {
        String continueToken = null;
        do {
            Bundle owned = mService.getPurchases(API_VERSION, mContext.getPackageName(), ITEM_TYPE_SUBS, continueToken);
            int response = owned.getInt(RESPONSE_CODE);
            // A failed page stops the query with the store's code, even though earlier pages'
            // purchases are already in inventory; the caller then drops the inventory.
            if (response != BILLING_RESPONSE_RESULT_OK) {
                return new IabResult(response, "Error refreshing inventory (querying owned items).");
            }
            ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            if (data == null || signatures == null) {
                return new IabResult(IABHELPER_BAD_RESPONSE, "Bundle returned from getPurchases() doesn't contain required fields.");
            }
            for (int i = 0; i < data.size(); i++) {
                // The data and signature lists are read as parallel: entry i of each belongs to
                // the same purchase.
                inventory.addPurchase(new Purchase(ITEM_TYPE_SUBS, data.get(i), signatures.get(i)));
            }
            continueToken = owned.getString("INAPP_CONTINUATION_TOKEN");
        } while (continueToken != null && !continueToken.isEmpty());
        return new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
    }

    /**
     * Asks for the details of all the skus in one call and adds each returned entry to inventory
     * by its own sku.
     */
    private IabResult querySkuDetails(Inventory inventory, List<String> skus) throws RemoteException, JSONException {
        Bundle query = new Bundle();
        // The query Bundle needs an ArrayList, so the skus are copied into one.
        query.putStringArrayList("ITEM_ID_LIST", new ArrayList<>(skus));
        Bundle details = mService.getSkuDetails(API_VERSION, mContext.getPackageName(), ITEM_TYPE_SUBS, query);
        int response = details.getInt(RESPONSE_CODE);
        ArrayList<String> list = details.getStringArrayList("DETAILS_LIST");
        if (response != BILLING_RESPONSE_RESULT_OK || list == null) {
            // The service's error code wins; an OK answer without DETAILS_LIST becomes -1002.
            return new IabResult(response != BILLING_RESPONSE_RESULT_OK ? response : IABHELPER_BAD_RESPONSE, "Error refreshing inventory (querying prices of items).");
        }
        for (String json : list) {
            inventory.addSkuDetails(new SkuDetails(ITEM_TYPE_SUBS, json));
        }
        return new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
    }

    /**
     * Opens the store's buy screen for a subscription; its answer comes back to the activity's
     * onActivityResult, which hands it to handleActivityResult. A store that refuses at once is
     * reported to the listener straight away.
     */
    public void launchSubscriptionPurchaseFlow(Activity activity, String sku, int requestCode,
                                               OnIabPurchaseFinishedListener listener, String extraData) {
        // Before setup connects, or after a disconnect or dispose, the purchase fails at once with
        // code 3.
        if (mService == null) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."), null);
            return;
        }
        try {
            // extraData goes to the service as the developer payload, which Purchase later reads
            // back from the purchase JSON as developerPayload.
            Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku, ITEM_TYPE_SUBS, extraData);
            int response = buyIntentBundle.getInt(RESPONSE_CODE);
            // A refusal, for example 7 (item already owned), is passed on with the store's own
            // code and without opening any screen.
            if (response != BILLING_RESPONSE_RESULT_OK) {
                L.e(TAG, "Unable to buy item, Error response: " + getResponseDesc(response), new Object[0]);
                listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            // Stored only once a buy intent exists, so a refused purchase leaves nothing pending
            // for handleActivityResult.
            mRequestCode = requestCode;
            mPurchaseListener = listener;
            // Uses an empty fill-in intent and zero flags; the answer returns to the activity's
            // onActivityResult with requestCode.
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
        } catch (RemoteException e) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow"), null);
        }
    }

    /**
     * The buy screen's answer. Returns false when the request code is not the purchase's, so the
     * activity handles it itself.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The result belongs to another request, or no purchase is pending (for example it was
        // already reported), so it is left to the caller.
        if (requestCode != mRequestCode || mPurchaseListener == null) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        // Cleared before any callback, so a repeated delivery of the same result returns false.
        mPurchaseListener = null;
        if (data == null) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result"), null);
            return true;
        }
        // A missing RESPONSE_CODE counts as OK, so purchase data alone is enough for success.
        int response = data.getIntExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
        String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
        // Outcomes: RESULT_OK with code OK and purchase data gives a Purchase; RESULT_OK otherwise
        // gives the store's code, or -1006 when the code is OK but data is missing;
        // RESULT_CANCELED gives -1005; any other result code gives -1006.
        if (resultCode == Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK && purchaseData != null) {
            try {
                // The signature is passed as found in the intent, possibly null, and Purchase
                // keeps it unchanged.
                listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"),
                        new Purchase(ITEM_TYPE_SUBS, purchaseData, data.getStringExtra(RESPONSE_INAPP_SIGNATURE)));
            } catch (JSONException e) {
                // Reached when the purchase data is not a JSON object.
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
            }
        } else if (resultCode == Activity.RESULT_OK) {
            // For example, RESULT_OK with response 1 is reported as 1, and RESULT_OK with response
            // 0 but no data as -1006.
            listener.onIabPurchaseFinished(new IabResult(purchaseData == null && response == BILLING_RESPONSE_RESULT_OK
                    ? IABHELPER_UNKNOWN_PURCHASE_RESPONSE : response, "Problem purchashing item."), null);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // On a cancelled buy screen, any code the store put in data is ignored.
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
        } else {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response."), null);
        }
        return true;
    }

    public void dispose() {
        // A second call only nulls the fields again, since the connection is already cleared.
        if (mServiceConnection != null) {
            mContext.unbindService(mServiceConnection);
            mServiceConnection = null;
        }
        // Any purchase launched after this fails at once, and a late activity result finds no
        // listener and returns false.
        mService = null;
        mPurchaseListener = null;
    }

    /**
     * "code:text" for a response code, e.g. "1:User Canceled" or "-1005:User cancelled".
     */
    public static String getResponseDesc(int code) {
        // For example, 1 gives "1:User Canceled"; 9 is past the table and falls through.
        if (code >= 0 && code < RESPONSE_TEXTS.length) {
            return RESPONSE_TEXTS[code];
        }
        // For -1005, -1000 - code is 5, giving "-1005:User cancelled"; -1011 gives 11, which is
        // not below the table's 11 entries; -999 fails the first test.
        if (code <= -1000 && -1000 - code < HELPER_TEXTS.length) {
            return HELPER_TEXTS[-1000 - code];
        }
        // Any code outside both tables, for example "9:Unknown" or "-1011:Unknown".
        return code + ":Unknown";
    }
}
