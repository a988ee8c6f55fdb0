package tv.accedo.mediaprima.roviEpg.schedule;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.json.JSONObject;

/**
 * The Class Content.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Content {

    /** The series. */
    private Series series;

    /**
     * Instantiates a new content.
     */
    public Content() {
        // No-arg form for Jackson binding.
    }

    /**
     * Needs a non-null json object. A missing "series" key passes null on to Series.
     */
    public Content(final JSONObject json) {

        series = new Series(json.optJSONObject("series"));
    }


    /**
     * Gets the series.
     *
     * @return the series
     */
    public Series getSeries() {
        return series;
    }

    /**
     * Sets the series.
     *
     * @param series
     *            the new series
     */
    public void setSeries(Series series) {
        this.series = series;
    }

}
