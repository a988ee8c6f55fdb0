package tv.accedo.mediaprima.roviEpg.schedule;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.json.JSONObject;

/**
 * The Class Ratings.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Ratings {

    /** The tv. */
    private Tv tv;


    /**
     * Instantiates a new ratings.
     */
    public Ratings() {
    }

    /**
     * Needs a non-null json object. A missing "tv" key passes null on to Tv.
     */
    public Ratings(final JSONObject json) {
        tv = new Tv(json.optJSONObject("tv"));
    }

    /**
     * Gets the tv.
     *
     * @return the tv
     */
    public Tv getTv() {
        return tv;
    }

    /**
     * Sets the tv.
     *
     * @param tv
     *            the new tv
     */
    public void setTv(Tv tv) {
        this.tv = tv;
    }

}
