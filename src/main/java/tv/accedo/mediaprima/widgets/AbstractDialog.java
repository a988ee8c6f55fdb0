package tv.accedo.mediaprima.widgets;

import android.app.DialogFragment;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Base of the fixed-size dialogs: the size set before showing is applied when the dialog starts.
 */
public abstract class AbstractDialog extends DialogFragment {

    private int mDialogWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mDialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    protected void setDialogWidth(int width) {
        mDialogWidth = width;
    }

    protected void setDialogHeight(int height) {
        mDialogHeight = height;
    }

    /**
     * Must be called before the dialog's content is set, as onCreateView is.
     */
    protected void hideTitleBar() {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(mDialogWidth, mDialogHeight);
        }
    }
}
