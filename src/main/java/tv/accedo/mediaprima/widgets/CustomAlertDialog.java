package tv.accedo.mediaprima.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.models.appgrid.MPAppDataModel;

/**
 * Extended Dialog supporting scrollable text and  custom view widget. Also support customised layout
 * <p/>
 * for example of custom view usage<br>
 * {@code
 * LayoutInflater inflater = (LayoutInflater)getSystemService
 * (LAYOUT_INFLATER_SERVICE);
 * View layout = inflater.inflate(R.layout.custom_dialog_layout,
 * (ViewGroup)findViewById(R.id.custom_dialog_layout));
 * CustomAlertDialog dialog = new CustomAlertDialog(MainActivity.this);
 * <p/>
 * dialog = dialog.setTitle("Title")
 * .setupNegativeButton("Cancel", new View.OnClickListener() {
 *
 * @Override public void onClick(View v) {
 * //cancel clicked
 * }
 * })
 * .setupPositiveButton("OK", new View.OnClickListener() {
 * @Override public void onClick(View v) {
 * //do something on ok clicked
 * }
 * })
 * .setMessage("xxx")
 * .setCustomView(layout)
 * .dismissOnTouchOutside(false);
 * dialog.show();
 * }
 * </p>
 */
public class CustomAlertDialog extends Dialog {
    private String title;
    private String contentText;
    private String positiveText;
    private String negativeText;
    private View.OnClickListener mPositiveClickListener;
    private View.OnClickListener mNegativeClickListener;
    private View customView;
    private Integer customResId;

    private Button mPositive, mNegative;
    private TextView mTitle, mContent;
    private ScrollView mScrollText;
    private LinearLayout mLinearText;
    private FrameLayout mCustomContainer;
    private Context mContext;
    private ImageView mIcon;
    private int iconBG;
    private boolean isFromGift = false;
    private int mIconWidth = 0;
    private int mIconHeight = 0;
    private boolean canDismiss = true;
    private boolean isGiftActivated = false;

    public CustomAlertDialog(Context context) {
        super(context);
        mContext = context;
    }

    public CustomAlertDialog(Context context, int icon, int iconwidth, int iconHeight){
        super(context);
        mContext = context;
        iconBG = icon;
        mIconWidth = iconwidth;
        mIconHeight = iconHeight;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because window features can only be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_generic);

        mTitle = (TextView) findViewById(R.id.dialog_title);
        mContent = (TextView) findViewById(R.id.dialog_message);
        mScrollText = (ScrollView) findViewById(R.id.scroll_text);
        mCustomContainer = (FrameLayout) findViewById(R.id.custom_container);
        mPositive = (Button) findViewById(R.id.btn_positive);
        mNegative = (Button) findViewById(R.id.btn_negative);
        mIcon = (ImageView) findViewById(R.id.icon);

        // INVISIBLE rather than GONE keeps the icon's space, so the layout looks the same whether
        // or not the icon is enabled.
        if(MPAppDataModel.getInstance().isEnableAlerticon()) {
            mIcon.setVisibility(View.VISIBLE);
        } else {
            mIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onStart() {
        // The fields set by the builder methods are applied only here, so every setter must be
        // called before show().
        super.onStart();
        //set title
        if (title != null) {
            mTitle.setText(title);
        } else {
            mTitle.setVisibility(View.GONE);
        }
        //set content
        if (contentText != null) {
            mContent.setText(contentText);
        } else {
            mScrollText.setVisibility(View.GONE);
        }
        // Only one of setCustomView and setCustomViewResource may be used; with both set, no
        // custom view is added. With neither, the container stays empty.
        if (customView != null && customResId == null) {
            //this is custom view
            mCustomContainer.addView(customView);
        } else {
            if (customView == null && customResId != null) {
                LayoutInflater inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflating with a null parent and attachToRoot false gives a detached view, which
                // addView can then take. The result is kept in customView so getCustomView returns
                // it.
                customView = inflater.inflate(customResId, null, false);
                mCustomContainer.addView(customView);

            }
        }
        // A button is shown only when both its text and its listener are non-null. The listener
        // replaces any default, so it must dismiss the dialog itself if that is wanted.
        if (positiveText != null && mPositiveClickListener != null) {
            mPositive.setText(positiveText);
            mPositive.setOnClickListener(mPositiveClickListener);
        } else {
            mPositive.setVisibility(View.GONE);
        }
        if (negativeText != null && mNegativeClickListener != null) {
            mNegative.setText(negativeText);
            mNegative.setOnClickListener(mNegativeClickListener);
        } else {
            mNegative.setVisibility(View.GONE);
        }
        //set whether can be dismiss by touching outside
        setCanceledOnTouchOutside(canDismiss);
        // Clearing these flags lets the dialog window take focus and bring up the soft keyboard
        // for any input fields in a custom view.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Colour 0 is fully transparent, so only the layout's own background is drawn and not the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams param = getWindow().getAttributes();
        param.gravity = Gravity.CENTER;
        getWindow().setAttributes(param);

    }

    /**
     * set up title of the dialog
     *
     * @param t title
     * @return CustomAlertDialog
     */
    public CustomAlertDialog setTitle(String t) {
        title = t;
        return this;
    }

    /**
     * set up body message of the dialog
     *
     * @param m message
     * @return CustomAlertDialog
     */
    public CustomAlertDialog setMessage(String m) {
        contentText = m;
        return this;
    }

    /**
     * set up positive button text and onclickListener
     *
     * @param text     text of the button
     * @param listener {@link View.OnClickListener}
     * @return CustomAlertDialog
     */
    public CustomAlertDialog setupPositiveButton(String text, View.OnClickListener listener) {
        positiveText = text;
        mPositiveClickListener = listener;
        return this;
    }

    /**
     * set up negative button text and onclickListener
     *
     * @param text     text of the button
     * @param listener {@link View.OnClickListener}
     * @return CustomAlertDialog
     */
    public CustomAlertDialog setupNegativeButton(String text, View.OnClickListener listener) {
        negativeText = text;
        mNegativeClickListener = listener;
        return this;
    }

    /**
     * set up custom view
     *
     * @param v custom view
     * @return CustomAlertDialog
     */
    public CustomAlertDialog setCustomView(View v) {
        customView = v;
        return this;
    }

    /**
     * set up customized layout resource ID for Dialog
     *
     * @param ResId resource ID
     * @return CustomAlertDialog
     */
    public CustomAlertDialog setCustomViewResource(int ResId) {
        customResId = ResId;
        return this;
    }

    /**
     * indicate whether the dialog can be dismissed by touching outside
     *
     * @param dismiss Boolean value(default true)
     * @return CustomAlertDialog
     */
    public CustomAlertDialog dismissOnTouchOutside(boolean dismiss) {
        canDismiss = dismiss;
        return this;
    }

    /**
     * get the Dialog's custom View
     *
     * @return the custom view, or null if none was set or inflated
     */
    public View getCustomView() {
        return customView;
    }
}
