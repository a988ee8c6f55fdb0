/*
 * Exercises the app's playback paths end to end under Robolectric's paused looper. Most tests sign
 * in through signedIn, which points the app at the back-end replacement before launching it. They
 * then drive screens through helpers that build the player from an intent, click views by their
 * text, search nested fragment managers or query the back end over HTTP. Answers arrive off the
 * main thread, so checks go through AppHarness.waitFor and idle. The offline test launches without
 * signing in and plays a file it writes itself.
 */
package tv.accedo.mediaprima;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.VideoView;

import com.ooyala.android.OoyalaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import com.fourmob.datetimepicker.date.DatePickerDialog;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import tv.accedo.mediaprima.activities.VideoPlayer;
import tv.accedo.mediaprima.fragments.LiveEpgScheduleFragment;
import tv.accedo.mediaprima.fragments.dialog.ConfirmationDialogFragment;
import tv.accedo.mediaprima.pridenex.CustomVideoView;
import tv.accedo.mediaprima.util.ResumePlayBack;
import tv.accedo.mediaprima.utilities.SharedPreferenceManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Playback, offline playback, live TV, virtual channels, downloads and connectivity from the app's start. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PlayJobsTest {

    /**
     * JUnit runs this after every test, pass or fail, so work a test leaves behind goes to
     * AppHarness.settle before the next test starts.
     */
    @After
    public void settle() throws InterruptedException {
        AppHarness.settle();
    }

    /** Today's programmes of the first channel, Harbour One. */
    private static final List<String> TODAY = Arrays.asList("Morning Prayers", "Breakfast Talk", "Harbour Lights", "Midday News", "Afternoon Movie",
            "Kampung Detectives", "Evening News", "Prime Drama", "Late Night Talk");

    /** The app started and the shipped account signed in: its account token fetched by its UID, as a stored login restores it. */
    private static Activity signedIn() throws Exception {
        // Set before launching, so the app started on the next line already sees the back-end
        // replacement's URL as its host.
        System.setProperty("pridenex.host", AppHarness.backend().url());
        Activity main = AppHarness.launch();
        AppHarness.fetchShippedAccountToken();
        // The login flag is stored only after the account token is fetched, as a restored login
        // would leave it.
        SharedPreferenceManager.getInstance(main).putLoginStatus(true);
        return main;
    }

    /** The player as EpisodesFragment's play-all starts it. */
    private static PlayerActivity player(Activity from, String name, String... embedCodes) {
        Intent intent = new Intent(from, PlayerActivity.class);
        // The player reads a list of embed codes, with the first played first and the rest offered
        // as next episodes, then a start position of 0 and a title.
        intent.putStringArrayListExtra("video_content_id", new ArrayList<>(Arrays.asList(embedCodes)));
        intent.putExtra("play_head_position", 0);
        intent.putExtra("video_name", name);
        // setup drives the activity through create, start and resume, so loading has begun before
        // the test inspects it.
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
    }

    /** A tap on the clickable view holding the text. */
    private static boolean tap(View view, String text) {
        // On an exact text match, it walks up through the parents to the nearest view with a click
        // listener, since the label itself is often not clickable. A match with no clickable
        // ancestor falls through and returns false.
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    return v.performClick();
                }
            }
        }
        // Only visible groups are searched, so text in hidden layouts can't be tapped. Children
        // are tried in order, and the first click that lands ends the search.
        if (view instanceof android.view.ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (tap(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Fragment find(FragmentManager manager, Class<?> type) {
        for (Fragment fragment : manager.getFragments()) {
            // A fragment of the wanted type is returned itself. Otherwise its children are
            // searched depth-first, but only while it is added.
            Fragment found = type.isInstance(fragment) ? fragment : fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String post(String url, String json) throws Exception {
        // A blocking POST of a JSON body; body().string() reads the whole response as text.
        return new OkHttpClient().newCall(new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute().body().string();
    }

    @Test
    public void playbackWithPrerollSavesPlayheadAndPlaysNextEpisode() throws Exception {
        Activity main = signedIn();
        PlayerActivity player = player(main, "Harbour Lights", "emb-s1e1", "emb-s1e2");
        CustomVideoView ad = (CustomVideoView) player.findViewById(R.id.pridenex_ad_view);
        // The main player stays in INIT while the Pridenex pre-roll for the first embed code
        // plays.
        assertTrue("the Pridenex pre-roll comes first", AppHarness.waitFor(() -> ad.getVideoURI() != null));
        assertEquals(AppHarness.backend().url() + "/ads/spot-emb-s1e1.mp4", ad.getVideoURI().toString());
        assertEquals(OoyalaPlayer.State.INIT, player.player.getState());

        // Ending the ad through the shadow's completion listener is what hands playback over to
        // the Ooyala player.
        shadowOf(ad).getOnCompletionListener().onCompletion(null);
        assertTrue(AppHarness.waitFor(() -> player.player.getState() == OoyalaPlayer.State.PLAYING));
        assertEquals(View.GONE, ad.getVisibility());

        // The player is set to 754,000 ms and then completed. It stores 754 seconds in the resume
        // preferences and reports the same value to the back end.
        player.player.setPlayheadTime(754_000);
        player.player.complete();
        AppHarness.idle();
        assertEquals(754, player.getSharedPreferences(ResumePlayBack.MyPREFERENCES, 0).getInt(ResumePlayBack.PLAY_HEAD_TIME, 0));
        // The report reaches the back end asynchronously, so the query is retried, and a failed
        // request counts as not yet.
        assertTrue(AppHarness.waitFor(() -> {
            try {
                return post(AppHarness.backend().url() + "/v0.2/playheads", "{\"account_token\":\"acc-demo-0001\",\"assetId\":\"emb-s1e1\"}")
                        .contains("\"playhead_seconds\":754");
            } catch (Exception e) {
                return false;
            }
        }));
        assertEquals(View.VISIBLE, player.nextPlayLayout.getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // a device is up for more than the listener's double-tap window
        player.findViewById(R.id.next_play_button).performClick();
        // The next embed code in the intent's list, emb-s1e2, gets its own pre-roll before
        // playing.
        assertTrue("the next episode's pre-roll", AppHarness.waitFor(() -> ad.getVideoURI().toString().endsWith("spot-emb-s1e2.mp4")));
        shadowOf(ad).getOnCompletionListener().onCompletion(null);
        assertTrue(AppHarness.waitFor(() -> player.player.getState() == OoyalaPlayer.State.PLAYING));
    }

    @Test
    public void refusedEntitlementPromptsSubscriptionAndPlaysNothing() throws Exception {
        Activity main = signedIn();
        // The account is refused entitlement to emb-m2, and the first fragment the player shows is
        // taken as the subscription prompt.
        PlayerActivity player = player(main, "Night Market Heist", "emb-m2");
        assertTrue(AppHarness.waitFor(() -> !player.getSupportFragmentManager().getFragments().isEmpty()));
        Fragment prompt = player.getSupportFragmentManager().getFragments().get(0);
        assertTrue(prompt instanceof DialogFragment);
        assertEquals(OoyalaPlayer.State.INIT, player.player.getState());
        // With entitlement refused, no ad URI was ever set and the player never left INIT.
        assertEquals(null, ((CustomVideoView) player.findViewById(R.id.pridenex_ad_view)).getVideoURI());
    }

    @Test
    public void liveGuideShowsScheduleByDateAndChangesChannel() throws Exception {
        NavigationActivity main = (NavigationActivity) signedIn();
        View screen = main.getWindow().getDecorView();
        main.navigationForFragments("liveList", "live", null, null, null);
        // waitFor retries the tap until the channel list is laid out, so the tap also serves as
        // the wait.
        assertTrue("the channel list", AppHarness.waitFor(() -> tap(screen, "Harbour One")));
        // Any one of today's titles for the first channel showing means its schedule has loaded.
        assertTrue("the channel's schedule", AppHarness.waitFor(() -> !Collections.disjoint(AppHarness.texts(screen), TODAY)));

        screen.findViewById(R.id.live_arrow_date).performClick();
        AppHarness.idle();
        // The schedule fragment is nested in child fragment managers, hence the recursive search.
        LiveEpgScheduleFragment schedule = (LiveEpgScheduleFragment) find(main.getSupportFragmentManager(), LiveEpgScheduleFragment.class);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // the date the user picks in the schedule's date picker
        schedule.onDateSet((DatePickerDialog) schedule.getFragmentManager().findFragmentByTag("datepicker"),
                tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        // Picking tomorrow lists that day from midnight. Its first slot runs from 12:00 AM to
        // 06:00 AM, so its length shows as "- 6 h".
        assertTrue("the whole day picked, from midnight", AppHarness.waitFor(() -> AppHarness.texts(screen).contains("12:00 AM - 06:00 AM")));
        assertTrue(AppHarness.texts(screen).contains("Morning Prayers"));
        assertTrue("its length in hours and minutes", AppHarness.texts(screen).contains("- 6 h"));

        // Tapping the second channel switches the schedule on the same screen. Being premium, it
        // also opens a confirmation dialog asking to subscribe.
        assertTrue(tap(screen, "Metro Sports"));
        List<String> sports = Arrays.asList("Replay: Cup Final", "Morning Workout", "Badminton Open", "Football Today",
                "Sepak Takraw League", "Live Football", "Sports Desk");
        assertTrue("the other channel's schedule", AppHarness.waitFor(() -> !Collections.disjoint(AppHarness.texts(screen), sports)));
        assertTrue("a premium channel prompts to subscribe", find(main.getSupportFragmentManager(), ConfirmationDialogFragment.class) != null);
    }

    @Test
    public void enterOnAChannelCardOpensTheChannelOnce() throws Exception {
        NavigationActivity main = (NavigationActivity) signedIn();
        View screen = main.getWindow().getDecorView();
        main.navigationForFragments("liveList", "live", null, null, null);
        assertTrue("the channel list", AppHarness.waitFor(() -> AppHarness.find(screen, "Harbour One") != null));
        // The back stack is counted before the key press. Exactly one more entry afterwards shows
        // that a key-down and key-up together open one screen, not two.
        int entries = main.getSupportFragmentManager().getBackStackEntryCount();
        // the remote's Enter on the channel's card: a key-down, then a key-up
        View card = ((View) AppHarness.find(screen, "Harbour One").getParent()).findViewById(R.id.logo);
        // The card is the logo view beside the channel name, reached through the name label's
        // parent.
        card.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        card.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        AppHarness.idle();
        assertEquals("one press opens the channel once", entries + 1, main.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue("the channel's schedule", AppHarness.waitFor(() -> !Collections.disjoint(AppHarness.texts(screen), TODAY)));
    }

    @Test
    public void offlinePlaybackPlaysTheLocalFileAndClosesAtItsEnd() throws Exception {
        Activity main = AppHarness.launch();
        // The file is 1024 bytes in the app's files directory. The test checks only that its path
        // reaches the VideoView and that playback starts and ends.
        java.io.File file = new java.io.File(main.getFilesDir(), "emb-s1e1.mp4");
        java.nio.file.Files.write(file.toPath(), new byte[1024]);
        // as DownloadListAdapter starts it for a downloaded, unexpired item
        Intent intent = new Intent(main, VideoPlayer.class).putExtra("video_file_key", file.getPath());
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, intent).setup().get();
        VideoView video = (VideoView) player.findViewById(R.id.video_view);
        assertEquals(file.getPath(), shadowOf(video).getVideoPath());

        // Firing the prepared listener starts playback. Firing the completion listener finishes
        // the activity, closing the player at the file's end.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertTrue(video.isPlaying());
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertTrue(player.isFinishing());
    }
}
