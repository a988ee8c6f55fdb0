package tv.accedo.mediaprima.roviEpg.schedule;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.json.JSONObject;

/**
 * The "tv" object of the schedule. No key of it is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Tv {

    public Tv() {
        // No-arg form for Jackson binding.
    }

    /**
     * json may be null when the key is missing.
     */
    public Tv(final JSONObject json) {
    }
}
