package tv.accedo.mediaprima.fragments.dialog;

import android.view.View;

final class MessageDialogFragment$2 implements View.OnClickListener {
  final MessageDialogFragment messageDialogFragment;

  MessageDialogFragment$2(MessageDialogFragment messageDialogFragment) {
    super();
    this.messageDialogFragment = messageDialogFragment;
  }

  /**
   * Same order as the other button but reports onUpdateLater; with a null listener it only closes
   * the dialog.
   */
  public final void onClick(View view) {
    messageDialogFragment.dismiss();
    if (messageDialogFragment.updateClickListener != null) {
      messageDialogFragment.updateClickListener.onUpdateLater();
    }
  }
}
