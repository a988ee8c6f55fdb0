/*
 * Holds one image entry from JSON: two resolutions as doubles and four descriptive strings. The
 * JSON constructor turns missing numbers into NaN and missing strings into empty strings. The
 * no-arg constructor leaves numbers at 0 and strings null. Masthead has the same layout but is
 * parsed separately.
 */
package tv.accedo.mediaprima.watchlistLongDataRequest;

import org.json.JSONObject;

public class Images {

    private double yResolution;
    private double xResolution;
    private String uriId;
    private String type;
    private String url;
    private String orientation;

    /*
     * Image implementation
     */

    public Images() {

    }

    public Images(JSONObject imagesObject) {

        // A value that is missing or not numeric, such as "abc", becomes NaN, so callers comparing
        // sizes must allow for NaN.
        this.yResolution = imagesObject.optDouble("y_resolution");
        this.xResolution = imagesObject.optDouble("x_resolution");
        // optString converts a non-string value to text, so a numeric uri_id such as 42 is stored
        // as "42".
        this.uriId = imagesObject.optString("uri_id");
        this.type = imagesObject.optString("type");
        this.url = imagesObject.optString("url");
        this.orientation = imagesObject.optString("orientation");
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
