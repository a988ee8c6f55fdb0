/*
 * Holds masthead image data from JSON with the same fields and parsing as Images. Resolutions are
 * doubles read with optDouble, which yields NaN when missing or not numeric. The other four are
 * strings read with optString, which yields an empty string when missing. The no-arg constructor
 * leaves numbers at 0 and strings null.
 */
package tv.accedo.mediaprima.watchlistLongDataRequest;

import org.json.JSONObject;

public class Masthead {
    private double yResolution;
    private double xResolution;
    private String uriId;
    private String type;
    private String url;
    private String orientation;

    /*
     * Masthead Impl
     */
    public Masthead() {

    }

    /**
     * A null mastHeadObject throws a NullPointerException at the first opt call.
     */
    public Masthead(JSONObject mastHeadObject) {

        // For example, "y_resolution": "720" is parsed to 720.0, while a missing key gives NaN.
        this.yResolution = mastHeadObject.optDouble("y_resolution");
        this.xResolution = mastHeadObject.optDouble("x_resolution");
        this.uriId = mastHeadObject.optString("uri_id");
        this.type = mastHeadObject.optString("type");
        // A url that is missing gives an empty string rather than null, so callers should test
        // isEmpty before loading it.
        this.url = mastHeadObject.optString("url");
        this.orientation = mastHeadObject.optString("orientation");
    }

    public double getYResolution() {
        return yResolution;
    }

    public void setYResolution(double yResolution) {
        this.yResolution = yResolution;
    }

    public double getXResolution() {
        return xResolution;
    }

    public void setXResolution(double xResolution) {
        this.xResolution = xResolution;
    }

    public String getUriId() {
        return uriId;
    }

    public void setUriId(String uriId) {
        this.uriId = uriId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }
}
