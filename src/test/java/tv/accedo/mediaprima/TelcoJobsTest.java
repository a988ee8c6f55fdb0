/*
 * Drives the app under Robolectric with a paused main looper against the shared test backend,
 * checking two telecom flows. The first is a phone-line subscription on an operator-market
 * deployment, proved either by a one-time code or by the line the network reports. The second is a
 * partner app's sign-on link that must pass a terms screen. Each test configures the backend
 * (market flag, network line, billing answer) and builds each next activity by hand from the
 * intent the previous screen started. Because the looper only advances when idled, the tests poll
 * with waitFor, then read the outcome from the GigyaLoginChecker and MPAppDataModel singletons.
 */
package tv.accedo.mediaprima;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import tv.accedo.mediaprima.fragments.LiveVlcFragment;
import tv.accedo.mediaprima.models.appgrid.MPAppDataModel;
import tv.accedo.mediaprima.models.gigya.GigyaLoginChecker;
import tv.accedo.mediaprima.utilities.SharedPreferenceManager;
import tv.accedo.mediaprima.view.TermsNConditions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.accedo.mediaprima.AppHarness.signedInEmail;
import static tv.accedo.mediaprima.AppHarness.texts;
import static tv.accedo.mediaprima.AppHarness.waitFor;
import static tv.accedo.mediaprima.AppHarness.waitForNext;

/** DST phone subscription with its one-time code, and the Singtel sign-on terms. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TelcoJobsTest {

    /**
     * Runs after every test, whether it passed or failed, and hands the cleanup to AppHarness.
     */
    @After
    public void settle() throws InterruptedException {
        AppHarness.settle();
    }

    /** The app of a DST-market deployment from its launcher, on the given DST line (or none), with a new account signed in; the operator charges its bill. */
    private static MainActivity dstSignedIn(String line) throws Exception {
        // Signs out first, so the e-mail check at the end can only match the account this helper
        // creates.
        AppHarness.signOut();
        Application app = AppHarness.device();
        // The market flag, line and billing answer are set before the splash starts, so the
        // configuration the app fetches at launch already has the market on, as the last assertion
        // checks; billing charges by default and a test overrides it to see a refusal.
        AppHarness.backend().setDst(true);
        AppHarness.backend().setNetworkLine(line);
        AppHarness.backend().setDstBilling(number -> true);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity.class);
        // The splash screen hands on by starting an activity; waitForNext returns that intent, and
        // it is used to build the MainActivity the test then drives.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, waitForNext(Robolectric.buildActivity(SplashActivity.class, launcher).setup().get())).setup().get();
        // nanoTime makes each address unique, so a sign-up never meets an account already on the
        // backend.
        String email = "dst" + System.nanoTime() + "@example.com";
        AppHarness.signUp(main, email);
        // A token alone could come from an account signed in before; the matching e-mail proves
        // the new sign-up finished.
        assertTrue(waitFor(() -> GigyaLoginChecker.getInstance().getAuthToken() != null && email.equals(signedInEmail())));
        assertTrue(MPAppDataModel.getInstance().getDstConfigs().isDstEnabled());
        return main;
    }

    /** The dialog shown under the tag, once it is. */
    private static DialogFragment dialog(MainActivity main, String tag) throws InterruptedException {
        // The one-slot array lets the polling lambda pass out the fragment it found, since a
        // lambda can only capture effectively final locals.
        DialogFragment[] shown = new DialogFragment[1];
        // The tag is also the failure message, so a timeout names the dialog that never appeared.
        assertTrue(tag, waitFor(() -> {
            shown[0] = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
            // A fragment can be found before its dialog exists or is shown, so all three are
            // checked.
            return shown[0] != null && shown[0].getDialog() != null && shown[0].getDialog().isShowing();
        }));
        return shown[0];
    }

    /**
     * Like dialog, but also waits for the text among the dialog's views, and returns false on
     * timeout instead of failing, leaving the assert to the caller.
     */
    private static boolean dialogShows(MainActivity main, String tag, String text) throws InterruptedException {
        return waitFor(() -> {
            DialogFragment shown = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
            return shown != null && shown.getDialog() != null && shown.getDialog().isShowing()
                    && texts(shown.getDialog().getWindow().getDecorView()).contains(text);
        });
    }

    /** The live channels, asked for from the drawer: on a DST deployment they wait for the DST subscription. */
    private static DialogFragment askForCode(MainActivity main, String localNumber) throws InterruptedException {
        // Opening the live list is what brings up the phone-number dialog on this deployment; no
        // code is asked for directly.
        main.navigationForFragments("liveList", "", null, null, null);
        DialogFragment phone = dialog(main, "EnterPhoneDialogFragment");
        ((EditText) phone.getDialog().findViewById(R.id.phone_number)).setText(localNumber);
        phone.getDialog().findViewById(R.id.btn_send_otp).performClick();
        return phone;
    }

    /**
     * The OTP dialog stays open after a wrong code, so callers can pass the same fragment for each
     * retry.
     */
    private static void enterCode(DialogFragment otp, String code) {
        ((EditText) otp.getDialog().findViewById(R.id.otp_code)).setText(code);
        otp.getDialog().findViewById(R.id.btn_verify_otp).performClick();
    }

    // ------------------------------------------------------------------ DST

    @Test
    public void aDstNumberProvedByItsCodeSubscribesAndOpensTheChannels() throws Exception {
        // A null network line puts the device off the operator's network, so the app has to ask
        // for a number.
        MainActivity main = dstSignedIn(null);
        // off the DST network (the lookup found no line), the phone number is asked for
        assertFalse(MPAppDataModel.getInstance().getDstConfigs().isUserDST());
        askForCode(main, "8123456");
        DialogFragment otp = dialog(main, "OTPDialogFragment");
        assertTrue(texts(otp.getDialog().getWindow().getDecorView()).contains("Enter the code"));
        // The seven local digits typed earlier come back with the country prefix +673, the key the
        // backend stores the last code under.
        enterCode(otp, AppHarness.backend().otpFor("+6738123456"));
        // A verified code leads to the terms screen rather than straight to the channels, which
        // the next two assertions check.
        Intent welcome = waitForNext(main);
        assertEquals(TermsNConditions.class.getName(), welcome.getComponent().getClassName());
        assertFalse(AppHarness.screen(main) instanceof LiveVlcFragment);
        Activity terms = Robolectric.buildActivity(TermsNConditions.class, welcome).setup().get();
        // The decline button is hidden on this welcome screen, so accepting is the only way on.
        assertEquals(View.GONE, terms.findViewById(R.id.decline).getVisibility());
        assertTrue(texts(terms.getWindow().getDecorView()).contains("Welcome to VIP by DST"));
        terms.findViewById(R.id.accept).performClick();
        // Accepting finishes the terms activity, and the live player then opens in the activity
        // that started it.
        assertTrue(terms.isFinishing());
        assertTrue(waitFor(() -> AppHarness.screen(main) instanceof LiveVlcFragment));
        // The cached status is cleared before refreshing so that a status left from earlier cannot
        // satisfy the wait at once.
        GigyaLoginChecker.getInstance().setSubscriptionStatus(null);
        GigyaLoginChecker.getInstance().refreshAccountProducts(null);
        assertTrue(waitFor(() -> "Active".equals(GigyaLoginChecker.getInstance().getSubscriptionStatus())));
        // off the DST network the cancel names no line: the UID's subscription is cancelled
        cancelRenewal(main);
    }

    @Test
    public void aNumberOffDstGetsNoCodeAndWrongCodesAreRefusedUntilTheTriesRunOut() throws Exception {
        MainActivity main = dstSignedIn(null);
        // This number gets no code from the backend; the error dialog must be dismissed before the
        // phone dialog comes back.
        askForCode(main, "7123456");
        assertTrue(dialogShows(main, "DIALOG_FRAGMENT", "No code could be sent to this number."));
        dialog(main, "DIALOG_FRAGMENT").getDialog().findViewById(R.id.btn_positive).performClick();
        // a number of another length sends nothing
        DialogFragment phone = dialog(main, "EnterPhoneDialogFragment");
        ((EditText) phone.getDialog().findViewById(R.id.phone_number)).setText("812345");
        // A six-digit number is refused in the dialog itself: after idling, the phone dialog is
        // still showing, so the flow did not move on.
        phone.getDialog().findViewById(R.id.btn_send_otp).performClick();
        AppHarness.idle();
        assertTrue(phone.getDialog().isShowing());
        askForCode(main, "8123456");
        DialogFragment otp = dialog(main, "OTPDialogFragment");
        // Three wrong codes in all: the first shows the inline error and keeps the dialog, and the
        // third closes it with a request for a new code.
        enterCode(otp, "0000");
        assertTrue(waitFor(() -> otp.getDialog().findViewById(R.id.otp_error).getVisibility() == View.VISIBLE));
        assertEquals("Wrong code.", texts(otp.getDialog().findViewById(R.id.otp_error)).get(0));
        enterCode(otp, "0001");
        enterCode(otp, "0002");
        assertTrue(dialogShows(main, "DIALOG_FRAGMENT", "Please ask for a new code."));
        // The OTP fragment is removed from the manager, not just hidden.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("OTPDialogFragment"));
        GigyaLoginChecker.getInstance().setSubscriptionStatus(null);
        GigyaLoginChecker.getInstance().refreshAccountProducts(null);
        // NA after a fresh refresh shows the failed tries left no subscription behind.
        assertTrue(waitFor(() -> "NA".equals(GigyaLoginChecker.getInstance().getSubscriptionStatus())));
    }

    @Test
    public void aLineOnTheDstNetworkIsOfferedThePurchaseWithoutCodeThenCancelsItsRenewal() throws Exception {
        // The network reports this line, so the user is known to be on the operator without any
        // code.
        MainActivity main = dstSignedIn("6738123456");
        assertTrue(MPAppDataModel.getInstance().getDstConfigs().isUserDST());
        // a bill that the operator doesn't charge is refused
        AppHarness.backend().setDstBilling(number -> false);
        main.navigationForFragments("liveList", "", null, null, null);
        assertTrue(dialogShows(main, "DIALOG_FRAGMENT", "Subscribe to VIP on your DST bill?"));
        dialog(main, "DIALOG_FRAGMENT").getDialog().findViewById(R.id.btn_positive).performClick();
        assertTrue(dialogShows(main, "DIALOG_FRAGMENT", "Something went wrong."));
        dialog(main, "DIALOG_FRAGMENT").getDialog().findViewById(R.id.btn_positive).performClick();
        AppHarness.backend().setDstBilling(number -> true);
        main.navigationForFragments("liveList", "", null, null, null);
        assertTrue(dialogShows(main, "DIALOG_FRAGMENT", "Subscribe to VIP on your DST bill?"));
        dialog(main, "DIALOG_FRAGMENT").getDialog().findViewById(R.id.btn_positive).performClick();
        // Accepting the offer goes straight to the terms screen, built here from the intent
        // MainActivity started.
        Activity terms = Robolectric.buildActivity(TermsNConditions.class, waitForNext(main)).setup().get();
        terms.findViewById(R.id.accept).performClick();
        assertTrue(waitFor(() -> AppHarness.screen(main) instanceof LiveVlcFragment));
        GigyaLoginChecker.getInstance().setSubscriptionStatus(null);
        GigyaLoginChecker.getInstance().refreshAccountProducts(null);
        assertTrue(waitFor(() -> "Active".equals(GigyaLoginChecker.getInstance().getSubscriptionStatus())));
        // a pack taken another way keeps its renewal when the DST one is cancelled
        AccountJobsTest.call("POST", "/v0.2/subscription/activate", "{\"accountToken\":\"" + GigyaLoginChecker.getInstance().getAuthToken()
                + "\",\"productId\":\"vip-monthly\",\"promocode\":\"" + AppHarness.vipCampaign() + "\"}");
        cancelRenewal(main);
        // Entry 0 was checked as no longer cancellable inside cancelRenewal, and entry 1, the
        // campaign pack, must still be cancellable.
        assertTrue(MPAppDataModel.getInstance().getSubscristionList().get(1).isEnableCancel());
    }

    /** Cancels the DST renewal from the membership page: the subscription is no longer cancellable. */
    private static void cancelRenewal(MainActivity main) throws InterruptedException {
        // The membership page must show the operator plan's name before its controls are used.
        main.navigationForFragments("MyMembership", "false", null, null, null);
        assertTrue(waitFor(() -> main.findViewById(R.id.vip_member) != null
                && "VIP by DST".equals(((TextView) main.findViewById(R.id.vip_member)).getText().toString())));
        // Advances the paused looper two seconds of fake time, so delayed work on the page has run
        // before the cancel button is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.findViewById(R.id.cancel_renewal).performClick();
        // The expected text comes from the app's own string resource, so the check follows any
        // change of wording.
        assertTrue(dialogShows(main, "DIALOG_FRAGMENT", main.getString(R.string.cancel_renewal_msg)));
        dialog(main, "DIALOG_FRAGMENT").getDialog().findViewById(R.id.btn_positive).performClick();
        assertTrue(dialogShows(main, "DIALOG_FRAGMENT", "Your subscription has been cancelled"));
        // Refreshes the account products so the list in MPAppDataModel reflects the cancel before
        // it is read.
        GigyaLoginChecker.getInstance().refreshAccountProducts(null);
        assertTrue(waitFor(() -> !MPAppDataModel.getInstance().getSubscristionList().get(0).isEnableCancel()));
    }

    // ------------------------------------------------------------------ Singtel sign-on terms

    /** The Singtel app's link into this one: its sign-on token and e-mail, and the title to open. */
    private static Activity singtelLink(String email, String token) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHarness.signOut();
        // Clears the stored partner-user flag, so only the sign-on below can set it again.
        SharedPreferenceManager.getInstance(app).putSingtelUser(false);
        // A VIEW intent with an https URI aimed at the splash activity, carrying the token, e-mail
        // and params extras that the link passes.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.singtel.com/watch")).setClass(app, SplashActivity.class)
                .putExtra("st_token", token).putExtra("st_email", email).putExtra("params", "m2");
        return Robolectric.buildActivity(SplashActivity.class, link).setup().get();
    }

    /**
     * Builds a token in three dot-joined parts, each URL-safe Base64 without padding: a header, a
     * payload holding the e-mail, and a fixed last part. Only the payload varies with the e-mail.
     */
    private static String token(String email) {
        Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
        return base64.encodeToString("{\"alg\":\"RS256\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + base64.encodeToString(("{\"email\":\"" + email + "\"}").getBytes(StandardCharsets.UTF_8)) + ".c2lnbmF0dXJl";
    }

    @Test
    public void aFirstSingtelSignOnAcceptsTheTermsAndSignsIn() throws Exception {
        AppHarness.device();
        String email = "st" + System.nanoTime() + "@singtel.example";
        // A first sign-on for a new e-mail goes to the terms screen.
        Intent next = waitForNext(singtelLink(email, token(email)));
        assertEquals(TermsNConditions.class.getName(), next.getComponent().getClassName());
        Activity terms = Robolectric.buildActivity(TermsNConditions.class, next).setup().get();
        assertTrue(texts(terms.getWindow().getDecorView()).contains("Welcome, Singtel customer"));
        terms.findViewById(R.id.accept).performClick();
        // GigyaLoginChecker may open MainActivity for the signed-in user too, before or after the terms screen does
        Intent[] main = new Intent[1];
        assertTrue(waitFor(() -> {
            // Each poll drains every started intent: each must be MainActivity, and the one
            // carrying the partner flag is kept, whichever order they came in.
            for (Intent started; (started = shadowOf(terms).getNextStartedActivity()) != null; ) {
                assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
                main[0] = started.getBooleanExtra("isFromSingtel", false) ? started : main[0];
            }
            return main[0] != null;
        }));
        assertEquals(email, signedInEmail());
        // The partner-user flag, cleared by singtelLink, is set again by the accepted sign-on.
        assertTrue(SharedPreferenceManager.getInstance(RuntimeEnvironment.getApplication()).isSingtelUser());
        // the middleware's account behind the sign-on gives its token
        assertTrue(waitFor(() -> GigyaLoginChecker.getInstance().getAuthToken() != null));
        // the terms are on record: the next sign-on goes straight in
        Intent again = waitForNext(singtelLink(email, token(email)));
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(waitFor(() -> email.equals(signedInEmail())));
    }

    @Test
    public void declinedTermsOrAnUnreadableTokenLeaveTheUserSignedOut() throws Exception {
        AppHarness.device();
        String email = "st" + System.nanoTime() + "@singtel.example";
        Activity terms = Robolectric.buildActivity(TermsNConditions.class, waitForNext(singtelLink(email, token(email)))).setup().get();
        terms.findViewById(R.id.decline).performClick();
        Intent main = waitForNext(terms);
        // The default of true makes a missing extra fail too, so only an explicit false passes.
        assertFalse(main.getBooleanExtra("isFromSingtel", true));
        // MainActivity is built from the decline intent so the checks below cover what opening it
        // does.
        Robolectric.buildActivity(MainActivity.class, main).setup();
        assertNull(GigyaLoginChecker.getInstance().getAuthToken());
        assertFalse(SharedPreferenceManager.getInstance(RuntimeEnvironment.getApplication()).isSingtelUser());
        // declined terms are not on record: the next sign-on asks again
        assertEquals(TermsNConditions.class.getName(), waitForNext(singtelLink(email, token(email))).getComponent().getClassName());

        // A token without the three parts produces an intent carrying an error key instead of the
        // terms screen.
        Intent refused = waitForNext(singtelLink(email, "not-a-token"));
        // MainActivity shows the message that this error names
        assertEquals("SINGTEL_ERROR_LOGIN_SSO_500", refused.getStringExtra("errorMessage"));
        assertNull(GigyaLoginChecker.getInstance().getAuthToken());
    }
}
