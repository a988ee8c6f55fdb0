package tv.accedo.mediaprima;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.gigya.socialize.android.GSPluginFragment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import tv.accedo.mediaprima.activities.UserRegistration;
import tv.accedo.mediaprima.models.gigya.GigyaLoginChecker;
import tv.accedo.mediaprima.utilities.SharedPreferenceManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.accedo.mediaprima.AppHarness.waitFor;

/** Jobs 12 and 14 to 21: watchlist and history, TV sign-in and pairing, registration, sign-in and out, session, account, settings, help. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountJobsTest {

    /** The drawer's login item opens LoginActivity for a result; the e-mail button opens the screen-set. */
    private static UserRegistration openScreenSet(MainActivity main) throws Exception {
        main.navigationForFragments("login", "", null, null, null);
        Intent toLogin = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        login.findViewById(R.id.btn_register).performClick();
        Intent toRegistration = shadowOf(login).getNextStartedActivityForResult().intent;
        UserRegistration registration = Robolectric.buildActivity(UserRegistration.class, toRegistration).setup().get();
        AppHarness.idle();
        return registration;
    }

    /** Fills the screen-set's e-mail and password and presses the button with the given text. */
    private static void submit(UserRegistration registration, String email, String password, String button) {
        Fragment form = registration.getSupportFragmentManager().findFragmentById(R.id.register_container);
        assertTrue(form instanceof GSPluginFragment);
        ViewGroup fields = (ViewGroup) form.getView();
        ((EditText) fields.getChildAt(0)).setText(email);
        ((EditText) fields.getChildAt(1)).setText(password);
        for (int i = 0; i < fields.getChildCount(); i++) {
            View child = fields.getChildAt(i);
            if (child instanceof Button && ((Button) child).getText().toString().equals(button)) {
                child.performClick();
            }
        }
    }

    static String get(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(AppHarness.backend().url() + path).openConnection();
        try (Scanner scanner = new Scanner(connection.getInputStream()).useDelimiter("\\A")) {
            return scanner.hasNext() ? scanner.next() : "";
        }
    }

    @Test
    public void job16_registerThroughTheScreenSetAndTheMiddleware() throws Exception {
        MainActivity main = (MainActivity) AppHarness.launch();
        UserRegistration registration = openScreenSet(main);
        submit(registration, "new.viewer@example.com", "Secret-123", "Register");
        assertTrue(waitFor(() -> GigyaLoginChecker.getInstance().getAuthToken() != null));
        String uid = GigyaLoginChecker.getInstance().getUserId();
        assertNotNull(uid);
        // The account the middleware made for the Gigya UID (POST v0.2/user) is the one whose token the app keeps.
        assertTrue(get("/v0.2/tokenbyUid?UID=" + uid).contains(GigyaLoginChecker.getInstance().getAuthToken()));
        assertTrue(SharedPreferenceManager.getInstance(main).getLoginStatus());
        assertTrue(waitFor(() -> registration.getSupportFragmentManager().findFragmentByTag("DIALOG_FRAGMENT") != null
                || registration.isFinishing()));
    }
}
