/*
 * Shows a phone-number field whose send button is wired to a SendOtpClickListener that holds this
 * fragment and the field. sendOTP asks RequestManager for a code and keeps a loading icon up until
 * the reply. On status 200 it swaps this dialog for OTPDialogFragment, passing the same callBack
 * and number. Any other status, or an error, shows a DST message taken from MPAppDataModel's
 * configs.
 */
package tv.accedo.mediaprima.fragments.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import rx.Observable;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.fragments.BaseDialogFragment;
import tv.accedo.mediaprima.models.DSTConfigs;
import tv.accedo.mediaprima.models.appgrid.MPAppDataModel;
import tv.accedo.mediaprima.network.RequestManager;
import tv.accedo.mediaprima.util.CustomProgressDialog;
import tv.accedo.mediaprima.utilities.Util;

/**
 * First step of the DST check for a user off the DST network: the phone number, to which a
 * one-time code is sent; the code is asked for by OTPDialogFragment, which carries callBack on.
 */
public class EnterPhoneDialogFragment extends BaseDialogFragment {

    /**
     * Kept only in a field, not in the arguments, and passed on unchanged to the code screen.
     */
    private Observable callBack;

    public static EnterPhoneDialogFragment newInstance(Observable callBack) {
        EnterPhoneDialogFragment fragment = new EnterPhoneDialogFragment();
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
        View view = inflater.inflate(R.layout.dialog_enter_phone, container, false);
        EditText phoneNumber = (EditText) view.findViewById(R.id.phone_number);
        view.findViewById(R.id.btn_send_otp).setOnClickListener(new SendOtpClickListener(this, phoneNumber));
        return view;
    }

    /**
     * Asks for a code for msisdn; once sent, the code screen replaces this one.
     */
    void sendOTP(final String msisdn) {
        // Read before the request and captured by both lambdas, so the messages come from the
        // configs as they were at send time.
        final DSTConfigs dst = MPAppDataModel.getInstance().getDstConfigs();
        CustomProgressDialog.getLoadingIcon(mActivity, false, true);
        RequestManager.getInstance().sendOTP(msisdn).subscribe(status -> {
            CustomProgressDialog.hideLoadingIcon();
            // Any status other than 200 is shown as the request-limit message, not the general
            // one.
            if (status == 200) {
                // This dialog closes before the code dialog opens, so only one of them is on
                // screen at a time.
                dismissAllowingStateLoss();
                OTPDialogFragment.newInstance(callBack, msisdn).show(mActivity.getSupportFragmentManager(), "OTPDialogFragment");
            } else {
                mActivity.showMessageDialog(dst.getGeneralErrorTitle(), dst.getOtpRequestLimitReachedMessage(), okText(), null);
            }
        }, throwable -> {
            // The loading icon is hidden in every outcome before any message appears.
            CustomProgressDialog.hideLoadingIcon();
            mActivity.showMessageDialog(dst.getGeneralErrorTitle(), dst.getGeneralErrorMessage(), okText(), null);
        });
    }

    private String okText() {
        return Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "BTN_OK", mActivity.getString(R.string.btn_notice_ok));
    }
}
