package tv.accedo.mediaprima.watchlistLongDataRequest;

import org.json.JSONObject;

/**
 * One entry of the "cue_points" list. No key of it is read.
 */
public class CuePoints {

    public CuePoints(JSONObject cuePointsObject) {
    }
}
