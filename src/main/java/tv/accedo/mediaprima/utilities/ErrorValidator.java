/*
 * Turns an error code and optional server message into feedback on the calling screen.
 * validateError casts its object argument to AccedoActivity and resolves the app language. For
 * each case it looks up a title, message and button label through Util.getNamesBasedOnLanguage,
 * passing the matching Android string resource as the fallback argument, and shows them with
 * showMessageDialog and the caller's AlertListener. Codes inside the Gigya range are looked up by
 * their numeric text, other known codes get dedicated texts, the location case swaps the
 * activity's layout, and everything else ends in a two-button confirmation dialog. Many branches
 * also report "message-code" to trackErrorEvents.
 */
package tv.accedo.mediaprima.utilities;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import tv.accedo.mediaprima.AccedoActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.fragments.dialog.ConfirmationDialogFragment;
import tv.accedo.mediaprima.fragments.dialog.LoginFailureDialogFragment;
import tv.accedo.mediaprima.fragments.dialog.MessageDialogFragment;

/**
 * Stateless helper with only static members; the object handed to validateError must be an
 * AccedoActivity, because every branch casts it to one.
 */
public class ErrorValidator {

    /**
     * Tag passed to Logger.d at the start of validateError.
     */
    private static String TAG = "ErrorValidator";

    /**
     * Precondition: object must be an AccedoActivity, or the casts throw ClassCastException.
     * errorMsg may be null or empty and is read only by the maintenance, share, subscription and
     * location cases; the others replace or ignore it. alertListener is forwarded unchanged to
     * whichever dialog is shown.
     */
    public static void validateError(Object object, int errorCode, String errorMsg, final AlertListener alertListener) {
        Logger.d(TAG, "Validating Error, ErrorCode: \"" + errorCode + "\", Error Message: \"" + errorMsg + "\"");

        // Resolved once and reused for every lookup, except in the location case, which uses fixed
        // "en_US" and "es_ES" instead.
        String lan = Util.getAppLanguage((Context) object);
        // Inclusive Gigya range test. ERROR_GIGYA_INVALID_LOGINID is excluded here, so it reaches
        // its own case in the switch below instead of the per-code lookup.
        if (errorCode >= ErrorCodes.ERROR_GIGYA_START && errorCode <= ErrorCodes.ERROR_GIGYA_END && errorCode!=ErrorCodes.ERROR_GIGYA_INVALID_LOGINID) {

            // Code 403047 is special-cased with the incorrect-registered-email text rather than a
            // lookup keyed by the code.
            if(errorCode == 403047){
                ((AccedoActivity) object).showMessageDialog(Util.getNamesBasedOnLanguage(lan, "ERR_TITLE", ((AccedoActivity) object).getResources().getString(R.string.ERR_TITLE)),
                        Util.getNamesBasedOnLanguage(lan, "MSG_INCORRECT_REGISTERED_EMAIL", ((AccedoActivity) object).getResources().getString(R.string.MSG_INCORRECT_REGISTERED_EMAIL)),
                        Util.getNamesBasedOnLanguage(lan, "BTN_OK", ((AccedoActivity) object).getResources().getString(R.string.BTN_OK)), alertListener);

                // Rebuilt with the same key and fallback as the dialog message, so the tracked
                // text matches what the user saw.
                String errormsg = Util.getNamesBasedOnLanguage(lan, "MSG_INCORRECT_REGISTERED_EMAIL", ((AccedoActivity) object).getResources().getString(R.string.MSG_INCORRECT_REGISTERED_EMAIL));
                trackErrorEvents((Activity) object, errormsg + "-" + String.valueOf(errorCode));

            }
            else{
                ((AccedoActivity) object).showMessageDialog(Util.getNamesBasedOnLanguage(lan, "ERR_TITLE", ((AccedoActivity) object).getResources().getString(R.string.ERR_TITLE)),
                        Util.getNamesBasedOnLanguage(lan, String.valueOf(errorCode), ((AccedoActivity) object).getResources().getString(R.string.ERR_GENERIC)),
                        Util.getNamesBasedOnLanguage(lan, "BTN_OK", ((AccedoActivity) object).getResources().getString(R.string.BTN_OK)), alertListener);

                // Same key as the dialog message: the code converted with String.valueOf, so each
                // code in the range can carry its own translated text, with ERR_GENERIC's resource
                // string as the fallback argument.
                String errormsg = Util.getNamesBasedOnLanguage(lan, String.valueOf(errorCode), ((AccedoActivity) object).getResources().getString(R.string.ERR_GENERIC));
                trackErrorEvents((Activity) object, errormsg + "-" + String.valueOf(errorCode));
            }

        } else {
            // Cases ending in return skip the confirmation dialog after the switch. Only the
            // subscription case and unknown codes (break) reach it.
            switch (errorCode) {
                case ErrorCodes.ERROR_HTTP_TIMEOUT:
                    ((AccedoActivity) object).showMessageDialog(Util.getNamesBasedOnLanguage(lan, "ERR_TIME_OUT_TITLE", ((AccedoActivity) object).getResources().getString(R.string.ERR_TIME_OUT_TITLE)),
                            Util.getNamesBasedOnLanguage(lan, "ERR_TIME_OUT_MSG", ((AccedoActivity) object).getResources().getString(R.string.ERR_TIME_OUT_MSG)),
                            Util.getNamesBasedOnLanguage(lan, "BTN_OK", ((AccedoActivity) object).getResources().getString(R.string.BTN_OK)), alertListener);

                    // Tracked text is the localized timeout message plus "-" and the code, not the
                    // caller's errorMsg.
                    String errormsg = Util.getNamesBasedOnLanguage(lan, "ERR_TIME_OUT_MSG", ((AccedoActivity) object).getResources().getString(R.string.ERR_TIME_OUT_MSG));
                    trackErrorEvents((Activity) object, errormsg + "-" + String.valueOf(errorCode));

                    return;
                case ErrorCodes.ERROR_SERVER_MAINTENANCE:
                    // A non-blank server message wins. Null or "" is replaced by the localized
                    // maintenance text before both the dialog and the tracking call use it.
                    if (errorMsg == null || errorMsg.equalsIgnoreCase("")) {
                        errorMsg = Util.getNamesBasedOnLanguage(lan, "ERR_MAINTENANCE_MSG", ((AccedoActivity) object).getResources().getString(R.string.ERR_MAINTENANCE_MSG));
                    }
                    ((AccedoActivity) object).showMessageDialog(Util.getNamesBasedOnLanguage(lan, "ERR_MAINTENANCE_TITLE", ((AccedoActivity) object).getResources().getString(R.string.ERR_MAINTENANCE_TITLE)),
                            errorMsg,
                            Util.getNamesBasedOnLanguage(lan, "BTN_OK", ((AccedoActivity) object).getResources().getString(R.string.BTN_OK)), alertListener);

                    trackErrorEvents((Activity) object, errorMsg + "-" + String.valueOf(errorCode));

                    return;
                // errorMsg is overwritten unconditionally, so any server-provided text is ignored
                // for this code.
                case ErrorCodes.ERROR_LOGIN_PASSWORD_INVALID:
                    errorMsg = Util.getNamesBasedOnLanguage(lan, "ERR_INCORRECT_PASSWORD_MSG", ((AccedoActivity) object).getResources().getString(R.string.ERR_INCORRECT_PASSWORD_MSG));
                    ((AccedoActivity) object).showMessageDialog(Util.getNamesBasedOnLanguage(lan, "ERR_INCORRECT_PASSWORD_TITLE", ((AccedoActivity) object).getResources().getString(R.string.ERR_INCORRECT_PASSWORD_TITLE)),
                            errorMsg,
                            Util.getNamesBasedOnLanguage(lan, "BTN_OK", ((AccedoActivity) object).getResources().getString(R.string.BTN_OK)), alertListener);

                    trackErrorEvents((Activity) object, errorMsg + "-" + String.valueOf(errorCode));

                    return;
                // The share cases show a warning dialog but make no trackErrorEvents call.
                case ErrorCodes.ERROR_FACEBOOK_SHARE:
                    if (errorMsg == null || errorMsg.equalsIgnoreCase("")) {
                        errorMsg = Util.getNamesBasedOnLanguage(lan, "ERR_FACEBOOK_MSG", ((AccedoActivity) object).getResources().getString(R.string.ERR_FACEBOOK_MSG));
                    }
                    ((AccedoActivity) object).showMessageDialog(Util.getNamesBasedOnLanguage(lan, "ERR_WARNING_TITLE", ((AccedoActivity) object).getResources().getString(R.string.ERR_WARNING_TITLE)),
                            errorMsg,
                            Util.getNamesBasedOnLanguage(lan, "BTN_OK", ((AccedoActivity) object).getResources().getString(R.string.BTN_OK)), alertListener);
                    return;
                case ErrorCodes.ERROR_TWITTER_SHARE:
                    if (errorMsg == null || errorMsg.equalsIgnoreCase("")) {
                        errorMsg = Util.getNamesBasedOnLanguage(lan, "ERR_TWITTER_MSG", ((AccedoActivity) object).getResources().getString(R.string.ERR_TWITTER_MSG));
                    }
                    ((AccedoActivity) object).showMessageDialog(Util.getNamesBasedOnLanguage(lan, "ERR_WARNING_TITLE", ((AccedoActivity) object).getResources().getString(R.string.ERR_WARNING_TITLE)),
                            errorMsg,
                            Util.getNamesBasedOnLanguage(lan, "BTN_OK", ((AccedoActivity) object).getResources().getString(R.string.BTN_OK)), alertListener);
                    return;
                // Unlike the other cases this one breaks, so the user gets this message dialog and
                // then the generic confirmation dialog, both wired to the same alertListener.
                case ErrorCodes.ERROR_SUBSCRIPTION:
                    if (errorMsg == null || errorMsg.equalsIgnoreCase("")) {
                        errorMsg = Util.getNamesBasedOnLanguage(lan, "SUBSCRIPTION_ALERT", ((AccedoActivity) object).getResources().getString(R.string.SUBSCRIPTION_ALERT));
                    }
                    ((AccedoActivity) object).showMessageDialog(Util.getNamesBasedOnLanguage(lan, "ERR_WARNING_TITLE", ((AccedoActivity) object).getResources().getString(R.string.ERR_WARNING_TITLE)),
                            errorMsg,
                            Util.getNamesBasedOnLanguage(lan, "BTN_OK", ((AccedoActivity) object).getResources().getString(R.string.BTN_OK)), alertListener);
                    trackErrorEvents((Activity) object, errorMsg + "-" + String.valueOf(errorCode));
                    // continues to the generic confirmation dialog below
                    break;
                // The title comes from the ERR_INVALID_USER_EMAIL key, while the body uses the
                // user-name message. The server text is discarded.
                case ErrorCodes.ERROR_LOGIN_USERNAME_INVALID:
                    errorMsg = Util.getNamesBasedOnLanguage(lan, "ERR_INVALID_USER_NAME_MSG", ((AccedoActivity) object).getResources().getString(R.string.ERR_INVALID_USER_NAME_MSG));
                    ((AccedoActivity) object).showMessageDialog(Util.getNamesBasedOnLanguage(lan, "ERR_INVALID_USER_EMAIL", ((AccedoActivity) object).getResources().getString(R.string.ERR_INVALID_USER_EMAIL)),
                            errorMsg,
                            Util.getNamesBasedOnLanguage(lan, "BTN_OK", ((AccedoActivity) object).getResources().getString(R.string.BTN_OK)), alertListener);

                    trackErrorEvents((Activity) object, errorMsg + "-" + String.valueOf(errorCode));

                    return;
                // Reached only because the range check above excludes this Gigya code.
                case ErrorCodes.ERROR_GIGYA_INVALID_LOGINID:
                    errorMsg = Util.getNamesBasedOnLanguage(lan, "ERR_INVALID_LOGIN_MSG", ((AccedoActivity) object).getResources().getString(R.string.ERR_INVALID_LOGIN_MSG));
                    ((AccedoActivity) object).showMessageDialog(Util.getNamesBasedOnLanguage(lan, "ERR_INVALID_LOGIN_TITLE", ((AccedoActivity) object).getResources().getString(R.string.ERR_INVALID_LOGIN_TITLE)),
                            errorMsg,
                            Util.getNamesBasedOnLanguage(lan, "BTN_OK", ((AccedoActivity) object).getResources().getString(R.string.BTN_OK)), alertListener);

                    trackErrorEvents((Activity) object, errorMsg + "-" + String.valueOf(errorCode));

                    return;
                // Shows no dialog. It replaces the activity's whole content view with the
                // geo_blocking layout. alertListener is not used and nothing is tracked.
                case ErrorCodes.ERROR_LOGIN_INVALID_LOCATION:
                    // Copied into a final local so the anonymous click listeners can capture it.
                    // errorMsg itself is reassigned in other cases, so it is not effectively
                    // final.
                    final String locErrorMsg=errorMsg;
                    // Inflated with no parent and attachToRoot false, because the view becomes the
                    // activity's content through setContentView at the end of this case.
                    LayoutInflater inflater = (LayoutInflater) ((AccedoActivity) object).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    final View view = inflater.inflate(R.layout.geo_blocking, null, false);
                    final TextView enText = (TextView) view.findViewById(R.id.textView8);
                    final TextView esText = (TextView) view.findViewById(R.id.textView9);
                    final TextView select_language =(TextView) view.findViewById(R.id.textView10);
                    final TextView txt_us1_accessible =(TextView) view.findViewById(R.id.txt_us1_accessible);
                    final TextView txt_website_link =(TextView) view.findViewById(R.id.txt_website_link);
                    final TextView txt_cancel_account =(TextView) view.findViewById(R.id.txt_cancel_account);


                    // All six text views get the same typeface from Util.setCustomFont, so both
                    // language states render alike.
                    select_language.setTypeface(Util.setCustomFont((Activity)object,"2"));
                    enText.setTypeface(Util.setCustomFont((Activity)object,"2"));
                    esText.setTypeface(Util.setCustomFont((Activity)object,"2"));
                    txt_us1_accessible.setTypeface(Util.setCustomFont((Activity)object,"2"));
                    txt_website_link.setTypeface(Util.setCustomFont((Activity)object,"2"));
                    txt_cancel_account.setTypeface(Util.setCustomFont((Activity)object,"2"));

                    // The screen starts in English whatever lan is. A non-blank server message
                    // takes precedence over the ERR_INVALID_USER_LOCATION default, and the same
                    // test is repeated in both listeners.
                    txt_us1_accessible.setText(!(locErrorMsg==null)&&!locErrorMsg.equalsIgnoreCase("")? locErrorMsg :Util.getNamesBasedOnLanguage("en_US", "ERR_INVALID_USER_LOCATION", ((AccedoActivity) object).getResources().getString(R.string.ERR_INVALID_USER_LOCATION)));
                    txt_cancel_account.setText(Util.getNamesBasedOnLanguage("en_US", "TXT_CANCEL_ACCOUNT_GEO_BLOCKING", ((AccedoActivity) object).getResources().getString(R.string.TXT_CANCEL_ACCOUNT_GEO_BLOCKING)));
                    select_language.setText(Util.getNamesBasedOnLanguage("en_US", "HOVER_TXT_SELECT_LANGUAGE_SUBSCRIBER", ((AccedoActivity) object).getResources().getString(R.string.HOVER_TXT_SELECT_LANGUAGE_SUBSCRIBER)));
                    txt_website_link.setText(Util.getNamesBasedOnLanguage("en_US", "TXT_TUVIDI_WEBSITE_GEO_BLOCKING", ((AccedoActivity) object).getResources().getString(R.string.TXT_TUVIDI_WEBSITE_GEO_BLOCKING)));
                    // English toggle: it highlights the English label, greys the Spanish one and
                    // reapplies the en_US texts. The website link is set only once, so it is not
                    // rewritten on either click.
                    enText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            enText.setTextColor(((AccedoActivity) object).getResources().getColor(R.color.global_blue));
                            esText.setTextColor(((AccedoActivity) object).getResources().getColor(R.color.text_gray));
                            select_language.setText(Util.getNamesBasedOnLanguage("en_US", "HOVER_TXT_SELECT_LANGUAGE_SUBSCRIBER", ((AccedoActivity) object).getResources().getString(R.string.HOVER_TXT_SELECT_LANGUAGE_SUBSCRIBER)));
                            txt_us1_accessible.setText(!(locErrorMsg==null)&&!locErrorMsg.equalsIgnoreCase("")? locErrorMsg :Util.getNamesBasedOnLanguage("en_US", "ERR_INVALID_USER_LOCATION", ((AccedoActivity) object).getResources().getString(R.string.ERR_INVALID_USER_LOCATION)));
                            txt_cancel_account.setText(Util.getNamesBasedOnLanguage("en_US", "TXT_CANCEL_ACCOUNT_GEO_BLOCKING", ((AccedoActivity) object).getResources().getString(R.string.TXT_CANCEL_ACCOUNT_GEO_BLOCKING)));
                        }
                    });

                    // Spanish mirror of the English toggle using "es_ES". A server-supplied
                    // location message is shown as received in both languages, since only the
                    // fallback is looked up per language.
                    esText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            esText.setTextColor(((AccedoActivity) object).getResources().getColor(R.color.global_blue));
                            enText.setTextColor(((AccedoActivity) object).getResources().getColor(R.color.text_gray));
                            select_language.setText(Util.getNamesBasedOnLanguage("es_ES", "HOVER_TXT_SELECT_LANGUAGE_SUBSCRIBER", ((AccedoActivity) object).getResources().getString(R.string.HOVER_TXT_SELECT_LANGUAGE_SUBSCRIBER)));
                            txt_us1_accessible.setText(!(locErrorMsg==null)&&!locErrorMsg.equalsIgnoreCase("")? locErrorMsg :Util.getNamesBasedOnLanguage("es_ES", "ERR_INVALID_USER_LOCATION", ((AccedoActivity) object).getResources().getString(R.string.ERR_INVALID_USER_LOCATION)));
                            txt_cancel_account.setText(Util.getNamesBasedOnLanguage("es_ES", "TXT_CANCEL_ACCOUNT_GEO_BLOCKING", ((AccedoActivity) object).getResources().getString(R.string.TXT_CANCEL_ACCOUNT_GEO_BLOCKING)));
                        }
                    });

                    ((AccedoActivity)object).setContentView(view);

                    return;
                // Unknown codes fall out of the switch into the generic OK and Cancel confirmation
                // dialog built with the resolved language.
                default:
                    break;
            }

            ((AccedoActivity) object).showConfirmDialog(Util.getNamesBasedOnLanguage(lan, "ERR_TITLE", ((AccedoActivity) object).getResources().getString(R.string.ERR_TITLE)),
                    Util.getNamesBasedOnLanguage(lan, "ERR_GENERIC", ((AccedoActivity) object).getResources().getString(R.string.ERR_GENERIC)),
                    Util.getNamesBasedOnLanguage(lan, "BTN_OK", ((AccedoActivity) object).getResources().getString(R.string.BTN_OK)),
                    Util.getNamesBasedOnLanguage(lan, "BTN_CANCEL", ((AccedoActivity) object).getResources().getString(R.string.BTN_CANCEL)), alertListener);

        }

    }
    /**
     * Called by validateError with text shaped as message, "-", then the numeric code. It accepts
     * any Context, and the callers pass the casted activity.
     */
    public static void trackErrorEvents(Context context, String error) {
    }



    /**
     * One listener type for message, confirmation and login-failure dialogs, so a single instance
     * can be passed to any dialog validateError opens. Every callback has an empty default, and a
     * subclass overrides only those it needs.
     */
    public static class AlertListener implements ConfirmationDialogFragment.OnConfirmListener,
            LoginFailureDialogFragment.OnConfirmListener, MessageDialogFragment.OnClickListener {
        /**
         * Left empty, so with a plain AlertListener confirming a dialog triggers nothing beyond
         * the dialog's own handling.
         */
        @Override
        public void onConfirm() {

        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onClick() {

        }
    }
}
