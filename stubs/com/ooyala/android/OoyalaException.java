// Stand-in for Ooyala's OoyalaException (video player SDK, not served): why the player went to ERROR.
package com.ooyala.android;

public class OoyalaException extends Exception {

    public enum OoyalaErrorCode {
        ERROR_AUTHORIZATION_FAILED,
        ERROR_AUTHORIZATION_INVALID,
        ERROR_CONTENT_TREE_INVALID,
        ERROR_PLAYBACK_FAILED
    }

    private final OoyalaErrorCode code;

    public OoyalaException(OoyalaErrorCode code, String message) {
        super(message);
        this.code = code;
    }

    public OoyalaErrorCode getCode() {
        return code;
    }
}
