/*
 * Buys one subscription product through IabHelper and activates it. onCreate reads the product ids
 * from the intent and starts billing setup. mGotInventoryListener either reactivates a
 * subscription the account already owns or launches a new purchase. On success,
 * mPurchaseFinishedListener passes the purchase to activateSubscription, which posts it to the
 * middleware. On status 200, storePurchaseInAccount writes the ids to the Gigya account, refreshes
 * the account's products and finishes with RESULT_OK. Inventory, purchase and activation failures
 * end in complain, which finishes with RESULT_CANCELED. loggingRequestModel and logingCommon are
 * shared by all steps, so each log call also carries the fields set by earlier steps.
 */
package tv.accedo.mediaprima.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.GSResponseListener;
import com.gigya.socialize.android.GSAPI;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import tv.accedo.mediaprima.download.utils.L;
import tv.accedo.mediaprima.models.appgrid.MPAppDataModel;
import tv.accedo.mediaprima.models.gigya.GigyaLoginChecker;
import tv.accedo.mediaprima.models.mediaprima.vindicia.VindiciaSubscription;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.services.AyscWebService;
import tv.accedo.mediaprima.services.CustomObserver;
import tv.accedo.mediaprima.services.logging.LogingService;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.LoggingRequestModel;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.LogingCommon;
import tv.accedo.mediaprima.util.IabBroadcastReceiver;
import tv.accedo.mediaprima.util.IabHelper;
import tv.accedo.mediaprima.util.IabResult;
import tv.accedo.mediaprima.util.Inventory;
import tv.accedo.mediaprima.util.Purchase;
import tv.accedo.mediaprima.utilities.SharedPreferenceManager;
import tv.accedo.mediaprima.utilities.Util;

/**
 * Buys one VIP product through Google Play (IabHelper) for SubscriptionFragmentPhone, then has the
 * middleware activate it with the purchase token and stores the purchase in the Gigya account.
 * A subscription the Play account already owns is activated without a new purchase. Finishes
 * with RESULT_OK only once the middleware has activated the product; each step is logged through
 * LogingService, and a failed activation stays cached for MembershipFragment to retry.
 */
public class InAppSubscriptionFragment extends AppCompatActivity implements IabBroadcastReceiver.IabBroadcastListener {

    /**
     * The product id bought through Google Play.
     */
    public static final String EXTRA_SKU = "sku";
    /**
     * The middleware product id, sent as productId in the activation body.
     */
    public static final String EXTRA_PRODUCT_ID = "productId";
    private static final String TAG = "InAppSubscription";
    /**
     * Request code of the purchase flow; onActivityResult passes results to IabHelper, which
     * matches this code.
     */
    private static final int RC_REQUEST = 10001;

    /**
     * Limits how many skuList entries are checked for an owned purchase; skuList holds at most the
     * one sku from the intent.
     */
    static int PRODUCT_MAX = 1;

    IabHelper mHelper;
    IabBroadcastReceiver mBroadcastReceiver;
    List<String> skuList = new ArrayList<>();
    LogingService logingService = new LogingService();
    LoggingRequestModel loggingRequestModel = new LoggingRequestModel();
    LogingCommon logingCommon = new LogingCommon();
    private String sku;
    private String productId;
    /**
     * Set once an owned purchase is being activated or the purchase flow has been launched. After
     * that, inventory results and broadcasts are ignored, so a second purchase cannot start.
     */
    private boolean purchaseStarted;

    /**
     * The owned subscriptions: one already bought is activated again, else the purchase starts.
     */
    final IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            // mHelper is null after onDestroy, so late callbacks stop here.
            if (mHelper == null || purchaseStarted) return;
            if (result.isFailure()) {
                complain("Failed to query inventory: " + result);
                loggingRequestModel.getData().setResponse("Failed to query inventory: " + result);
                logingService.logSubscriptionGooglePlayFailed(InAppSubscriptionFragment.this, loggingRequestModel, logingCommon);
                return;
            }
            // The first owned sku is activated again instead of being bought a second time.
            for (int i = 0; i < PRODUCT_MAX && i < skuList.size(); i++) {
                Purchase owned = inventory.getPurchase(skuList.get(i));
                if (owned != null) {
                    purchaseStarted = true;
                    activateSubscription(owned);
                    return;
                }
            }
            purchaseStarted = true;
            // The user's id is sent as the purchase's extra data.
            mHelper.launchSubscriptionPurchaseFlow(InAppSubscriptionFragment.this, sku, RC_REQUEST,
                    mPurchaseFinishedListener, GigyaLoginChecker.getInstance().getUserId());
        }
    };

    private final IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (mHelper == null) return;
            if (result.isFailure()) {
                // Play's numeric response code is logged as the code.
                loggingRequestModel.getData().setCode(String.valueOf(result.getResponse()));
                loggingRequestModel.getData().setResponse("Error purchasing: " + result);
                logingService.logSubscriptionGooglePlayFailed(InAppSubscriptionFragment.this, loggingRequestModel, logingCommon);
                complain("Error purchasing: " + result);
                return;
            }
            // The order id and the full purchase JSON are logged before activation.
            logingCommon.setOrderId(purchase.getOrderId());
            loggingRequestModel.getData().setResponse(purchase.getOriginalJson());
            logingService.logSubscriptionGooglePlaySuccess(InAppSubscriptionFragment.this, loggingRequestModel, logingCommon);
            activateSubscription(purchase);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.in_app_subscription);
        sku = getIntent().getStringExtra(EXTRA_SKU);
        productId = getIntent().getStringExtra(EXTRA_PRODUCT_ID);
        // With no sku, complain closes the screen at once and mHelper stays null, so no billing
        // work follows.
        if (sku == null || sku.isEmpty()) {
            complain("No product to subscribe to.");
            return;
        }
        skuList.add(sku);
        logingCommon.setProductId(sku);
        logingCommon.setOoyalaProductId(productId);
        logingService.logSubscriptionGooglePlaySarted(this, loggingRequestModel, logingCommon);
        mHelper = new IabHelper(this);
        mHelper.startSetup(new SetupFinishedListener(this));
    }

    /**
     * The Play store changed the account's purchases while this screen is open.
     */
    @Override
    public void receivedBroadcast() {
        // Queries the inventory again, with details for skuList, only while no purchase has
        // started.
        if (mHelper != null && !purchaseStarted) {
            mHelper.queryInventoryAsync(true, skuList, mGotInventoryListener);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // IabHelper handles the results carrying its request code; all other results, or any
        // result once mHelper is gone, go to the superclass.
        if (mHelper == null || !mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Activates the bought product in the middleware (subscription/activate with the purchase
     * token). The ids are cached first, so an activation that fails is retried by MembershipFragment.
     */
    private void activateSubscription(final Purchase purchase) {
        final SharedPreferenceManager preferences = SharedPreferenceManager.getInstance(this);
        // The token is stored in memory and in preferences before the network call, so it is still
        // there if activation fails.
        MPAppDataModel.getInstance().setPurchaseToken(purchase.getToken());
        preferences.putInAppSku(purchase.getSku());
        preferences.putPurchaseToken(purchase.getToken());
        logingService.logSubscriptionVinticaStart(this, loggingRequestModel, logingCommon);

        // The base URL comes from the gateways configuration.
        final String url = Util.getGatewaysItem("middleware_url") + "/v0.2/subscription/activate";
        final JSONObject body = new JSONObject();
        try {
            body.put("productId", productId);
            body.put("platform", "android");
            body.put("promocode", "");
            body.put("accountToken", GigyaLoginChecker.getInstance().getAuthToken());
            body.put("paymentMode", "1");
            body.put("purchaseValidation", purchase.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loggingRequestModel.getData().setUrl(url);
        loggingRequestModel.getData().setParameters(body.toString());
        new AyscWebService().postData(this, url, body, new CustomObserver() {
            @Override
            public void onNetworkUpdate(InputStream data, String message) {
                try {
                    ObjectMapper mapper = new ObjectMapper();
                    // Lets a single JSON value fill a list field of the response model.
                    mapper.configure(DeserializationConfig.Feature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
                    VindiciaSubscription answer = mapper.readValue(data, VindiciaSubscription.class);
                    loggingRequestModel.getData().setCode(String.valueOf(answer.getResponseStatus()));
                    // Comparing through Integer.valueOf avoids unboxing a null status, so a
                    // missing status counts as a failure.
                    if (Integer.valueOf(200).equals(answer.getResponseStatus())) {
                        logingService.logSubscriptionVindiciaSuccess(InAppSubscriptionFragment.this, loggingRequestModel, logingCommon);
                        // The middleware's subscription id is stored with the purchase.
                        storePurchaseInAccount(answer.getResponseContent().getSubscription().getId(), purchase);
                        return;
                    }
                    activationFailed("Subscription activation failed: " + answer.getResponseStatus(), purchase);
                } catch (IOException e) {
                    activationFailed("Subscription activation failed: " + e.getMessage(), purchase);
                }
            }

            @Override
            public void onError(String error) {
                activationFailed(error, purchase);
            }
        });
    }

    /**
     * Logs the failure with the product id, sku, token and user id, then closes the screen as
     * cancelled, even when Play has already charged the purchase.
     */
    private void activationFailed(String message, Purchase purchase) {
        logingCommon.setMessage(message);
        logingService.logSubscriptionVindiciaFailed(this, loggingRequestModel, logingCommon, productId, purchase.getSku(),
                purchase.getToken(), GigyaLoginChecker.getInstance().getUserId());
        complain(message);
    }

    /**
     * Keeps the subscription's ids and the purchase token in the Gigya account, then reloads the
     * user's packs so the VIP state is current before the result goes back.
     */
    private void storePurchaseInAccount(String subscriptionId, Purchase purchase) {
        GSObject data = new GSObject();
        data.put("android_subscription_id", purchase.getSku());
        data.put("ooyala_subscription_id", subscriptionId);
        data.put("android_purchase_token", purchase.getToken());
        GSObject parameters = new GSObject();
        parameters.put("UID", GigyaLoginChecker.getInstance().getUserId());
        parameters.put("data", data);
        logingService.logSubscriptionGigiaStart(this, loggingRequestModel, logingCommon);
        GSAPI.getInstance().sendRequest("accounts.setAccountInfo", parameters, new GSResponseListener() {
            @Override
            public void onGSResponse(String method, GSResponse response, Object context) {
                // Error code 0 means success; a null response is logged as a failure with no
                // message.
                if (response != null && response.getErrorCode() == 0) {
                    logingService.logSubscriptionGigiaSuccess(InAppSubscriptionFragment.this, loggingRequestModel, logingCommon);
                } else {
                    logingCommon.setMessage(response != null ? response.getErrorMessage() : null);
                    logingService.logSubscriptionGigiaFailed(InAppSubscriptionFragment.this, loggingRequestModel, logingCommon);
                }
                // Both outcomes finish with RESULT_OK: the middleware has already activated the
                // product, so a failed Gigya write or product refresh does not undo the purchase
                // for the caller.
                GigyaLoginChecker.getInstance().refreshAccountProducts(new GigyaLoginChecker.ForcedRefreshListener() {
                    @Override
                    public void onRefreshFailure() {
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onRefreshSuccess() {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
        }, this);
    }

    /**
     * Shows the problem and closes the screen without a purchase.
     */
    void complain(String message) {
        // Logs the error, then shows the same text to the user.
        L.e(TAG, "In-app subscription error: " + message);
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
        if (mHelper != null) {
            // After dispose, mHelper is set to null so billing callbacks that arrive later return
            // early.
            mHelper.dispose();
            mHelper = null;
        }
        super.onDestroy();
    }
}
