/*
 * Shows app dialogs in two ways. showDialog keeps one static MessageDialogFragment, closes the
 * visible one before showing a new one, and logs errors instead of throwing them. The two alert
 * methods build a plain Dialog from dialog_generic and post that work to the main looper, so they
 * can be called from any thread. They show the dialog only when the context leads to an Activity
 * that is not finishing. Each alert button runs the caller's listener and then dismisses the
 * dialog.
 */
package tv.accedo.mediaprima.utilities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.download.utils.L;
import tv.accedo.mediaprima.fragments.dialog.MessageDialogFragment;

public class DialogUtils {
    /**
     * Only the most recent message dialog is tracked, and each showDialog call replaces this
     * reference.
     */
    private static MessageDialogFragment msgDialog;
    private static final String TAG = "DialogUtils";

    public static void showDialog(
            String title,
            String message,
            String btnName,
            String cancelBtnName,
            MessageDialogFragment.OnClickListener listener,
            FragmentManager fm,
            String tag) {
        // Any exception while building or showing the dialog is logged and swallowed, so the
        // caller is not told that it failed. An example is the IllegalStateException that show
        // raises after the state has been saved.
        try {

            // Only a visible dialog is dismissed, and one that is not visible just loses its
            // reference here.
            if (msgDialog != null && msgDialog.isVisible()) {
                msgDialog.dismiss();
            }

            msgDialog = MessageDialogFragment.generateInstance(title, message, btnName, cancelBtnName);

            // With a null listener, the fragment keeps whatever click handling it has by default.
            if (listener != null) {
                msgDialog.setOnClickListener(listener);
            }

            msgDialog.show(fm, tag);
        } catch (Exception e) {
            L.e(TAG, "Error trying to show Dialog.");
            e.printStackTrace();
        }
    }

    public static void showLowMemoryAlert(final Context context , final String msg, final String okText, final View.OnClickListener clickListener) {
        // Posting delays building the dialog even on the main thread, so the method returns before
        // any dialog exists.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                // A null context means no dialog is built and nothing is reported.
                if(context != null){
                    final Dialog dialog = new Dialog(context);
                    // The title feature has to be requested before setContentView, and the Android
                    // window throws if the order is reversed.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_generic);
                    dialog.findViewById(R.id.dialog_header_layout).setVisibility(View.GONE);
                    TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialog_title);
                    TextView dialogMsg = (TextView) dialog.findViewById(R.id.dialog_message);
                    Button positiveButton = (Button) dialog.findViewById(R.id.btn_positive);
                    Button negativeButton = (Button) dialog.findViewById(R.id.btn_negative);
                    // The header, the title and the negative button are hidden, which leaves the
                    // message and one positive button.
                    dialogTitle.setVisibility(View.GONE);
                    dialogMsg.setText(msg == null ? "" : msg);
                    positiveButton.setText(okText == null ? "" : okText);
                    negativeButton.setVisibility(View.GONE);
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dismissal happens after the listener runs, and it happens even when
                            // no listener was given.
                            if(clickListener != null) {
                                clickListener.onClick(v);
                            }
                            dialog.dismiss();
                        }
                    });

                    // The dialog is shown only if the context resolves to a live Activity, because
                    // adding a window for a finishing Activity can fail.
                    Context alertContext = Util.getBaseActivityFromContext(context);
                    if (alertContext instanceof Activity && !((Activity) alertContext).isFinishing()) {
                        dialog.show();
                    }
                }
            }
        });
    }

    public static void showGenericAlert(final Context context ,final String title, final String msg, final String positiveButtonText,
                                        final String negativeButtonText, final View.OnClickListener positiveClickListener, final View.OnClickListener negativeClickListener) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                if(context!= null) {
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_generic);
                    dialog.findViewById(R.id.dialog_header_layout).setVisibility(View.GONE);
                    TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialog_title);
                    TextView dialogMsg = (TextView) dialog.findViewById(R.id.dialog_message);
                    Button positiveButton = (Button) dialog.findViewById(R.id.btn_positive);
                    Button negativeButton = (Button) dialog.findViewById(R.id.btn_negative);

                    // A null or empty title hides the title view instead of showing blank text.
                    if (!TextUtils.isEmpty(title)) {
                        dialogTitle.setText(title);
                    } else {
                        dialogTitle.setVisibility(View.GONE);
                    }
                    dialogMsg.setText(msg == null ? "" : msg);
                    positiveButton.setText(positiveButtonText == null ? "" : positiveButtonText);
                    // Both buttons stay visible, so a null button text shows as a blank button.
                    negativeButton.setText(negativeButtonText == null ? "" : negativeButtonText);
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (positiveClickListener != null) {
                                positiveClickListener.onClick(v);
                            }
                            dialog.dismiss();
                        }
                    });
                    negativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (negativeClickListener != null) {
                                negativeClickListener.onClick(v);
                            }
                            dialog.dismiss();
                        }
                    });
                    Context alertContext = Util.getBaseActivityFromContext(context);
                    if (alertContext instanceof Activity && !((Activity) alertContext).isFinishing()) {
                        dialog.show();
                    }
                }
            }
        });
    }
}
