/*
 * Checks the virtual-channel player: a playlist starts at the item the account last watched, and
 * finishing an item plays the next, wrapping from the last to the first. Each test writes the
 * last-watched item into the account's data through the Gigya SDK. It then stores the login in
 * shared preferences and fetches the token, so the running app treats the account as signed in
 * before it navigates to the channel. The player presenter is reached through the tag on the
 * player frame's first child. Tests end an item by calling complete on its player, then poll the
 * shown title and schedule texts with waitFor under the paused looper.
 */
package tv.accedo.mediaprima;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.android.GSAPI;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import okhttp3.mockwebserver.MockResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import tv.accedo.mediaprima.models.appgrid.MPAppDataModel;
import tv.accedo.mediaprima.models.gigya.GigyaLoginChecker;
import tv.accedo.mediaprima.utilities.SharedPreferenceManager;
import tv.accedo.mediaprima.vlc.VlcVideoModulePresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tv.accedo.mediaprima.AppHarness.texts;
import static tv.accedo.mediaprima.AppHarness.waitFor;

/** Virtual channels (the drawer's vlc item), their playlists, and the next item on finish. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VirtualChannelJobsTest {

    /**
     * Runs after every test, whether it passed or failed, and hands the cleanup to AppHarness.
     */
    @After
    public void settle() throws InterruptedException {
        AppHarness.settle();
    }

    /** A sign-in service call answered on the main looper. */
    private static GSResponse gigya(String method, GSObject params) throws Exception {
        // A one-slot array carries the response out of the SDK callback; the callback runs on the
        // main looper, which only waitFor advances here.
        GSResponse[] answer = new GSResponse[1];
        GSAPI.getInstance().sendRequest(method, params, (m, response, context) -> answer[0] = response, null);
        assertTrue(waitFor(() -> answer[0] != null));
        return answer[0];
    }

    /**
     * The app started with a stored login whose account last watched the given playlist item of
     * virtual channel v1 (kept in the account's data.virtual, as the player stores it).
     */
    private static NavigationActivity signedIn(String lastItem) throws Exception {
        NavigationActivity main = (NavigationActivity) AppHarness.launch();
        // the account the app knows (an earlier sign-in in this JVM), else a new one
        String uid = GigyaLoginChecker.getInstance().getUserId();
        // Reuses a UID the app already knows so repeated calls in one JVM do not pile up accounts;
        // otherwise it registers a new one with the token the service issues first.
        if (uid == null) {
            GSObject registration = new GSObject();
            registration.put("regToken", gigya("accounts.initRegistration", new GSObject()).getData().getString("regToken"));
            registration.put("email", "vlc-" + UUID.randomUUID() + "@example.com");
            registration.put("password", "Secret-123");
            uid = gigya("accounts.register", registration).getData().getString("UID");
        }
        GSObject data = new GSObject();
        // The value is JSON text, not a nested object; an empty lastItem gives an empty
        // playlist_id, which is how the no-saved-item test starts.
        data.put("virtual", "{\"playlist_id\":\"" + lastItem + "\",\"channel_id\":\"v1\"}");
        GSObject account = new GSObject();
        account.put("UID", uid);
        account.put("data", data);
        // An error code of 0 means the write succeeded; without it the later playback waits would
        // time out with no clear cause.
        assertEquals(0, gigya("accounts.setAccountInfo", account).getErrorCode());
        // The UID and login flag are written after launch, and the token is fetched next, so the
        // app sees the account as signed in without any sign-in screen.
        SharedPreferenceManager.getInstance(main).putUserId(uid);
        SharedPreferenceManager.getInstance(main).putLoginStatus(true);
        AppHarness.fetchShippedAccountToken();
        return main;
    }

    /** The presenter that VLCFragment put in its player frame (the view's tag). */
    private static VlcVideoModulePresenter presenter(View screen) {
        ViewGroup frame = (ViewGroup) screen.findViewById(R.id.player_frame);
        // Returns null while the frame is missing or empty, so callers can poll before the player
        // is built.
        return frame == null || frame.getChildCount() == 0 ? null : (VlcVideoModulePresenter) frame.getChildAt(0).getTag();
    }

    /** True once the player plays the item whose title the screen shows above it. */
    private static boolean playing(View screen, String title) {
        VlcVideoModulePresenter presenter = presenter(screen);
        TextView shown = (TextView) screen.findViewById(R.id.player_title);
        // Both a playing player and the expected title are needed, so a player still on the
        // previous item does not count.
        return presenter != null && presenter.player != null && presenter.player.isPlaying()
                && shown != null && title.equals(shown.getText().toString());
    }

    /** The playlist item the account keeps as last watched. */
    private static String lastWatched() throws Exception {
        GSObject account = new GSObject();
        account.put("UID", GigyaLoginChecker.getInstance().getUserId());
        // Reads data.virtual back from the service: the JSON text that signedIn wrote, or whatever
        // the player has written since.
        return gigya("accounts.getAccountInfo", account).getData().getObject("data").getString("virtual");
    }

    @Test
    public void drawerVirtualChannelShowsItsPlaylistPlaysAndTakesTheNextItemOnFinish() throws Exception {
        // Starts from saved item s1e2; the first wait expects its title above the player.
        NavigationActivity main = signedIn("s1e2");
        View screen = main.getWindow().getDecorView();
        main.navigationForFragments("vlc", "vlc", null, null, null);
        assertTrue("the saved item of the first virtual channel plays", waitFor(() -> playing(screen, "Harbour Lights - Low Tide")));
        assertEquals("v1", MPAppDataModel.getInstance().getCurrentvlcchannelid());
        // the schedule: the item playing, then the next one of the playlist
        assertTrue(waitFor(() -> texts(screen).contains("Harbour Lights(Low Tide)")));
        // The description of the next item must come after the playing row's title, so the index
        // order checks the schedule's row order.
        int now = texts(screen).indexOf("Harbour Lights(Low Tide)");
        assertTrue(texts(screen).indexOf("A fisherman's daughter follows the lanterns downstream to find her brother.") > now);
        assertTrue(texts(screen).contains("44 mins"));

        // Calling complete ends the item as if it had played out, which triggers the switch to the
        // next one.
        presenter(screen).player.complete();
        assertTrue("the next item plays on finish", waitFor(() -> playing(screen, "River of Lanterns")));
        // After the switch, the saved item is m1, the id of the item now playing.
        assertTrue(lastWatched().contains("\"playlist_id\":\"m1\""));
    }

    @Test
    public void theLastItemOfThePlaylistIsFollowedByTheFirst() throws Exception {
        // Saved item m1 is the last in the playlist, so the schedule's next row is the first item.
        NavigationActivity main = signedIn("m1");
        View screen = main.getWindow().getDecorView();
        main.navigationForFragments("vlc", "vlc", null, null, null);
        assertTrue(waitFor(() -> playing(screen, "River of Lanterns") && texts(screen).contains("Harbour Lights(The Storm)")));
        presenter(screen).player.complete();
        assertTrue("the schedule's next row, the first item, plays", waitFor(() -> playing(screen, "Harbour Lights - The Storm")));
    }

    @Test
    public void withNoSavedItemTheItemAfterTheOnePlayingFollowsOnEachVisit() throws Exception {
        // The order the playlist is assumed to have, used to work out which title follows a random
        // pick.
        List<String> playlist = Arrays.asList("Harbour Lights - The Storm", "Harbour Lights - Low Tide", "River of Lanterns");
        // the first item is a random pick; the second visit finds the position the first one left
        for (int visit = 0; visit < 2; visit++) {
            // Each visit relaunches the app and signs in again with no saved item.
            NavigationActivity main = signedIn("");
            View screen = main.getWindow().getDecorView();
            main.navigationForFragments("vlc", "vlc", null, null, null);
            assertTrue("an item plays", waitFor(() -> playlist.stream().anyMatch(title -> playing(screen, title))));
            // The modulo wraps the index: if the title at index 2 plays, (2 + 1) % 3 = 0 and the
            // first title is expected next.
            String next = playlist.get((playlist.indexOf(((TextView) screen.findViewById(R.id.player_title)).getText().toString()) + 1) % 3);
            presenter(screen).player.complete();
            assertTrue("the item after it plays on finish", waitFor(() -> playing(screen, next)));
        }
    }

    @Test
    public void theScheduleRowOfAnItemWithoutASeriesShowsItsOwnTitle() throws Exception {
        NavigationActivity main = signedIn("s1e2");
        View screen = main.getWindow().getDecorView();
        main.navigationForFragments("vlc", "vlc", null, null, null);
        // Both the saved item's title and its schedule row must show before the item is ended.
        assertTrue(waitFor(() -> playing(screen, "Harbour Lights - Low Tide") && texts(screen).contains("Harbour Lights(Low Tide)")));
        presenter(screen).player.complete();
        assertTrue(waitFor(() -> playing(screen, "River of Lanterns") && texts(screen).contains("Harbour Lights(The Storm)")));
        // the movie now in the row of the episode that played shows its own title
        assertFalse(texts(screen).contains("Harbour Lights(Low Tide)"));
        // Only exact matches are counted, so a row in the series format would not add to the two.
        assertEquals(2, texts(screen).stream().filter("River of Lanterns"::equals).count());
    }

    @Test
    public void aPlaylistOfOneItemPlaysIt() throws Exception {
        NavigationActivity main = signedIn("m1");
        View screen = main.getWindow().getDecorView();
        // hold returns a latch; counting it down at once lets the held playlist route answer with
        // this one-item body without delay.
        AppHarness.hold("/v0.2/getPlaylistById", new MockResponse().setBody("{\"total_number_of_items\":1,\"items\":[{\"id\":\"m1\","
                + "\"title\":\"River of Lanterns\",\"embed_code\":\"emb-m1\",\"duration\":97,\"cue_points\":[]}]}")).countDown();
        main.navigationForFragments("vlc", "vlc", null, null, null);
        assertTrue(waitFor(() -> playing(screen, "River of Lanterns")));
    }

    @Test
    public void aChannelWhosePlaylistComesBeforeTheChannelListPlays() throws Exception {
        NavigationActivity main = signedIn("s1e1");
        View screen = main.getWindow().getDecorView();
        // Holding the channel list with no replacement body keeps it waiting until countDown, so
        // the playlist answers first.
        CountDownLatch channels = AppHarness.hold("/v0.2/getChannelList", null);
        // Opens the channel from the live list by its id and the virtual type, rather than through
        // the drawer item.
        main.navigationForFragments("liveList", "live", null, "v1", "virtual");
        assertTrue("the playlist's answer comes first", waitFor(() -> screen.findViewById(R.id.player_title) != null
                && "Harbour Lights - The Storm".equals(((TextView) screen.findViewById(R.id.player_title)).getText().toString())));
        // Releasing the channel list afterwards must leave the same item playing, not restart it.
        channels.countDown();
        assertTrue(waitFor(() -> playing(screen, "Harbour Lights - The Storm")));
    }

    @Test
    public void anUnknownChannelIdOpensTheFirstVirtualChannel() throws Exception {
        NavigationActivity main = signedIn("s1e1");
        View screen = main.getWindow().getDecorView();
        // a link to a virtual channel that the server doesn't know (its playlist is refused)
        main.navigationForFragments("liveList", "live", null, "no-such-channel", "virtual");
        // The fallback is the first virtual channel, starting at the item the account has saved.
        assertTrue(waitFor(() -> playing(screen, "Harbour Lights - The Storm")));
        assertEquals("v1", MPAppDataModel.getInstance().getCurrentvlcchannelid());
    }
}
