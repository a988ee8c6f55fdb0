/*
 * Drives the app end to end under Robolectric with a paused main looper. Each test prepares the
 * device through AppHarness.device(), builds SplashActivity from a launcher, link or push intent,
 * waits for the intent it starts, and builds MainActivity from that intent. Progress is awaited by
 * polling: await runs AppHarness.waitFor, which idles the main looper and sleeps between checks,
 * and fails with every text then shown in the window. Every activity controller built is recorded
 * in started, so closeScreens can end what is still alive, hide the loading icon and let RoboSpice
 * threads settle before the next test. Screens are read by walking the view tree, and keypad steps
 * leave touch mode by reflection and send Enter as a key-down and a key-up.
 */
package tv.accedo.mediaprima;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import tv.accedo.mediaprima.fragments.DetailListFragment;
import tv.accedo.mediaprima.fragments.HomeFragment;
import tv.accedo.mediaprima.fragments.HomePageSeeMoreFragment;
import tv.accedo.mediaprima.fragments.LiveEpgFragmentPortrait;
import tv.accedo.mediaprima.fragments.MoviesFragment;
import tv.accedo.mediaprima.models.appgrid.MPAppDataModel;
import tv.accedo.mediaprima.util.CustomProgressDialog;
import tv.accedo.mediaprima.utilities.DeepLinkUtils;
import tv.accedo.mediaprima.utilities.SharedPreferenceManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.accedo.mediaprima.AppHarness.find;
import static tv.accedo.mediaprima.AppHarness.screen;

/** Start-up, deep links, home rails, listings, detail, episodes and search from the app's start against the back-end replacement. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BrowseJobsTest {

    /**
     * Filled by launch and by the tests that build their own screens, and read only by
     * closeScreens; JUnit makes a new test instance per test method, so each test starts with an
     * empty list.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    // ------------------------------------------------------------------ start-up

    @Test
    public void startUpReachesHomeRails() throws Exception {
        // A null link makes launch use the plain launcher intent.
        MainActivity main = launch(null);
        // the rail's items come after its header
        List<String> titles = Arrays.asList("Monsoon Run", "Kampung Detectives", "Night Market Heist");
        await(main, () -> {
            List<String> now = shown(main);
            // The contains check comes first so indexOf never yields -1 here, which subList would
            // reject; the subList keeps only texts after the header, so a title shown earlier in
            // the window does not count. Example: header at index 5, Monsoon Run at index 2 and
            // again at 7: only the one at 7 is in the tail.
            return now.contains("New releases") && now.subList(now.indexOf("New releases"), now.size()).containsAll(titles);
        });
        // Read again after the wait: texts returns a new snapshot each call, and the lambda's list
        // is not kept.
        List<String> home = shown(main);
        // the "New" rail asks for the newest first: Monsoon Run (12-14), Kampung Detectives (12-12), Night Market Heist (12-10)
        List<String> rail = home.subList(home.indexOf("New releases"), home.size());
        assertTrue(rail.indexOf("Monsoon Run") < rail.indexOf("Kampung Detectives"));
        assertTrue(rail.indexOf("Kampung Detectives") < rail.indexOf("Night Market Heist"));
        // After an online start the logo asset reads as a web address; String.valueOf turns a
        // missing entry into "null", so the assertion fails instead of throwing.
        assertTrue(String.valueOf(MPAppDataModel.getInstance().getAssets().get("app-logo")).startsWith("http"));
    }

    @Test
    public void offlineStartLoadsApkAssetsShowsMaintenanceAndRetries() throws Exception {
        // device() resets the back end and binds RoboSpice's service before the network is
        // touched.
        Application app = AppHarness.device();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be given back before Retry.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        // No active network is what the app sees as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // setup() runs create, start, postCreate, resume and visible in turn.
        ActivityController<SplashActivity> screen = Robolectric.buildActivity(SplashActivity.class, launcher(app)).setup();
        started.add(screen);
        Activity splash = screen.get();
        // no session and no network: the configuration cannot load, so the maintenance page offers Retry
        await(splash, () -> splash.findViewById(R.id.retry) != null);
        // Offline, the asset is a bare file name from the APK, unlike the web address an online
        // start gives.
        assertEquals("app-logo.png", MPAppDataModel.getInstance().getAssets().get("app-logo"));
        // Retry is tapped only once the network is back, so the repeated configuration load can
        // reach the back end.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        splash.findViewById(R.id.retry).performClick();
        // waitForNext gives null after 40 s with no new screen; next.getComponent() then throws
        // and the test fails.
        Intent next = AppHarness.waitForNext(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void startUpGoesOnWhenTheNetworkDropsRightAfterTheSessionStarts() throws Exception {
        Application app = AppHarness.device();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // the session is asked for online; its answer is handled once the network is gone
        ActivityController<SplashActivity> screen = Robolectric.buildActivity(SplashActivity.class, launcher(app)).create();
        started.add(screen);
        // Taken away between create and start, so the session request already sent meets an
        // offline app when it answers.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The lifecycle steps setup() would have run after create.
        screen.start().resume().visible();
        Intent next = AppHarness.waitForNext(screen.get());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void offlineStartAfterAnOnlineOneTakesTheStoredConfiguration() throws Exception {
        // an online start keeps the CMS answers in the response cache
        launch(null);
        // A second device() call resets the back end and the RoboSpice binding; the first start's
        // screens stay alive until closeScreens.
        Application app = AppHarness.device();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The finally puts the network back whether the assertion passes or throws.
        try {
            ActivityController<SplashActivity> screen = Robolectric.buildActivity(SplashActivity.class, launcher(app)).setup();
            started.add(screen);
            Intent next = AppHarness.waitForNext(screen.get());
            // A null next becomes a plain mismatch in the message instead of a null-pointer
            // exception.
            assertEquals(MainActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
        } finally {
            shadowOf(connectivity).setActiveNetworkInfo(online);
        }
    }

    @Test
    public void startUpGoesOnPastALaunchWithNoLinkItCanRead() throws Exception {
        Application app = AppHarness.device();
        // more than two extras that are no link, an authority that isn't JSON, JSON without a page
        Intent[] starts = {launcher(app).putExtra("source", "widget").putExtra("slot", 1).putExtra("pinned", true),
                new Intent(Intent.ACTION_VIEW, new Uri.Builder().scheme(DeepLinkUtils.DEEP_LINK_SCHEME).encodedAuthority("home").build()),
                new Intent(Intent.ACTION_VIEW, new Uri.Builder().scheme(DeepLinkUtils.DEEP_LINK_SCHEME).encodedAuthority("{\"params\":\"m2\"}").build())};
        // Each odd start gets its own splash, recorded so closeScreens ends all three.
        for (Intent start : starts) {
            // setClass aims the two VIEW intents, which name no class, at SplashActivity; the
            // launcher intent already names it.
            ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, start.setClass(app, SplashActivity.class)).setup();
            started.add(splash);
            // The version label is filled whatever the start intent carried.
            assertEquals("debug 1.0 (1)", ((TextView) splash.get().findViewById(R.id.version_number)).getText().toString());
            assertEquals(MainActivity.class.getName(), AppHarness.waitForNext(splash.get()).getComponent().getClassName());
        }
    }

    // ------------------------------------------------------------------ deep links

    @Test
    public void deepLinkOpensDetailPageAndUnknownIdOpensHome() throws Exception {
        // The link's authority is JSON naming the page and the content id params.
        MainActivity main = launch(new Uri.Builder().scheme(DeepLinkUtils.DEEP_LINK_SCHEME).encodedAuthority("{\"page\":\"detailspage\",\"params\":\"m2\"}").build());
        // SplashActivity hands the content id on as the deepLinkContentId extra.
        assertEquals("m2", main.getIntent().getStringExtra("deepLinkContentId"));
        // Content id m2 is the catalog's Night Market Heist.
        await(main, () -> screen(main) instanceof DetailListFragment && shown(main).contains("Night Market Heist"));

        // zz9 is no content in the back end's catalog.
        MainActivity home = launch(new Uri.Builder().scheme(DeepLinkUtils.DEEP_LINK_SCHEME).encodedAuthority("{\"page\":\"detailspage\",\"params\":\"zz9\"}").build());
        // An id that resolves to nothing hands over no page extra, so MainActivity falls back to
        // home.
        assertEquals(null, home.getIntent().getStringExtra("page"));
        await(home, () -> screen(home) instanceof HomeFragment);
    }

    @Test
    public void channelDeepLinkOpensTheChannelsGuide() throws Exception {
        // A first start so that the shipped account's token and a stored login are in place for
        // the second one.
        MainActivity home = launch(null);
        AppHarness.fetchShippedAccountToken();
        // The stored flag makes the next start read as a returning signed-in user.
        SharedPreferenceManager.getInstance(home).putLoginStatus(true);
        MainActivity main = launch(new Uri.Builder().scheme(DeepLinkUtils.DEEP_LINK_SCHEME).encodedAuthority("{\"page\":\"channel\",\"params\":\"c1\"}").build());
        // the guide of Harbour One, at the hour of the day
        List<String> programmes = Arrays.asList("Morning Prayers", "Breakfast Talk", "Harbour Lights", "Midday News", "Afternoon Movie",
                "Kampung Detectives", "Evening News", "Prime Drama", "Late Night Talk");
        // Which programmes show depends on the hour, so any one of the day's list is enough:
        // disjoint is false as soon as one is shown.
        await(main, () -> screen(main) instanceof LiveEpgFragmentPortrait && !Collections.disjoint(shown(main), programmes));
        // the guide is hidden under a screen opened over it and shown again, twice
        LiveEpgFragmentPortrait guide = (LiveEpgFragmentPortrait) screen(main);
        // Two rounds of hiding and showing; commitNow applies each transaction at once, so the
        // guide's hidden-state handling runs four times before the test ends.
        for (int i = 0; i < 2; i++) {
            main.getSupportFragmentManager().beginTransaction().hide(guide).commitNow();
            main.getSupportFragmentManager().beginTransaction().show(guide).commitNow();
        }
    }

    @Test
    public void pushOpensTheListingItNames() throws Exception {
        Application app = AppHarness.device();
        // Pushwoosh hands the notification's custom data (u) among its own extras
        Intent push = new Intent(app, SplashActivity.class).putExtra("PUSH_RECEIVE_EVENT", "{\"title\":\"New movies\",\"u\":\"{\\\"page\\\":\\\"movieList\\\"}\"}")
                .putExtra("pw_msg", "1").putExtra("title", "New movies");
        // The extras mimic what the push library hands the launched activity.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, push).setup();
        started.add(splash);
        Intent next = AppHarness.waitForNext(splash.get());
        // The page comes from the JSON nested as a string under u.
        assertEquals("movieList", next.getStringExtra("page"));
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, next).setup();
        started.add(screen);
        MainActivity main = screen.get();
        // all five movies and short films of the catalog
        await(main, () -> screen(main) instanceof MoviesFragment && count(screen(main).getView()) == 5);
    }

    // ------------------------------------------------------------------ home rails, view more

    @Test
    public void homeRailViewMoreListsTheRail() throws Exception {
        // openViewMore leaves the tap made; the see-more page loads afterwards.
        MainActivity main = openViewMore();
        // the page lists the rail's items under the rail's title (its answer may come on a network thread)
        await(main, () -> screen(main) instanceof HomePageSeeMoreFragment && cells(main) > 0
                && "New releases".equals(((TextView) screen(main).getView().findViewById(R.id.text_movieTitle)).getText().toString()));
    }

    @Test
    public void viewMoreItemUnderTheMastheadOpensFromTheKeypad() throws Exception {
        // Same start as the previous test, then the keypad path.
        MainActivity main = openViewMore();
        await(main, () -> screen(main) instanceof HomePageSeeMoreFragment && cells(main) > 0);
        // on a phone the home masthead heads the grid
        leaveTouchMode(main);
        // The see-more list, whose adapter is wrapped once header views are added to it.
        AdapterView<?> grid = screen(main).getView().findViewById(R.id.home_listing_listView);
        // both the masthead header and the titles are in
        await(main, () -> grid.getCount() > ((android.widget.WrapperListAdapter) grid.getAdapter()).getWrappedAdapter().getCount()
                && ((android.widget.WrapperListAdapter) grid.getAdapter()).getWrappedAdapter().getCount() > 0);
        // Gives the list a phone-sized layout so it has child views to focus and select.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        // Fails if touch mode were still on, since the list is not focusable in touch mode.
        assertTrue(grid.requestFocus());
        // the rail's last title, the oldest: The Last Kite
        grid.setSelection(grid.getAdapter().getCount() - 1);
        // Laid out again so the last item becomes the selected child before Enter.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        // The back-stack depth before Enter, so the check below can tell one opened page from two.
        int pages = main.getSupportFragmentManager().getBackStackEntryCount();
        pressEnter(main);
        await(main, () -> screen(main) instanceof DetailListFragment && shown(main).contains("A boy and his grandfather build one last kite for the monsoon festival."));
        assertEquals("the page opens once", pages + 1, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    // ------------------------------------------------------------------ category listings

    @Test
    public void movieListingSortsByTitle() throws Exception {
        MainActivity main = launch(null);
        // Opens the movie listing with the custom layout, as the app's menu does.
        main.navigationForFragments("movieList", "custom", null, null, null);
        await(main, () -> screen(main) instanceof MoviesFragment && count(screen(main).getView()) == 5);
        // The listing's sort choice; position 2 is the third entry.
        Spinner sort = main.findViewById(R.id.spinner);
        sort.setSelection(2);
        // Runs the selection callback the spinner posts.
        AppHarness.idle();
        await(main, () -> count(screen(main).getView()) == 5);
        // titles from Z to A: The Last Kite comes first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The first list holding items under the listing screen.
        RecyclerView grid = grid(screen(main).getView());
        // Laid out so the list creates child views; before that getChildAt(0) is null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        // After layout the first child is the first title in the chosen order.
        grid.getChildAt(0).performClick();
        await(main, () -> screen(main) instanceof DetailListFragment && shown(main).contains("The Last Kite"));
    }

    @Test
    public void keypadUpInOneTabExpandsTheHeaderThatDownInAnotherCollapsed() throws Exception {
        MainActivity main = launch(null);
        main.navigationForFragments("movieList", "custom", null, null, null);
        await(main, () -> screen(main) instanceof MoviesFragment && count(screen(main).getView()) == 5);
        // The pager whose children are the listing's tab pages.
        ViewPager tabs = main.findViewById(R.id.viewpager);
        // Waits until the second tab's page has a filled list, as the pager builds neighbouring
        // pages lazily.
        await(main, () -> grid(tabs.getChildAt(1)) != null);
        View page = screen(main).getView();
        // Lays out the whole screen so the collapsing header gets a real height.
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 1920);
        View header = main.findViewById(R.id.collapsing_toolbar);
        // down from a card of the first tab collapses the header; up from one of the second
        // tab, back at the top row, expands it again
        leaveTouchMode(main);
        // First card of the first tab's list.
        View card = grid(tabs.getChildAt(0)).getChildAt(0);
        assertTrue(card.requestFocus());
        card.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        // A scroll equal to the header's height means it is fully collapsed.
        assertEquals(header.getHeight(), header.getScrollY());
        View other = grid(tabs.getChildAt(1)).getChildAt(0);
        assertTrue(other.requestFocus());
        // Up from the second tab's top row.
        other.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        // Zero scroll means fully expanded again.
        assertEquals(0, header.getScrollY());
    }

    @Test
    public void chineseListingGoesBackHome() throws Exception {
        MainActivity main = launch(null);
        main.navigationForFragments("chinese", "custom", null, null, null);
        // The Chinese category holds a single title.
        await(main, () -> screen(main) instanceof MoviesFragment && count(screen(main).getView()) == 1);
        // The back press pops the listing off the back stack.
        main.onBackPressed();
        await(main, () -> screen(main) instanceof HomeFragment);
    }

    // ------------------------------------------------------------------ detail page, episodes

    @Test
    public void railItemOpensDetailPage() throws Exception {
        MainActivity main = launch(null);
        await(main, () -> shown(main).contains("New releases"));
        // Taps the item holding the title, not the title's text view.
        tap(main, "Monsoon Run");
        await(main, () -> screen(main) instanceof DetailListFragment && shown(main).contains("A courier has one night to cross the flooded city."));
    }

    @Test
    public void railItemOpensOnceFromTheKeypad() throws Exception {
        MainActivity main = launch(null);
        // Waits for the rail to show the item before focusing it.
        View item = railItem(main, "Monsoon Run");
        leaveTouchMode(main);
        assertTrue(item.requestFocus());
        int pages = main.getSupportFragmentManager().getBackStackEntryCount();
        // One Enter, a down and an up; the check below shows it opens the page once, not once per
        // event.
        pressEnter(main);
        await(main, () -> screen(main) instanceof DetailListFragment && shown(main).contains("A courier has one night to cross the flooded city."));
        assertEquals("the page opens once", pages + 1, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void seriesDetailListsItsEpisodes() throws Exception {
        MainActivity main = launch(null);
        await(main, () -> shown(main).contains("New releases"));
        tap(main, "Kampung Detectives");
        // The detail pager exists only once the detail layout for a series is in.
        await(main, () -> screen(main) instanceof DetailListFragment && main.findViewById(R.id.detail_pager) != null);
        ((ViewPager) main.findViewById(R.id.detail_pager)).setCurrentItem(1);
        // Page 1 of the pager lists the episodes.
        await(main, () -> AppHarness.texts(main.findViewById(R.id.episodes_list)).contains("The Missing Rooster"));
    }

    // ------------------------------------------------------------------ search

    @Test
    public void searchFindsMoviesAndRefusesShortTerm() throws Exception {
        MainActivity main = launch(null);
        // An empty second argument, as the search entry point passes.
        main.navigationForFragments("search", "", null, null, null);
        AppHarness.idle();
        // An empty term is refused with a toast naming the minimum length.
        search(main, "");
        await(main, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(main.getString(R.string.search_char_length), ShadowToast.getTextOfLatestToast());
        // No term was searched, so the header quotes none.
        assertFalse(((TextView) main.findViewById(R.id.result_header)).getText().toString().contains("\""));

        // The same box now gets a searchable term.
        search(main, "night");
        // the term typed also starts the delayed search, which clears the count until its answers come
        await(main, () -> shown(main).contains("Movies (1)") && ((TextView) main.findViewById(R.id.result_header)).getText().toString().startsWith("1 "));
        // The header reads count, header title, then the term in quotes: one result for night
        // gives 1, the title, and "night".
        assertEquals("1 " + main.getString(R.string.search_header_title_text) + " \"night\"", ((TextView) main.findViewById(R.id.result_header)).getText().toString());
    }

    // ------------------------------------------------------------------ helpers

    /** As a keypad's first key does, so focus can move to an item. */
    private static void leaveTouchMode(MainActivity main) {
        // ensureTouchMode(false) on the window's root leaves touch mode, which a view focusable
        // only outside touch mode needs before requestFocus can succeed.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(main.getWindow().getDecorView().getViewRootImpl(), "ensureTouchMode",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, false));
    }

    /** A remote's Enter on the focused view: a key-down, then a key-up. */
    private static void pressEnter(MainActivity main) {
        // Key-down first; a click from the keypad needs both halves.
        main.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        main.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
    }

    /** Starts the app and taps the New releases rail's "view more". */
    private MainActivity openViewMore() throws Exception {
        MainActivity main = launch(null);
        await(main, () -> shown(main).contains("New releases"));
        // its single-click guard counts from an uptime of zero, which a device has long passed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The rail's header text inside the home list.
        View rail = find(main.findViewById(R.id.listmovies), "New releases");
        // Climbs until the view is a direct child of the outer list: that is the whole rail row,
        // which holds its own view-more link.
        while (!(rail.getParent() instanceof RecyclerView)) {
            rail = (View) rail.getParent();
        }
        // The view-more link of that row only, not of another rail.
        rail.findViewById(R.id.txt_view_more).performClick();
        return main;
    }

    /** Types the term in the toolbar's search box and asks for it, as the keyboard's search key does. */
    private static EditText search(MainActivity main, String term) {
        EditText box = main.findViewById(R.id.searchBox);
        // setText also fires the box's text listeners, so the delayed search the test comments on
        // starts here too.
        box.setText(term);
        // Runs the box's editor-action listener as the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return box;
    }

    private static Intent launcher(Application app) {
        // The same intent a home-screen launcher sends.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity.class);
    }

    /** Opens the app from a link in the app's own scheme and follows it to MainActivity. */
    private MainActivity launch(Uri link) throws Exception {
        Application app = AppHarness.device();
        // A null link gives the launcher intent; any other is a VIEW intent aimed at
        // SplashActivity.
        Intent start = link == null ? launcher(app) : new Intent(Intent.ACTION_VIEW, link).setClass(app, SplashActivity.class);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, start).setup();
        started.add(splash);
        // Waits up to 40 s for the splash to hand over.
        Intent next = AppHarness.waitForNext(splash.get());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        started.add(main);
        // Runs what MainActivity posted during setup before the test reads it.
        AppHarness.idle();
        return main.get();
    }

    /** The app's screens end within the test that started them: the loading icon and RoboSpice's binding go with them. */
    @After
    public void closeScreens() throws InterruptedException {
        // Hidden first, while its window's activity is still alive.
        CustomProgressDialog.hideLoadingIcon();
        for (ActivityController<?> screen : started) {
            // A screen the app already finished, such as a splash that handed over, is skipped.
            if (!screen.get().isDestroyed()) {
                // The lifecycle's own order of teardown.
                screen.pause().stop().destroy();
            }
        }
        // Runs the work the destroyed screens posted.
        AppHarness.idle();
        // Waits for RoboSpice threads so none binds during the next test.
        AppHarness.settle();
    }

    private static void await(Activity activity, BooleanSupplier condition) throws InterruptedException {
        // waitFor gives false after 400 rounds of roughly 100 ms.
        if (!AppHarness.waitFor(condition)) {
            // The message lists every text then shown, to show where the app stopped.
            throw new AssertionError("Not reached; shown: " + shown(activity));
        }
    }

    private static List<String> shown(Activity activity) {
        // The decor view covers the whole activity window, toolbar and dialogs in their own
        // windows excluded.
        return AppHarness.texts(activity.getWindow().getDecorView());
    }

    /** Taps the rail item that shows the title. */
    private static void tap(Activity activity, String title) throws InterruptedException {
        // Clicks the rail item's root view, which carries its click handling.
        railItem(activity, title).performClick();
    }

    /** The rail item that shows the title, once the rail shows it (its items come after its header). */
    private static View railItem(Activity activity, String title) throws InterruptedException {
        // Limited to the rails' horizontal lists, so the same title elsewhere, such as a masthead,
        // is not taken.
        await(activity, () -> find(activity.findViewById(R.id.listmovies).findViewById(R.id.horizontal_recyclerview), title) != null);
        // Looked up again because the condition only reports whether it exists.
        View item = find(activity.findViewById(R.id.listmovies).findViewById(R.id.horizontal_recyclerview), title);
        // Climbs from the title's text view to the item the rail's list holds.
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        return item;
    }

    /** The first list under the view that holds items. */
    private static RecyclerView grid(View view) {
        // Only a list with an adapter and at least one item counts, so an empty list does not stop
        // the depth-first search.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null && ((RecyclerView) view).getAdapter().getItemCount() > 0) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are searched in order; the first match ends the walk.
                RecyclerView found = grid(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no list under the view holds items yet.
        return null;
    }

    /** The cells of the see-more grid. */
    private static int cells(MainActivity main) {
        AdapterView<?> list = screen(main).getView().findViewById(R.id.home_listing_listView);
        // Zero while the screen has no list or adapter; once wrapped, the adapter's count includes
        // header views.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private static int count(View view) {
        RecyclerView grid = grid(view);
        // Zero when no list holds items yet, as grid skips empty ones.
        return grid == null ? 0 : grid.getAdapter().getItemCount();
    }

    // ------------------------------------------------------------------ a result opened from the keypad

    @Test
    public void searchTermAndHeadersReadAndAResultOpensFromTheKeypad() throws Exception {
        MainActivity main = launch(null);
        main.navigationForFragments("search", "", null, null, null);
        AppHarness.idle();
        // The returned box is kept to measure the term in it.
        EditText box = search(main, "night");
        await(main, () -> shown(main).contains("Movies (1)"));
        // Inner width, the box's width minus both paddings, must hold the term as the box's own
        // paint measures it.
        assertTrue("the term fits its box", box.getWidth() - box.getTotalPaddingLeft() - box.getTotalPaddingRight() >= box.getPaint().measureText("night"));
        View header = main.findViewById(R.id.result_header);
        int[] headerAt = new int[2], moviesAt = new int[2];
        // Window coordinates: index 1 is the top edge.
        header.getLocationInWindow(headerAt);
        find(main.getWindow().getDecorView(), "Movies (1)").getLocationInWindow(moviesAt);
        // The header's bottom edge must not reach below the movies header's top.
        assertTrue("the results header sits above the movies header", headerAt[1] + header.getHeight() <= moviesAt[1]);

        leaveTouchMode(main);
        // The first movie card of the results.
        View card = ((RecyclerView) main.findViewById(R.id.movies_recyclerview)).getChildAt(0);
        assertTrue(card.requestFocus());
        // Back-stack depth before Enter, compared after it.
        int pages = main.getSupportFragmentManager().getBackStackEntryCount();
        pressEnter(main);
        // The plot of Night Market Heist, the one movie matching night.
        await(main, () -> screen(main) instanceof DetailListFragment && shown(main).contains("Four friends plan the smallest robbery in town, and everything goes wrong."));
        assertEquals("the page opens once", pages + 1, main.getSupportFragmentManager().getBackStackEntryCount());
    }
}
