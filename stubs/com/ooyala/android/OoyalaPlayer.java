// Stand-in for Ooyala's OoyalaPlayer (video player, not rebuilt): a state machine with no stream or rendering.
// It moves as the app calls it and notifies its observers of each change by name.
package com.ooyala.android;

import com.ooyala.android.configuration.Options;

import java.util.Collections;
import java.util.Observable;

public class OoyalaPlayer extends Observable {

    public enum State {INIT, LOADING, READY, PLAYING, PAUSED, COMPLETED, SUSPENDED, ERROR}

    private static final String STATE_CHANGED_NOTIFICATION_NAME = "stateChanged";
    private static final String TIME_CHANGED_NOTIFICATION_NAME = "timeChanged";
    private static final String PLAY_COMPLETED_NOTIFICATION_NAME = "playCompleted";
    private static final String ERROR_NOTIFICATION_NAME = "error";
    private static final String FULLSCREEN_CHANGED_NOTIFICATION_NAME = "fullscreenChanged";

    public static boolean enableCustomHLSPlayer;

    private final String pcode;
    private final PlayerDomain domain;
    private final EmbedTokenGenerator tokenGenerator;
    private final Options options;

    private State state = State.INIT;
    private State stateBeforeSuspend;
    private String embedCode;
    private String embedToken;
    private boolean playRequested;
    private boolean fullscreen;
    private int playheadTime;
    private OoyalaException error;

    public OoyalaPlayer(String pcode, PlayerDomain domain, EmbedTokenGenerator tokenGenerator, Options options) {
        this.pcode = pcode;
        this.domain = domain;
        this.tokenGenerator = tokenGenerator;
        this.options = options;
    }

    /** Loads the content: LOADING, then READY once the token generator (if any) gives a token. */
    public void setEmbedCode(final String embedCode) {
        this.embedCode = embedCode;
        embedToken = null;
        playRequested = false;
        playheadTime = 0;
        error = null;
        setState(State.LOADING);
        if (tokenGenerator == null) {
            setState(State.READY);
            return;
        }
        tokenGenerator.getTokenForEmbedCodes(Collections.singletonList(embedCode), new EmbedTokenGeneratorCallback() {
            @Override
            public void setEmbedToken(String token) {
                if (!embedCode.equals(OoyalaPlayer.this.embedCode) || state != State.LOADING) {
                    return;
                }
                if (token == null || token.isEmpty()) {
                    fail(new OoyalaException(OoyalaException.OoyalaErrorCode.ERROR_AUTHORIZATION_FAILED,
                            "No embed token for " + embedCode));
                    return;
                }
                embedToken = token;
                setState(playRequested ? State.PLAYING : State.READY);
            }
        });
    }

    /** Plays the loaded content; while it is still loading, playback starts once it is ready. */
    public void play() {
        if (state == State.LOADING) {
            playRequested = true;
        } else if (state == State.READY || state == State.PAUSED || state == State.COMPLETED) {
            if (state == State.COMPLETED) {
                playheadTime = 0;
            }
            setState(State.PLAYING);
        }
    }

    public void play(int time) {
        setPlayheadTime(time);
        play();
    }

    public void pause() {
        if (state == State.PLAYING) {
            setState(State.PAUSED);
        }
    }

    public void suspend() {
        if (state != State.SUSPENDED) {
            stateBeforeSuspend = state;
            setState(State.SUSPENDED);
        }
    }

    public void resume() {
        if (state == State.SUSPENDED) {
            setState(stateBeforeSuspend);
        }
    }

    /** The end of the content: COMPLETED, as when the stream runs out. */
    public void complete() {
        if (state == State.PLAYING || state == State.PAUSED) {
            setState(State.COMPLETED);
        }
    }

    /** Seeks to the given time in milliseconds. */
    public void setPlayheadTime(int time) {
        if (embedCode != null) {
            playheadTime = Math.max(0, time);
            notify(TIME_CHANGED_NOTIFICATION_NAME);
        }
    }

    public int getPlayheadTime() {
        return playheadTime;
    }

    public State getState() {
        return state;
    }

    public OoyalaException getError() {
        return error;
    }

    public boolean isPlaying() {
        return state == State.PLAYING;
    }

    /** No ads play in this stand-in. */
    public boolean isAdPlaying() {
        return false;
    }

    public boolean isShowingAd() {
        return false;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public void setFullscreen(boolean fullscreen) {
        if (this.fullscreen != fullscreen) {
            this.fullscreen = fullscreen;
            notify(FULLSCREEN_CHANGED_NOTIFICATION_NAME);
        }
    }

    private void fail(OoyalaException exception) {
        error = exception;
        state = State.ERROR;
        notify(STATE_CHANGED_NOTIFICATION_NAME);
        notify(ERROR_NOTIFICATION_NAME);
    }

    /** Each change of state is notified, then the playhead at that moment (or the completion). */
    private void setState(State newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        notify(STATE_CHANGED_NOTIFICATION_NAME);
        notify(newState == State.COMPLETED ? PLAY_COMPLETED_NOTIFICATION_NAME : TIME_CHANGED_NOTIFICATION_NAME);
    }

    private void notify(String name) {
        setChanged();
        notifyObservers(name);
    }
}
