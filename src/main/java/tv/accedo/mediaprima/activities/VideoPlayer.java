package tv.accedo.mediaprima.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import tv.accedo.mediaprima.R;

/**
 * Plays a downloaded video from its local file (the "video_file_key" extra) full screen, with the
 * platform's media controls; the D-pad seeks. It closes when the video ends.
 */
public class VideoPlayer extends AppCompatActivity {

    public static final String VIDEO_FILE_KEY = "video_file_key";
    private static final String STATE_POSITION = "position";

    VideoView myVideoView;
    ProgressDialog progressDialog;
    /**
     * Where playback stood before the activity was recreated (a rotation).
     */
    int position;
    /**
     * Where playback stood when the activity was paused; the video waits there when it comes back.
     */
    int positionresume;
    int startPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt(STATE_POSITION);
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        myVideoView = (VideoView) findViewById(R.id.video_view);
        myVideoView.setMediaController(new MediaController(this));
        myVideoView.setOnPreparedListener(new VideoPlayerPreparedListener(this));
        myVideoView.setOnCompletionListener(new VideoPlayerCompletionListener(this));
        myVideoView.setOnKeyListener(new VideoPlayerKeyListener(this));
        myVideoView.setVideoPath(getIntent().getStringExtra(VIDEO_FILE_KEY));
        myVideoView.requestFocus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        positionresume = myVideoView.getCurrentPosition();
        myVideoView.pause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_POSITION, myVideoView.getCurrentPosition());
    }

    @Override
    protected void onDestroy() {
        progressDialog.dismiss();
        myVideoView.stopPlayback();
        super.onDestroy();
    }
}
