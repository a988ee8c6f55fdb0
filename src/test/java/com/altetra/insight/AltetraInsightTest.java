/*
 * Runs the tracking SDK under Robolectric against a local MockWebServer, whose URL reaches the SDK
 * through the altetra.collector system property set before init. Each test builds a tracker and
 * tracks page-view maps. It then checks what reached the server and which rows are left in the
 * events table, read through the test's own TrackingDatabase while the SDK writes and dispatches
 * on its executor. awaitStored polls because that work runs asynchronously, and setNetwork sets
 * the active connection and mobile network type for the restriction checks.
 */
package com.altetra.insight;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.altetra.insight.policy.DispatchMode;
import com.altetra.insight.policy.NetworkRestriction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Page views stored in tracking.db and dispatched to a stand-in collector. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AltetraInsightTest {
    /**
     * A user id the SDK accepts, unlike "too-short" in the refusal test.
     */
    private static final String USER = "abcdefgh12345678";
    private final MockWebServer collector = new MockWebServer();
    private Context context;
    private TrackingDatabase database;

    @Before
    public void setUp() throws Exception {
        collector.start();
        // Set before init and cleared in tearDown, so later tests don't inherit this server's
        // address.
        System.setProperty("altetra.collector", collector.url("/Repo/rep.gif").toString());
        context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "1a2b3c4d");
        AltetraInsight.init(context);
        // The test's own reader makes tracking.db and its table before the SDK's executor opens it.
        database = new TrackingDatabase(context);
        database.getReadableDatabase();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("altetra.collector");
        if (database != null) {
            database.close();
        }
        collector.shutdown();
    }

    private Tracker tracker() {
        // Every tracker here uses site id site-1, which requests carry as sid.
        Tracker tracker = AltetraInsight.newTracker("site-1");
        tracker.setUserId(USER);
        return tracker;
    }

    private static java.util.Map<String, String> pageView(String page) {
        return new PageViewEventBuilder().setLocation("https://www.streaming.example/" + page)
                .setReferralUrl("https://www.streaming.example/").build();
    }

    private List<String> stored() {
        if (database == null) {
            database = new TrackingDatabase(context);
        }
        // Rows come in insertion order, so index 0 is the earliest event.
        Cursor cursor = database.getReadableDatabase().rawQuery("SELECT event FROM events ORDER BY _id", null);
        List<String> events = new ArrayList<>();
        while (cursor.moveToNext()) {
            events.add(cursor.getString(0));
        }
        cursor.close();
        return events;
    }

    /** Waits for the shared executor to leave count rows behind. */
    private List<String> awaitStored(int count) throws InterruptedException {
        // Up to 250 tries 20 ms apart, about five seconds, before failing.
        for (int i = 0; i < 250; i++) {
            try {
                List<String> events = stored();
                if (events.size() == count) {
                    return events;
                }
            } catch (SQLiteDatabaseLockedException dispatching) {
                // a dispatch pass holds its transaction while it sends
            }
            Thread.sleep(20);
        }
        fail("tracking.db never held " + count + " events");
        return null;
    }

    private void setNetwork(int type, int mobileType) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the connection type and the telephony network type are set, because the restriction
        // checks treat LTE and GPRS differently on mobile.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkType(mobileType);
    }

    @Test
    public void pageViewIsSentAsRepGifAndDeletedOnlyAfter2xx() throws Exception {
        // Responses are served in order: the first send gets 500 and the retry gets 200.
        collector.enqueue(new MockResponse().setResponseCode(500));
        collector.enqueue(new MockResponse());

        // Tracking here sends without a dispatch call, as the first takeRequest shows.
        tracker().trackEvent(pageView("movie?titleId=42"));

        RecordedRequest failed = collector.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("GET", failed.getMethod());
        // Parameters follow "?&", and sid, usi, typ and loc carry the site, user, event type and
        // page URL.
        assertTrue(failed.getPath(), failed.getPath().startsWith("/Repo/rep.gif?&"));
        assertEquals("site-1", failed.getRequestUrl().queryParameter("sid"));
        assertEquals(USER, failed.getRequestUrl().queryParameter("usi"));
        assertEquals("pgv", failed.getRequestUrl().queryParameter("typ"));
        assertEquals("https://www.streaming.example/movie?titleId=42", failed.getRequestUrl().queryParameter("loc"));
        assertTrue(failed.getHeader("User-Agent").startsWith("cx-sdk-insight/"));

        // The row survived the 500, so the next pass sends it again, and the 200 deletes it.
        AltetraInsight.dispatch();
        assertEquals(failed.getPath(), collector.takeRequest(5, TimeUnit.SECONDS).getPath());
        // The row is deleted only after the 200, so waiting for zero rows shows that the retry
        // succeeded.
        awaitStored(0);
    }

    @Test
    public void manualModeAndNetworkRestrictionHoldEventsBack() throws Exception {
        Tracker tracker = tracker();
        // MANUAL stores the event without sending it, so one row stays.
        AltetraInsight.setDispatchMode(DispatchMode.MANUAL);
        tracker.trackEvent(pageView("a"));
        awaitStored(1);

        AltetraInsight.setDispatchMode(DispatchMode.ONLINE);
        AltetraInsight.setNetworkRestriction(NetworkRestriction.WIFI);
        // ONLINE would now send, but a WIFI restriction on an LTE connection holds event b back as
        // well, leaving two rows and no request within 300 ms.
        setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        tracker.trackEvent(pageView("b"));
        awaitStored(2);
        assertNull(collector.takeRequest(300, TimeUnit.MILLISECONDS));

        // One response for each of the three events that will be sent.
        for (int i = 0; i < 3; i++) {
            collector.enqueue(new MockResponse());
        }
        setNetwork(ConnectivityManager.TYPE_WIFI, TelephonyManager.NETWORK_TYPE_UNKNOWN);
        // Tracking c on Wi-Fi sends a, b and c as three requests and empties the table.
        tracker.trackEvent(pageView("c"));
        awaitStored(0);
        assertEquals(3, collector.getRequestCount());
    }

    @Test
    public void networkRestrictionRules() {
        NetworkAssistant network = new NetworkAssistant(context);
        setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        // On LTE, neither NONE nor MOBILE restricts while WIFI does; GPRS then falls under MOBILE,
        // Wi-Fi lifts WIFI, and with no connection even NONE restricts.
        assertFalse(network.isRestricted(NetworkRestriction.NONE));
        assertFalse(network.isRestricted(NetworkRestriction.MOBILE));
        assertTrue(network.isRestricted(NetworkRestriction.WIFI));
        setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_GPRS);
        assertTrue(network.isRestricted(NetworkRestriction.MOBILE));
        setNetwork(ConnectivityManager.TYPE_WIFI, TelephonyManager.NETWORK_TYPE_UNKNOWN);
        assertFalse(network.isRestricted(NetworkRestriction.WIFI));
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertTrue(network.isRestricted(NetworkRestriction.NONE));
    }

    @Test
    public void eventsWithoutTypeLocationOrUserIdAreRefused() throws Exception {
        Tracker tracker = tracker();
        // MANUAL keeps accepted events in the table, so the final count checks storage alone.
        AltetraInsight.setDispatchMode(DispatchMode.MANUAL);
        // An empty map lacks typ, and a page view built without a location lacks loc; each message
        // must quote the missing parameter name.
        assertRefused(tracker, new HashMap<String, String>(), "typ");
        assertRefused(tracker, new PageViewEventBuilder().build(), "loc");
        try {
            // The location is checked when it is set, not when the event is tracked.
            new PageViewEventBuilder().setLocation("not a url");
            fail("an invalid location was accepted");
        } catch (IllegalArgumentException expected) {
        }
        try {
            tracker.setUserId("too-short");
            fail("a short user id was accepted");
        } catch (IllegalArgumentException expected) {
        }

        // Without a user id the event is refused; the next one, with an id, is stored.
        tracker.setUserId(null);
        assertRefused(tracker, pageView("dropped"), "usi");
        tracker.setUserId(USER);
        tracker.trackEvent(pageView("kept"));
        assertTrue(awaitStored(1).get(0).contains("kept"));
    }

    private static void assertRefused(Tracker tracker, java.util.Map<String, String> event, String parameter) {
        try {
            tracker.trackEvent(event);
            fail("an event without " + parameter + " was accepted");
        } catch (IllegalArgumentException e) {
            // Matching the name in single quotes ties each refusal to its parameter, so a message
            // about a different parameter fails the check.
            assertTrue(e.getMessage().contains("'" + parameter + "'"));
        }
    }
}
