package tv.accedo.mediaprima.roviEpg.schedule;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.json.JSONObject;

/**
 * The series a scheduled programme belongs to.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Series {

    /** The series title. */
    private String title;

    public Series() {
        // No-arg form for Jackson binding.
    }

    /**
     * json may be null when the "series" key is missing; the title then stays null.
     */
    public Series(final JSONObject json) {
        if (json != null) {
            title = json.optString("title", null);
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
