package tv.accedo.mediaprima.roviEpg.schedule;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.json.JSONObject;

/**
 * The Class ScheduleChannels.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ScheduleChannels {

    /** The response status. */
    private double              responseStatus;

    /** The response content. */
    private ResponseContent     responseContent;

    /**
     * Instantiates a new schedule channels.
     */
    public ScheduleChannels() {
    }


    /**
     * Needs a non-null json object. responseStatus becomes NaN when absent, and NaN compares equal
     * to nothing, not even itself.
     */
    public ScheduleChannels(final JSONObject json) {
        responseStatus = json.optDouble("responseStatus");
        // "responseContent" must be present as an object, because ResponseContent reads from its
        // argument directly and null would fail there.
        responseContent = new ResponseContent(json.optJSONObject("responseContent"));
    }


    /**
     * Gets the response status.
     *
     * @return the response status
     */
    public double getResponseStatus() {
        return responseStatus;
    }

    /**
     * Sets the response status.
     *
     * @param responseStatus
     *            the new response status
     */
    public void setResponseStatus(double responseStatus) {
        this.responseStatus = responseStatus;
    }

    /**
     * Gets the response content.
     *
     * @return the response content
     */
    public ResponseContent getResponseContent() {
        return responseContent;
    }

    /**
     * Sets the response content.
     *
     * @param responseContent
     *            the new response content
     */
    public void setResponseContent(ResponseContent responseContent) {
        this.responseContent = responseContent;
    }
}
