package tv.accedo.mediaprima.services.responsemodels;

import java.io.Serializable;

/**
 * One ad cue point of a video: the time at which an ad break starts.
 */
public class CuePoint implements Serializable {

    private String timestamp;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
