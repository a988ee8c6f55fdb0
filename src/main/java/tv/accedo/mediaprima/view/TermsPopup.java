package tv.accedo.mediaprima.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.Html;

/**
 * Dialog showing a terms text (HTML allowed) under its page title, closed with OK. The text and
 * title are kept in the arguments, so they survive the dialog being recreated.
 */
public class TermsPopup extends DialogFragment {

    private static final String ARG_CONTENT = "content";
    private static final String ARG_TITLE = "title";

    public static TermsPopup newInstance() {
        TermsPopup popup = new TermsPopup();
        popup.setArguments(new Bundle());
        return popup;
    }

    public void setData(String content, String title) {
        getArguments().putString(ARG_CONTENT, content);
        getArguments().putString(ARG_TITLE, title);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String content = getArguments().getString(ARG_CONTENT);
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString(ARG_TITLE))
                .setMessage(content != null ? Html.fromHtml(content) : null)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
