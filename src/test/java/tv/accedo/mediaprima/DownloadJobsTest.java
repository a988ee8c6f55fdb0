/*
 * Tests the app's downloads and its reaction to network changes under Robolectric, starting from
 * the launcher. launch builds the splash activity and then MainActivity. runServices runs the
 * service intents the app started, keeping one DownloadBackgroundService instance, and await
 * repeats that on every poll. network sets the shadow ConnectivityManager's state and broadcasts
 * CONNECTIVITY_ACTION. vip signs up an account and redeems the campaign code. Download progress is
 * read from the map that DownloadManager writes to a file through ObjectToFile. Singleton fields
 * are reset by reflection before and after each test, because every test shares one JVM.
 */
package tv.accedo.mediaprima;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;

import java.io.File;
import java.lang.reflect.Field;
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
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import tv.accedo.mediaprima.download.DownloadBackgroundService;
import tv.accedo.mediaprima.download.DownloadServiceHolder;
import tv.accedo.mediaprima.download.DownloadServiceStarter;
import tv.accedo.mediaprima.download.helpers.DownloadSettings;
import tv.accedo.mediaprima.download.implementation.DownloadManager;
import tv.accedo.mediaprima.download.implementation.DownloadQueueSchedulerService;
import tv.accedo.mediaprima.download.pojos.DownloadData;
import tv.accedo.mediaprima.download.pojos.DownloadState;
import tv.accedo.mediaprima.download.utils.ObjectToFile;
import tv.accedo.mediaprima.fragments.DetailListFragment;
import tv.accedo.mediaprima.fragments.DownloadListingFragment;
import tv.accedo.mediaprima.models.download.AssetDetails;
import tv.accedo.mediaprima.network.NetworkChangeReceiver;
import tv.accedo.mediaprima.models.gigya.GigyaLoginChecker;
import tv.accedo.mediaprima.util.ResumePlayBack;
import tv.accedo.mediaprima.util.CustomProgressDialog;
import tv.accedo.mediaprima.utilities.SharedPreferenceManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.accedo.mediaprima.AppHarness.find;
import static tv.accedo.mediaprima.AppHarness.screen;
import static tv.accedo.mediaprima.AppHarness.tap;

/** Downloads and connectivity changes from the app's start against the back-end replacement. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DownloadJobsTest {

    /**
     * Every activity controller that launch builds, so closeScreens can destroy those still alive.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * Stays null until the first start intent for the download service. After that, every start
     * intent goes to this one instance.
     */
    private ServiceController<DownloadBackgroundService> background;

    /** Each test is a new process: the download singletons forget what an earlier test's files held. */
    @Before
    public void newProcess() throws Exception {
        set(DownloadManager.class, null, "ourInstance", null);
        set(DownloadServiceHolder.downloader.getClass(), DownloadServiceHolder.downloader, "mDownloadQueue", null);
        set(DownloadServiceHolder.downloader.getClass(), DownloadServiceHolder.downloader, "mStarted", false);
    }

    @After
    public void closeScreens() throws Exception {
        // The queue is stopped while the downloader still holds it; newProcess then drops the
        // queue reference and the started flag.
        DownloadServiceHolder.downloader.stopQueue(RuntimeEnvironment.getApplication());
        newProcess();
        // Null when no test started the download service, in which case there is nothing to
        // destroy.
        if (background != null) {
            background.destroy();
        }
        // Hides any loading dialog still up, so it does not carry into the next test.
        CustomProgressDialog.hideLoadingIcon();
        for (ActivityController<?> screen : started) {
            // Controllers already destroyed are skipped; the rest go through pause, stop and
            // destroy in lifecycle order.
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        AppHarness.idle();
        AppHarness.settle();
    }

    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        // getDeclaredField looks only at fields declared on that exact class, not its
        // superclasses. A renamed field makes this throw NoSuchFieldException.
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
        // MainActivity is built from the intent the splash screen starts, so it gets whatever
        // extras the splash screen passes.
        Intent next = AppHarness.waitForNext(splash.get());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        started.add(main);
        // The main activity is idled once before it is returned, so posted start-up work has run.
        AppHarness.idle();
        return main.get();
    }

    /** Runs the services the app started, as the system would: the download service is one instance. */
    private void runServices() {
        Application app = RuntimeEnvironment.getApplication();
        // Takes started-service intents one at a time until none are left. Intents that a service
        // starts while running are picked up in the same loop.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            // An intent with no component gets an empty name and matches neither branch, so it is
            // dropped.
            String name = intent.getComponent() == null ? "" : intent.getComponent().getClassName();
            if (name.equals(DownloadBackgroundService.class.getName())) {
                // The service is created only on the first intent; later intents reach the same
                // instance as new start commands.
                if (background == null) {
                    background = Robolectric.buildService(DownloadBackgroundService.class, intent).create();
                }
                background.withIntent(intent).startCommand(0, 1);
            } else if (name.equals(DownloadServiceStarter.class.getName())) {
                // A new DownloadServiceStarter is created and started for each intent.
                Robolectric.buildService(DownloadServiceStarter.class, intent).create().startCommand(0, 1);
            }
        }
    }

    /** Waits, the services running, until the condition holds. */
    private boolean await(BooleanSupplier condition) throws InterruptedException {
        return AppHarness.waitFor(() -> {
            // Services are run on every poll, so work the app starts during the wait keeps moving.
            runServices();
            return condition.getAsBoolean();
        });
    }

    /** The device's network: Wi-Fi, mobile data or none (-1); the system broadcasts the change. */
    private void network(int type) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the network matching type is connected. For example, TYPE_WIFI gives Wi-Fi
        // CONNECTED, mobile DISCONNECTED and Wi-Fi as the active network. A type of -1 matches
        // neither, so both are disconnected and the active network is null.
        NetworkInfo wifi = info(ConnectivityManager.TYPE_WIFI, type);
        NetworkInfo mobile = info(ConnectivityManager.TYPE_MOBILE, type);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(connectivity).setActiveNetworkInfo(type == ConnectivityManager.TYPE_WIFI ? wifi : type == ConnectivityManager.TYPE_MOBILE ? mobile : null);
        // Receivers registered for CONNECTIVITY_ACTION get the change only when the paused looper
        // is idled. Any service they start is then run.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHarness.idle();
        runServices();
    }

    private static NetworkInfo info(int type, int active) {
        // Both networks are reported as available; only the connected state depends on whether
        // this is the active type.
        boolean on = type == active;
        return ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
                on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    /** A new account signed in through the Gigya stand-in, its VIP pack redeemed with a campaign's code. */
    private MainActivity vip() throws Exception {
        AppHarness.signOut();
        MainActivity main = launch();
        String email = "viewer" + System.nanoTime() + "@example.com";
        // an earlier test's account token may still be held until the new account's token comes
        String earlier = GigyaLoginChecker.getInstance().getAuthToken();
        AppHarness.signUp(main, email);
        // The wait requires a token different from the earlier one and the "NA" status of a new
        // account.
        assertTrue(await(() -> GigyaLoginChecker.getInstance().getAuthToken() != null && !GigyaLoginChecker.getInstance().getAuthToken().equals(earlier)
                && "NA".equals(GigyaLoginChecker.getInstance().getSubscriptionStatus())));
        main.navigationForFragments("redeem", "", null, null, null);
        AppHarness.idle();
        ((EditText) main.findViewById(R.id.redeem_edittext)).setText(AppHarness.vipCampaign());
        tap(main.findViewById(R.id.redeem_btn));
        // "Active" confirms the redeemed VIP pack before any download is tried.
        assertTrue(await(() -> "Active".equals(GigyaLoginChecker.getInstance().getSubscriptionStatus())));
        return main;
    }

    /** The list row holding the text. */
    private static View row(View view, String text) {
        View item = find(view, text);
        // Climbs from the view holding the text to the direct child of a RecyclerView. The result
        // is null when the text is not found.
        while (item != null && !(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        return item;
    }

    /** The series' episodes tab, reached from its rail item on the home page. */
    private static View episodes(MainActivity main, String series, String episode) throws InterruptedException {
        // Back returns to the home page, whose listmovies rail holds the series.
        main.onBackPressed();
        assertTrue(AppHarness.waitFor(() -> main.findViewById(R.id.listmovies) != null && find(main.findViewById(R.id.listmovies), series) != null));
        tap(row(main.findViewById(R.id.listmovies).findViewById(R.id.horizontal_recyclerview), series));
        assertTrue(AppHarness.waitFor(() -> screen(main) instanceof DetailListFragment && main.findViewById(R.id.detail_pager) != null));
        ((ViewPager) main.findViewById(R.id.detail_pager)).setCurrentItem(1);
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(main.findViewById(R.id.episodes_list)).contains(episode)));
        return main.findViewById(R.id.episodes_list);
    }

    // ------------------------------------------------------------------ downloads

    /** The download button of the episode, tapped as the user reaches it: detail page, episodes tab, the episode's row opened. */
    private static void tapDownload(MainActivity main, String series, String episode) throws InterruptedException {
        View list = episodes(main, series, episode);
        // The first tap opens the episode's row. After idling, the row is looked up again, since
        // the list may have rebound its views. The download button must then be visible before it
        // is tapped.
        tap(row(list, episode));
        AppHarness.idle();
        View button = row(list, episode).findViewById(R.id.tv_episode_list_item_download_imageView);
        assertEquals(View.VISIBLE, button.getVisibility());
        tap(button);
    }

    /** The app's downloading list as DownloadManager stores it. */
    private static DownloadData downloading(Context context, String assetId) {
        // The file holds a map keyed by asset id. A missing file reads as null, so the result is
        // null too.
        java.util.Map<?, ?> list = (java.util.Map<?, ?>) ObjectToFile.read(context, DownloadConstants.downloadingFileName);
        return list == null ? null : (DownloadData) list.get(assetId);
    }

    private static boolean inState(Context context, String assetId, DownloadState.State state) {
        DownloadData data = downloading(context, assetId);
        // False when nothing is stored for the asset or its state is unset.
        return data != null && data.getmDownloadState() != null && data.getmDownloadState().getState() == state;
    }

    private static DialogFragment dialog(MainActivity main) {
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("DIALOG_FRAGMENT");
    }

    // ------------------------------------------------------------------ downloads

    @Test
    public void downloadFromEpisodesWritesTheFileAndListsItDownloaded() throws Exception {
        MainActivity main = vip();
        network(ConnectivityManager.TYPE_WIFI);
        tapDownload(main, "Kampung Detectives", "The Missing Rooster");
        // "s2e1" is the content id of the episode tapped above.
        assertTrue("the download is listed downloaded", await(() -> DownloadManager.getInstance(main).getDownloadedlist().containsKey("s2e1")));
        DownloadData done = DownloadManager.getInstance(main).getDownloadedlist().get("s2e1");
        byte[] media = java.nio.file.Files.readAllBytes(new File(done.getmFilePath()).toPath());
        // The finished file must be exactly 16 KiB, and its bytes must begin with that episode's
        // own content, so another episode's file would fail.
        assertEquals(16 * 1024, media.length);
        assertTrue("the episode's own media", new String(media, java.nio.charset.StandardCharsets.UTF_8).startsWith("emb-s2e1emb-s2e1"));

        // The offline downloads screen must then list the finished episode.
        main.navigationForFragments("offlinedownloads", "false", null, null, null);
        assertTrue(await(() -> screen(main) instanceof DownloadListingFragment
                && AppHarness.texts(screen(main).getView()).contains("The Missing Rooster")));
    }

    @Test
    public void aDownloadPausesWhenTheNetworkGoesAndGoesOnWhenItComesBack() throws Exception {
        MainActivity main = vip();
        network(ConnectivityManager.TYPE_WIFI);
        tapDownload(main, "Kampung Detectives", "The Missing Rooster");
        assertTrue(await(() -> inState(main, "s2e1", DownloadState.State.downloading)));
        // With no network, the download must pause before finishing.
        network(-1);
        assertTrue("paused", await(() -> inState(main, "s2e1", DownloadState.State.paused)));
        String path = downloading(main, "s2e1").getmFilePath();
        // The partial file is checked smaller than 16 KiB, so the pause came before the download
        // ended.
        assertTrue(new File(path).length() < 16 * 1024);

        network(ConnectivityManager.TYPE_WIFI);
        assertTrue("finished once back", await(() -> DownloadManager.getInstance(main).getDownloadedlist().containsKey("s2e1")));
        // The resumed download completes the same path to the full size rather than writing a new
        // file.
        assertEquals(16 * 1024, new File(path).length());
    }

    @Test
    public void onMobileDataADownloadIsConfirmedFirstAndWifiOnlyPausesIt() throws Exception {
        MainActivity main = vip();
        network(ConnectivityManager.TYPE_MOBILE);
        tapDownload(main, "Kampung Detectives", "The Missing Rooster");
        assertTrue(AppHarness.waitFor(() -> dialog(main) != null && dialog(main).getDialog() != null));
        assertTrue(AppHarness.texts(dialog(main).getDialog().getWindow().getDecorView()).contains(main.getString(R.string.MOBILE_DATA_DOWNLOAD_NOTIFICATION)));
        // Nothing is added to the downloading list until the mobile-data warning is confirmed.
        assertEquals(null, downloading(main, "s2e1"));
        dialog(main).getDialog().findViewById(R.id.btn_positive).performClick();
        assertTrue(await(() -> inState(main, "s2e1", DownloadState.State.downloading)));

        // the user then allows downloads on Wi-Fi only
        main.navigationForFragments("settings", "", null, null, null);
        AppHarness.idle();
        Switch mobileData = main.findViewById(R.id.switch_status);
        // The switch is on to begin with, which allows downloads over mobile data.
        assertTrue(mobileData.isChecked());
        // Turning it off while on mobile data shows the Wi-Fi settings toast and pauses the
        // running download.
        mobileData.setChecked(false);
        assertEquals(main.getString(R.string.WIFI_CONNECT_SETTINGS), ShadowToast.getTextOfLatestToast());
        assertTrue("paused", await(() -> inState(main, "s2e1", DownloadState.State.paused)));
    }

    /** A finished download as DownloadBackgroundService stores it, the given days ago. */
    private static DownloadData downloaded(Context context, String assetId, String title, int daysAgo) throws Exception {
        // Writes a 1 KiB file where downloaded videos are kept, so the listing has a real file to
        // play or delete.
        File file = new File(DownloadSettings.getFilePath(context, "videos"), assetId + ".mp4");
        java.nio.file.Files.write(file.toPath(), new byte[1024]);
        AssetDetails details = new AssetDetails();
        details.setContentId(assetId);
        details.setTitle(title);
        DownloadData data = new DownloadData(title, file.getPath(), DownloadState.State.downloaded, null, details,
                new java.util.Date(System.currentTimeMillis() - daysAgo * 86_400_000L - 60_000L), "0.00 MB", assetId);
        // The entry goes straight into the downloaded list that the listing screen reads.
        DownloadManager.getInstance(context).updateDownloadedList(data, assetId);
        return data;
    }

    @Test
    public void offlineAVipViewsDownloadsWhereAnExpiredOneWontPlayAndADeletedOneGoes() throws Exception {
        // The app is launched with no account signed in; the VIP flags stored below are all it
        // relies on.
        MainActivity main = launch();
        // A file from 8 days ago is listed as expired; one from 1 day ago shows "6 days Left".
        File expired = new File(downloaded(main, "s1e1", "The Storm", 8).getmFilePath());
        File fresh = new File(downloaded(main, "s2e1", "The Missing Rooster", 1).getmFilePath());
        // what a VIP's earlier session left stored
        ResumePlayBack.downloadNotification(main, true);
        SharedPreferenceManager.getInstance(main).putLoginStatus(true);

        // Losing the network with these flags shows the offline dialog, and confirming it opens
        // the downloads.
        network(-1);
        assertTrue(AppHarness.waitFor(() -> dialog(main) != null && dialog(main).getDialog() != null));
        dialog(main).getDialog().findViewById(R.id.btn_positive).performClick();
        assertTrue("view offline opens the downloads", AppHarness.waitFor(() -> screen(main) instanceof DownloadListingFragment
                && AppHarness.texts(screen(main).getView()).contains("The Storm")));
        View list = screen(main).getView();
        assertTrue(AppHarness.texts(row(list, "The Storm")).contains("Expired"));
        assertTrue(AppHarness.texts(row(list, "The Missing Rooster")).contains("6 days Left"));

        // Play on the expired row shows a toast and starts no activity.
        tap(row(list, "The Storm").findViewById(R.id.play_button));
        assertEquals("Download has expired.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        tap(row(list, "The Missing Rooster").findViewById(R.id.play_button));
        // Play on the fresh row passes that file's path in the video_file_key extra.
        assertEquals(fresh.getPath(), shadowOf(main).getNextStartedActivity().getStringExtra("video_file_key"));

        // buttonItem is tapped before a row's checkbox is set; download_delete then asks for
        // confirmation.
        tap(main.findViewById(R.id.buttonItem));
        AppHarness.idle();
        ((CompoundButton) row(list, "The Storm").findViewById(R.id.checkBox)).setChecked(true);
        tap(main.findViewById(R.id.download_delete));
        assertTrue(AppHarness.waitFor(() -> dialog(main) != null && dialog(main).getDialog() != null));
        dialog(main).getDialog().findViewById(R.id.btn_positive).performClick();
        AppHarness.idle();
        // Only the checked row's file and entry are removed, and the other download stays.
        assertTrue(!expired.exists() && fresh.exists());
        assertEquals(java.util.Collections.singleton("s2e1"), DownloadManager.getInstance(main).getDownloadedlist().keySet());
        assertEquals(null, row(list, "The Storm"));
    }

    // ------------------------------------------------------------------ connectivity

    @Test
    public void losingTheNetworkShowsTheOfflineDialogAndRegainingItClosesIt() throws Exception {
        MainActivity main = launch();
        int[] heard = new int[1];
        // Counts how many times the receiver passes a change to registered listeners.
        NetworkChangeReceiver.NetworkChangeListener listener = () -> heard[0]++;
        NetworkChangeReceiver.registerForNetworkChange(listener);
        try {
            network(-1);
            assertTrue(AppHarness.waitFor(() -> dialog(main) != null && dialog(main).getDialog() != null));
            assertTrue(AppHarness.texts(dialog(main).getDialog().getWindow().getDecorView()).contains(main.getString(R.string.err_no_network_title)));
            // Losing the network shows the dialog but is not passed to listeners.
            assertEquals("a lost network is not passed on", 0, heard[0]);
            network(ConnectivityManager.TYPE_WIFI);
            assertTrue(AppHarness.waitFor(() -> dialog(main) == null));
            // Regaining the network closes the dialog and reaches the listener exactly once.
            assertEquals(1, heard[0]);
        } finally {
            // The listener is taken out of the static list in finally, so it cannot count changes
            // in later tests.
            NetworkChangeReceiver.networkChangeListeners.remove(listener);
        }
    }

    @Test
    public void aVipsOfflineDialogClosesWhenTheNetworkComesBack() throws Exception {
        MainActivity main = launch();
        // what a VIP's earlier session left stored
        ResumePlayBack.downloadNotification(main, true);
        SharedPreferenceManager.getInstance(main).putLoginStatus(true);
        network(-1);
        assertTrue(AppHarness.waitFor(() -> dialog(main) != null && dialog(main).getDialog() != null));
        assertTrue(AppHarness.texts(dialog(main).getDialog().getWindow().getDecorView()).contains(main.getString(R.string.view_offline)));
        network(ConnectivityManager.TYPE_WIFI);
        assertTrue(AppHarness.waitFor(() -> dialog(main) == null));
    }

    // ------------------------------------------------------------------ the download window

    @Test
    public void theEndOfARepeatingWindowWithDownloadsQueuedSetsTheNextWindow() throws Exception {
        MainActivity main = launch();
        AssetDetails details = new AssetDetails();
        details.setContentId("s1e1");
        // One queued asset means the window ends with downloads still waiting, which is when
        // rescheduling happens.
        DownloadServiceHolder.downloader.addToQueue(main, AppHarness.backend().url() + "/media/emb-s1e1.mp4", "MediaPrime/videos/s1e1.mp4", "emb-s1e1", true, details);
        // The window opened one hour ago, ends one minute from now and repeats daily. That makes
        // it 61 minutes long, 3,660,000 ms.
        long from = System.currentTimeMillis() - 3_600_000L, to = System.currentTimeMillis() + 60_000L, day = 86_400_000L;
        // the alarm that ends the window
        main.sendBroadcast(new Intent(DownloadQueueSchedulerService.BROADCAST).putExtra(DownloadQueueSchedulerService.EXTRA_ACTION, DownloadQueueSchedulerService.ACTION_STOP)
                .putExtra(DownloadQueueSchedulerService.EXTRA_FROM, from).putExtra(DownloadQueueSchedulerService.EXTRA_TO, to).putExtra(DownloadQueueSchedulerService.EXTRA_REPEAT, day));
        // The stop broadcast is idled and the services it started are run before the alarms are
        // read.
        AppHarness.idle();
        runServices();
        List<Long> alarms = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            alarms.add(alarm.getTriggerAtMs());
        }
        // Expects alarms at to + one day and at that time plus the 61-minute window length.
        // containsAll lets other alarms also be present.
        assertTrue(alarms.containsAll(java.util.Arrays.asList(to + day, to + day + (to - from))));
        assertEquals(main.getString(R.string.rescheduling), ShadowToast.getTextOfLatestToast());
    }
}
