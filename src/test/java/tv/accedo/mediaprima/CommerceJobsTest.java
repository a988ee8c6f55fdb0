/*
 * Drives the app's commerce screens end to end under Robolectric. Each test first calls signedIn,
 * which launches from the splash screen, signs up a new account and waits for that account's token
 * and subscription status. The test then moves between screens with navigationForFragments and
 * checks dialogs, toasts and the singleton state in GigyaLoginChecker and MPAppDataModel. The
 * helpers shows, confirm and redeem work on the dialog fragment tagged "DIALOG_FRAGMENT" and on
 * the redeem screen. Because the looper runs in paused mode, posted work runs only when AppHarness
 * idles or waits, so every asynchronous result is checked through waitFor.
 */
package tv.accedo.mediaprima;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.comscore.util.log.Logger;
import com.google.android.gms.tagmanager.TagManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import tv.accedo.mediaprima.fragments.InAppSubscriptionFragment;
import tv.accedo.mediaprima.fragments.RedeemSubmitFragment;
import tv.accedo.mediaprima.fragments.SubscriptionFragmentPhone;
import tv.accedo.mediaprima.models.gigya.GigyaLoginChecker;
import tv.accedo.mediaprima.models.appgrid.MPAppDataModel;
import tv.accedo.mediaprima.util.LotameEventsConstants;
import tv.accedo.mediaprima.utilities.SharedPreferenceManager;
import tv.accedo.mediaprima.utilities.Util;
import tv.accedo.mediaprima.view.ExpiryPageActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.accedo.mediaprima.AppHarness.screen;
import static tv.accedo.mediaprima.AppHarness.signedInEmail;
import static tv.accedo.mediaprima.AppHarness.tap;
import static tv.accedo.mediaprima.AppHarness.texts;
import static tv.accedo.mediaprima.AppHarness.waitFor;

/** Subscribe, membership, redeem, telco offers, DST, Singtel terms, expiry page, marketing calls. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CommerceJobsTest {

    /**
     * JUnit runs this after every test, even one that fails partway, so AppHarness.settle is
     * always called before the next test starts.
     */
    @After
    public void settle() throws InterruptedException {
        AppHarness.settle();
    }

    /** The started MainActivity's lifecycle, for a user who leaves the app and comes back. */
    private static ActivityController<MainActivity> started;

    /** The app from its launcher, with a new account signed in through the Gigya stand-in and the middleware. */
    private static MainActivity signedIn() throws Exception {
        // Signing out before the launch means the splash screen starts with no account signed in.
        AppHarness.signOut();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(AppHarness.device(), SplashActivity.class);
        // The splash activity is set up from the launcher intent, and the intent it starts next,
        // taken by waitForNext, is the one used to build MainActivity. The controller is kept in
        // the shared started field so a test can drive the lifecycle later.
        started = Robolectric.buildActivity(MainActivity.class, AppHarness.waitForNext(Robolectric.buildActivity(SplashActivity.class, launcher).setup().get())).setup();
        MainActivity main = started.get();
        // System.nanoTime gives each call a different address, so every sign-up in a run creates a
        // new account.
        String email = "buyer" + System.nanoTime() + "@example.com";
        AppHarness.signUp(main, email);
        // The app may first restore the account an earlier test left stored; this one's packs come after its profile.
        assertTrue(waitFor(() -> email.equals(signedInEmail())));
        // Clearing the status means the wait below succeeds only after this account's status is
        // fetched again, not on a status kept from a restored earlier account.
        GigyaLoginChecker.getInstance().setSubscriptionStatus(null);
        assertTrue(waitFor(() -> GigyaLoginChecker.getInstance().getAuthToken() != null
                && GigyaLoginChecker.getInstance().getSubscriptionStatus() != null));
        return main;
    }

    /** Whether the dialog the screen shows comes to hold the text. */
    private static boolean shows(MainActivity main, String text) throws InterruptedException {
        // Polls instead of checking once, because the dialog is added asynchronously. The result
        // is false if waitFor gives up before the text appears.
        return waitFor(() -> {
            DialogFragment shown = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("DIALOG_FRAGMENT");
            // The fragment can be found before its Dialog exists, so both are null-checked before
            // the dialog's view tree is searched for the text.
            return shown != null && shown.getDialog() != null && texts(shown.getDialog().getWindow().getDecorView()).contains(text);
        });
    }

    /**
     * Precondition: a dialog tagged "DIALOG_FRAGMENT" with a created Dialog must be showing, which
     * a true result from shows ensures. Otherwise this throws a NullPointerException.
     */
    private static void confirm(MainActivity main) {
        DialogFragment shown = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("DIALOG_FRAGMENT");
        shown.getDialog().findViewById(R.id.btn_positive).performClick();
    }

    /**
     * Precondition: the current screen is the redeem fragment. The code is typed and submitted,
     * and the caller checks the outcome.
     */
    private static void redeem(MainActivity main, String code) {
        Fragment redeem = screen(main);
        ((EditText) redeem.getView().findViewById(R.id.redeem_edittext)).setText(code);
        tap(redeem.getView().findViewById(R.id.redeem_btn));
    }

    // ------------------------------------------------------------------ redeem a code

    @Test
    public void redeemingTheCampaignCodeActivatesTheVipPack() throws Exception {
        MainActivity main = signedIn();
        // A newly created account has status "NA" before any pack is redeemed.
        assertEquals("NA", GigyaLoginChecker.getInstance().getSubscriptionStatus());
        main.navigationForFragments("redeem", "", null, null, null);
        AppHarness.idle();
        assertTrue(screen(main) instanceof RedeemSubmitFragment);
        // Redeeming the harness's VIP campaign code is expected to attach the vip_monthly product
        // checked below.
        redeem(main, AppHarness.vipCampaign());
        assertTrue(shows(main, main.getString(R.string.subscription_success_msg)));
        assertEquals("Active", GigyaLoginChecker.getInstance().getSubscriptionStatus());
        assertEquals("vip_monthly", MPAppDataModel.getInstance().getSubscristionList().get(0).getProductId());
    }

    @Test
    public void aWrongOrEmptyCodeIsRefused() throws Exception {
        MainActivity main = signedIn();
        main.navigationForFragments("redeem", "", null, null, null);
        AppHarness.idle();
        // A code of only spaces counts as empty. It is refused on the device with a toast, before
        // any dialog appears.
        redeem(main, "  ");
        // In paused looper mode the toast appears only after the posted work runs, so the looper
        // is idled before the toast is read.
        AppHarness.idle();
        assertEquals(main.getString(R.string.valid_radeem_pin), ShadowToast.getTextOfLatestToast());
        redeem(main, "NOSUCHCODE");
        // An unknown code reaches the back end and comes back as the invalid-campaign dialog, and
        // the status stays "NA".
        assertTrue(shows(main, main.getString(R.string.invalid_campaign_message)));
        assertEquals("NA", GigyaLoginChecker.getInstance().getSubscriptionStatus());
    }

    // ------------------------------------------------------------------ subscribe

    /** The VIP packs listed from the subscribe screen, the first picked: the Play store's purchase screen it opens. */
    private static InAppSubscriptionFragment pickFirstPack(MainActivity main) throws Exception {
        main.navigationForFragments("subscription", "", null, null, null);
        AppHarness.idle();
        // Tapping first_section opens the pack list. The list fills asynchronously, so the next
        // wait needs both the ListView and its adapter.
        tap(main.findViewById(R.id.first_section));
        assertTrue(waitFor(() -> main.findViewById(R.id.subscription_products) != null
                && ((ListView) main.findViewById(R.id.subscription_products)).getAdapter() != null));
        ListView products = main.findViewById(R.id.subscription_products);
        // The back end is expected to serve exactly two packs, the first priced MYR 9.90.
        assertEquals(2, products.getAdapter().getCount());
        assertTrue(texts(products.getAdapter().getView(0, null, products)).contains("MYR 9.90"));
        // A click at position 0 makes the app start the purchase activity for a result.
        // Robolectric records that start without running the activity, so the recorded intent is
        // read back and checked for the vip_monthly SKU.
        products.performItemClick(null, 0, 0);
        Intent purchase = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("vip_monthly", purchase.getStringExtra(InAppSubscriptionFragment.EXTRA_SKU));
        // The recorded purchase intent is used to build and set up the store activity by hand,
        // which is returned to the caller.
        return Robolectric.buildActivity(InAppSubscriptionFragment.class, purchase).setup().get();
    }

    @Test
    public void subscribingListsTheVipPacksAndThePlayStoreAnswersUnpaid() throws Exception {
        MainActivity main = signedIn();
        InAppSubscriptionFragment store = pickFirstPack(main);
        // With no paid purchase returned, the store activity finishes itself and shows a toast
        // starting with "Error purchasing".
        assertTrue(waitFor(store::isFinishing));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error purchasing"));
        // refreshAccountProducts fetches the account's status again, which confirms on the back
        // end that nothing was bought.
        GigyaLoginChecker.getInstance().refreshAccountProducts(null);
        assertTrue(waitFor(() -> "NA".equals(GigyaLoginChecker.getInstance().getSubscriptionStatus())));
    }

    @Test
    public void thePacksPageCoversTheSubscribeScreenAndTakesItsTaps() throws Exception {
        MainActivity main = signedIn();
        main.navigationForFragments("subscription", "", null, null, null);
        AppHarness.idle();
        View subscribe = main.findViewById(R.id.first_section);
        tap(subscribe);
        assertTrue(waitFor(() -> screen(main) instanceof SubscriptionFragmentPhone));
        Fragment packs = screen(main);
        // The packs page must be opaque, so the subscribe screen beneath it cannot show through.
        assertTrue(packs.getView().isOpaque());
        AppHarness.idle();
        // Exactly one "Close" in the toolbar means the packs page did not stack a second toolbar
        // action.
        assertEquals(1, java.util.Collections.frequency(texts(main.findViewById(R.id.activity_main_custom_toolbar)), "Close"));
        // a tap on the packs page where the subscribe screen's Subscribe lies beneath it
        int[] at = new int[2];
        subscribe.getLocationInWindow(at);
        // Centre of the Subscribe button in window coordinates. For example, a button at (100,
        // 400) sized 200×80 gives a touch at (200, 440).
        float x = at[0] + subscribe.getWidth() / 2f, y = at[1] + subscribe.getHeight() / 2f;
        // Advancing the paused main looper two seconds runs any delayed tasks posted so far before
        // the synthetic touch arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Dispatching the down and up events through the activity routes them by the live view
        // hierarchy, so the topmost page gets them. The assertion then requires the same fragment
        // instance to still be shown.
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        AppHarness.idle();
        assertSame(packs, screen(main));
    }

    // ------------------------------------------------------------------ membership

    @Test
    public void membershipShowsTheVipPackAndCancelsItsRenewal() throws Exception {
        MainActivity main = signedIn();
        main.navigationForFragments("redeem", "", null, null, null);
        AppHarness.idle();
        redeem(main, AppHarness.vipCampaign());
        assertTrue(shows(main, main.getString(R.string.subscription_success_msg)));
        // The membership page loads asynchronously, so each label is waited for rather than read
        // at once.
        main.navigationForFragments("MyMembership", "false", null, null, null);
        assertTrue(waitFor(() -> main.findViewById(R.id.vip_member) != null
                && "VIP member".equals(((TextView) main.findViewById(R.id.vip_member)).getText().toString())));
        // "RENEWAL DATE" is expected while the redeemed pack still renews.
        assertTrue(waitFor(() -> "RENEWAL DATE".equals(((TextView) main.findViewById(R.id.renewal_date)).getText().toString())));
        assertEquals(View.GONE, main.findViewById(R.id.progressBar_watchlist).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.cancel_renewal).getVisibility());
        // Two dialogs follow in turn: first the cancel-renewal question is confirmed, then the
        // success notice is acknowledged.
        tap(main.findViewById(R.id.cancel_renewal));
        assertTrue(shows(main, main.getString(R.string.cancel_renewal_msg)));
        confirm(main);
        assertTrue(shows(main, main.getString(R.string.cancelation_success)));
        confirm(main);
        // the page shows the end of the cancelled subscription, with no renewal to cancel
        assertTrue(waitFor(() -> "EXPIRES ON".equals(((TextView) main.findViewById(R.id.renewal_date)).getText().toString())));
        assertEquals(View.GONE, main.findViewById(R.id.cancel_renewal).getVisibility());
        // Cancelling the renewal leaves the current pack "Active".
        assertEquals("Active", GigyaLoginChecker.getInstance().getSubscriptionStatus());
    }

    @Test
    public void aPaidPurchaseWhoseActivationFailedIsActivatedByTheMembershipRetry() throws Exception {
        MainActivity main = signedIn();
        // PaidPlayStore is bound to the application before the pack is picked. The wait below then
        // finds the intent-sender purchase request the store activity launches.
        PaidPlayStore.bind(main.getApplication());
        InAppSubscriptionFragment store = pickFirstPack(main);
        assertTrue(waitFor(() -> shadowOf(store).getLastIntentSenderRequest() != null));
        // The account token goes stale while the buyer pays: the middleware refuses the activation, and the purchase stays cached.
        String token = GigyaLoginChecker.getInstance().getAuthToken();
        // The real token is saved and swapped for "stale" only around the payment result, then
        // restored before the membership visit.
        GigyaLoginChecker.getInstance().setAuthToken("stale");
        ShadowActivity.IntentSenderRequest buy = shadowOf(store).getLastIntentSenderRequest();
        // The pending intent's saved intent serves as the result data, delivered with RESULT_OK
        // under the request's own code.
        Intent paid = shadowOf(((RoboIntentSender) buy.intentSender).getPendingIntent()).getSavedIntent();
        shadowOf(store).callOnActivityResult(buy.requestCode, Activity.RESULT_OK, paid);
        assertTrue(waitFor(store::isFinishing));
        // The middleware refuses the stale token with HTTP 400, which the store shows in its
        // toast.
        assertEquals("Subscription activation failed: 400", ShadowToast.getTextOfLatestToast());
        GigyaLoginChecker.getInstance().setAuthToken(token);
        main.navigationForFragments("MyMembership", "false", null, null, null);
        // Opening the membership page retries the cached activation. An empty subscription id
        // shows that the retry succeeded and cleared the cache.
        assertTrue(waitFor(() -> "".equals(SharedPreferenceManager.getInstance(main).getSubscriptionId())));
        GigyaLoginChecker.getInstance().refreshAccountProducts(null);
        assertTrue(waitFor(() -> "Active".equals(GigyaLoginChecker.getInstance().getSubscriptionStatus())));
        // The retried activation gives the same vip_monthly product that the original purchase
        // targeted.
        assertEquals("vip_monthly", MPAppDataModel.getInstance().getSubscristionList().get(0).getProductId());
    }

    @Test
    public void aRetryWithATokenThePlayStoreNeverSoldIsRefusedAndTheMemberStaysFree() throws Exception {
        MainActivity main = signedIn();
        // A failed activation cached as LogingService keeps it, but with a purchase token that the store never sold.
        MPAppDataModel.getInstance().setPurchaseToken("forged-token");
        SharedPreferenceManager preferences = SharedPreferenceManager.getInstance(main);
        // The cached subscription id and the current user id together make the membership page
        // treat this as this account's pending activation.
        preferences.putSubscriptionId("vip-monthly");
        // The stored user id must be the signed-in account's id for the retry to be attempted for
        // this account.
        preferences.putUserId(GigyaLoginChecker.getInstance().getUserId());
        main.navigationForFragments("MyMembership", "false", null, null, null);
        assertTrue(waitFor(() -> main.findViewById(R.id.vip_member) != null
                && "Free member".equals(((TextView) main.findViewById(R.id.vip_member)).getText().toString())));
        // After the refusal, the cached id is kept and the account stays "NA".
        assertEquals("vip-monthly", preferences.getSubscriptionId());
        assertEquals("NA", GigyaLoginChecker.getInstance().getSubscriptionStatus());
    }

    // ------------------------------------------------------------------ telco offers

    @Test
    public void aTelcoLineIsOfferedItsPackWhichActivatesOnConfirm() throws Exception {
        MainActivity main = signedIn();
        // Marking the account's line as "TM" on the back end makes the subscription screen offer
        // that line's pack in a dialog.
        AppHarness.backend().setLine(GigyaLoginChecker.getInstance().getUserId(), "TM");
        main.navigationForFragments("subscription", "", null, null, null);
        assertTrue(shows(main, "Free VIP for unifi customers."));
        confirm(main);
        // The success message comes in a plain Dialog, not the tagged dialog fragment, so it is
        // found through ShadowDialog's latest dialog.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(main.getString(R.string.tm_Subscription_successmsg))));
        assertEquals("Active", GigyaLoginChecker.getInstance().getSubscriptionStatus());
    }

    // ------------------------------------------------------------------ marketing and analytics

    @Test
    public void theScreensReportsReachEmarsysGoogleAnalyticsComscoreAndLotame() throws Exception {
        List<Throwable> comscore = new ArrayList<>();
        // Errors that comScore logs are collected so the test can show its view event reached the
        // library.
        Logger.setOnErrorLogListener((message, error) -> comscore.add(error));
        try {
            MainActivity main = signedIn();
            // Back in the app, signed in: MainActivity registers the device with Emarsys under the account's e-mail.
            started.pause().stop().restart().start().resume();
            var server = AppHarness.backend();
            // The back end must record the device id's contact as the signed-in e-mail.
            assertTrue(waitFor(() -> signedInEmail().equals(server.emarsysContact(Util.getDeviceId(main)))));
            main.navigationForFragments("settings", "", null, null, null);
            // Going to settings and then subscription builds the breadcrumb that appears in
            // screenName.
            main.navigationForFragments("subscription", "", null, null, null);
            AppHarness.idle();
            // Logs and errors are cleared here so that only those caused by the tap below are
            // checked.
            comscore.clear();
            ShadowLog.clear();
            tap(main.findViewById(R.id.first_section));
            // The Tag Manager data layer holds the screens visited, joined with " - ".
            assertEquals("settings - subscribe vip - subscribe", TagManager.getInstance(main).getDataLayer().get("screenName"));
            // The served comScore library reaches its native core for the view event (which the JVM cannot load).
            assertTrue(comscore.stream().anyMatch(e -> String.valueOf(e.getMessage()).contains("notifyViewEventNative")));
            // The CrowdControl log line ending in the product-selection segment shows the Lotame
            // event was sent.
            assertTrue(ShadowLog.getLogsForTag("CrowdControl").stream()
                    .anyMatch(log -> log.msg.endsWith("seg=" + LotameEventsConstants.NAVIGATION_PRODUCT_SELECTION)));
        } finally {
            // The listener is reset in finally, so a failed assertion does not leave later tests
            // collecting comScore errors.
            Logger.setOnErrorLogListener(null);
        }
    }

    // ------------------------------------------------------------------ expiry page

    /** Nothing in the app starts the expiry page, so it opens as the system would start it. */
    @Test
    public void theExpiryPageHoldsTheUserUntilItsButtonSignsOutAndRestartsTheApp() throws Exception {
        // Only the signed-in state matters here, so the returned activity is not used.
        signedIn();
        ExpiryPageActivity page = Robolectric.buildActivity(ExpiryPageActivity.class).setup().get();
        // Back is swallowed: the page stays open, which is how it holds the user.
        page.onBackPressed();
        assertFalse(page.isFinishing());
        // The expiry button clears the login status, starts SplashActivity and finishes the page.
        tap(page.findViewById(R.id.expiry_login));
        assertEquals(SplashActivity.class.getName(), AppHarness.waitForNext(page).getComponent().getClassName());
        assertFalse(SharedPreferenceManager.getInstance(page).getLoginStatus());
        assertTrue(page.isFinishing());
    }
}
