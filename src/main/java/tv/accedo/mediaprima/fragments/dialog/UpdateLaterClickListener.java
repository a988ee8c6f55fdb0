/*
 * Click handler for the update-later choice: it closes the dialog first, then calls onUpdateLater
 * on the dialog's update listener, if one is set.
 */
package tv.accedo.mediaprima.fragments.dialog;

import android.view.View;

final class UpdateLaterClickListener implements View.OnClickListener {
  final MessageDialogFragment messageDialogFragment;

  UpdateLaterClickListener(MessageDialogFragment messageDialogFragment) {
    this.messageDialogFragment = messageDialogFragment;
  }

  public final void onClick(View view) {
    messageDialogFragment.dismiss();
    if (messageDialogFragment.updateClickListener != null) {
      messageDialogFragment.updateClickListener.onUpdateLater();
    }
  }
}
