/*
 * Drives the app's account features end to end under Robolectric's paused looper, using AppHarness
 * to launch MainActivity, idle the looper, poll conditions and reach the back end. Robolectric
 * records the intents an activity starts instead of starting them, so the helpers chain the
 * screens by hand. navigationForFragments queues an intent, startedForResult picks it out,
 * Robolectric.buildActivity creates the next activity from it, and receiveResult hands the result
 * code back. Tests also call the back end directly through call to check server-side state. The
 * app's singletons outlive each test's Application, so signedOut clears the login state before
 * every test.
 */
package tv.accedo.mediaprima;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.android.GSAPI;
import com.gigya.socialize.android.GSPluginFragment;
import com.livechatinc.inappchat.ChatWindowActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tv.accedo.mediaprima.activities.UserRegistration;
import tv.accedo.mediaprima.activities.WebBrowserActivity;
import tv.accedo.mediaprima.enums.FRAGMENT_TYPES;
import tv.accedo.mediaprima.fragments.DetailListFragment;
import tv.accedo.mediaprima.fragments.MyAccountFragment;
import tv.accedo.mediaprima.fragments.SettingsFragment;
import tv.accedo.mediaprima.fragments.SmartTvFragment;
import tv.accedo.mediaprima.fragments.SupportInformationsFragment;
import tv.accedo.mediaprima.fragments.WatchlistFragment;
import tv.accedo.mediaprima.manager.ConcurrencyLoginManager;
import tv.accedo.mediaprima.services.retrofitservice.ApiClient;
import tv.accedo.mediaprima.utilities.LoginUtils;
import tv.accedo.mediaprima.models.gigya.GigyaLoginChecker;
import tv.accedo.mediaprima.utilities.SharedPreferenceManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.accedo.mediaprima.AppHarness.screen;
import static tv.accedo.mediaprima.AppHarness.tap;
import static tv.accedo.mediaprima.AppHarness.waitFor;

/** Watchlist and history, TV sign-in and pairing, registration, sign-in and out, session, account, settings, help. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountJobsTest {

    @After
    public void settle() throws InterruptedException {
        AppHarness.settle();
    }

    /** Fills the screen-set's e-mail and password and presses the button with the given text. */
    private static void submit(UserRegistration registration, String email, String password, String button) {
        // The form is whatever fragment sits in register_container and must be a GSPluginFragment;
        // its first two children are taken by position as the e-mail and password fields.
        Fragment form = registration.getSupportFragmentManager().findFragmentById(R.id.register_container);
        assertTrue(form instanceof GSPluginFragment);
        ViewGroup fields = (ViewGroup) form.getView();
        ((EditText) fields.getChildAt(0)).setText(email);
        ((EditText) fields.getChildAt(1)).setText(password);
        // Every button whose text equals the given label is clicked, so the label alone chooses
        // between "Register" and "Log in".
        for (int i = 0; i < fields.getChildCount(); i++) {
            View child = fields.getChildAt(i);
            if (child instanceof Button && ((Button) child).getText().toString().equals(button)) {
                child.performClick();
            }
        }
    }

    static String get(String path) throws Exception {
        return call("GET", path, null);
    }

    /** A request to the back-end replacement as the TV or the phone sends it (appAuth is the pairing key). */
    static String call(String method, String path, String json) throws Exception {
        // The base URL comes from AppHarness.backend(); the appAuth header is set on every call.
        HttpURLConnection connection = (HttpURLConnection) new URL(AppHarness.backend().url() + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("appAuth", "tv-pairing-key");
        // A body is written only when json is given, and it is written before getInputStream sends
        // the request.
        if (json != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.getOutputStream().write(json.getBytes("UTF-8"));
        }
        // The "\\A" delimiter returns the whole answer; an empty body has no token, so "" is
        // returned. An error status makes getInputStream throw, which the polling lambdas in the
        // watchlist test catch.
        try (Scanner scanner = new Scanner(connection.getInputStream()).useDelimiter("\\A")) {
            return scanner.hasNext() ? scanner.next() : "";
        }
    }

    /** Each test starts signed out: the app's singletons outlive a test's Application. */
    @Before
    public void signedOut() throws Exception {
        // Token, logged-in flag, Gigya session and stored login status are all cleared, because
        // any one of them left over would make the app start signed in.
        GigyaLoginChecker.getInstance().setAuthToken(null);
        GigyaLoginChecker.getInstance().setLoggedinFlag(false);
        GSAPI.getInstance().setSession(null);
        SharedPreferenceManager.getInstance(AppHarness.device()).putLoginStatus(false);
    }

    /** The activity of the given class that the activity started for a result, skipping others. */
    private static Intent startedForResult(Activity activity, Class<?> type) {
        org.robolectric.shadows.ShadowActivity.IntentForResult next;
        // Each queued intent that is read is consumed, including those of other classes, so a
        // later call will not see the skipped ones.
        while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (next.intent.getComponent() != null && next.intent.getComponent().getClassName().equals(type.getName())) {
                return next.intent;
            }
        }
        throw new AssertionError("No " + type.getSimpleName() + " started");
    }

    /** Presses a button of the dialog the activity shows. */
    private static boolean press(AccedoActivity activity, int button) {
        // Returns false while no dialog fragment is shown or its view is not yet created, so
        // waitFor can poll this until the dialog appears.
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("DIALOG_FRAGMENT");
        if (!(dialog instanceof DialogFragment) || dialog.getView() == null) {
            return false;
        }
        dialog.getView().findViewById(button).performClick();
        // Idles after the click so the work the button posts runs before the caller checks its
        // result.
        AppHarness.idle();
        return true;
    }

    /** The sign-in and registration form, opened from the drawer's login item through LoginActivity's register button. */
    private static org.robolectric.android.controller.ActivityController<UserRegistration> form(MainActivity main) {
        // The drawer's login item starts LoginActivity for a result; that intent is built into a
        // live activity, and its register button is tapped to reach UserRegistration.
        main.navigationForFragments("login", "", null, null, null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, startedForResult(main, LoginActivity.class)).setup().get();
        tap(login.findViewById(R.id.btn_register));
        org.robolectric.android.controller.ActivityController<UserRegistration> screen = Robolectric.buildActivity(UserRegistration.class, startedForResult(login, UserRegistration.class)).setup();
        AppHarness.idle();
        return screen;
    }

    /** Registers a new account through the drawer's login item and returns with the result chain (121, then RESULT_OK) to MainActivity. */
    private static String register(MainActivity main, String email, String password) throws Exception {
        main.navigationForFragments("login", "", null, null, null);
        Intent toLogin = startedForResult(main, LoginActivity.class);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        tap(login.findViewById(R.id.btn_register));
        Intent toRegistration = startedForResult(login, UserRegistration.class);
        org.robolectric.android.controller.ActivityController<UserRegistration> screen = Robolectric.buildActivity(UserRegistration.class, toRegistration).setup();
        UserRegistration registration = screen.get();
        AppHarness.idle();
        submit(registration, email, password, "Register");
        // The completion dialog's OK answers 121.
        assertTrue(waitFor(() -> press(registration, R.id.btn_positive)));
        assertEquals(121, shadowOf(registration).getResultCode());
        // The finished registration screen is torn down before its result code 121 is delivered to
        // LoginActivity.
        screen.pause().stop().destroy();
        // Receiving 121 makes LoginActivity finish; its own result code and intent are then
        // forwarded to MainActivity, which completes the sign-in there.
        shadowOf(login).receiveResult(toRegistration, 121, null);
        assertTrue(login.isFinishing());
        shadowOf(main).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        AppHarness.idle();
        // The user id is read only after MainActivity has handled the result, so it reflects the
        // finished sign-in.
        return GigyaLoginChecker.getInstance().getUserId();
    }

    private static String register(MainActivity main) throws Exception {
        // The random eight-character suffix gives a fresh e-mail on each call, so accounts on the
        // back end never collide.
        return register(main, "viewer-" + UUID.randomUUID().toString().substring(0, 8) + "@example.com", "Secret-123");
    }

    private static String toast() {
        // String.valueOf turns a missing toast into the text "null", so the equals checks fail
        // instead of throwing.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------ registration and sign-in

    @Test
    public void registerThroughTheScreenSetAndTheMiddleware() throws Exception {
        MainActivity main = (MainActivity) AppHarness.launch();
        String uid = register(main);
        assertNotNull(uid);
        // The account the middleware made for the Gigya UID (POST v0.2/user) is the one whose token the app keeps.
        assertTrue(get("/v0.2/tokenbyUid?UID=" + uid).contains(GigyaLoginChecker.getInstance().getAuthToken()));
        assertTrue(SharedPreferenceManager.getInstance(main).getLoginStatus());
        // Without a session the left side is null, so the assertion fails on mismatch instead of
        // throwing a NullPointerException.
        assertEquals(uid, GSAPI.getInstance().getSession() == null ? null : GigyaLoginChecker.getInstance().getCurrentUserInfo().getUID());
    }

    // ------------------------------------------------------------------ sign-out, then sign-in again

    @Test
    public void signOutFromTheDrawerThenSignInAgain() throws Exception {
        MainActivity main = (MainActivity) AppHarness.launch();
        String email = "returning-" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        String uid = register(main, email, "Secret-123");
        // logOut opens a confirmation dialog; the sign-out happens only after its positive button
        // is pressed.
        main.navigationForFragments("logOut", "", null, null, null);
        AppHarness.idle();
        assertTrue(press(main, R.id.btn_positive));
        // Waits until both the Gigya session and the stored login status are cleared, since the
        // two are cleared separately.
        assertTrue(waitFor(() -> GSAPI.getInstance().getSession() == null && !SharedPreferenceManager.getInstance(main).getLoginStatus()));
        assertEquals(null, GigyaLoginChecker.getInstance().getAuthToken());

        // Sign in with the same e-mail: the login form, POST v0.2/userLogin, then the token again.
        org.robolectric.android.controller.ActivityController<UserRegistration> screen = form(main);
        UserRegistration registration = screen.get();
        submit(registration, email, "Secret-123", "Log in");
        // On success the registration screen finishes with result code 121, the same code as after
        // registering.
        assertTrue(waitFor(registration::isFinishing));
        assertEquals(121, shadowOf(registration).getResultCode());
        screen.pause().stop().destroy();
        assertEquals(uid, GigyaLoginChecker.getInstance().getUserId());
        assertNotNull(GigyaLoginChecker.getInstance().getAuthToken());
    }

    @Test
    public void signInWithAWrongPasswordOrATakenEmailIsRefused() throws Exception {
        MainActivity main = (MainActivity) AppHarness.launch();
        String email = "taken-" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        register(main, email, "Secret-123");
        // Signs out through LoginUtils directly, with no confirmation dialog.
        LoginUtils.getInstance().logOutUser(main);
        assertTrue(waitFor(() -> GSAPI.getInstance().getSession() == null));
        org.robolectric.android.controller.ActivityController<UserRegistration> screen = form(main);
        UserRegistration registration = screen.get();
        submit(registration, email, "wrong-password", "Log in");
        // Waits for the progress view to hide, so the request has come back before the form's
        // state is checked.
        waitFor(() -> false == registration.findViewById(R.id.progress_view).isShown());
        assertFalse(registration.isFinishing());
        assertNull(GSAPI.getInstance().getSession());
        // The form shows the error message of the answer, as the screen-set does.
        View form = registration.findViewById(R.id.register_container);
        assertTrue(waitFor(() -> AppHarness.find(form, "Invalid LoginID") != null));
        // Registering with the e-mail already in use must also be refused, with a validation error
        // on the form.
        submit(registration, email, "Secret-123", "Register");
        assertTrue(waitFor(() -> AppHarness.find(form, "Validation error") != null));
        // The app's own registration call refuses a taken e-mail with its message.
        registration.onAccountRegistered(null, "{\"validationErrors\":[{\"errorCode\":400003,\"message\":\"email already exists\"}]}", 400009, "Validation error");
        AppHarness.idle();
        assertTrue(AppHarness.texts(((DialogFragment) registration.getSupportFragmentManager().findFragmentByTag("DIALOG_FRAGMENT")).getView())
                .contains("User with given e-mail address already exists. Please use different e-mail address."));
        screen.pause().stop().destroy();
    }

    // ------------------------------------------------------------------ TV sign-in by PIN

    @Test
    public void tvSignInByPinReturnsToTheScreenAskedFor() throws Exception {
        MainActivity main = (MainActivity) AppHarness.launch();
        String uid = register(main);
        // The phone paired for this account; the TV is signed out.
        String pin = call("POST", "/v0.2/pin", "{\"UID\":\"" + uid + "\"}").replaceAll(".*\"pin\":(\\d+).*", "$1");
        LoginUtils.getInstance().logOutUser(main);
        assertTrue(waitFor(() -> !SharedPreferenceManager.getInstance(main).getLoginStatus() && GSAPI.getInstance().getSession() == null));

        // When signed out, the smartTv item starts LoginActivity for a result instead of opening
        // the pairing screen.
        main.navigationForFragments("smartTv", "", null, null, null);
        Intent toLogin = startedForResult(main, LoginActivity.class);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.otp_pin)).setText(pin);
        tap(login.findViewById(R.id.btn_sign_in));
        assertTrue(waitFor(login::isFinishing));
        // A correct PIN finishes LoginActivity with RESULT_OK, and forwarding that result opens
        // the screen first asked for.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(uid, GigyaLoginChecker.getInstance().getUserId());
        shadowOf(main).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        AppHarness.idle();
        assertTrue(screen(main) instanceof SmartTvFragment);
    }

    @Test
    public void aWrongOrEmptyPinIsRefusedWithTheAppsMessage() throws Exception {
        AppHarness.launch();
        // Built with no intent, since the PIN checks need no caller.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.btn_sign_in));
        // An empty PIN is refused at once with a toast; the assertion does not wait, so no request
        // is involved.
        assertEquals("Please enter the PIN, generated through the mobile app", toast());
        ((EditText) login.findViewById(R.id.otp_pin)).setText("000000");
        tap(login.findViewById(R.id.btn_sign_in));
        assertTrue(waitFor(() -> "Invalid PIN. Please try again".equals(toast())));
        assertFalse(login.isFinishing());
    }

    // ------------------------------------------------------------------ pair a TV

    @Test
    public void pairATvShowsThePinAndItsExpiry() throws Exception {
        MainActivity main = (MainActivity) AppHarness.launch();
        String uid = register(main);
        main.navigationForFragments("smartTv", "", null, null, null);
        AppHarness.idle();
        assertTrue(screen(main) instanceof SmartTvFragment);
        TextView pin = (TextView) main.findViewById(R.id.otp_pin);
        // The pairing screen fills in a six-digit PIN once the back end answers.
        assertTrue(waitFor(() -> pin.getText().length() == 6));
        // The countdown runs from 180; after the looper clock moves 3 s, the remaining value shown
        // must be strictly between 170 and 180.
        assertEquals(180, ((ProgressBar) main.findViewById(R.id.circularProgressbar)).getMax());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        int left = Integer.parseInt(((TextView) main.findViewById(R.id.tv)).getText().toString());
        assertTrue(left < 180 && left > 170);
        // The PIN shown is the one the middleware made for this account's UID.
        assertTrue(get("/v0.2/pin?pin=" + pin.getText()).contains(uid));
    }

    @Test
    public void aPinRequestThatFailsAfterTheUserLeftThePairingScreenIsDropped() throws Exception {
        MainActivity main = (MainActivity) AppHarness.launch();
        register(main);
        // The latch holds the failing 500 answer for /v0.2/pin; it is released only after the user
        // has moved to settings.
        CountDownLatch pin = AppHarness.hold("/v0.2/pin", new MockResponse().setResponseCode(500));
        main.navigationForFragments("smartTv", "", null, null, null);
        AppHarness.idle();
        assertTrue(screen(main) instanceof SmartTvFragment);
        main.navigationForFragments("settings", "", null, null, null);
        AppHarness.idle();
        pin.countDown();
        // the failed answer comes to the screen the user left: no retry dialog, no crash
        assertTrue(waitFor(() -> ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher().runningCallsCount() == 0));
        AppHarness.idle();
        // The late failure must leave the user on settings rather than return them to the pairing
        // screen.
        assertTrue(screen(main) instanceof SettingsFragment);
    }

    // ------------------------------------------------------------------ watchlist and history

    @Test
    public void watchlistAddListOpenRemove() throws Exception {
        MainActivity main = (MainActivity) AppHarness.launch();
        register(main);
        String token = GigyaLoginChecker.getInstance().getAuthToken();
        // Opens the detail screen for content id m1 of type movie as the watchlist's source item.
        main.switchToFragment(DetailListFragment.newInstanceWithContentId(FRAGMENT_TYPES.MOVIES, "m1", "movie"), 1);
        AppHarness.idle();
        // After the tap, the back end's watchlist for this token is polled until the title shows
        // up.
        tap(main.findViewById(R.id.detail_watchlist));
        assertTrue(waitFor(() -> {
            try {
                // A failed back-end call counts as not yet, so waitFor keeps polling.
                return get("/v0.2/watchlist/getWatchListItems?accToken=" + token).contains("River of Lanterns");
            } catch (Exception e) {
                return false;
            }
        }));

        main.navigationForFragments("watchlist", "", null, null, null);
        AppHarness.idle();
        assertTrue(screen(main) instanceof WatchlistFragment);
        assertTrue(waitFor(() -> AppHarness.texts(main.getWindow().getDecorView()).contains("River of Lanterns")));
        RecyclerView list = (RecyclerView) main.findViewById(R.id.cardList);
        // In normal mode the row's play button opens the detail screen.
        list.getChildAt(0).findViewById(R.id.watchlist_play).performClick();
        AppHarness.idle();
        assertTrue(screen(main) instanceof DetailListFragment);

        // From the drawer again (home, then the watchlist), the edit icon turns the row's button into a delete.
        main.navigationForFragments("home", "custom", null, null, null);
        main.navigationForFragments("watchlist", "", null, null, null);
        AppHarness.idle();
        assertTrue(screen(main) instanceof WatchlistFragment);
        assertTrue(waitFor(() -> ((RecyclerView) main.findViewById(R.id.cardList)).getChildCount() == 1));
        // The action_watchlist menu item turns on edit mode, so the same row button now deletes.
        shadowOf(main).clickMenuItem(R.id.action_watchlist);
        AppHarness.idle();
        ((RecyclerView) main.findViewById(R.id.cardList)).getChildAt(0).findViewById(R.id.watchlist_play).performClick();
        // The removal must reach both the back end and the list on screen.
        assertTrue(waitFor(() -> {
            try {
                return !get("/v0.2/watchlist/getWatchListItems?accToken=" + token).contains("River of Lanterns");
            } catch (Exception e) {
                return false;
            }
        }));
        assertTrue(waitFor(() -> !AppHarness.texts(main.getWindow().getDecorView()).contains("River of Lanterns")));
    }

    // ------------------------------------------------------------------ session upkeep, device limit

    @Test
    public void sessionRefreshAndTheSignedInDevices() throws Exception {
        MainActivity main = (MainActivity) AppHarness.launch();
        register(main);
        // A one-element array lets the listener write a flag that waitFor can read.
        boolean[] refreshed = new boolean[1];
        GigyaLoginChecker.getInstance().refreshAccountProducts(new GigyaLoginChecker.ForcedRefreshListener() {
            @Override
            public void onRefreshFailure() {
            }

            @Override
            public void onRefreshSuccess() {
                refreshed[0] = true;
            }
        });
        assertTrue(waitFor(() -> refreshed[0]));
        // A new account holds no pack.
        assertEquals("NA", GigyaLoginChecker.getInstance().getSubscriptionStatus());
        // This device joins the account's signed-in devices, then passes the limit check; signed out, it leaves the list.
        Object[] outcome = new Object[1];
        // The two callbacks write different strings, so waitFor ends on either one and the
        // assertion tells which ran.
        new ConcurrencyLoginManager().checkConcurrencyAndAddDevice(main, r -> outcome[0] = "added", r -> outcome[0] = "refused");
        assertTrue(waitFor(() -> outcome[0] != null));
        assertEquals("added", outcome[0]);
        // Cleared so the next check's callback is not confused with the previous outcome.
        outcome[0] = null;
        new ConcurrencyLoginManager().checkConcurrentLoggedInDevices(main, r -> outcome[0] = "in", r -> outcome[0] = "out");
        assertTrue(waitFor(() -> outcome[0] != null));
        assertEquals("in", outcome[0]);
        String device = tv.accedo.mediaprima.utilities.Util.getDeviceId(main);
        // The account info text must list this device's id among the account's devices.
        GigyaLoginChecker.getInstance().getAccountInfo(GigyaLoginChecker.getInstance().getUserId(), (m, response, c) -> outcome[0] = response.getResponseText());
        assertTrue(waitFor(() -> String.valueOf(outcome[0]).contains(device)));
    }

    @Test
    public void aSignInPastTheDeviceLimitAsksAndACancelSignsOut() throws Exception {
        MainActivity main = (MainActivity) AppHarness.launch();
        String email = "limit-" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        register(main, email, "Secret-123");
        // The registration added this device, so the next start's check finds it.
        Object[] outcome = new Object[1];
        new ConcurrencyLoginManager().checkConcurrentLoggedInDevices(main, r -> outcome[0] = "in", r -> outcome[0] = "out");
        assertTrue(waitFor(() -> outcome[0] != null));
        assertEquals("in", outcome[0]);
        // Three other devices take the account's places; this one signs out, then in again.
        GigyaLoginChecker.getInstance().setAccountInfo(new GSObject("{\"data\":{\"concurrentDevicesIds\":[\"tv-1\",\"tv-2\",\"tv-3\"]}}"), main, (m, r, c) -> outcome[0] = r);
        assertTrue(waitFor(() -> outcome[0] instanceof GSResponse));
        LoginUtils.getInstance().logOutUser(main);
        assertTrue(waitFor(() -> GSAPI.getInstance().getSession() == null));
        org.robolectric.android.controller.ActivityController<UserRegistration> screen = form(main);
        UserRegistration registration = screen.get();
        submit(registration, email, "Secret-123", "Log in");
        // The limit dialog shows once, on the sign-in screen; its cancel ends signed out.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog limit = ShadowDialog.getLatestDialog();
        // The dialog's base context must be the registration activity, not MainActivity.
        assertSame(registration, ((ContextWrapper) limit.getContext()).getBaseContext());
        assertTrue(limit.findViewById(R.id.dialog_title).isShown());
        assertEquals(registration.getString(R.string.concurrency_limit_reached_title), ((TextView) limit.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals(registration.getString(R.string.concurrency_limit_reached_message), ((TextView) limit.findViewById(R.id.dialog_message)).getText().toString());
        limit.findViewById(R.id.btn_negative).performClick();
        // Cancel finishes the form and clears both the stored login status and the session.
        assertTrue(waitFor(() -> registration.isFinishing() && !SharedPreferenceManager.getInstance(main).getLoginStatus() && GSAPI.getInstance().getSession() == null));
        // The result must not be 121, which is the success code the other sign-ins return.
        assertFalse(121 == shadowOf(registration).getResultCode());
        // No dialog may be left showing after the cancel.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        screen.pause().stop().destroy();
    }

    // ------------------------------------------------------------------ my account, profile

    @Test
    public void profileUpdateReachesTheAccount() throws Exception {
        MainActivity main = (MainActivity) AppHarness.launch();
        register(main);
        // The MyAccount item is opened with "true" as its second argument.
        main.navigationForFragments("MyAccount", "true", null, null, null);
        AppHarness.idle();
        assertTrue(screen(main) instanceof MyAccountFragment);
        EditText name = (EditText) main.findViewById(R.id.profile_first_name);
        // An empty first name is refused locally with the mandatory-fields toast, checked without
        // waiting.
        name.setText("");
        main.findViewById(R.id.profile_update).performClick();
        assertEquals(main.getString(R.string.fill_all_mandatory_fields), toast());
        name.setText("Aisyah");
        main.findViewById(R.id.profile_update).performClick();
        assertTrue(waitFor(() -> main.getString(R.string.update_successfully).equals(toast())));
        // The account info is fetched again and its response text parked in the view's tag, so
        // waitFor can check that the new name reached the account.
        GigyaLoginChecker.getInstance().getAccountInfo(GigyaLoginChecker.getInstance().getUserId(),
                (method, response, context) -> name.setTag(response.getResponseText()));
        assertTrue(waitFor(() -> String.valueOf(name.getTag()).contains("Aisyah")));
    }

    // ------------------------------------------------------------------ settings

    @Test
    public void settingsStoreTheMobileDataChoice() throws Exception {
        MainActivity main = (MainActivity) AppHarness.launch();
        main.navigationForFragments("settings", "", null, null, null);
        AppHarness.idle();
        assertTrue(screen(main) instanceof SettingsFragment);
        // The toolbar must show the screen's own title, "Settings".
        assertEquals("the screen's own title on the toolbar", "Settings", ((TextView) main.findViewById(R.id.custom_toolbar_title)).getText().toString());
        Switch mobileData = (Switch) main.findViewById(R.id.switch_status);
        mobileData.setChecked(true);
        // Each read uses the opposite default, so only a value written by the switch passes the
        // check.
        assertTrue(main.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getBoolean("MOBILE_DATA_ALERT", false));
        mobileData.setChecked(false);
        assertFalse(main.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getBoolean("MOBILE_DATA_ALERT", true));
        // Turning mobile data off shows the WIFI_CONNECT_SETTINGS toast.
        assertEquals(main.getString(R.string.WIFI_CONNECT_SETTINGS), toast());
    }

    // ------------------------------------------------------------------ help and support

    @Test
    public void helpOffersCallWebPagesAndChat() throws Exception {
        MainActivity main = (MainActivity) AppHarness.launch();
        main.navigationForFragments("help", "", null, null, null);
        AppHarness.idle();
        assertTrue(screen(main) instanceof SupportInformationsFragment);
        // Clears earlier queued intents, so each getNextStartedActivity below returns the one
        // started by the preceding click.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.phone_icon).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(main).getNextStartedActivity().getAction());
        main.findViewById(R.id.txt_toclink).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), page.getComponent().getClassName());
        main.findViewById(R.id.live_icon).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatWindowActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent carries group id "0".
        assertEquals("0", chat.getStringExtra("KEY_GROUP_ID"));
    }
}
