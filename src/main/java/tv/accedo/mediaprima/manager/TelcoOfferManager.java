/*
 * Shows telco offer popups and acts on the user's choice. detectAPICall asks the offer service for
 * an offer tied to the logged-in user id and hands any non-null reply to callPopup. callPopup
 * shows the offer dialog when the reply lists at least one product and records that the popup was
 * shown. On confirm, the reply's redirect flag decides the path: either an activation post whose
 * result leads to successAlert or failureAlert, or the payment web view. showSingtelPopup is a
 * separate entry point that shows the same dialog from configured text and opens a link on
 * confirm.
 */
package tv.accedo.mediaprima.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.accedo.mediaprima.AccedoActivity;
import tv.accedo.mediaprima.NavigationActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.activities.TelcoPayamentWebview;
import tv.accedo.mediaprima.download.utils.L;
import tv.accedo.mediaprima.fragments.dialog.TelcoOfferDialogFragment;
import tv.accedo.mediaprima.models.TmActivationResponse;
import tv.accedo.mediaprima.models.TmRequestModel;
import tv.accedo.mediaprima.models.appgrid.SingtelPopupModel;
import tv.accedo.mediaprima.models.gigya.GigyaLoginChecker;
import tv.accedo.mediaprima.services.AvailableProduct;
import tv.accedo.mediaprima.services.TelcoOfferDetectModel;
import tv.accedo.mediaprima.services.retrofitservice.ApiClient;
import tv.accedo.mediaprima.services.retrofitservice.ApiInterface;
import tv.accedo.mediaprima.util.CustomProgressDialog;
import tv.accedo.mediaprima.utilities.SharedPreferenceManager;
import tv.accedo.mediaprima.utilities.Util;
import tv.accedo.mediaprima.widgets.CustomAlertDialog;

public class TelcoOfferManager {
    /**
     * Cast to AccedoActivity for the offer dialog and to NavigationActivity on Singtel confirm, so
     * it must be an activity of those types, not a plain application context.
     */
    Context context;

    public TelcoOfferManager(Context ctx) {
        this.context = ctx;
    }

    // Umbile Service calling

    public void detectAPICall() {
        // The offer lookup is keyed by the Gigya user id, read at call time rather than at
        // construction.
        String uid = GigyaLoginChecker.getInstance().getUserId();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<TelcoOfferDetectModel> call = apiInterface.getOfferDetcted(uid);
        // Runs asynchronously, so the caller gets nothing back; the popup shown from the callback
        // is the only visible effect.
        call.enqueue(new Callback<TelcoOfferDetectModel>() {
            @Override
            public void onResponse(Call<TelcoOfferDetectModel> call, Response<TelcoOfferDetectModel> response) {
                // Retrofit gives a null body for an unsuccessful HTTP status, and in that case no
                // popup appears.
                final TelcoOfferDetectModel telcoOfferDetectModel = response.body();
                if (telcoOfferDetectModel != null) {
                    callPopup(telcoOfferDetectModel, context);
                }
            }

            @Override
            public void onFailure(Call<TelcoOfferDetectModel> call, Throwable t) {
                // A network or parsing failure is only logged, with no retry and nothing shown to
                // the user.
                L.d("check", "detectAPICall failureee " +
                        "");
            }
        });
    }

    private void callPopup(final TelcoOfferDetectModel telcoOfferDetectModel, Context ctx) {
        String btnPositve, btnNegative, descriptiontxt, logoImageurl, termsPolicy;
        // Button labels are looked up by key for the current app language, alongside the bundled
        // string resource for the same label.
        String language = Util.getAppLanguage(ctx);
        btnPositve = Util.getNamesBasedOnLanguage(language, "UMBILE_POSITIVE_BTN", ctx.getResources().getString(R.string.umbile_positive_btn));
        btnNegative = Util.getNamesBasedOnLanguage(language, "UMBILE_NEGATIVE_BTN", ctx.getResources().getString(R.string.umbile_negative_btn));

        if (telcoOfferDetectModel != null) {
            logoImageurl = telcoOfferDetectModel.getLogo();
            termsPolicy = telcoOfferDetectModel.getTerms_condt();
            // An offer with a null or empty product list is dropped silently. Only the first
            // product's English description is shown, so with two products the second is never
            // displayed.
            if (telcoOfferDetectModel.getAvailableProduct() != null && telcoOfferDetectModel.getAvailableProduct().size() > 0) {
                descriptiontxt = telcoOfferDetectModel.getAvailableProduct().get(0).getDescription().getEN();
                // setting the flag to true because popup is enabled.
                SharedPreferenceManager.getInstance(context).setIstelcoPopupdisplayd(true);

                ((AccedoActivity) context).showOFFERDialog(logoImageurl, descriptiontxt, termsPolicy, btnPositve, btnNegative, new TelcoOfferDialogFragment.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // isRedirect false activates through a direct server post; true sends the
                        // user to the payment page at getWeb_url instead.
                        if (!telcoOfferDetectModel.isRedirect()) {
                            tmActivationPostCall(telcoOfferDetectModel);
                        } else {
                            startWebviewPaymentgateway(telcoOfferDetectModel.getWeb_url());
                        }
                    }

                    // Cancelling takes no action here, and the shown flag set above stays true.
                    @Override
                    public void onCancel() {
                    }
                });

            }
        }
    }

    /**
     * Shows the offer dialog from a SingtelPopupModel's own texts; a null model, or one with
     * isEnabled false, shows nothing. Unlike callPopup, this sets no shown flag.
     */
    public void showSingtelPopup(SingtelPopupModel singtelPopupModel) {
        if (singtelPopupModel != null && singtelPopupModel.isEnabled()) {
            final String btnPositve, btnNegative, descriptiontxt, logoImageurl, termsPolicy;
            btnPositve = singtelPopupModel.getPositiveButtonText();
            btnNegative = singtelPopupModel.getNegativeButtonText();
            logoImageurl = singtelPopupModel.getLogo();
            termsPolicy = singtelPopupModel.getTermsConditions();
            descriptiontxt = singtelPopupModel.getDescription();

            ((AccedoActivity) context).showOFFERDialog(logoImageurl, descriptiontxt, termsPolicy, btnPositve, btnNegative, new TelcoOfferDialogFragment.OnConfirmListener() {
                // Confirm routes the model's web URL and title through NavigationActivity's
                // external link navigation, so the context must be a NavigationActivity when the
                // user taps.
                @Override
                public void onConfirm() {
                    ((NavigationActivity) context).navigationForFragments("externallink", "", "", singtelPopupModel.getWebUrl(), singtelPopupModel.getTitle());
                }

                @Override
                public void onCancel() {
                }
            });

        }

    }

    // t m post call for activation
    private void tmActivationPostCall(final TelcoOfferDetectModel telcoOfferDetectModel) {
        // The empty list is replaced at once by the reply's products. This method is reached only
        // from callPopup, which has already checked that the list holds at least one item, so
        // get(0) is in range.
        ArrayList<AvailableProduct> productArrayLst = new ArrayList<AvailableProduct>();
        productArrayLst = telcoOfferDetectModel.getAvailableProduct();
        // Each value stays null unless the first product has a non-empty one. For example, a promo
        // code of "" leaves promo_code null, so setPromocode is never called.
        String payment_mode = null, product_id = null, promo_code = null;
        if (productArrayLst.get(0) != null) {
            if (!TextUtils.isEmpty(productArrayLst.get(0).getProduct_promo_code())) {
                promo_code = productArrayLst.get(0).getProduct_promo_code();
            }
            if (!TextUtils.isEmpty(productArrayLst.get(0).getId())) {
                product_id = productArrayLst.get(0).getId();
            }
            if (!TextUtils.isEmpty(productArrayLst.get(0).getPaymentType())) {
                payment_mode = productArrayLst.get(0).getPaymentType();
            }
        }
        TmRequestModel tmPostRequest = new TmRequestModel();
        if (payment_mode != null) {
            tmPostRequest.setPaymentMode(payment_mode);
        }
        if (product_id != null) {
            tmPostRequest.setProductId(product_id);
        }
        if (promo_code != null) {
            tmPostRequest.setPromocode(promo_code);
        }
        tmPostRequest.setUid(GigyaLoginChecker.getInstance().getUserId());
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<TmActivationResponse> call = apiService.tmActivationPostCall(tmPostRequest);
        // The loading icon goes up before the request is queued, and each callback hides it first,
        // so it is down before any alert opens.
        CustomProgressDialog.getLoadingIcon(context, false, true);
        call.enqueue(new Callback<TmActivationResponse>() {
            @Override
            public void onResponse(Call<TmActivationResponse> call, Response<TmActivationResponse> response) {

                CustomProgressDialog.hideLoadingIcon();
                final TmActivationResponse tm = response.body();
                // A missing body and a success of false lead to the same failure alert as a
                // network error.
                if (tm != null) {
                    if (tm.getSuccess()) {
                        successAlert();
                    } else {
                        failureAlert();
                    }
                } else {
                    failureAlert();
                }
            }


            @Override
            public void onFailure(Call<TmActivationResponse> call, Throwable t) {

                CustomProgressDialog.hideLoadingIcon();
                failureAlert();
            }
        });
    }

    //open payment gateway web view
    private void startWebviewPaymentgateway(String web_url) {
        // The target activity has to read the URL under the same "web_url" extra key.
        Intent mIntent = new Intent(context, TelcoPayamentWebview.class);
        mIntent.putExtra("web_url", web_url);
        context.startActivity(mIntent);
    }

    //success alert on activation
    private void successAlert() {
        String btnOk, title, message;
        String language = Util.getAppLanguage(context);

        title = Util.getNamesBasedOnLanguage(language, "TM_SUBSCRIPTION_TITLE", context.getResources().getString(R.string.tm_Subscription_title));
        message = Util.getNamesBasedOnLanguage(language, "TELECO_ACTIVATION_SUCCESS", context.getResources().getString(R.string.tm_Subscription_successmsg));
        btnOk = Util.getNamesBasedOnLanguage(language, "BTN_OK", context.getResources().getString(R.string.BTN_OK));

        // The dialog is created first but filled and shown only inside the refresh callbacks, so
        // the success message waits for the account refresh to report back.
        final CustomAlertDialog dialog = new CustomAlertDialog(context);
        CustomProgressDialog.getLoadingIcon(context, true, true);
        // If the refresh fails, the success title and text are still shown, with a fixed English
        // note appended that is not looked up by language.
        GigyaLoginChecker.getInstance().refreshAccountProducts(new GigyaLoginChecker.ForcedRefreshListener() {
            @Override
            public void onRefreshSuccess() {
                CustomProgressDialog.hideLoadingIcon();
                dialog.setTitle(title)
                        .setMessage(message)
                        .setupPositiveButton(btnOk, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                dialog.show();
            }

            @Override
            public void onRefreshFailure() {
                CustomProgressDialog.hideLoadingIcon();
                dialog.setTitle(title)
                        .setMessage(message + "\n Unfortunately, user failed to refresh inside the App. Please exit and relaunch.")
                        .setupPositiveButton(btnOk, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                dialog.show();
            }
        });

        // Runs right after the refresh is started, without waiting for its callback, so the two
        // account calls overlap.
        GigyaLoginChecker.getInstance().getLoggedInUserInfo(context);
    }

    //failure alert on activation
    private void failureAlert() {
        String btnOk, title, message;
        String language = Util.getAppLanguage(context);

        title = Util.getNamesBasedOnLanguage(language, "TM_SUBSCRIPTION_TITLE", context.getResources().getString(R.string.tm_Subscription_title));
        message = Util.getNamesBasedOnLanguage(language, "TELECO_ACTIVATION_FAILED", context.getResources().getString(R.string.tm_Subscription_failuremsg));
        btnOk = Util.getNamesBasedOnLanguage(language, "BTN_OK", context.getResources().getString(R.string.BTN_OK));

        // Unlike successAlert, no refresh happens here: the failure text shows at once under the
        // same subscription title, and OK only dismisses it.
        final CustomAlertDialog dialog = new CustomAlertDialog(context);
        dialog.setTitle(title)
                .setMessage(message)
                .setupPositiveButton(btnOk, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();

                    }
                });
        dialog.show();
    }
}
