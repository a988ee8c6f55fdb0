/*
 * Click handler that forwards any tap to the held OTP dialog, asking it to open the phone number
 * screen.
 */
package tv.accedo.mediaprima.fragments.dialog;

import android.view.View;

final class ChangePhoneNumberClickListener implements View.OnClickListener {
  final OTPDialogFragment otpDialogFragment;

  ChangePhoneNumberClickListener(OTPDialogFragment otpDialogFragment) {
    this.otpDialogFragment = otpDialogFragment;
  }

  public final void onClick(View view) {
    otpDialogFragment.openPhoneNumberScreen();
  }
}
