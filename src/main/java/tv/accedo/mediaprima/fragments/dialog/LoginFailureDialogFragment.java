package tv.accedo.mediaprima.fragments.dialog;

import tv.accedo.mediaprima.fragments.BaseDialogFragment;

/**
 * The login-failure dialog; only its listener type is used (ErrorValidator.AlertListener
 * answers it beside the other dialogs' listeners).
 */
public class LoginFailureDialogFragment extends BaseDialogFragment {

    public interface OnConfirmListener {
        void onConfirm();

        void onCancel();
    }
}
