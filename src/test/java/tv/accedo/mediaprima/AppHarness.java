package tv.accedo.mediaprima;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gigya.socialize.GSAccounts;
import com.gigya.socialize.GSObject;
import com.gigya.socialize.android.GSAPI;
import com.octo.android.robospice.JacksonSpringAndroidSpiceService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;
import tv.accedo.mediaprima.listener.AccountTokenListener;
import tv.accedo.mediaprima.models.gigya.GigyaLoginChecker;
import tv.accedo.mediaprima.utilities.SharedPreferenceManager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The host's part for the job tests: one back-end replacement per test JVM, a device id, RoboSpice's service, and the app started from its launcher. */
public final class AppHarness {

    private static BackendServer backend;

    private AppHarness() {
    }

    /** The back-end replacement, started once: ApiClient reads cms.url when it loads and keeps the middleware address; it serves the Pridenex ads too. */
    public static synchronized BackendServer backend() throws Exception {
        if (backend == null) {
            backend = BackendServer.start(0);
            System.setProperty("cms.url", backend.cmsUrl());
            System.setProperty("pridenex.host", backend.url());
        }
        return backend;
    }

    /** What a device gives the app before it starts: the back end as it ships, an ANDROID_ID, the phone-state permission, RoboSpice's service bound. */
    public static Application device() throws Exception {
        backend().reset();
        ReflectionHelpers.<MockWebServer>getField(backend, "server").setDispatcher(backend);
        // An earlier test's app is gone: its session refresh stops, as MainActivity.onDestroy stops it.
        GigyaLoginChecker.getInstance().clearPendingTimers();
        // and its loading icon went with its window, so a late answer of its own has none to take down
        org.robolectric.util.ReflectionHelpers.setStaticField(tv.accedo.mediaprima.util.CustomProgressDialog.class, "sDialog", null);
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c9a1e7b2d4c60");
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        Intent spice = new Intent(app, JacksonSpringAndroidSpiceService.class);
        ServiceController<JacksonSpringAndroidSpiceService> service = Robolectric.buildService(JacksonSpringAndroidSpiceService.class, spice).create();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(spice, new ComponentName(app, JacksonSpringAndroidSpiceService.class), service.get().onBind(spice));
        // On a device, unbinding a service doesn't report a disconnect.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        return app;
    }

    /**
     * A slow answer: the back end holds its answer to the requests whose path starts with the given
     * one until the returned latch opens, then gives it (or the answer given, when not null).
     */
    public static CountDownLatch hold(String path, MockResponse answer) throws Exception {
        CountDownLatch latch = new CountDownLatch(1);
        ReflectionHelpers.<MockWebServer>getField(backend(), "server").setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                if (!request.getPath().startsWith(path)) {
                    return backend.dispatch(request);
                }
                latch.await(40, TimeUnit.SECONDS);
                return answer != null ? answer : backend.dispatch(request);
            }
        });
        return latch;
    }

    /** Starts SplashActivity from the launcher intent and follows it to the screen it hands over to (MainActivity), returned once started. */
    public static Activity launch() throws Exception {
        Application app = device();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity.class);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        Intent next = waitForNext(splash);
        if (next == null) {
            return splash;
        }
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        return main;
    }

    /** Runs the main looper and lets background threads answer until the activity starts another one, or 40 s pass. */
    public static Intent waitForNext(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> {
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null && started.getComponent() != null && !started.getComponent().getClassName().equals(activity.getClass().getName())) {
                next[0] = started;
            }
            return next[0] != null;
        });
        return next[0];
    }

    /** Runs the main looper and lets background threads answer until the condition holds, or 40 s pass. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Run after each job test: waits until each RoboSpice thread that its screens started has bound
     * and waits, so that none binds late, in the next test, before device() serves it a binder.
     */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 100 && Thread.getAllStackTraces().keySet().stream().anyMatch(thread -> thread.getName().startsWith("SpiceManagerThread")
                && (thread.getState() == Thread.State.NEW || thread.getState() == Thread.State.RUNNABLE || thread.getState() == Thread.State.BLOCKED)); i++) {
            Thread.sleep(50);
        }
    }

    /** The shown texts of a view and its children, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The first shown text view, in this view or its children, that reads the text. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A tap, a moment after the last one, as the screens' single-click guard (OnSingleClickListener's 1.5 s) expects. */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        view.performClick();
    }

    /** The screen in MainActivity's main container. */
    public static Fragment screen(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.home_fragment_container);
    }

    /** Nobody signed in: the Gigya stand-in's session, the stored login and the login checker (its session refresh stopped) forgotten. */
    public static void signOut() {
        GSAccounts.logout();
        SharedPreferenceManager.getInstance(RuntimeEnvironment.getApplication()).putLoginStatus(false);
        GigyaLoginChecker.getInstance().clearPendingTimers();
        GigyaLoginChecker.getInstance().releaseInstance();
    }

    /** A new account registered through the Gigya stand-in, then signed in from the screen as the app's own login form does. */
    public static void signUp(Activity screen, String email) {
        GSAPI.getInstance().sendRequest("accounts.initRegistration", new GSObject(), (method, init, context) -> {
            GSObject account = new GSObject();
            account.put("email", email);
            account.put("password", "Secret-123");
            account.put("regToken", init.getData().getString("regToken", ""));
            GSAPI.getInstance().sendRequest("accounts.register", account, (m, registered, c) -> {
                GSObject login = new GSObject();
                login.put("loginID", email);
                login.put("password", "Secret-123");
                GigyaLoginChecker.getInstance().userNativeLogin(screen, login);
            }, null);
        }, null);
    }

    /** The signed-in user's e-mail, or null. */
    public static String signedInEmail() {
        try {
            return GigyaLoginChecker.getInstance().getCurrentUserInfo().getEmailAddress();
        } catch (Exception e) {
            return null;
        }
    }

    /** The code of a VIP campaign run for the test (the shipped data runs none). */
    public static String vipCampaign() throws Exception {
        backend().addCampaign("WELCOME30", "vip-monthly", "2099-12-31T23:59:59Z");
        return "WELCOME30";
    }

    /** The shipped account's token fetched by its UID, as a stored login restores it. */
    public static void fetchShippedAccountToken() throws InterruptedException {
        String[] token = new String[1];
        GigyaLoginChecker.getInstance().getAccountTokenbyUid("demo-user-0001", new AccountTokenListener() {
            @Override
            public void onAccountTokenFetch(String accountToken) {
                token[0] = accountToken;
            }

            @Override
            public void onError() {
            }
        });
        assertTrue(waitFor(() -> token[0] != null));
    }
}
