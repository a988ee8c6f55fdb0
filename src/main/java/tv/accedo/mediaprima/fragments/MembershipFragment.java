/*
 * Shows the signed-in user's membership state and lets them subscribe or cancel renewal. On each
 * resume, and on each subscription-finish event, checkIfVindiciaSubscriptionFailed runs. It either
 * retries a cached, unconfirmed subscription activation or goes straight to fetching the account's
 * products; both paths first get an account token through getTokenByUid. fetchExistingProducts
 * stores the active billing subscriptions in MPAppDataModel and publishes an "Active" or "NA"
 * status to GigyaLoginChecker and the EventBus. refreshView then draws the screen from that shared
 * model. Cancellation goes either through the DST request in RequestManager or through the
 * middleware cancel endpoint, which uses the subscription that the last refreshView left in
 * billingSub.
 */
package tv.accedo.mediaprima.fragments;

import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.GSResponseListener;
import com.gigya.socialize.android.GSAPI;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.ObjectWriter;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

import tv.accedo.mediaprima.AccedoActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.bus.SubscriptionStatusEvent;
import tv.accedo.mediaprima.fragments.dialog.ConfirmationDialogFragment;
import tv.accedo.mediaprima.fragments.dialog.MessageDialogFragment;
import tv.accedo.mediaprima.interfaces.AutoEventhandler;
import tv.accedo.mediaprima.interfaces.OnAutoEventFirelistner;
import tv.accedo.mediaprima.listener.AccountTokenListener;
import tv.accedo.mediaprima.models.DSTConfigs;
import tv.accedo.mediaprima.models.appgrid.MPAppDataModel;
import tv.accedo.mediaprima.models.gigya.GigyaLoginChecker;
import tv.accedo.mediaprima.models.mediaprima.AccountProducts;
import tv.accedo.mediaprima.models.mediaprima.BillingSubscription;
import tv.accedo.mediaprima.models.mediaprima.commerce.SuccessResponse;
import tv.accedo.mediaprima.models.mediaprima.vindicia.VindiciaSubscription;
import tv.accedo.mediaprima.network.RequestManager;
import tv.accedo.mediaprima.services.AyscWebService;
import tv.accedo.mediaprima.services.CustomObserver;
import tv.accedo.mediaprima.services.logging.LogingService;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.LoggingRequestModel;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.LogingCommon;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.UserAccontTokenService;
import tv.accedo.mediaprima.util.ResumePlayBack;
import tv.accedo.mediaprima.utilities.Logger;
import tv.accedo.mediaprima.utilities.SharedPreferenceManager;
import tv.accedo.mediaprima.utilities.Util;

/**
 * Registers itself with AutoEventhandler as the subscription-finish listener in onResume and
 * unregisters in onStop, so onAutoeventfired is tied to that window.
 */
public class MembershipFragment extends BaseFragment implements OnAutoEventFirelistner {
    ProgressBar mProgressBar;
    private TextView current_membership;
    public static final String TAG = MembershipFragment.class.getSimpleName();
    /**
     * Holds the last Active or Pending Cancel entry matched by the most recent loop in
     * fetchExistingProducts; each match overwrites it.
     */
    BillingSubscription billing_subsObj;
    public static final String ARG_PAGE = "ARG_PAGE";
    private String fetchcancelUrl;
    private String userPackUrl;
    private TextView memebershipType, expiresOn, date;
    private Button cancel_vip;
    private Button subscribeVip;
    private LogingService logingService;
    private LoggingRequestModel loggingRequestModel;
    private LogingCommon logingCommon;
    private String responseString;
    private SharedPreferenceManager sharedPreferenceManager;
    /**
     * Replaced by the shared model's list in refreshView. Its first entry supplies the package and
     * subscription id that cancelRenewel sends.
     */
    private ArrayList<BillingSubscription> billingSub = new ArrayList<BillingSubscription>();
    /**
     * Holds the status string of every subscription returned. fetchExistingProducts appends to it
     * and searches it for "Active" or "Pending Cancel". Entries are never removed in this class,
     * so statuses from earlier fetches in the same fragment instance still count.
     */
    private ArrayList<String> subscriptionActiveList = new ArrayList<>();
    /**
     * Collects Active or Pending Cancel subscriptions in fetchExistingProducts and hands them to
     * MPAppDataModel. Like subscriptionActiveList, it is appended to on every fetch and never
     * cleared here.
     */
    private ArrayList<BillingSubscription> billingSubsList = new ArrayList<>();
    SuccessResponse successContent;
    EventBus eventBus = EventBus.getDefault();
    /**
     * The cached activation is retried at most once per fragment instance.
     * checkIfVindiciaSubscriptionFailed copies the retrial count, 1, into the initial count, and
     * nothing resets it, so later checks see 1 and skip the retry.
     */
    private int SUBSCRIPTION_RETRIAL_COUNT = 1, SUBSCRIPTION_INTIAL_COUNT = 0;
    /**
     * Decides whether the close action shows in onCreateOptionsMenu; while null, the close item is
     * visible.
     */
    private String actionClose = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called, where the close and search items are
        // adjusted.
        setHasOptionsMenu(true);

    }

    /**
     * Stores the page index under ARG_PAGE in the arguments bundle; this class never reads it
     * back.
     */
    public static MembershipFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        MembershipFragment fragment = new MembershipFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.membership, container, false);
        memebershipType = (TextView) view.findViewById(R.id.vip_member);
        expiresOn = (TextView) view.findViewById(R.id.renewal_date);
        date = (TextView) view.findViewById(R.id.date);
        cancel_vip = (Button) view.findViewById(R.id.cancel_renewal);
        subscribeVip = (Button) view.findViewById(R.id.subscribeVip);
        current_membership = (TextView) view.findViewById(R.id.current_membership_type);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar_watchlist);
        // Tints the indeterminate spinner by multiplying the blue colour resource onto its
        // drawable.
        mProgressBar.getIndeterminateDrawable().setColorFilter(mActivity.getResources().getColor(R.color.blue), PorterDuff.Mode.MULTIPLY);
        return view;
    }

    /**
     * Runs through AutoEventhandler when a subscription finishes. It shows the spinner and reruns
     * the same status check as onResume, so the result shows without leaving the screen.
     */
    @Override
    public void onAutoeventfired() {
        if (mProgressBar != null) mProgressBar.setVisibility(View.VISIBLE);
        checkIfVindiciaSubscriptionFailed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listen for subscription finish events to refresh subscription status
        AutoEventhandler.registerSubscriptionFinishlistner(this);
        // The spinner stays visible until refreshView or one of the error paths hides it.
        if (mProgressBar != null) mProgressBar.setVisibility(View.VISIBLE);
        // Locks the activity to sensor-driven landscape while this screen is resumed.
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        // Stored in a field because createVindiciaSubscription and updatePurchaseTokenUserInfo
        // read it from their callbacks, so it must be set before the check below starts them.
        sharedPreferenceManager = SharedPreferenceManager.getInstance(mActivity);
        checkIfVindiciaSubscriptionFailed();
        // Both click listeners are set again on every resume; each call replaces the previous
        // listener, so a button never holds two.
        cancel_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelConfirmDialogue();
            }
        });
        /*
        Click on subscribe button
         */
        subscribeVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With DST enabled, the purchase is handed to Util.handleDST along with an
                // Observable whose subscribe step calls refreshView, so the screen is redrawn
                // whenever handleDST subscribes to it. Without DST, the activity opens its VIP
                // page instead.
                if (MPAppDataModel.getInstance().getDstConfigs() != null && MPAppDataModel.getInstance().getDstConfigs().isDstEnabled()) {
                    Observable callBack = Observable.create(new Observable.OnSubscribe<Void>() {
                        @Override
                        public void call(Subscriber<? super Void> subscriber) {
                            refreshView();
                        }
                    });
                    Util.handleDST(mActivity, callBack);
                } else {
                    mActivity.loadVIPPage();
                }


            }
        });
    }

    private void cancelConfirmDialogue() {
        String cancelrenewl_title, cancelrenewel_msg, btnYes, btnNo;

        // Each text is looked up by key for the current app language, with the bundled string
        // resource passed alongside the key.
        cancelrenewl_title = Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "CANCEL_RENEWAL_TITLE", getResources().getString(R.string.cancel_renewal_title));
        cancelrenewel_msg = Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "CANCEL_RENEWAL_MSG", getResources().getString(R.string.cancel_renewal_msg));
        btnYes = Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "MSG_GENERIC_YES", getResources().getString(R.string.btn_confirm_yes));
        btnNo = Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "MSG_GENERIC_NO", getResources().getString(R.string.btn_confirm_no));
        mActivity.showConfirmDialog(cancelrenewl_title, cancelrenewel_msg, btnYes,
                btnNo, new ConfirmationDialogFragment.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // On confirm, the same DST flag that the subscribe button uses picks the
                        // cancellation route; onCancel does nothing, so declining leaves the
                        // screen as it is.
                        if (MPAppDataModel.getInstance().getDstConfigs() != null && MPAppDataModel.getInstance().getDstConfigs().isDstEnabled()) {
                            cancelDSTSubscription();
                        } else {
                            cancelRenewel();

                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void cancelDSTSubscription() {
        // Any value emitted by RequestManager counts as a successful cancellation: the spinner
        // hides, a fixed English message appears, and OK closes the dialog and leaves the screen.
        // An error only hides the spinner and shows no message.
        mProgressBar.setVisibility(View.VISIBLE);
        RequestManager.getInstance().cancelDSTSubscription().subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                mProgressBar.setVisibility(View.GONE);
                mActivity.showMessageDialog("Subscription", "Your subscription has been cancelled", "OK", new MessageDialogFragment.OnClickListener() {
                    @Override
                    public void onClick() {
                        mActivity.dismissDialog();
                        mActivity.onBackPressed();
                    }
                });
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    final void checkIfVindiciaSubscriptionFailed() {
        // The cached subscription id is the SKU of a purchase whose activation is not yet
        // confirmed. It is set to an empty string after a 200 activation and again after a
        // successful account update.
        String sku = SharedPreferenceManager.getInstance(mActivity).getSubscriptionId();

        // The retry runs only on the first check in this instance, and only when the cached SKU
        // exists, is longer than one character, is not "success", and the cached user id matches
        // the logged-in user. For example, SKU "abc" cached for the same user triggers activation,
        // while an empty SKU or one cached under another user falls through to the product list.
        String uid = SharedPreferenceManager.getInstance(mActivity).getUserId();
        // Trigger vindica subscription again if users has a token in cache
        if (SUBSCRIPTION_INTIAL_COUNT == 0 && sku != null && !sku.equalsIgnoreCase("success") && sku.length() > 1 && uid.equalsIgnoreCase(GigyaLoginChecker.getInstance().getUserId())) {
            SUBSCRIPTION_INTIAL_COUNT = SUBSCRIPTION_RETRIAL_COUNT;
            // Type 1 makes the token callback activate this SKU instead of fetching products.
            getTokenByUid(sku, 1);
        } else {
            //method to fetch exsisting product list
            fetchAccountProductList();
        }
    }

    private void getTokenByUid(final String sku, final int type) {


        // Gets an account token for the current user, then dispatches on type: 1 activates the SKU
        // with that token, 2 fetches existing products, and any other value does nothing. A token
        // error hides the spinner and shows a short toast. Exceptions thrown while starting the
        // request are only printed.
        try {
            // this methods authenticate user by Uid
            UserAccontTokenService uat = new UserAccontTokenService(mActivity);
            uat.getUserTokenbyUid(new AccountTokenListener() {
                // Keeps the received token, but no other code reads this field.
                String mAuthenticationToken;

                @Override
                public void onAccountTokenFetch(String authToken) {
                    mAuthenticationToken = authToken;
                    switch (type) {
                        case 1:
                            //this method creates Vindicia subsctription
                            createVindiciaSubscription(sku, authToken);
                            break;
                        case 2:
                            //this method fetch Exsisting products
                            fetchExistingProducts();
                            break;
                    }
                }

                @Override
                public void onError() {
                    mProgressBar.setVisibility(View.GONE);
                    Toast.makeText(mActivity, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchAccountProductList() {
        // Uses type 2, so the empty SKU is ignored. fetchExistingProducts then reads its token
        // from GigyaLoginChecker rather than using the one fetched here.
        getTokenByUid("", 2);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.actionbar_close, menu);
        // Both lookups return the same action_close entry, so the earlier setVisible calls are
        // overridden and only the branch on actionClose decides its visibility.
        MenuItem item = menu.findItem(R.id.action_close);
        MenuItem close = menu.findItem(R.id.action_close);
        close.setVisible(false);
        item.setVisible(true);
        if (actionClose == null) {
            item.setVisible(true);
        } else {
            item.setVisible(false);
        }

        // Both search entries are hidden while this screen is showing.
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_search_nav).setVisible(false);
    }


    ///middlware api (/v0.2/subscription/cancel)
    private void cancelRenewel() {
        if (mProgressBar != null) mProgressBar.setVisibility(View.VISIBLE);
        String gigya_token = GigyaLoginChecker.getInstance().getAuthToken();
        // When no Gigya auth token is cached, nothing is sent and the spinner shown above stays
        // visible.
        if (gigya_token != null) {
            fetchcancelUrl = Util.getGatewaysItem("middleware_url") + "/v0.2/subscription/cancel";
            JSONObject subscriptionObj = new JSONObject();
            try {
                subscriptionObj.put("accountToken", GigyaLoginChecker.getInstance().getAuthToken());
                // Takes the first entry of billingSub, which refreshView filled from the shared
                // model. refreshView makes the cancel button visible only in the branch where that
                // list has at least one entry.
                subscriptionObj.put("packages", billingSub.get(0).getProductId());
                subscriptionObj.put("subscriptionId", billingSub.get(0).getId());
                subscriptionObj.put("UID", GigyaLoginChecker.getInstance().getUserId());
                sendRequestForRenewalCancellation(fetchcancelUrl, subscriptionObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void sendRequestForRenewalCancellation(final String fetchCancel, final JSONObject subscObj) {
        // Posts the cancellation body off the main thread, reads the whole reply into one string,
        // and keeps only its responseContent field. onPostExecute then compares that text on the
        // main thread.
        new AsyncTask<Void, Void, Void>() {
            private InputStream in;
            private String responseStatusResult;


            @Override
            protected void onPostExecute(Void aVoid) {

                // Either of the two accepted texts, compared without regard to case, counts as
                // cancelled. Any other text shows the failure dialog instead.
                if (responseStatusResult.equalsIgnoreCase("sucess") || responseStatusResult.equalsIgnoreCase("subscription cancelled")) {

                    // The same localized cancellation-success text is used for both the title and
                    // the message.
                    mActivity.showMessageDialog(Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "CANCELLATION_SUCCESS", mActivity.getString(R.string.cancelation_success)),
                            Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "CANCELLATION_SUCCESS", mActivity.getString(R.string.cancelation_success))
                            , Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "BTN_OK", mActivity.getString(R.string.btn_notice_ok)),
                            new MessageDialogFragment.OnClickListener() {
                                @Override
                                public void onClick() {
                                    mActivity.dismissDialog();
                                    // refresh the subscription status
                                    checkIfVindiciaSubscriptionFailed();
                                }
                            });

                } else {
                    mActivity.showMessageDialog(Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "CANCELLATION_FAILED", mActivity.getString(R.string.cancelation_failed_msg)),
                            Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "CANCELLATION_FAILED", mActivity.getString(R.string.cancelation_failed))
                            , Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "BTN_OK", mActivity.getString(R.string.btn_notice_ok)),
                            new MessageDialogFragment.OnClickListener() {
                                @Override
                                public void onClick() {
                                    mActivity.dismissDialog();
                                    // In the failure case, the spinner is hidden only once the
                                    // user dismisses the dialog.
                                    mProgressBar.setVisibility(View.GONE);
                                }
                            });
                }
            }


            @Override
            protected Void doInBackground(Void... params) {
                try {
                    AyscWebService webservice = new AyscWebService();
                    in = webservice.postMyDataWithparametrs(mActivity, fetchCancel, subscObj);
                    if (in != null) {
                        String outputres;
                        StringBuffer sb = new StringBuffer();
                        InputStreamReader isr = new InputStreamReader(in);
                        BufferedReader br = new BufferedReader(isr);
                        while ((outputres = br.readLine()) != null) {
                            // Lines are joined without separators; line breaks between JSON tokens
                            // are only whitespace, so parsing is unaffected.
                            sb.append(outputres);
                        }
                        JSONObject responseJSON = new JSONObject(sb.toString());
                        // getString throws JSONException when the key is absent; that is caught
                        // below and leaves responseStatusResult unset.
                        responseStatusResult = responseJSON.getString("responseContent");
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                return null;
            }
        }.execute();
    }


    /*
    Logging api for subscription requests
     */

    final void loggSubscription(JSONObject subscObj) {
        try {
            // Wraps the given subscription body as a string under "data", adds a fixed platform
            // and payment mode, and posts it to the middleware logging endpoint. Both callbacks
            // are empty, so the outcome is ignored.
            JSONObject jobject = new JSONObject();
            jobject.put("platform", "android");
            jobject.put("paymentMode", "1");
            jobject.put("data", subscObj.toString());
            String userSubscriptionUrl = Util.getGatewaysItem("middleware_url") + "/v0.2/subscription/logging";
            AyscWebService ayscWebService = new AyscWebService();
            ayscWebService.postData(mActivity, userSubscriptionUrl, jobject, new CustomObserver() {
                @Override
                public void onNetworkUpdate(InputStream stream_result, String url) {

                }

                @Override
                public void onError(String messageFromServer) {


                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
    Fetch all the exsisting subsctiption from the gig account
     */

    private void fetchExistingProducts() {
        String gigya_token = GigyaLoginChecker.getInstance().getAuthToken();
        // Nothing is requested when no Gigya auth token is cached.
        if (gigya_token != null) {

            // The account token travels as a query parameter of the userPacks request.
            userPackUrl = Util.getGatewaysItem("middleware_url") + "/v0.3/userPacks?accToken=" + GigyaLoginChecker.getInstance().getAuthToken();
            RequestManager.getInstance().getScubscriptionProduct(userPackUrl).subscribe(new Action1<AccountProducts>() {
                @Override
                public void call(AccountProducts subscriptions) {
                    if (subscriptions != null) {
/*
                        * Checking response is not empty
                         */
                        if (subscriptions.getSubscriptions() != null && subscriptions.getSubscriptions().size() > 0 && subscriptions.getSubscriptions().get(0) != null
                                && subscriptions.getSubscriptions().get(0).getStatus() != null) {
                            // Reached only when the list is non-empty and its first entry has a
                            // status; only that first status is logged.
                            Logger.d(TAG, "subscriptions onPostExecute" + subscriptions.getSubscriptions().get(0).getStatus());
                            for (int i = 0; i < subscriptions.getSubscriptions().size(); i++) {
                                subscriptionActiveList.add(subscriptions.getSubscriptions().get(i).getStatus());

                            }
                            // Keeps entries whose status is Active or Pending Cancel, ignoring
                            // case. For statuses Expired, Pending Cancel and Active, the last two
                            // go into billingSubsList and the Active one ends up in
                            // billing_subsObj.
                            for (int j = 0; j < subscriptions.getSubscriptions().size(); j++) {
                                if (subscriptions.getSubscriptions().get(j).getStatus().equalsIgnoreCase("Active") || subscriptions.getSubscriptions().get(j).getStatus().equalsIgnoreCase("Pending Cancel")) {
                                    billing_subsObj = subscriptions.getSubscriptions().get(j);
                                    billingSubsList.add(billing_subsObj);
                                }
                            }
                            // refreshView reads this shared list, so it is set before refreshView
                            // is called below.
                            MPAppDataModel.getInstance().setSubscristionList(billingSubsList);
/*
                       Checking the subcription Status
                         */
                            if (subscriptionActiveList.contains("Active") || subscriptionActiveList.contains("Pending Cancel")) {
                                // Put the subscription status to Gigiya
                                GigyaLoginChecker.getInstance().setSubscriptionStatus("Active");
                                // Pending Cancel still counts as active here. Unlike the loop
                                // above, contains compares exactly, so only the exact spellings
                                // "Active" and "Pending Cancel" set the user active.
                                ResumePlayBack.downloadNotification(mActivity, true);
                                // Put the subscription status to on Event Bus
                                SubscriptionStatusEvent subscriptionStatusEvent = new SubscriptionStatusEvent();
                                subscriptionStatusEvent.setSubSatus("Active");
                                eventBus.post(subscriptionStatusEvent);


                            } else {
                                // Put the subscription status to gigiya
                                GigyaLoginChecker.getInstance().setSubscriptionStatus("NA");
                                // With no active entry, "NA" is stored in GigyaLoginChecker and
                                // posted on the bus, and downloadNotification gets false.
                                ResumePlayBack.downloadNotification(mActivity, false);
                                // Put the subscription status to on Event Bus
                                SubscriptionStatusEvent subscriptionStatusEvent = new SubscriptionStatusEvent();
                                subscriptionStatusEvent.setSubSatus("NA");
                                eventBus.post(subscriptionStatusEvent);

                            }

                        } else

                        {
                            // if the response is empty
                            GigyaLoginChecker.getInstance().setSubscriptionStatus("NA");
                            // An empty list, or a first entry without a status, is handled the
                            // same way as having no active subscription.
                            ResumePlayBack.downloadNotification(mActivity, false);
                            // Put the subscription status to on Event Bus
                            SubscriptionStatusEvent subscriptionStatusEvent = new SubscriptionStatusEvent();
                            subscriptionStatusEvent.setSubSatus("NA");
                            eventBus.post(subscriptionStatusEvent);
                        }
                        // Runs for every non-null response, whichever status was chosen, so the
                        // screen always reflects the fetch.
                        refreshView();
                    } else {
                        // when server is down or No response from Middle ware
                        mProgressBar.setVisibility(View.GONE);
                        mActivity.showMessageDialog(Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "CHOOSE_SUBS", mActivity.getString(R.string.choose_subs)), Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "NO_RESPONSE_MIDDLEWARE", mActivity.getString(R.string.detail_page_fetch_failed))
                                , Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "BTN_OK", mActivity.getString(R.string.btn_notice_ok)),
                                new MessageDialogFragment.OnClickListener() {
                                    @Override
                                    public void onClick() {
                                        mActivity.dismissDialog();
                                        mActivity.onBackPressed();
                                    }
                                });
                    }
                }
            }, new Action1<Throwable>() {
                // Request errors are dropped, so the spinner shown by onResume remains visible.
                @Override
                public void call(Throwable throwable) {

                }
            });
        }
    }


    /*
    Rendering the screen with views
     */

    private void refreshView() {
        // Shows the spinner first and hides it on every path before returning. The cases are
        // checked in order: Util.isSingtelUser, then Util.isVIP, otherwise a free member.
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.VISIBLE);
        if (Util.isSingtelUser(getActivity())) {
            // For users matched by Util.isSingtelUser, the membership type comes from the model's
            // configs, the date field always reads Active, and no cancel option is offered.
            memebershipType.setText(MPAppDataModel.getInstance().getSingtelConfigs().getMembershipType());
            date.setText("Active");
            cancel_vip.setVisibility(View.GONE);
            expiresOn.setVisibility(View.VISIBLE);
            expiresOn.setText("RENEWAL DATE");
        } else if (Util.isVIP()) {
            // With DST enabled the label comes from the DST config; otherwise it is a fixed VIP
            // text.
            DSTConfigs dstConfigs = MPAppDataModel.getInstance().getDstConfigs();
            if (dstConfigs != null && dstConfigs.isDstEnabled()) {
                memebershipType.setText(dstConfigs.getMembershipType());
            } else {
                memebershipType.setText("VIP member");
            }
            subscribeVip.setVisibility(View.GONE);
            if (MPAppDataModel.getInstance().getSubscristionList() != null) {

                // billingSub now refers to the shared model list, so a later cancelRenewel uses
                // that list's first entry.
                billingSub = MPAppDataModel.getInstance().getSubscristionList();
                if (billingSub != null && billingSub.size() > 0) {
                    // Taking last element in the list
                    billingSub.size();
                    // The index is size minus one, so with three subscriptions the entry at index
                    // 2 drives the dates shown.
                    BillingSubscription billingSubscription = billingSub.get(billingSub.size() - 1);
                    String nextBillingDate = billingSubscription.getNext_billing_timestamp();
                    // Any value other than this fixed timestamp is treated as a real next billing
                    // date and shown, converted to local time, as the renewal date. The fixed
                    // value switches the view to the expiration timestamp with an EXPIRES ON label
                    // and no cancel button.
                    if (!nextBillingDate.equals("0001-01-01T00:00:00Z")) {
                        String getDate = Util.convertSubsUTCtoLocalTimeZone(nextBillingDate);
                        expiresOn.setVisibility(View.VISIBLE);
                        expiresOn.setText("RENEWAL DATE");
                        date.setVisibility(View.VISIBLE);
                        date.setText(getDate);
                        // The cancel button appears only when the entry allows cancelling;
                        // otherwise the date text is replaced with Active.
                        if (billingSubscription.isEnableCancel())
                            cancel_vip.setVisibility(View.VISIBLE);
                        else {
                            cancel_vip.setVisibility(View.GONE);
                            date.setText("Active");
                        }
                        if (mProgressBar != null) mProgressBar.setVisibility(View.GONE);
                        // On tablets, the activity is also asked to refresh its VIP button.
                        if (AccedoActivity.isTablet(mActivity)) mActivity.refresVIPButton();
                    } else {
                        String getDate = Util.convertSubsUTCtoLocalTimeZone(billingSubscription.getExpirationTimestamp());
                        expiresOn.setVisibility(View.VISIBLE);
                        expiresOn.setText("EXPIRES ON");
                        date.setVisibility(View.VISIBLE);
                        date.setText(getDate);
                        cancel_vip.setVisibility(View.GONE);
                        if (mProgressBar != null) mProgressBar.setVisibility(View.GONE);
                        if (AccedoActivity.isTablet(mActivity)) mActivity.refresVIPButton();
                    }
                }
                if (mProgressBar != null) mProgressBar.setVisibility(View.GONE);
            }
            if (mProgressBar != null) mProgressBar.setVisibility(View.GONE);

        } else {
            // Free members see only the subscribe button; the cancel button, label and date are
            // hidden.
            memebershipType.setText("Free member");
            cancel_vip.setVisibility(View.GONE);
            subscribeVip.setVisibility(View.VISIBLE);
            expiresOn.setVisibility(View.GONE);
            date.setVisibility(View.GONE);
        }
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.GONE);
        current_membership.setText("CURRENT MEMBERSHIP TYPE");

    }


    private void createVindiciaSubscription(final String ooyalaproductId, final String authenticationToken) {

        // Creates the logging objects that updatePurchaseTokenUserInfo later reuses, then logs the
        // start of activation for this SKU.
        logingService = new LogingService();
        loggingRequestModel = new LoggingRequestModel();
        logingCommon = new LogingCommon();
        logingCommon.setOoyalaProductId(ooyalaproductId);
        logingService.logSubscriptionVinticaStart(mActivity, loggingRequestModel, logingCommon);

        // middleware url

        final String addpromocode = Util.getGatewaysItem("middleware_url") + "/v0.2/subscription/activate";
        // The promo code is empty and paymentMode is "1"; purchaseValidation is the purchase token
        // held by MPAppDataModel. A JSONException is only printed, and the request is still sent
        // with whatever keys were added.
        final JSONObject productDescription = new JSONObject();
        try {
            productDescription.put("productId", ooyalaproductId);  // package id
            productDescription.put("platform", "android");
            productDescription.put("promocode", "");
            productDescription.put("accountToken", authenticationToken);
            productDescription.put("paymentMode", "1");
            productDescription.put("purchaseValidation", MPAppDataModel.getInstance().getPurchaseToken());


        } catch (JSONException e) {
            e.printStackTrace();
        }

        AyscWebService ayscWebService = new AyscWebService();
        ayscWebService.postData(mActivity, addpromocode, productDescription, new CustomObserver() {
            @Override
            public void onNetworkUpdate(InputStream stream_result, String url) {
                try {
                    ObjectMapper arrmapper = new ObjectMapper();
                    // Lets a single JSON value be read where the model expects an array.
                    arrmapper.configure(DeserializationConfig.Feature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
                    VindiciaSubscription paymentObj = arrmapper.readValue(stream_result, VindiciaSubscription.class);
                    ObjectWriter writer = new ObjectMapper().writer().withDefaultPrettyPrinter();
                    // Keeps a pretty-printed copy of the parsed response for the log entries
                    // below.
                    responseString = writer.writeValueAsString(paymentObj);
                    // A 200 status clears the cached SKU so the next check skips the retry, logs
                    // success, and records the purchase on the account. The product list is not
                    // fetched on this path.
                    if (paymentObj.getResponseStatus().intValue() == 200) {
                        // On Successfully subscription , its sets the SharedPreference
                        sharedPreferenceManager.putSubscriptionId("");
                        logingCommon.setOoyalaProductId(ooyalaproductId);
                        loggingRequestModel.getData().setUrl(addpromocode);
                        loggingRequestModel.getData().setCode(paymentObj.getResponseStatus() + "");
                        loggingRequestModel.getData().setResponse(responseString.toString());
                        loggingRequestModel.getData().setParameters(productDescription.toString());
                        logingService.logSubscriptionVindiciaSuccess(mActivity, loggingRequestModel, logingCommon);
                        // store the purchase details in the user's account info
                        updatePurchaseTokenUserInfo("", paymentObj.getResponseContent().getSubscription().getId(), sharedPreferenceManager.getInAppSku(),
                                sharedPreferenceManager.getPurchaseToken());
                    } else {
                        // Any other status logs a failure along with the cached SKU, in-app SKU,
                        // purchase token and user id, then falls back to fetching the product
                        // list.
                        logingCommon.setOoyalaProductId(ooyalaproductId);
                        loggingRequestModel.getData().setUrl(addpromocode);
                        loggingRequestModel.getData().setCode(paymentObj.getResponseStatus() + "");
                        loggingRequestModel.getData().setResponse(responseString.toString());
                        loggingRequestModel.getData().setParameters(productDescription.toString());
                        logingService.logSubscriptionVindiciaFailed(mActivity, loggingRequestModel, logingCommon
                                , sharedPreferenceManager.getSubscriptionId(), sharedPreferenceManager.getInAppSku(), MPAppDataModel.getInstance().getPurchaseToken()
                                , GigyaLoginChecker.getInstance().getUserId());
                        fetchAccountProductList();
                    }
                } catch (IOException e) {
                    // on Exception


                    String errorMessage = responseString;
                    // The logged message is responseString, which is assigned only after a
                    // successful parse and serialization. A read failure therefore logs the text
                    // of an earlier response in this fragment, or null.
                    logingCommon.setOoyalaProductId(ooyalaproductId);
                    loggingRequestModel.getData().setUrl(addpromocode);


                    logingCommon.setMessage(errorMessage);
                    loggingRequestModel.getData().setParameters(productDescription.toString());
                    logingService.logSubscriptionVindiciaFailed(mActivity, loggingRequestModel, logingCommon
                            , sharedPreferenceManager.getSubscriptionId(), sharedPreferenceManager.getInAppSku(), MPAppDataModel.getInstance().getPurchaseToken()
                            , GigyaLoginChecker.getInstance().getUserId());
                    fetchAccountProductList();
                }
            }

            @Override
            public void onError(String messageFromServer) {
                // Network errors are logged with the server's message and then fall back to the
                // product list, just like a non-200 status.
                logingCommon.setOoyalaProductId(ooyalaproductId);
                loggingRequestModel.getData().setUrl(addpromocode);

                logingCommon.setMessage(messageFromServer);
                loggingRequestModel.getData().setParameters(productDescription.toString());
                logingService.logSubscriptionVindiciaFailed(mActivity, loggingRequestModel, logingCommon
                        , sharedPreferenceManager.getSubscriptionId(), sharedPreferenceManager.getInAppSku(), MPAppDataModel.getInstance().getPurchaseToken()
                        , GigyaLoginChecker.getInstance().getUserId());
                fetchAccountProductList();

            }
        });
    }


    // This method Triggered on Subscritpion success
    // This Will add the subscription Id to user info

    private void updatePurchaseTokenUserInfo(String subscription_id, final String ooyalaproductId, final String inAppproductId, String purchaseValidation) {
        // The first parameter is not used. createVindiciaSubscription passes the subscription id
        // from the activate response as ooyalaproductId, and the cached in-app SKU and purchase
        // token as the other two. All three are written under fixed keys into the account data for
        // the current UID through accounts.setAccountInfo.
        final GSObject data = new GSObject();
        logingCommon.setOoyalaProductId(ooyalaproductId);
        logingCommon.setProductId(inAppproductId);
        logingCommon.setOrderId(purchaseValidation);
        // Relies on logingService, loggingRequestModel and logingCommon having been created by
        // createVindiciaSubscription, its only caller.
        logingService.logSubscriptionGigiaStart(mActivity, loggingRequestModel, logingCommon);
        String KEY_VINDICIA_ID = "android_subscription_id";
        String KEY_OOYALA_ID = "ooyala_subscription_id";
        String KEY_PURCHASE_TOKEN = "android_purchase_token";

        data.put(KEY_VINDICIA_ID, inAppproductId);
        data.put(KEY_OOYALA_ID, ooyalaproductId);
        data.put(KEY_PURCHASE_TOKEN, purchaseValidation);

        GSObject parameters = new GSObject();
        parameters.put("UID", GigyaLoginChecker.getInstance().getUserId());
        parameters.put("data", data);
        GSAPI.getInstance().sendRequest("accounts.setAccountInfo", parameters, new GSResponseListener() {

            @Override
            public void onGSResponse(String s, GSResponse response, Object o) {
                // Error code 0 counts as success: a success is logged and the cached SKU is
                // cleared again. A null response or a nonzero code logs the error message, which
                // is null when the response itself is null.
                if (response != null && response.getErrorCode() == 0) {
                    logingService.logSubscriptionGigiaSuccess(mActivity, loggingRequestModel, logingCommon);
                    sharedPreferenceManager.putSubscriptionId("");

                } else {
                    String errorMessage = response != null ? response.getErrorMessage() : null;
                    logingCommon.setMessage(errorMessage);
                    logingService.logSubscriptionGigiaFailed(mActivity, loggingRequestModel, logingCommon);
                }
            }
        }, mActivity);
        // The spinner is hidden as soon as the request is issued, not when its answer arrives in
        // the listener.
        if (mProgressBar != null) mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Undoes the listener registration made in onResume.
        AutoEventhandler.unregisterSubscribefinishlisner();
    }
}
