/*
 * Click handler for the update-now choice: it dismisses the held dialog, then calls onUpdateNow on
 * its update listener; with a null listener only the dismissal happens.
 */
package tv.accedo.mediaprima.fragments.dialog;

import android.view.View;

final class UpdateNowClickListener implements View.OnClickListener {
  final MessageDialogFragment messageDialogFragment;

  UpdateNowClickListener(MessageDialogFragment messageDialogFragment) {
    this.messageDialogFragment = messageDialogFragment;
  }

  public final void onClick(View view) {
    messageDialogFragment.dismiss();
    if (messageDialogFragment.updateClickListener != null) {
      messageDialogFragment.updateClickListener.onUpdateNow();
    }
  }
}
