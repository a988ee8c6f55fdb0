/*
 * Builds a generic dialog from texts held in its arguments. When the view is created, it routes
 * the positive button either to this fragment's onClick or to an UpdateNowClickListener. The
 * negative button appears only when a cancel text was given. It has two listener slots:
 * OnClickListener for the plain single-button use and UpdateClickListener for the update question.
 * Callers create it through generateInstance and set listeners before it is shown.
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
 * A title, a message and one button; with a cancel text, a second button too. An
 * UpdateClickListener takes over both buttons (the update-now/later question of the splash).
 */
public class MessageDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_BUTTON = "button";
    private static final String ARG_CANCEL_BUTTON = "cancel_button";

    private OnClickListener onClickListener;
    /**
     * Package-private, so other classes in this package can reach it.
     */
    UpdateClickListener updateClickListener;

    public interface OnClickListener {
        void onClick();
    }

    public interface UpdateClickListener {
        void onUpdateNow();

        void onUpdateLater();
    }

    public static MessageDialogFragment generateInstance(String title, String message, String btnName) {
        // Passes a null cancel text, which hides the second button.
        return generateInstance(title, message, btnName, null);
    }

    public static MessageDialogFragment generateInstance(String title, String message, String btnName, String cancelBtnName) {
        MessageDialogFragment fragment = new MessageDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_BUTTON, btnName);
        args.putString(ARG_CANCEL_BUTTON, cancelBtnName);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnClickListener(OnClickListener listener) {
        onClickListener = listener;
    }

    public void setOnUpdateClickListener(UpdateClickListener listener) {
        // Must be set before the view is created, because onCreateView reads it once to choose the
        // positive button's handler and a later call does not rewire it.
        updateClickListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_generic, container, false);
        Bundle args = getArguments();
        String title = args.getString(ARG_TITLE);
        String cancelText = args.getString(ARG_CANCEL_BUTTON);
        TextView titleView = (TextView) view.findViewById(R.id.dialog_title);
        // A null or an empty title hides both the header row and the title view.
        if (TextUtils.isEmpty(title)) {
            view.findViewById(R.id.dialog_header_layout).setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        ((TextView) view.findViewById(R.id.dialog_message)).setText(args.getString(ARG_MESSAGE));

        Button positive = (Button) view.findViewById(R.id.btn_positive);
        positive.setText(args.getString(ARG_BUTTON));
        // When an update listener is set, positive clicks go to UpdateNowClickListener, and this
        // fragment's onClick and onClickListener are not used for that button.
        positive.setOnClickListener(updateClickListener != null ? new UpdateNowClickListener(this) : this);

        Button negative = (Button) view.findViewById(R.id.btn_negative);
        // A null or an empty cancel text hides the button, so the three-argument generateInstance
        // always takes this branch.
        if (TextUtils.isEmpty(cancelText)) {
            negative.setVisibility(View.GONE);
        } else {
            negative.setText(cancelText);
            negative.setOnClickListener(new UpdateLaterClickListener(this));
        }
        return view;
    }

    /**
     * The single button: closes the dialog, then tells the listener.
     */
    @Override
    public void onClick(View view) {
        // Dismisses first, allowing state loss so that a late click still closes the dialog.
        // onClickListener is held only in memory and may be null after recreation.
        dismissAllowingStateLoss();
        if (onClickListener != null) {
            onClickListener.onClick();
        }
    }
}
