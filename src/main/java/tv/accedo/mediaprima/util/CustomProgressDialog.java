package tv.accedo.mediaprima.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The one loading icon of the app: a spinner in a borderless dialog over the screen. Showing it
 * again replaces the one shown; hideLoadingIcon takes it down from anywhere.
 */
public final class CustomProgressDialog {

    private static Dialog sDialog;

    private CustomProgressDialog() {
    }

    /**
     * @param cancelable  whether the back key takes the icon down
     * @param dimBehind   whether the screen behind is dimmed
     */
    public static void getLoadingIcon(Context context, boolean cancelable, boolean dimBehind) {
        hideLoadingIcon();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (!dimBehind) {
                window.setDimAmount(0f);
            }
        }
        sDialog = dialog;
        dialog.show();
    }

    public static void hideLoadingIcon() {
        if (sDialog != null) {
            try {
                if (sDialog.isShowing()) {
                    sDialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // The window's activity is already gone.
            }
            sDialog = null;
        }
    }
}
