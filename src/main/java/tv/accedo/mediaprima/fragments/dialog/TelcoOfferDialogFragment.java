/*
 * Shows one telco offer built from the five strings given to generateInstance. They are kept in
 * the arguments bundle, so they survive re-creation of the fragment. onCreateView reads them back.
 * An empty logo URL hides the image, otherwise Glide loads it, and empty terms leave the terms
 * view as the layout defines it. The listener is set separately and is not kept in the arguments,
 * so both buttons check it for null before calling it.
 */
package tv.accedo.mediaprima.fragments.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.fragments.BaseDialogFragment;

/**
 * A telco's offer: its logo, the offer text, its terms (HTML, links open) and accept/decline
 * buttons; each button closes the dialog and tells the listener.
 */
public class TelcoOfferDialogFragment extends BaseDialogFragment {

    private static final String ARG_LOGO = "logo";
    private static final String ARG_DESCRIPTION = "description";
    private static final String ARG_TERMS = "terms";
    private static final String ARG_POSITIVE = "positive";
    private static final String ARG_NEGATIVE = "negative";

    /**
     * Stays null until setOnConfirmListener is called. Without it the buttons still close the
     * dialog.
     */
    private OnConfirmListener onConfirmListener;

    /**
     * onConfirm is reported by the positive button and onCancel by the negative one.
     */
    public interface OnConfirmListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Nothing is checked here, so null or empty texts reach the views as they are.
     */
    public static TelcoOfferDialogFragment generateInstance(String logoUrl, String description, String termsPolicy, String positiveText, String negativeText) {
        TelcoOfferDialogFragment fragment = new TelcoOfferDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_LOGO, logoUrl);
        args.putString(ARG_DESCRIPTION, description);
        args.putString(ARG_TERMS, termsPolicy);
        args.putString(ARG_POSITIVE, positiveText);
        args.putString(ARG_NEGATIVE, negativeText);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        onConfirmListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_telco_offer, container, false);
        Bundle args = getArguments();
        ImageView logo = (ImageView) view.findViewById(R.id.offer_logo);
        // TextUtils.isEmpty treats null and "" alike. Either one removes the image view from the
        // layout with GONE instead of leaving an empty slot.
        if (TextUtils.isEmpty(args.getString(ARG_LOGO))) {
            logo.setVisibility(View.GONE);
        } else {
            // Glide is bound to this fragment, so the load follows the fragment's lifecycle.
            Glide.with(this).load(args.getString(ARG_LOGO)).into(logo);
        }
        ((TextView) view.findViewById(R.id.offer_description)).setText(args.getString(ARG_DESCRIPTION));
        TextView terms = (TextView) view.findViewById(R.id.offer_terms);
        if (!TextUtils.isEmpty(args.getString(ARG_TERMS))) {
            // The terms are parsed as HTML. LinkMovementMethod is what makes the links in it
            // respond to taps.
            terms.setText(Html.fromHtml(args.getString(ARG_TERMS)));
            terms.setMovementMethod(LinkMovementMethod.getInstance());
        }

        Button positive = (Button) view.findViewById(R.id.btn_positive);
        positive.setText(args.getString(ARG_POSITIVE));
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed, with state loss allowed, before the listener runs. The
                // decline button keeps the same order.
                dismissAllowingStateLoss();
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm();
                }
            }
        });
        Button negative = (Button) view.findViewById(R.id.btn_negative);
        negative.setText(args.getString(ARG_NEGATIVE));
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
