/*
 * Runs the redeem-a-PIN screen: a campaign code typed by the user is checked, turned into a
 * subscription, and the result is logged and shown. A click checks the input and the network,
 * disables the button, and calls submitReeemPin, which looks up the campaign by code. A valid
 * campaign leads to retrySubscribedRedeem, which activates the first product of that campaign. A
 * successful activation goes on to fetchExistingProducts, which refreshes the user's subscriptions
 * and ends in loggSubscriptionSuccess; a failed one goes to loggSubscriptionFailure. The fields
 * carry state across these asynchronous steps: the product id, the promo code and the selected
 * campaign are set early and read later when analytics are reported.
 */
package tv.accedo.mediaprima.fragments;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

import tv.accedo.mediaprima.AccedoActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.enums.IMAGE_SHACK;
import tv.accedo.mediaprima.fragments.dialog.MessageDialogFragment;
import tv.accedo.mediaprima.interfaces.SubscriptionSuccesslistner;
import tv.accedo.mediaprima.manager.ComscoreAnalyticManager;
import tv.accedo.mediaprima.manager.GoogleAnalyticsManager;
import tv.accedo.mediaprima.models.appgrid.MPAppDataModel;
import tv.accedo.mediaprima.models.gigya.GigyaLoginChecker;
import tv.accedo.mediaprima.models.mediaprima.AccountProducts;
import tv.accedo.mediaprima.models.mediaprima.BillingSubscription;
import tv.accedo.mediaprima.models.mediaprima.subsproduct.RedeemPin;
import tv.accedo.mediaprima.models.mediaprima.subsproduct.RedeemProductSubscription;
import tv.accedo.mediaprima.network.RequestManager;
import tv.accedo.mediaprima.services.AyscGetWebService;
import tv.accedo.mediaprima.services.AyscWebService;
import tv.accedo.mediaprima.services.CustomObserver;
import tv.accedo.mediaprima.services.logging.LogingService;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.LoggingRequestModel;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.LogingCommon;
import tv.accedo.mediaprima.util.OnSingleClickListener;
import tv.accedo.mediaprima.utilities.Logger;
import tv.accedo.mediaprima.utilities.Util;

/**
 * Fragment shell for the redeem flow; every network step reports back through an observer or
 * action callback, and those callbacks chain into the next step.
 */
public class RedeemSubmitFragment extends BaseFragment {

    private static final String TAG = "RedeemSubmitFragment";
    private Button redeemSubmitBtn;
    private EditText redeemEditTxt;
    private ProgressBar mProgressBar;
    private boolean isNetworkStateDialogShowing = false;
    /**
     * Holds the last failure text from the activation step; the campaign-lookup error handler
     * sends it as its log message, so it is empty until an activation has failed.
     */
    private String responsefailureString="";
    /**
     * The three logging objects are created in onCreateView and shared by every campaign-lookup
     * log call, so the message and URL set on them are overwritten on each call.
     */
    private LogingService logingService;
    private LoggingRequestModel loggingRequestModel;
    private LogingCommon logingCommon;

    private String fetchUrl;
    /**
     * productId and promoCode are written by retrySubscribedRedeem and read later in
     * loggSubscriptionSuccess to pick the analytics id.
     */
    private String productId;
    private String promoCode;
    /**
     * Collects the subscriptions whose status is Active or Pending Cancel; fetchExistingProducts
     * publishes it to the app data model.
     */
    private ArrayList<BillingSubscription> billingSubsList = new ArrayList<>();
    BillingSubscription billing_subsObj;
    private String mAuthenticationToken;
    /**
     * Raw status strings of every fetched subscription, used to decide the overall subscription
     * status.
     */
    private ArrayList<String> subscriptionActiveList = new ArrayList<>();
    /**
     * Campaign response kept from the lookup so that loggSubscriptionSuccess can read the price of
     * its first billing period.
     */
    private RedeemProductSubscription selectedProductSubscription=null;
    private String productEndDate;
    /**
     * When this is null the close item in the action bar is shown; any other value hides it.
     */
    private String actionClose=null;

    public static RedeemSubmitFragment newInstance() {
        return new RedeemSubmitFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clicks on the root view are absorbed so they do not fall through to views behind this
        // fragment.
        View view = inflater.inflate(R.layout.redeem, container, false);
        view.setClickable(true);
        redeemSubmitBtn = (Button) view.findViewById(R.id.redeem_btn);
        redeemEditTxt = (EditText) view.findViewById(R.id.redeem_edittext);
        ImageView headerImag = view.findViewById(R.id.redeem_img);
        String assetPath;
        // Phones and tablets ask for different masthead asset keys; when the lookup returns null,
        // no header image is loaded.
        if (AccedoActivity.getDeviceType(mActivity) == AccedoActivity.DEVICE_PHONE) {
            assetPath = Util.getImageUrlFromAppgrid(mActivity, "masthead-subscription-vip-now", IMAGE_SHACK.SHOWCASE);
        } else {
            assetPath = Util.getImageUrlFromAppgrid(mActivity, "masthead-subscription-vip-now_tablet", IMAGE_SHACK.SHOWCASE);
        }
        if (assetPath != null) {
            ImageLoader.getInstance().displayImage(assetPath, headerImag, Util.imageLoaderDisplayOptions(mActivity));

        }
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        // Tints the spinner blue by multiplying its drawable with the colour resource.
        mProgressBar.getIndeterminateDrawable().setColorFilter(mActivity.getResources().getColor(R.color.blue), PorterDuff.Mode.MULTIPLY);
        View imgContainer = view.findViewById(R.id.banner);
        // Banner height is a percentage of the showcase height; for example, a 400 px showcase
        // with a value of 50 gives 400 × 0.5 = 200 px. Dividing by 100.0f keeps the fraction.
        if (imgContainer != null && MPAppDataModel.getInstance().getSingtelConfigs() != null) {
            int height = (int) (getResources().getDimension(R.dimen.showcase_height) * (MPAppDataModel.getInstance().getSingtelConfigs().getSubImgHeight() / 100.0f));
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            imgContainer.setLayoutParams(params);
        }
        // Title text is localised for the app language, with the bundled string passed as the
        // fallback argument.
        setPageTitle(Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity),
                "subscribevip", mActivity.getString(R.string.subscribevip)));
        // Needed so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);

        redeemEditTxt.setTypeface(Util.setCustomFont(mActivity, "3"));
        redeemSubmitBtn.setTypeface(Util.setCustomFont(mActivity, "2"));
        logingService = new LogingService();
        loggingRequestModel = new LoggingRequestModel();
        logingCommon = new LogingCommon();
        redeemSubmitBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                // Input that is empty or only whitespace gets a localised toast and no request.
                if (redeemEditTxt.getText() != null && (TextUtils.isEmpty(redeemEditTxt.getText().toString().trim()))) {
                    String toastMsg = Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity ), "VALID_RADEEM_PIN", mActivity.getString(R.string.valid_radeem_pin));
                    Toast.makeText(mActivity, toastMsg, Toast.LENGTH_SHORT).show();
                } else if (!Util.isNetworkAvailable(mActivity)) {
                    showDialogNetWorkError();
                } else {
                    // The button is disabled while the redeem chain is in flight so the code
                    // cannot be submitted twice; the failure callbacks turn it back on.
                    redeemSubmitBtn.setClickable(false);
                    submitReeemPin();

                    // Logged right after the lookup request is handed to its observer, not after
                    // the lookup has answered.
                    logingService.logRedeemSubscriptionStart(mActivity, loggingRequestModel, logingCommon);

                }
            }
        });
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.actionbar_close, menu);
        MenuItem item = menu.findItem(R.id.action_close);

            item.setVisible(true);

        // Hides the close item only when actionClose has been given a value.
        if(actionClose==null) {
            item.setVisible(true);
        }else {
            item.setVisible(false);
        }
        // Search is hidden on this screen even though the shared close menu contains it.
        MenuItem mitem = menu.findItem(R.id.action_search);
        mitem.setVisible(false);


    }

    /**
     * Activates a product for the user by POSTing to the middleware activate endpoint. It parses
     * the reply, builds a logging record, and branches on the HTTP code inside the response body.
     */
    private void retrySubscribedRedeem(String productId, String promocode) {


        String url = Util.getGatewaysItem("middleware_url") + "/v0.2/subscription/activate";
        // The auth token is read fresh on each activation and sent as accountToken in the request
        // body.
        mAuthenticationToken = GigyaLoginChecker.getInstance().getAuthToken();
        final JSONObject requestObject = new JSONObject();
        // These are stored on the fragment because the analytics step in loggSubscriptionSuccess
        // reads them after several callbacks.
        this.productId = productId;
        this.promoCode = promocode;
        try {

            requestObject.put("productId", productId);
            requestObject.put("platform", "android");
            requestObject.put("promocode", promocode);
            requestObject.put("accountToken", mAuthenticationToken);
            // A JSONException here only prints a stack trace, so a partly filled request would
            // still be posted.
            requestObject.put("paymentMode", "1");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        AyscWebService webService = new AyscWebService();
        showProgressBar();

        // Copied into a final local so the anonymous observer can put it into the log record.
        final String finalUrl = url;
        webService.postData(mActivity, url, requestObject, new CustomObserver() {
            @Override
            public void onNetworkUpdate(InputStream inputStream, String status) {
                JSONObject requestObjectLogging;
                try {
                    ObjectMapper objectMapper = new ObjectMapper();
                    // ACCEPT_SINGLE_VALUE_AS_ARRAY lets a lone JSON value fill a list-typed field
                    // of the model instead of failing to parse.
                    objectMapper.configure(DeserializationConfig.Feature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
                    RedeemPin paymentObj = objectMapper.readValue(inputStream, RedeemPin.class);


                    // The parsed reply is serialised again, pretty-printed, so that it can be
                    // stored as the response text of the log record.
                    String responseString = new ObjectMapper()
                            .writer().withDefaultPrettyPrinter()
                            .writeValueAsString(paymentObj);


                    requestObjectLogging = new JSONObject();

                    try {
                        requestObjectLogging.put("url", finalUrl);
                        requestObjectLogging.put("method", "POST");
                        requestObjectLogging.put("code", status);
                        requestObjectLogging.put("type", "Redemption");
                        requestObjectLogging.put("severity", "Maximum");
                        // Parameters combine the request JSON with the user id, email and current
                        // date into one string for the log.
                        requestObjectLogging.put("parameters", new StringBuilder()
                                .append(requestObject.toString())
                                .append(",UID:")
                                .append(GigyaLoginChecker.getInstance().getUserId())
                                .append(",Email:")
                                .append(GigyaLoginChecker.getInstance().getCurrentUserInfo().getEmailAddress())
                                .append(", TransactionDate :")
                                .append(Util.getCurrentDate())
                                .toString());

                        requestObjectLogging.put("response", responseString);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Success depends on the HTTP code inside the body, not on the transport
                    // status, which is only recorded as "code".
                    if (paymentObj.getResponseContent().getStatus().getHttpCode() == 200) {
                        // responseString is replaced with the localised success text; it becomes
                        // the dialog message and the trigger for analytics in
                        // loggSubscriptionSuccess.
                        responseString = getResources().getString(R.string.subscription_success_msg);
                        Logger.d(TAG, "responseString ~~~ " + responseString);
                        fetchExistingProducts(responseString,requestObjectLogging);
                    } else {
                        hideProgressBar();
                        loggSubscriptionFailure(requestObjectLogging,paymentObj.getResponseContent().getStatus().getMessage());
                    }
                } catch (IOException e) {
                    hideProgressBar();
                    responsefailureString = "Invalid account_token";
                    requestObjectLogging = new JSONObject();

                    try {
                        requestObjectLogging.put("url", finalUrl);
                        requestObjectLogging.put("method", "POST");
                        requestObjectLogging.put("code", status);
                        requestObjectLogging.put("type", "Redemption");
                        requestObjectLogging.put("severity", "Maximum");
                        requestObjectLogging.put("parameters", new StringBuilder()
                                .append(requestObject.toString())
                                .append(",UID:")
                                .append(GigyaLoginChecker.getInstance().getUserId())
                                .append(",Email:")
                                .append(GigyaLoginChecker.getInstance().getCurrentUserInfo().getEmailAddress())
                                .toString());

                        requestObjectLogging.put("response", responsefailureString);

                    } catch (JSONException e2) {
                        e.printStackTrace();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    // The field is overwritten after the log record is built, so the log keeps the
                    // token text while the dialog shows the retry text.
                    responsefailureString = "Redemption failed, Please try again.";
                    hideProgressBar();
                    loggSubscriptionFailure(requestObjectLogging,responsefailureString);
                }
            }


            // A transport error re-enables the button without showing a dialog.
            @Override
            public void onError(String errorString) {
                redeemSubmitBtn.setClickable(true);
                hideProgressBar();
            }
        });

    }

    /**
     * Refreshes the user's subscription packs after activation, updates the stored status and
     * list, then hands the log record and message on to success logging. Nothing happens when
     * there is no auth token.
     */
    private void fetchExistingProducts(String encryptedString, JSONObject requestObject) {
        if (GigyaLoginChecker.getInstance().getAuthToken() != null) {
            fetchUrl = Util.getGatewaysItem("middleware_url") + "/v0.3/userPacks" + "?accToken=" + GigyaLoginChecker.getInstance().getAuthToken();
            // The RxJava call sends the parsed AccountProducts to the first action and any error
            // to the second.
            RequestManager.getInstance().getScubscriptionProduct(fetchUrl).subscribe(new Action1<AccountProducts>() {
                @Override
                public void call(AccountProducts uSubs) {
                    if (uSubs != null) {
                        if (uSubs.getSubscriptions() != null && (uSubs.getSubscriptions().size() > 0)) {
                            // The scan runs only if the first entry and its status are non-null;
                            // otherwise the status is set to NA.
                            if ((uSubs.getSubscriptions().get(0) != null) && (uSubs.getSubscriptions().get(0).getStatus() != null)) {
                                for(int i=0; i< uSubs.getSubscriptions().size();i++){
                                    subscriptionActiveList.add(uSubs.getSubscriptions().get(i).getStatus());
                                }
                                for (int i = 0; i < uSubs.getSubscriptions().size(); i++) {
                                    // The match ignores case; for example, statuses Cancelled and
                                    // Pending Cancel add only the second entry to billingSubsList.
                                    if (uSubs.getSubscriptions().get(i).getStatus().equalsIgnoreCase("Active") || uSubs.getSubscriptions().get(i).getStatus().equalsIgnoreCase("Pending Cancel")) {
                                        billing_subsObj = uSubs.getSubscriptions().get(i);
                                        billingSubsList.add(billing_subsObj);
                                    }
                                }
                                MPAppDataModel.getInstance().setSubscristionList(billingSubsList);
                                // Here contains is case-sensitive, so only the exact strings
                                // Active or Pending Cancel set the status to Active.
                                if(subscriptionActiveList.contains("Active")  || (subscriptionActiveList.contains("Pending Cancel"))) {
                                    GigyaLoginChecker.getInstance().setSubscriptionStatus("Active");
                                }else{
                                    GigyaLoginChecker.getInstance().setSubscriptionStatus("NA");
                                }
                            } else {
                                GigyaLoginChecker.getInstance().setSubscriptionStatus("NA");
                            }
                        } else {
                            GigyaLoginChecker.getInstance().setSubscriptionStatus("NA");
                        }
                    }
                    // Success logging runs for every product response, including a null one, so
                    // the user still gets the success dialog.
                    loggSubscriptionSuccess(requestObject, encryptedString);

                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                }
            });
        }
    }


    /**
     * Logging Subscription
     */
    private void loggSubscription(JSONObject obj) {
        try {
            final JSONObject rObject = new JSONObject();
            rObject.put("platform", "android");
            rObject.put("paymentMode", "1");
            rObject.put("data", obj);


            String mUrl = Util.getGatewaysItem("prod_middleware") + "vindicia/subscriptionLogging";
            showProgressBar();
            AyscWebService webService = new AyscWebService();
            webService.postData(mActivity, mUrl, rObject, new CustomObserver() {
                @Override
                public void onNetworkUpdate(InputStream inputStream, String status) {
                    hideProgressBar();
                    String errMsg = Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "REDEEM_SUCCESS", getResources().getString(R.string.success_redeem));
                    String title = Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "VIP_SUBSCRIPTION_TITLE", getResources().getString(R.string.vip_subscription_title));
                    mActivity.showMessageDialog(title, errMsg, getResources().getString(R.string.btn_notice_ok), new MessageDialogFragment.OnClickListener() {
                        @Override
                        public void onClick() {
                            mActivity.dismissDialog();
                            mActivity.navigationForFragments("MyMembership", "false",null,null,null);
                        }
                    });

                    GoogleAnalyticsManager.getInstance().pushEvent("subscription","transaction","page load", getResources().getString(R.string.vip_subscription_title));
                    ComscoreAnalyticManager.getInstance().notifyEvent("subscription","transaction","page load", getResources().getString(R.string.vip_subscription_title));

                }

                @Override
                public void onError(String errorString) {
                    hideProgressBar();
                    redeemSubmitBtn.setClickable(true);

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logging Subscription
     */
    private void loggSubscriptionFailure(JSONObject obj, final String message) {
        try {
            // The logging payload wraps the record under "data" next to the same platform and
            // paymentMode values used for activation.
            final JSONObject rObject = new JSONObject();
            rObject.put("platform", "android");
            rObject.put("paymentMode", "1");
            rObject.put("data", obj);


            String mUrl = Util.getGatewaysItem("middleware_url") + "/v0.2/subscription/logging";
            showProgressBar();
            AyscWebService webService = new AyscWebService();
            webService.postData(mActivity, mUrl, rObject, new CustomObserver() {
                @Override
                public void onNetworkUpdate(InputStream inputStream, String status) {
                    // The dialog appears whenever the logging call returns, whatever its status or
                    // body.
                    hideProgressBar();
                    String errMsg = message;
                    String title = Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "VIP_SUBSCRIPTION_TITLE", getResources().getString(R.string.vip_subscription_title));
                    mActivity.showMessageDialog(title, errMsg, getResources().getString(R.string.btn_notice_ok), new MessageDialogFragment.OnClickListener() {
                        @Override
                        public void onClick() {
                            mActivity.dismissDialog();
                            mActivity.navigationForFragments("MyMembership", "false",null,null,null);
                        }
                    });

                }

                // If logging itself fails, no dialog is shown and only the button is turned back
                // on.
                @Override
                public void onError(String errorString) {
                    hideProgressBar();
                    redeemSubmitBtn.setClickable(true);

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the success record to the logging endpoint, reports analytics when the message is the
     * success text, and shows the message. Its OK button goes back and fires the subscription
     * success callback.
     */
    private void loggSubscriptionSuccess(JSONObject obj, final String message) {
        hideProgressBar();

        try {
            final JSONObject rObject = new JSONObject();
            rObject.put("platform", "android");
            rObject.put("paymentMode", "1");
            rObject.put("data", obj);


            String mUrl = Util.getGatewaysItem("middleware_url") + "/v0.2/subscription/logging";
            showProgressBar();
            AyscWebService webService = new AyscWebService();
            webService.postData(mActivity, mUrl, rObject, new CustomObserver() {
                @Override
                public void onNetworkUpdate(InputStream inputStream, String status) {
                    String successMessage = getResources().getString(R.string.subscription_success_msg);

                    // Analytics run only when the message equals the localised success text; in
                    // this flow that is always the text set by retrySubscribedRedeem.
                    if (message != null && message.equalsIgnoreCase(successMessage)) {
                        // The analytics id is the activated product id, or the promo code when the
                        // product id is empty or null.
                        String pid = TextUtils.isEmpty(productId) ? promoCode : productId;
                        GoogleAnalyticsManager.getInstance().addDataLayerCustomDimensionsForSubscriptionScreen(pid);
                        double price = 0;
                        // Any break in this chain yields a price of 0, for example a null selected
                        // subscription or an empty product, pricing or period list.
                        try {
                            price = selectedProductSubscription.getCampaign().getProduct().get(0).getPricing().get(0).getBillingPlan().getPeriods().get(0).getPriceAmount();
                        }catch (Exception e){
                            price = 0;
                        }
                        // The price is pushed, both events are sent, and then the metric is
                        // cleared so it does not carry over to later events.
                        GoogleAnalyticsManager.getInstance().pushSubscriptionValueMetric(price);
                        GoogleAnalyticsManager.getInstance().pushEvent("subscription","transaction","page load",pid );
                        ComscoreAnalyticManager.getInstance().notifyEvent("subscription","transaction","page load", pid);
                        GoogleAnalyticsManager.getInstance().clearSubscriptionValueMetric();
                    }

                    hideProgressBar();

                    String errMsg = message;
                    String title = Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "VIP_SUBSCRIPTION_TITLE", getResources().getString(R.string.vip_subscription_title));
                    // Pressing OK dismisses the dialog, pops this fragment, and fires the success
                    // callback with "success" and 2.
                    mActivity.showMessageDialog(title, errMsg, getResources().getString(R.string.btn_notice_ok), new MessageDialogFragment.OnClickListener() {
                        @Override
                        public void onClick() {
                            mActivity.dismissDialog();
                            mActivity.onBackPressed();
                            SubscriptionSuccesslistner.fireResponseCallback("success", 2);
                        }
                    });

                }

                @Override
                public void onError(String errorString) {
                    hideProgressBar();
                    redeemSubmitBtn.setClickable(true);

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the campaign for the typed code with a GET request. Depending on the transport
     * status and the body's HTTP code, it rejects the code, shows a retry toast, or starts
     * activation.
     */
    private void submitReeemPin() {
        showProgressBar();
        String redeemPinString = redeemEditTxt.getText().toString();
        try {
            // The code is URL-encoded in UTF-8 before it goes into the path; for example, "AB 12"
            // becomes "AB+12". If encoding fails, the raw text is used.
            redeemPinString = URLEncoder.encode(redeemEditTxt.getText().toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        final String fetchUrl = Util.getGatewaysItem("middleware_url") + "/v0.2/campaigns/" + redeemPinString + "?accToken=" + GigyaLoginChecker.getInstance().getAuthToken();

        AyscGetWebService getWebService = new AyscGetWebService();
        getWebService.getData(mActivity, fetchUrl, new CustomObserver() {
            @Override
            public void onNetworkUpdate(InputStream input, String status) {
                try {
                    hideProgressBar();
                    // Transport statuses 404 and 400 mean an unknown code; they are handled before
                    // any parsing and end the flow with the invalid-campaign dialog.
                    if (status.equals("404") || status.equals("400")) {
                        showDialogInvalidCampain();
                        redeemSubmitBtn.setClickable(true);
                        logingCommon.setMessage("Invalid redeem pin");
                        loggingRequestModel.getData().setUrl(fetchUrl);
                        logingService.logRedeemSubscriptionFailed(mActivity, loggingRequestModel, logingCommon);
                        return;
                    }
                    // A 500 status shows a fixed English toast, not a localised string.
                    if (status.equals("500")) {
                            Toast.makeText(mActivity,"Redeem code purchase failed. Please try again.",Toast.LENGTH_SHORT).show();
                            redeemSubmitBtn.setClickable(true);
                        logingCommon.setMessage("Redeem code purchase failed.");
                        loggingRequestModel.getData().setUrl(fetchUrl);
                        logingService.logRedeemSubscriptionFailed(mActivity, loggingRequestModel, logingCommon);

                        return;
                    }

                    // All other transport statuses fall through to parsing, and the body's own
                    // HTTP code decides the outcome.
                    ObjectMapper objectMapper = new ObjectMapper();
                    objectMapper.configure(DeserializationConfig.Feature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
                    RedeemProductSubscription paymentObj = objectMapper.readValue(input, RedeemProductSubscription.class);
                    // The campaign is saved for the price lookup later; an exception while reading
                    // its end timestamp is only printed.
                    try {
                        selectedProductSubscription=paymentObj;
                        productEndDate = paymentObj.getCampaign().getEndTimestamp();
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    if (paymentObj.getStatus().getHttpCode() == 200) {
                        logingCommon.setMessage("valid redeem pin");
                        loggingRequestModel.getData().setUrl(fetchUrl);
                        logingService.logRedeemCampaignCodeSuccess(mActivity, loggingRequestModel, logingCommon);
                        // Both the campaign-valid event and the redeem-start event are logged
                        // before activation begins.
                        logingService.logRedeemCodeStart(mActivity, loggingRequestModel, logingCommon);

                        // Activation uses the id of the first product in the campaign and the raw
                        // typed code, not the URL-encoded one, as the promo code.
                        retrySubscribedRedeem(paymentObj.getCampaign().getProduct().get(0).getId(), redeemEditTxt.getText().toString());
                    } else {
                        logingCommon.setMessage("Invalid redeem pin");
                        loggingRequestModel.getData().setUrl(fetchUrl);
                        logingService.logRedeemCampaignCodeFailed(mActivity, loggingRequestModel, logingCommon);
                        showDialogInvalidCampain();
                        redeemSubmitBtn.setClickable(true);

                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    logingCommon.setMessage("Invalid redeem pin" + e.getMessage());
                    loggingRequestModel.getData().setUrl(fetchUrl);
                    logingService.logRedeemSubscriptionFailed(mActivity, loggingRequestModel, logingCommon);
                    showDialogInvalidCampain();
                    redeemSubmitBtn.setClickable(true);
                }
            }

            @Override
            public void onError(String errorString) {
                redeemSubmitBtn.setClickable(true);
                hideProgressBar();
                // The log message is the last activation failure text, which may still be empty.
                logingCommon.setMessage(responsefailureString);
                loggingRequestModel.getData().setUrl(fetchUrl);
                logingService.logRedeemSubscriptionFailed(mActivity, loggingRequestModel, logingCommon);
                // With no network, the network dialog is shown; with a network, only "Unable to
                // resolve host" errors show the invalid-campaign dialog, and other errors show
                // nothing.
                if (!Util.isNetworkAvailable(mActivity)) {
                    showDialogNetWorkError();
                } else {
                    if (errorString.contains("Unable to resolve host")){
                        showDialogInvalidCampain();
                    }
                }
            }
        });
    }


    /**
     * Both spinner helpers post through runOnUiThread so they work from network callbacks whatever
     * thread those arrive on; on the UI thread the change runs at once. A null spinner, before the
     * view is created, makes them do nothing.
     */
    private void hideProgressBar() {
        if (mProgressBar != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mProgressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    private void showProgressBar() {
        if (mProgressBar != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    private String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        System.out.print("inAPPPurchase>>>>>>>>>   " + sb.toString());
        return sb.toString();
    }

    /**
     * Invalid-campaign dialog built from plain string resources, without the app-language lookup,
     * and with an OK handler that takes no action of its own.
     */
    private void showDialogInvalidCampain() {

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity.showMessageDialog(
                        mActivity.getString(R.string.invalid_campaign),
                        mActivity.getString(R.string.invalid_campaign_message),
                        mActivity.getString(R.string.BTN_OK),
                        new MessageDialogFragment.OnClickListener() {
                            @Override
                            public void onClick() {
                            }
                        });
            }
        });
    }

    /**
     * Network-error dialog whose title and message are localised for the app language, with
     * bundled strings as fallbacks.
     */
    private void showDialogNetWorkError() {

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity.showMessageDialog(
                        Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "NO_NETWORK_TITLE", mActivity.getString(R.string.err_no_network_title)),
                        Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "NO_NETWORK_MSG", mActivity.getString(R.string.err_no_network_msg)),
                        mActivity.getString(R.string.BTN_OK),
                        new MessageDialogFragment.OnClickListener() {
                            @Override
                            public void onClick() {
                            }
                        });
            }
        });
    }
}
