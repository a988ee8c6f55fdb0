/*
 * Lets the left and right D-pad keys seek the player's video view back or forward by 3000 ms from
 * the current position.
 */
package tv.accedo.mediaprima.activities;

import android.view.KeyEvent;
import android.view.View;

final class VideoPlayerKeyListener implements View.OnKeyListener {
    final VideoPlayer videoPlayer;

    VideoPlayerKeyListener(VideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events seek, so each press moves the position once and its release does
        // nothing.
        if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) { //left key
            videoPlayer.myVideoView.seekTo(videoPlayer.myVideoView.getCurrentPosition() - 3000); //rewind 3 sec video
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) { //right key
            videoPlayer.myVideoView.seekTo(videoPlayer.myVideoView.getCurrentPosition() + 3000); //fast forward 3 sec video
        }
        // Returning false leaves the event unconsumed, so other key handlers still receive it.
        return false;
    }
}
