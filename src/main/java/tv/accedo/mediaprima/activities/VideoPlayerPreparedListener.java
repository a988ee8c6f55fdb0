/*
 * Runs once the media is ready: it hides the loading dialog, then reads position, positionresume
 * and startPosition from the owning VideoPlayer. From those it picks where playback begins and
 * whether the video plays or waits paused.
 */
package tv.accedo.mediaprima.activities;

import android.media.MediaPlayer;

import tv.accedo.mediaprima.utilities.Logger;

final class VideoPlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoPlayer videoPlayer;

    VideoPlayerPreparedListener(VideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    public final void onPrepared(MediaPlayer mediaPlayer) {
        videoPlayer.progressDialog.dismiss();
        Logger.d("gg ", "setOnPreparedListener" + videoPlayer.position);

        Logger.d("gg ", "setOnPreparedListener" + videoPlayer.positionresume);

        if (videoPlayer.myVideoView != null) {
            // A nonzero positionresume wins: seek there and stay paused. Otherwise a startPosition
            // above 0 is used before position. For example, startPosition 5000 with position 0
            // seeks to 5000 and then starts playing.
            if (videoPlayer.positionresume == 0) {
                if (videoPlayer.startPosition > 0) {
                    videoPlayer.myVideoView.seekTo(videoPlayer.startPosition);
                } else if (videoPlayer.position == 0) {
                    videoPlayer.myVideoView.seekTo(0);
                } else {
                    videoPlayer.myVideoView.seekTo(videoPlayer.position);
                }

                // Playback starts only when position is 0. A saved position leaves the video
                // paused at that point.
                if (videoPlayer.position == 0) {
                    videoPlayer.myVideoView.start();
                } else {
                    videoPlayer.myVideoView.pause();
                }
            } else {
                videoPlayer.myVideoView.seekTo(videoPlayer.positionresume);
                videoPlayer.myVideoView.pause();
            }
        }
    }
}
