/*
 * Builds a dialog from four texts stored in its arguments and wires its two buttons to an
 * OnConfirmListener. Callers create it through generateInstance and set the listener separately
 * with setOnConfirmListener. Each button dismisses the dialog first and then calls the listener,
 * if one is set.
 */
package tv.accedo.mediaprima.fragments.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.fragments.BaseDialogFragment;

/**
 * A question with a confirm and a cancel button; each closes the dialog and tells the listener.
 */
public class ConfirmationDialogFragment extends BaseDialogFragment {

    /**
     * The texts are stored in the arguments bundle, so they survive the fragment being recreated,
     * unlike the listener field.
     */
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_CONFIRM = "confirm";
    private static final String ARG_CANCEL = "cancel";

    /**
     * Held only in memory, so a fragment recreated by the system starts with this field null,
     * which is why both clicks check for null.
     */
    private OnConfirmListener onConfirmListener;

    public interface OnConfirmListener {
        void onConfirm();

        void onCancel();
    }

    public static ConfirmationDialogFragment generateInstance(String title, String message, String confirmText, String cancelText) {
        ConfirmationDialogFragment fragment = new ConfirmationDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_CONFIRM, confirmText);
        args.putString(ARG_CANCEL, cancelText);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        onConfirmListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the platform title bar; the layout draws its own header, which is hidden when
        // the title is empty.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_generic, container, false);
        Bundle args = getArguments();
        String title = args.getString(ARG_TITLE);
        TextView titleView = (TextView) view.findViewById(R.id.dialog_title);
        // A null or an empty title hides both the header row and the title view, as with
        // generateInstance(null, "Delete?", "Yes", "No").
        if (TextUtils.isEmpty(title)) {
            view.findViewById(R.id.dialog_header_layout).setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        ((TextView) view.findViewById(R.id.dialog_message)).setText(args.getString(ARG_MESSAGE));

        Button positive = (Button) view.findViewById(R.id.btn_positive);
        positive.setText(args.getString(ARG_CONFIRM));
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allowing state loss lets a click that lands after the activity has saved its
                // state still dismiss the dialog instead of throwing.
                dismissAllowingStateLoss();
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm();
                }
            }
        });
        Button negative = (Button) view.findViewById(R.id.btn_negative);
        negative.setText(args.getString(ARG_CANCEL));
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (onConfirmListener != null) {
                    onConfirmListener.onCancel();
                }
            }
        });
        return view;
    }
}
