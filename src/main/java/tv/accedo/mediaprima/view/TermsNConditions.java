/*
 * Shows a welcome and terms screen in one of two modes, chosen by the "isDST" extra. In the
 * non-DST mode, accept runs acceptTerms, then validJWT, then openContent. In the DST mode the
 * decline button is hidden, and accept subscribes the Observable given to launchActivity and then
 * finishes. The launchActivity overloads write the extras that onCreate reads back; the DST
 * Observable travels through a static field rather than the intent. The welcome text holds a
 * tappable phrase that opens a TermsPopup, and back presses are ignored, so the screen is left
 * only through accept or decline.
 */
package tv.accedo.mediaprima.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gigya.socialize.GSObject;

import rx.Observable;
import rx.functions.Action1;

import tv.accedo.mediaprima.AccedoActivity;
import tv.accedo.mediaprima.MainActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.download.utils.L;
import tv.accedo.mediaprima.models.DSTConfigs;
import tv.accedo.mediaprima.models.SingtelConfigs;
import tv.accedo.mediaprima.models.appgrid.MPAppDataModel;
import tv.accedo.mediaprima.network.RequestManager;
import tv.accedo.mediaprima.utilities.LoginUtils;

public class TermsNConditions extends AccedoActivity {

    @BindView(R.id.accept)
    TextView acceptView;

    @BindView(R.id.decline)
    TextView declineView;

    @BindView(R.id.welcome_title)
    TextView welcomeTitle;

    @BindView(R.id.welcome_text)
    TextView welcomeMessage;
    /**
     * Extra key set only by the jwt-only launchActivity; when it is true, openContent finishes
     * this activity instead of launching MainActivity.
     */
    private static final String IS_AFTER_LOGIN = "isAfterLogin";

    private ProgressDialog dialog;

    private static final String TAG = "Splash Activity"; // Activity Tag for log

    /**
     * Static so that the Observable handed to the DST launchActivity reaches the new activity
     * instance; each DST launch overwrites it, and nothing in this class clears it.
     */
    private static Observable dstCallBack;
    ProgressDialog progressBar;
    /**
     * Neither this field nor notification is assigned in this class, so MainActivity always
     * receives false and null for them.
     */
    private boolean offline_download = false;
    private String notification;
    private String fromdownloads;
    private int splashIntervalSeconds = 5000;
    private boolean showAppReview;
    private String contentId;
    private boolean isFlipped = false;
    private boolean showDialog;
    /**
     * Filled from the "jwt" extra and sent to both acceptTerms and validateJWT.
     */
    private String singtelJWT;
    private boolean isAfterLogin;
    private boolean isForDST;
    private boolean isFromSingtel;
    private String jwt;

    /**
     * Used after a login: it sets isAfterLogin, so the flow later ends with finish() and returns
     * to the caller. FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing instance.
     */
    public static void launchActivity(AccedoActivity ctxt, String jwt) {
        Intent intent = new Intent(ctxt, TermsNConditions.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bnd = new Bundle();
        bnd.putString("jwt", jwt);
        bnd.putBoolean(IS_AFTER_LOGIN, true);
        intent.putExtras(bnd);
        ctxt.startActivity(intent);
        ctxt.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * DST entry point: it stores the callback statically and sends no jwt and no after-login flag,
     * so isAfterLogin reads false.
     */
    public static void launchActivity(AccedoActivity ctxt, boolean isDSTTerms, Observable dstCallBackListener) {
        Intent intent = new Intent(ctxt, TermsNConditions.class);
        Bundle bnd = new Bundle();
        bnd.putBoolean("isDST", isDSTTerms);
        dstCallBack = dstCallBackListener;
        intent.putExtras(bnd);
        ctxt.startActivity(intent);
        ctxt.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Finishes the calling activity after starting this one. The showDialog argument is stored as
     * "offline", "showAppreview" is always true, and onCreate doesn't read the "SpiceService"
     * extra.
     */
    public static void launchActivity(AccedoActivity ctxt, boolean startSpice, String messageEdit,
                                      boolean showDialog, String jwt, String deeplinkContentId) {
        Intent intent = new Intent(ctxt, TermsNConditions.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("SpiceService", startSpice);
        Bundle bnd = new Bundle();
        bnd.putString("Key", messageEdit);
        bnd.putBoolean("offline", showDialog);
        bnd.putString("jwt", jwt);
        bnd.putBoolean("showAppreview", true);
        bnd.putString("deepLinkContentId", deeplinkContentId);
        intent.putExtras(bnd);
        ctxt.startActivity(intent);
        ctxt.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        ctxt.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before initializeUI because isForDST decides which config supplies the
        // texts and whether decline is shown.
        if (getIntent() != null) {
            Bundle bnd = this.getIntent().getExtras();
            if (null != bnd) {
                showDialog = bnd.getBoolean("offline");
                isForDST = bnd.getBoolean("isDST", false);
                isAfterLogin = bnd.getBoolean(IS_AFTER_LOGIN, false);
                // fromdownloads keeps its earlier value unless a "Key" extra is present.
                if (bnd.getString("Key") != null) {
                    fromdownloads = bnd.getString("Key");
                }
                showAppReview = bnd.getBoolean("showAppreview", false);
                contentId = bnd.getString("deepLinkContentId");
                singtelJWT = bnd.getString("jwt");
            }
        }
        initializeUI();
        // The dialog is created after the UI, but it is only used from click handlers and their
        // request callbacks.
        dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
    }

    private void initializeUI() {
        setAppOrientation();
        setContentView(R.layout.terms_n_conditions);
        acceptView = (TextView) findViewById(R.id.accept);
        declineView = (TextView) findViewById(R.id.decline);
        welcomeTitle = (TextView) findViewById(R.id.welcome_title);
        welcomeMessage = (TextView) findViewById(R.id.welcome_text);

        // With decline hidden in DST mode, accept is the only way off the screen.
        if (isForDST) {
            declineView.setVisibility(View.GONE);
        }
        acceptView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                onAccept();
            }
        });

        declineView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                onDecline();
            }
        });
        String message = "";
        String clickableText = "";
        if (!isForDST) {
            SingtelConfigs singtelConfigs = MPAppDataModel.getInstance().getSingtelConfigs();
            message = singtelConfigs.getWelcomeMessage();
            clickableText = singtelConfigs.getClickHere();
            // The {txtClick} placeholder is replaced by the tappable phrase; for example, "Tap
            // {txtClick} to read" with "here" becomes "Tap here to read".
            message = message.replace("{txtClick}", clickableText);
            declineView.setText(singtelConfigs.getDeclineText());
            acceptView.setText(singtelConfigs.getAcceptTitle());
            welcomeTitle.setText(singtelConfigs.getWelcomeTitle());
        } else {
            // The DST branch leaves the decline text alone because that button is hidden.
            DSTConfigs configs = MPAppDataModel.getInstance().getDstConfigs();
            message = configs.getWelcomeMessage();
            clickableText = configs.getClickHere();
            message = message.replace("{txtClick}", clickableText);
            acceptView.setText(configs.getAcceptTitle());
            welcomeTitle.setText(configs.getWelcomeTitle());
        }
        SpannableString spannableString = new SpannableString(message);
        // In both modes the popup reads its terms and title from getSingtelConfigs, whichever
        // config filled the message.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                L.i("", "");
                TermsPopup termsPopup = TermsPopup.newInstance();
                termsPopup.setData(MPAppDataModel.getInstance().getSingtelConfigs().getTerms(),
                        MPAppDataModel.getInstance().getSingtelConfigs().getTermspagetitle());
                termsPopup.show(getFragmentManager(), null);
            }

            @Override
            public void updateDrawState(TextPaint ds) {// override updateDrawState
                super.updateDrawState(ds);
                // Keeps the span's link colour from the paint but drops the underline.
                ds.setUnderlineText(false); // set to false to remove underline
            }
        };
        // For "Tap here to read" with "here", index is 4 and lastIndex is 8, so the span covers
        // "here". If the phrase is missing, index is -1, and an empty phrase gives index 0 with
        // lastIndex 0; both are skipped. Because of index > 0, a phrase at the very start is also
        // left unstyled.
        int index = message.indexOf(clickableText);
        int lastIndex = index + clickableText.length();
        if (index < lastIndex && index > 0) {
            spannableString.setSpan(clickableSpan, index, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mp_blue_color)), index, lastIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The ClickableSpan only receives taps when a LinkMovementMethod is installed.
        welcomeMessage.setMovementMethod(LinkMovementMethod.getInstance());

        welcomeMessage.setText(spannableString);
        // A transparent highlight hides the colour flash that LinkMovementMethod would draw on
        // tap.
        welcomeMessage.setHighlightColor(Color.TRANSPARENT);


    }

    @OnClick(R.id.accept)
    public void onAccept() {
        // The request is started first and the dialog shown after it; the request chain later
        // dismisses the dialog through openContent.
        if (!isForDST) {
            acceptTerms();
            dialog.setMessage("Creating your account..");
            dialog.show();
        } else {
            if (dstCallBack != null) {
                // A subscribe() with no arguments only starts the Observable's work; whatever it
                // emits or throws is not handled here.
                dstCallBack.subscribe();
            }
            finish();
        }

    }

    @OnClick(R.id.decline)
    public void onDecline() {
        // Decline never sets the deeplink flag; after a login it simply finishes.
        openContent(false);
    }

    private void acceptTerms() {
        // Success and error both go on to validJWT, so a failed terms request doesn't stop the
        // flow.
        RequestManager.getInstance().acceptTerms(singtelJWT).subscribe(new Action1<Boolean>() {
            @Override
            public final void call(final Boolean jsonObject) {
                 validJWT();
            }
        }, new Action1<Throwable>() {
            @Override
            public final void call(final Throwable throwable) {
                validJWT();
            }
        });
    }

    private void validJWT() {
        dialog.setMessage("Just a tiny bit more..");
        // The dialog message changes at each stage so the user sees progress across the chained
        // requests.
        RequestManager.getInstance().validateJWT(singtelJWT).subscribe(new Action1<GSObject>() {
            @Override
            public final void call(final GSObject jsonObject) {
                dialog.setMessage("Just one more bit..");
                // If validateGigyaLogin throws, the flow still leaves the screen, through
                // openContent(false) instead of openContent(true).
                try {
                    LoginUtils.getInstance().validateGigyaLogin(jsonObject,TermsNConditions.this);
                    dialog.setMessage("Take a deep breath!");
                    openContent(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    openContent(false);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public final void call(final Throwable throwable) {
                String  errorMessage = "SINGTEL_ERROR_LOGIN_SSO_500";
                // Both branches of the conditional give the same constant, so the forwarded
                // message is always SINGTEL_ERROR_LOGIN_SSO_500, whatever the throwable says.
                errorMessage = errorMessage.equals(throwable.getMessage()) ? errorMessage : errorMessage;
                openContent(false,errorMessage);
                L.e("","");
            }
        });
    }

    /**
     * Dismisses the dialog first. When isAfterLogin is true it finishes and drops errorMessage;
     * otherwise it launches MainActivity carrying the error.
     */
    private void openContent(boolean isDeeplink, String errorMessage){
        dialog.dismiss();
        if (isAfterLogin) {
            finish();
        } else {
            MainActivity.launchActivity(TermsNConditions.this, true, notification, offline_download, null, contentId, isDeeplink,errorMessage);
        }
    }

    /**
     * Same routing as the overload above but without an error message; callers use it on decline
     * and on success or validation failure.
     */
    private void openContent(boolean isDeeplink){
        dialog.dismiss();
        if (isAfterLogin) {
            finish();
        } else {
            MainActivity.launchActivity(TermsNConditions.this, true, notification, offline_download, null, contentId, isDeeplink);
        }
    }



    /**
     * Ignoring the back press forces the user to choose accept or decline.
     */
    @Override
    public void onBackPressed() {
        //to disable GoBack, do nothing.
    }
}
