/*
 * Shows a fixed-size loading dialog that the user cannot cancel, with its message passed through
 * the fragment's arguments. setMessage stores the text under BUNDLE_TITLE, and onCreateView reads
 * it back when the view is built. A flag set by show and cleared by both dismiss methods decides
 * whether setMessage may still replace the arguments, so the message must be set before show.
 */
package tv.accedo.mediaprima.widgets;

import android.app.FragmentManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tv.accedo.mediaprima.R;

public final class LoadingDialog extends AbstractDialog {

    public static final String BUNDLE_TITLE = "title";

    private boolean isShowing = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Resources res = getResources();
        setDialogWidth(res.getDimensionPixelSize(R.dimen.loading_dialog_width));
        setDialogHeight(res.getDimensionPixelSize(R.dimen.loading_dialog_height));
        // Back presses and outside touches cannot close it, so the caller has to dismiss it.
        setCancelable(false);
    }

    /**
     * set the message to be displayed; ignored while the dialog is showing
     *
     * @param title Loading dialog message
     */
    public final void setMessage(String title) {
        Bundle bundle = new Bundle();
        // While the dialog is showing, the new text is dropped and the view keeps its earlier
        // message.
        if (!isShowing()) {
            bundle.putString(BUNDLE_TITLE, title);
            setArguments(bundle);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        hideTitleBar();
        View view = inflater.inflate(R.layout.dialog_loading, container, false);
        Bundle bundle = getArguments();
        // With no arguments or no title, the text from the layout stays as it is.
        if (bundle != null) {
            String title = bundle.getString(BUNDLE_TITLE);
            if (title != null) {
                ((TextView) view.findViewById(R.id.text_loading)).setText(title);
            }
        }
        return view;
    }

    @Override
    public final void show(FragmentManager manager, String tag) {
        // The flag is set only by this show overload and cleared by dismiss and
        // dismissAllowingStateLoss.
        isShowing = true;
        super.show(manager, tag);
    }

    @Override
    public final void dismiss() {
        isShowing = false;
        super.dismiss();
    }

    @Override
    public final void dismissAllowingStateLoss() {
        isShowing = false;
        super.dismissAllowingStateLoss();
    }

    public final boolean isShowing() {
        return isShowing;
    }

}
