/*
 * Stops the video view and finishes the player activity when the media reaches its end, so the
 * player screen closes once playback is over.
 */
package tv.accedo.mediaprima.activities;

import android.media.MediaPlayer;

final class VideoPlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoPlayer videoPlayer;

    VideoPlayerCompletionListener(VideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    public final void onCompletion(MediaPlayer mp) {
        videoPlayer.myVideoView.stopPlayback();
        videoPlayer.finish();
    }

}
