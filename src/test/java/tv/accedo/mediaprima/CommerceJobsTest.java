package tv.accedo.mediaprima;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.gigya.socialize.GSAccounts;
import com.gigya.socialize.GSObject;
import com.gigya.socialize.android.GSAPI;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import tv.accedo.mediaprima.fragments.RedeemSubmitFragment;
import tv.accedo.mediaprima.models.gigya.GigyaLoginChecker;
import tv.accedo.mediaprima.models.appgrid.MPAppDataModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.accedo.mediaprima.AppHarness.texts;
import static tv.accedo.mediaprima.AppHarness.waitFor;

/** Jobs 22 to 29: subscribe, membership, redeem, telco offers, DST, Singtel terms, expiry page, marketing calls. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CommerceJobsTest {

    /** The app from its launcher, with a new account signed in through the Gigya stand-in and the middleware. */
    private static MainActivity signedIn() throws Exception {
        GSAccounts.logout();
        GigyaLoginChecker.getInstance().releaseInstance();
        MainActivity main = (MainActivity) AppHarness.launch();
        String email = "buyer" + System.nanoTime() + "@example.com";
        GSAPI.getInstance().sendRequest("accounts.initRegistration", new GSObject(), (method, init, context) -> {
            GSObject account = new GSObject();
            account.put("email", email);
            account.put("password", "Secret-123");
            account.put("regToken", init.getData().getString("regToken", ""));
            GSAPI.getInstance().sendRequest("accounts.register", account, (m, registered, c) -> {
                GSObject login = new GSObject();
                login.put("loginID", email);
                login.put("password", "Secret-123");
                GigyaLoginChecker.getInstance().userNativeLogin(main, login);
            }, null);
        }, null);
        assertTrue(waitFor(() -> GigyaLoginChecker.getInstance().getAuthToken() != null
                && GigyaLoginChecker.getInstance().getSubscriptionStatus() != null));
        return main;
    }

    private static Fragment screen(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.home_fragment_container);
    }

    /** The texts of the dialog the screen shows, once one is shown. */
    private static List<String> dialog(MainActivity main) throws InterruptedException {
        DialogFragment[] shown = new DialogFragment[1];
        waitFor(() -> (shown[0] = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("DIALOG_FRAGMENT")) != null
                && shown[0].getDialog() != null);
        return texts(shown[0].getDialog().getWindow().getDecorView());
    }

    /** A tap, a moment after the last one, as the screens' single-click guard expects. */
    private static void tap(android.view.View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        view.performClick();
    }

    private static void redeem(MainActivity main, String code) {
        Fragment redeem = screen(main);
        ((EditText) redeem.getView().findViewById(R.id.redeem_edittext)).setText(code);
        tap(redeem.getView().findViewById(R.id.redeem_btn));
    }

    // ------------------------------------------------------------------ job 24: redeem a code

    @Test
    public void redeemingTheCampaignCodeActivatesTheVipPack() throws Exception {
        MainActivity main = signedIn();
        assertEquals("NA", GigyaLoginChecker.getInstance().getSubscriptionStatus());
        main.navigationForFragments("redeem", "", null, null, null);
        AppHarness.idle();
        assertTrue(screen(main) instanceof RedeemSubmitFragment);
        redeem(main, "WELCOME30");
        assertTrue(dialog(main).contains(main.getString(R.string.subscription_success_msg)));
        assertEquals("Active", GigyaLoginChecker.getInstance().getSubscriptionStatus());
        assertEquals("vip_monthly", MPAppDataModel.getInstance().getSubscristionList().get(0).getProductId());
    }

    @Test
    public void aWrongOrEmptyCodeIsRefused() throws Exception {
        MainActivity main = signedIn();
        main.navigationForFragments("redeem", "", null, null, null);
        AppHarness.idle();
        redeem(main, "  ");
        AppHarness.idle();
        assertEquals(main.getString(R.string.valid_radeem_pin), ShadowToast.getTextOfLatestToast());
        redeem(main, "NOSUCHCODE");
        assertTrue(dialog(main).contains(main.getString(R.string.invalid_campaign_message)));
        assertEquals("NA", GigyaLoginChecker.getInstance().getSubscriptionStatus());
    }
}
