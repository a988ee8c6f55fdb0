package tv.accedo.mediaprima.fragments.dialog;

import android.view.View;
import android.widget.EditText;

/**
 * Click handler for the phone-number button; it reads the field on every click, so the latest text
 * is used.
 */
final class SendOtpClickListener implements View.OnClickListener {
  final EnterPhoneDialogFragment enterPhoneDialogFragment;
  final EditText phoneNumer;

  SendOtpClickListener(EnterPhoneDialogFragment enterPhoneDialogFragment, EditText text) {
    this.enterPhoneDialogFragment = enterPhoneDialogFragment;
    this.phoneNumer = text;
  }

  public final void onClick(View view) {
    // The text is used as typed, with no trimming, so spaces count toward the seven characters;
    // any other length does nothing and shows no message.
    String phoneNum = this.phoneNumer.getText().toString();
    // Only a seven-digit local number is accepted; it is sent with the +673 country code
    if (phoneNum.length() == 7) {
      enterPhoneDialogFragment.sendOTP("+673" + phoneNum);
    }
  }
}
