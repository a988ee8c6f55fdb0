package tv.accedo.mediaprima.roviEpg.schedule;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.json.JSONObject;

/**
 * The "ref" object of the schedule. No key of it is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Ref {

    public Ref() {
        // No-arg form for Jackson binding.
    }

    /**
     * json may be null when the key is missing.
     */
    public Ref(final JSONObject json) {
    }
}
