package tv.accedo.mediaprima;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.android.GSAPI;
import com.gigya.socialize.GSAccounts;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import tv.accedo.mediaprima.download.DownloadBackgroundService;
import tv.accedo.mediaprima.download.DownloadServiceHolder;
import tv.accedo.mediaprima.download.DownloadServiceStarter;
import tv.accedo.mediaprima.download.implementation.DownloadManager;
import tv.accedo.mediaprima.download.pojos.DownloadData;
import tv.accedo.mediaprima.fragments.DetailListFragment;
import tv.accedo.mediaprima.fragments.DownloadListingFragment;
import tv.accedo.mediaprima.models.gigya.GigyaLoginChecker;
import tv.accedo.mediaprima.util.CustomProgressDialog;
import tv.accedo.mediaprima.utilities.SharedPreferenceManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 13 (downloads) and 32 (connectivity changes) from the app's start against the back-end replacement. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DownloadJobsTest {

    private final List<ActivityController<?>> started = new ArrayList<>();
    private ServiceController<DownloadBackgroundService> background;

    /** Each test is a new process: the download singletons forget what an earlier test's files held. */
    @Before
    public void newProcess() throws Exception {
        set(DownloadManager.class, null, "ourInstance", null);
        set(DownloadServiceHolder.downloader.getClass(), DownloadServiceHolder.downloader, "mDownloadQueue", null);
        set(DownloadServiceHolder.downloader.getClass(), DownloadServiceHolder.downloader, "mStarted", false);
    }

    @After
    public void closeScreens() {
        CustomProgressDialog.hideLoadingIcon();
        for (ActivityController<?> screen : started) {
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        AppHarness.idle();
    }

    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    // ------------------------------------------------------------------ the host's part

    /** The app from its launcher, MainActivity returned. */
    private MainActivity launch() throws Exception {
        Application app = AppHarness.device();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity.class);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        started.add(splash);
        Intent next = AppHarness.waitForNext(splash.get());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        started.add(main);
        AppHarness.idle();
        return main.get();
    }

    /** Runs the services the app started, as the system would: the download service is one instance. */
    private void runServices() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            String name = intent.getComponent() == null ? "" : intent.getComponent().getClassName();
            if (name.equals(DownloadBackgroundService.class.getName())) {
                if (background == null) {
                    background = Robolectric.buildService(DownloadBackgroundService.class, intent).create();
                }
                background.withIntent(intent).startCommand(0, 1);
            } else if (name.equals(DownloadServiceStarter.class.getName())) {
                Robolectric.buildService(DownloadServiceStarter.class, intent).create().startCommand(0, 1);
            }
        }
    }

    /** Waits, the services running, until the condition holds. */
    private boolean await(BooleanSupplier condition) throws InterruptedException {
        return AppHarness.waitFor(() -> {
            runServices();
            return condition.getAsBoolean();
        });
    }

    /** The device's network: Wi-Fi, mobile data or none (-1); the system broadcasts the change. */
    private void network(int type) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = info(ConnectivityManager.TYPE_WIFI, type);
        NetworkInfo mobile = info(ConnectivityManager.TYPE_MOBILE, type);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(connectivity).setActiveNetworkInfo(type == ConnectivityManager.TYPE_WIFI ? wifi : type == ConnectivityManager.TYPE_MOBILE ? mobile : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHarness.idle();
        runServices();
    }

    private static NetworkInfo info(int type, int active) {
        boolean on = type == active;
        return ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
                on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    /** A new account signed in through the Gigya stand-in, its VIP pack redeemed with the campaign code. */
    private MainActivity vip() throws Exception {
        GSAccounts.logout();
        SharedPreferenceManager.getInstance(RuntimeEnvironment.getApplication()).putLoginStatus(false);
        GigyaLoginChecker.getInstance().releaseInstance();
        MainActivity main = launch();
        String email = "viewer" + System.nanoTime() + "@example.com";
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
        assertTrue(await(() -> GigyaLoginChecker.getInstance().getAuthToken() != null && "NA".equals(GigyaLoginChecker.getInstance().getSubscriptionStatus())));
        main.navigationForFragments("redeem", "", null, null, null);
        AppHarness.idle();
        ((EditText) main.findViewById(R.id.redeem_edittext)).setText("WELCOME30");
        tap(main.findViewById(R.id.redeem_btn));
        assertTrue(await(() -> "Active".equals(GigyaLoginChecker.getInstance().getSubscriptionStatus())));
        return main;
    }

    /** A tap, a moment after the last one, as the screens' single-click guard expects. */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        view.performClick();
    }

    private static Fragment screen(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.home_fragment_container);
    }

    private static View find(View view, String text) {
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

    /** The list row holding the text. */
    private static View row(View view, String text) {
        View item = find(view, text);
        while (item != null && !(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        return item;
    }

    /** The series' episodes tab, reached from its rail item on the home page. */
    private static View episodes(MainActivity main, String series) throws InterruptedException {
        main.onBackPressed();
        assertTrue(AppHarness.waitFor(() -> main.findViewById(R.id.listmovies) != null && find(main.findViewById(R.id.listmovies), series) != null));
        tap(row(main.findViewById(R.id.listmovies).findViewById(R.id.horizontal_recyclerview), series));
        assertTrue(AppHarness.waitFor(() -> screen(main) instanceof DetailListFragment && main.findViewById(R.id.detail_pager) != null));
        ((ViewPager) main.findViewById(R.id.detail_pager)).setCurrentItem(1);
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(main.findViewById(R.id.episodes_list)).contains("The Missing Rooster")));
        return main.findViewById(R.id.episodes_list);
    }

    // ------------------------------------------------------------------ job 13: downloads

    @Test
    public void job13DownloadFromEpisodesWritesTheFileAndListsItDownloaded() throws Exception {
        MainActivity main = vip();
        network(ConnectivityManager.TYPE_WIFI);
        View list = episodes(main, "Kampung Detectives");
        View episode = row(list, "The Missing Rooster");
        tap(episode);
        AppHarness.idle();
        View button = row(list, "The Missing Rooster").findViewById(R.id.tv_episode_list_item_download_imageView);
        assertEquals(View.VISIBLE, button.getVisibility());
        tap(button);
        assertTrue("the download is listed downloaded", await(() -> DownloadManager.getInstance(main).getDownloadedlist().containsKey("s2e1")));
        DownloadData done = DownloadManager.getInstance(main).getDownloadedlist().get("s2e1");
        File file = new File(done.getmFilePath());
        assertEquals(16 * 1024, file.length());

        main.navigationForFragments("offlinedownloads", "false", null, null, null);
        assertTrue(await(() -> screen(main) instanceof DownloadListingFragment
                && AppHarness.texts(screen(main).getView()).contains("The Missing Rooster")));
    }

    // ------------------------------------------------------------------ job 32: connectivity

    @Test
    public void job32LosingTheNetworkShowsTheOfflineDialogAndRegainingItClosesIt() throws Exception {
        MainActivity main = launch();
        network(-1);
        assertTrue(AppHarness.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("DIALOG_FRAGMENT") != null));
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("DIALOG_FRAGMENT");
        assertTrue(AppHarness.texts(dialog.getDialog().getWindow().getDecorView()).contains(main.getString(R.string.err_no_network_title)));
        network(ConnectivityManager.TYPE_WIFI);
        assertTrue(AppHarness.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("DIALOG_FRAGMENT") == null));
    }
}
