/*
 * Carries extra playback data bound by Jackson: a cue-points object, closed-caption file details
 * (URL, size and checksum) and two plain strings, Type and Orientation. Each property is read and
 * written only through its getter and setter, with no logic between them.
 */
package tv.accedo.mediaprima.models.view;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Class for EXT
 */

public class ExtHolder {

    /**
     * Stays null when the JSON has no "CuePoints" key.
     */
    @JsonProperty("CuePoints")
    private CoreExternalHolder CuePoints;

    @JsonProperty("ClosedCaptionURL")
    private String ClosedCaptionURL;

    /**
     * Held as an int, so a size above Integer.MAX_VALUE cannot be stored, and a missing key leaves
     * 0.
     */
    @JsonProperty("ClosedCaptionFileSize")
    private int ClosedCaptionFileSize;

    /**
     * Kept as a string exactly as received; nothing here checks it against the file.
     */
    @JsonProperty("ClosedCaptionCheckSum")
    private String ClosedCaptionCheckSum;

    @JsonProperty("Type")
    private String Type;

    @JsonProperty("Orientation")
    private String Orientation;

    public String getClosedCaptionURL() {
        return ClosedCaptionURL;
    }

    public void setClosedCaptionURL(String closedCaptionURL) {
        ClosedCaptionURL = closedCaptionURL;
    }

    public int getClosedCaptionFileSize() {
        return ClosedCaptionFileSize;
    }

    public void setClosedCaptionFileSize(int closedCaptionFileSize) {
        ClosedCaptionFileSize = closedCaptionFileSize;
    }

    public String getClosedCaptionCheckSum() {
        return ClosedCaptionCheckSum;
    }

    public void setClosedCaptionCheckSum(String closedCaptionCheckSum) {
        ClosedCaptionCheckSum = closedCaptionCheckSum;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getOrientation() {
        return Orientation;
    }

    public void setOrientation(String orientation) {
        Orientation = orientation;
    }

    public CoreExternalHolder getCuePoints() {
        return CuePoints;
    }

    public void setCuePoints(CoreExternalHolder cuePoints) {
        CuePoints = cuePoints;
    }

}
