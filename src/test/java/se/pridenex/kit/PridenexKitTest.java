/*
 * Tests an ad requestor against a local MockWebServer. The server's dispatcher answers the
 * distributor path with a VAST ticket resource and the /third path with a third-party VAST
 * document. Each test runs a request through requestAds, which pumps the Robolectric main looper
 * until the completion listener fires. It then checks the recorded requests, the parsed ads, or
 * the info messages gathered by the OnInfoListener. Tests set the fields ticket and
 * thirdPartyAnswers before a request to choose the answers, and the tracking test counts the extra
 * requests the Tracker sends to the same server.
 */
package se.pridenex.kit;

import android.app.Application;
import android.os.Looper;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import se.pridenex.kit.adrequestor.AdRequestor;
import se.pridenex.kit.adrequestor.ContentMetadata;
import se.pridenex.kit.adrequestor.RequestSettings;
import se.pridenex.kit.model.Ad;
import se.pridenex.kit.model.Companion;
import se.pridenex.kit.model.LinearCreative;
import se.pridenex.kit.model.MediaFile;
import se.pridenex.kit.reflect.ReflectHelper;
import se.pridenex.kit.tracker.Tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** VAST ads from a stand-in ad server, wrappers followed, tracking sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PridenexKitTest {
    /**
     * Serves both the ad documents and the tracking URLs; every request it gets is recorded in
     * arrival order for takeRequest and getRequestCount.
     */
    private final MockWebServer server = new MockWebServer();
    /** What the ad server answers for the distributor request, and whether /third answers. */
    private String ticket = "ticket.xml";
    private boolean thirdPartyAnswers = true;
    /**
     * Each entry is "info: message" from the requestor's OnInfoListener; tests expect it empty on
     * success or check the prefix of the first entry.
     */
    private final List<String> infos = new ArrayList<>();
    /**
     * Built in setUp from the server's root URL, so every request it makes lands on the dispatcher
     * below.
     */
    private AdRequestor requestor;

    @Before
    public void setUp() throws Exception {
        // The dispatcher reads ticket and thirdPartyAnswers when each request arrives, so a test
        // can change them between requests without restarting the server.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/proxy/distributor/v2")) {
                    // A null ticket gives HTTP 503, which the bad-ticket test expects to reach the
                    // listener as requestFailed.
                    return ticket == null ? new MockResponse().setResponseCode(503) : vast(ticket);
                }
                if (path.startsWith("/third")) {
                    // NO_RESPONSE leaves the connection open with no answer, so the requestor can
                    // only finish through its own timeout.
                    return thirdPartyAnswers ? vast("third.xml") : new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE);
                }
                // Any other path, such as a tracking URL, gets an empty default answer; the
                // request is still recorded for the tracker test.
                return new MockResponse();
            }
        });
        // Started before the requestor is built, because the requestor takes its base URL from
        // server.url.
        server.start();
        requestor = new AdRequestor(server.url("/").toString());
        requestor.setOnInfoListener(new AdRequestor.OnInfoListener() {
            @Override
            public void onInfo(String info, String message) {
                infos.add(info + ": " + message);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private MockResponse vast(String name) {
        // A name not ending in .xml is sent as the body itself; the bad-ticket cases pass raw VAST
        // text this way.
        if (!name.endsWith(".xml")) {
            return new MockResponse().setBody(name);
        }
        InputStream in = getClass().getResourceAsStream(name);
        // The "\\A" delimiter makes the whole resource a single token, so next() returns the full
        // file.
        String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        return new MockResponse().setBody(body.replace("HOST", server.url("").toString().replaceAll("/$", "")));
    }

    /** A mid-roll request as PridenexPlugin makes it. */
    private List<Ad> requestAds(RequestSettings settings, Duration timeoutWait) throws Exception {
        ContentMetadata metadata = new ContentMetadata();
        metadata.setCategory("android_drama");
        metadata.addTag("tag1");
        metadata.setDuration(1200);
        metadata.setContentId("asset-1");
        metadata.setContentForm("short_form");
        final List<List<Ad>> result = new ArrayList<>();
        requestor.requestAds(metadata, settings, new AdRequestor.AdRequestListener() {
            @Override
            public void onComplete(List<Ad> ads) {
                result.add(ads);
            }
        });
        // Polls at most 500 rounds of idle plus 10 ms sleep, which is about five seconds of real
        // time, stopping as soon as the listener has stored a result.
        for (int i = 0; i < 500 && result.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Once the distributor and /third requests have both arrived, the main looper's clock
            // is moved ahead by timeoutWait. A timer posted there can then fire with no real wait;
            // the timeout test passes 3 s against a 2000 ms limit.
            if (timeoutWait != null && server.getRequestCount() == 2) {
                shadowOf(Looper.getMainLooper()).idleFor(timeoutWait);
            }
            Thread.sleep(10);
        }
        // Exactly one call: zero means the request never completed, two means the listener fired
        // twice.
        assertEquals("the listener is called once", 1, result.size());
        return result.get(0);
    }

    /**
     * The same values come back as query parameters in the first test: tt=m, bp=30.0 and vht=360.
     */
    private static RequestSettings midRoll() {
        RequestSettings settings = new RequestSettings();
        settings.addInsertionPointType("m");
        settings.addPlaybackPosition(30);
        settings.setHeight(360);
        settings.setWidth(1000);
        settings.setMaxBitRate(700);
        return settings;
    }

    @Test
    public void adsComeFromTheTicketAndItsWrapper() throws Exception {
        List<Ad> ads = requestAds(midRoll(), null);

        // takeRequest returns requests in arrival order, so the distributor call comes first and
        // the wrapper's /third call second.
        RecordedRequest distributor = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("vast_2.0", distributor.getRequestUrl().queryParameter("rt"));
        assertEquals("android_drama", distributor.getRequestUrl().queryParameter("s"));
        assertEquals("asset-1", distributor.getRequestUrl().queryParameter("ci"));
        assertEquals("m", distributor.getRequestUrl().queryParameter("tt"));
        assertEquals("30.0", distributor.getRequestUrl().queryParameter("bp"));
        assertEquals("360", distributor.getRequestUrl().queryParameter("vht"));
        assertEquals("/third", server.takeRequest(1, TimeUnit.SECONDS).getPath());

        assertEquals(2, ads.size());
        Ad spot = ads.get(0);
        assertEquals("spot_standard", spot.getType());
        assertEquals("7", spot.getCampaignId());
        LinearCreative linear = (LinearCreative) spot.getCreatives().get(0);
        assertEquals(15.0, linear.getDuration(), 0);
        assertTrue(linear.getClickThroughUri().endsWith("/click"));
        MediaFile file = linear.getMediaFiles().get(0);
        assertTrue(file.getUri().endsWith("/spot.mp4"));
        assertEquals("video/mp4", file.getMimeType());
        assertEquals(640.0, file.getWidth(), 0);
        // The companions list and a companion's resource are read through ReflectHelper because
        // they are private fields.
        Companion companion = ((List<Companion>) ReflectHelper.getPrivateField(spot, "companions")).get(0);
        assertEquals("top", companion.getZoneId());
        assertTrue(((String) ReflectHelper.getPrivateField(companion, "resource")).endsWith("/banner.png"));

        // The wrapper carries the third party's creative and both parties' impressions.
        Ad wrapped = ads.get(1);
        assertEquals("43", wrapped.getId());
        LinearCreative thirdParty = (LinearCreative) wrapped.getCreatives().get(0);
        assertEquals(20.0, thirdParty.getDuration(), 0);
        assertTrue(thirdParty.getMediaFiles().get(0).getUri().endsWith("/third.mp4"));
        // Two impression URLs: one from the wrapper ad and one from the third-party document it
        // wraps.
        assertEquals(2, wrapped.getTrackingEvents().get("impression").size());
        assertEquals(new ArrayList<String>(), infos);
    }

    @Test
    public void trackerSendsImpressionQuartilesAndErrors() throws Exception {
        List<Ad> ads = requestAds(midRoll(), null);
        // The two ad requests are taken off the queue here, so the loop below sees only tracking
        // requests.
        assertEquals(2, server.getRequestCount());
        server.takeRequest(1, TimeUnit.SECONDS);
        server.takeRequest(1, TimeUnit.SECONDS);
        Tracker tracker = new Tracker();
        Ad spot = ads.get(0);
        tracker.track(spot, "impression");
        // The second impression on the same ad must not send another request; the final count of 7
        // checks this.
        tracker.track(spot, "impression");
        tracker.track(spot.getCreatives().get(0), "midpoint");
        // An ad whose creative fails sends its impression as inventory (aid=0), and nothing after.
        Ad failed = ads.get(1);
        // The error report comes first, so the failed ad's impression that follows goes out as
        // aid=0.
        tracker.reportError(failed.getCreatives().get(0), "invalidAsset");
        tracker.track(failed, "impression");

        Set<String> sent = new HashSet<>();
        // Drains the queue until takeRequest returns null after waiting one second with nothing
        // new.
        for (RecordedRequest request; (request = server.takeRequest(1, TimeUnit.SECONDS)) != null; ) {
            // Cuts the rnd parameter and everything after it so the paths compare stably.
            sent.add(request.getPath().replaceAll("&rnd=.*", ""));
        }
        Set<String> expected = new HashSet<>();
        // start and q1 are expected although only midpoint was tracked for the spot's creative.
        for (String path : new String[]{"/imp?aid=42", "/start?aid=42", "/q1?aid=42", "/mid?aid=42", "/imp?aid=0"}) {
            expected.add(path);
        }
        assertEquals(expected, sent);
        // 7 is the two ad requests plus the five tracking paths, so no request goes out beyond
        // those in the set.
        assertEquals("capped events are sent once", 7, server.getRequestCount());
    }

    @Test
    public void unansweredWrapperTimesOutIntoAnInventoryAd() throws Exception {
        // /third now never answers, so the wrapped second ad can only be settled by the timeout.
        thirdPartyAnswers = false;
        List<Ad> ads = requestAds(midRoll(), Duration.ofSeconds(3));
        assertEquals("inventory", ads.get(1).getType());
        assertEquals(0, ads.get(1).getCreatives().size());
        assertEquals("spot_standard", ads.get(0).getType());
        // The info message names the 2000 ms limit that the 3 s advance of the looper clock
        // passes.
        assertTrue(infos.toString(), infos.get(0).startsWith("requestFailed") && infos.get(0).contains("Timed out after: 2000 ms."));
    }

    @Test
    public void badTicketsAndArgumentsReachTheListenerAsErrors() throws Exception {
        // Three cases: truncated XML, an InLine ad without an Impression element, and a null
        // ticket that gets HTTP 503.
        String[][] cases = {
            {"<VAST version=\"2.0\"><Ad id=\"1\">", "invalidResponse: Ticket parser"},
            {"<VAST version=\"2.0\"><Ad id=\"1\"><InLine><AdSystem>P</AdSystem></InLine></Ad></VAST>", "invalidResponse: Invalid pridenex vast2.0 ticket. Reason: No Impression element."},
            {null, "requestFailed"},
        };
        for (String[] c : cases) {
            infos.clear();
            ticket = c[0];
            // Each bad ticket yields an empty list through the listener rather than an exception.
            assertEquals(0, requestAds(midRoll(), null).size());
            assertTrue(infos.toString(), infos.get(0).startsWith(c[1]));
        }

        // The count is recorded so the invalid-argument case below can be shown to send no
        // request.
        int requests = server.getRequestCount();
        RequestSettings twoTypes = midRoll();
        // Giving two insertion point types is rejected before any network call.
        twoTypes.addInsertionPointType("p");
        infos.clear();
        assertEquals(0, requestAds(twoTypes, null).size());
        assertTrue(infos.get(0).startsWith("invalidArgument"));
        assertEquals(requests, server.getRequestCount());
    }
}
