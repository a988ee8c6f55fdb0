package tv.accedo.mediaprima.pridenex;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView that remembers its video URI and tells a PlayPauseListener when playback really
 * starts (once the media is prepared) and when it is paused.
 */
public class CustomVideoView extends VideoView {

    public interface PlayPauseListener {
        void onPlay();

        void onPause();
    }

    private PlayPauseListener mListener;
    private Uri mVideoUri;

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaStateListener(PlayPauseListener listener) {
        mListener = listener;
    }

    public Uri getVideoURI() {
        return mVideoUri;
    }

    @Override
    public void setVideoURI(Uri uri) {
        mVideoUri = uri;
        super.setVideoURI(uri);
    }

    @Override
    public void start() {
        super.start();
        // Before the media is prepared start() only records the wish to play; VideoView calls it
        // again once prepared, and that call starts the playback.
        if (isPlaying() && mListener != null) {
            mListener.onPlay();
        }
    }

    @Override
    public void pause() {
        boolean wasPlaying = isPlaying();
        super.pause();
        if (wasPlaying && mListener != null) {
            mListener.onPause();
        }
    }
}
