package tv.accedo.mediaprima.roviEpg.schedule;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.json.JSONObject;

/**
 * The "image" object of the schedule. No key of it is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Image {

    public Image() {
        // No-arg form for Jackson binding.
    }

    /**
     * json may be null when the key is missing.
     */
    public Image(final JSONObject json) {
    }
}
