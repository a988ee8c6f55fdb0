/*
 * Takes the code the user typed, checks it against the number kept in the arguments, and on
 * success buys the subscription and opens the terms screen. Each check shows the loading icon. On
 * the success path purchase hides it, and on the other paths it is hidden directly or through
 * showGeneralError. wrongTries belongs to this instance, so each new dialog counts from zero.
 * Titles, messages and the allowed number of wrong tries all come from the DSTConfigs held by
 * MPAppDataModel.
 */
package tv.accedo.mediaprima.fragments.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import rx.Observable;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.fragments.BaseDialogFragment;
import tv.accedo.mediaprima.models.DSTConfigs;
import tv.accedo.mediaprima.models.appgrid.MPAppDataModel;
import tv.accedo.mediaprima.network.RequestManager;
import tv.accedo.mediaprima.util.CustomProgressDialog;
import tv.accedo.mediaprima.utilities.MessageKeys;
import tv.accedo.mediaprima.utilities.Util;
import tv.accedo.mediaprima.view.TermsNConditions;

/**
 * Second step of the DST check: the code sent to the phone. A valid code buys the DST
 * subscription for that number and then shows the DST terms, whose accept runs callBack; after the configured number of wrong
 * codes the dialog closes.
 */
public class OTPDialogFragment extends BaseDialogFragment {

    private static final String ARG_MSISDN = "msisdn";

    /**
     * Set only by newInstance and not stored in the arguments. It is passed on unchanged to the
     * phone screen and to the terms screen.
     */
    private Observable callBack;
    private TextView otpError;
    /**
     * Raised after each non-200 answer from validateOTP and compared with getNumberOfWrongTries. A
     * request that fails through the error callback does not raise it.
     */
    private int wrongTries;

    public static OTPDialogFragment newInstance(Observable callBack, String msisdn) {
        OTPDialogFragment fragment = new OTPDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MSISDN, msisdn);
        fragment.setArguments(args);
        fragment.callBack = callBack;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_otp, container, false);
        DSTConfigs dst = MPAppDataModel.getInstance().getDstConfigs();
        ((TextView) view.findViewById(R.id.otp_title)).setText(dst.getOtpValidationTitle());
        ((TextView) view.findViewById(R.id.otp_message)).setText(dst.getOtpValidationMessage());
        otpError = (TextView) view.findViewById(R.id.otp_error);
        final EditText code = (EditText) view.findViewById(R.id.otp_code);
        // The text is trimmed first, so a code made only of spaces counts as empty and gets the
        // prompt without any network call.
        view.findViewById(R.id.btn_verify_otp).setOnClickListener(v -> validateOtp(code.getText().toString().trim()));
        view.findViewById(R.id.change_phone_number).setOnClickListener(new ChangePhoneNumberClickListener(this));
        return view;
    }

    /**
     * Back to the phone number, to have a code sent to another one.
     */
    void openPhoneNumberScreen() {
        // Dismissed first, and the phone dialog gets the same callBack, so the flow can still end
        // through it.
        dismissAllowingStateLoss();
        EnterPhoneDialogFragment.newInstance(callBack).show(mActivity.getSupportFragmentManager(), "EnterPhoneDialogFragment");
    }

    private void validateOtp(String otp) {
        if (TextUtils.isEmpty(otp)) {
            showError(Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), MessageKeys.ENTER_VALID_OTP_PIN, "Please enter the code you received."));
            return;
        }
        final DSTConfigs dst = MPAppDataModel.getInstance().getDstConfigs();
        final String msisdn = getArguments().getString(ARG_MSISDN);
        // Shown before the request. On the success path it stays up through both validateOTP and
        // purchase, and purchase hides it.
        CustomProgressDialog.getLoadingIcon(mActivity, false, true);
        RequestManager.getInstance().validateOTP(msisdn, otp).subscribe(status -> {
            // Example with getNumberOfWrongTries at 3: the first two non-200 answers show the
            // wrong-code text under the field, and the third closes the dialog and shows the
            // too-many-tries message.
            if (status == 200) {
                purchase(dst, msisdn);
                return;
            }
            CustomProgressDialog.hideLoadingIcon();
            wrongTries++;
            // The check is >=, so a configured limit of 0 or 1 closes the dialog on the first
            // wrong code.
            if (wrongTries >= dst.getNumberOfWrongTries()) {
                dismissAllowingStateLoss();
                showMessage(dst.getWrongOtpTriesTitle(), dst.getWrongOtpTriesMessage());
            } else {
                showError(dst.getWrongOtpMessage());
            }
        }, throwable -> showGeneralError(dst));
    }

    private void purchase(final DSTConfigs dst, String msisdn) {
        RequestManager.getInstance().purchaseDSTSubscription(msisdn).subscribe(status -> {
            CustomProgressDialog.hideLoadingIcon();
            // Only 200 counts as bought. Any other status or an error shows the general message
            // and leaves this dialog open.
            if (status == 200) {
                dismissAllowingStateLoss();
                TermsNConditions.launchActivity(mActivity, true, callBack);
            } else {
                showGeneralError(dst);
            }
        }, throwable -> showGeneralError(dst));
    }

    private void showError(String error) {
        // The same view below the field is reused for each error, so a later error replaces the
        // earlier text. It is made visible here and never hidden again in this class.
        otpError.setText(error);
        otpError.setVisibility(View.VISIBLE);
    }

    private void showGeneralError(DSTConfigs dst) {
        CustomProgressDialog.hideLoadingIcon();
        showMessage(dst.getGeneralErrorTitle(), dst.getGeneralErrorMessage());
    }

    private void showMessage(String title, String message) {
        // The OK label is the language-specific "BTN_OK" text, with the app's string resource as
        // the fallback. The last argument is null.
        mActivity.showMessageDialog(title, message,
                Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "BTN_OK", mActivity.getString(R.string.btn_notice_ok)), null);
    }
}
