/*
 * Gson model in which each field maps to the JSON key in its SerializedName. Each field is also
 * marked Expose, so it is still read when Gson is limited to exposed fields. There are only
 * getters, and Gson fills the fields while parsing. The Integer fields stay null when their key is
 * missing, so callers must check them before unboxing.
 */
package tv.accedo.mediaprima.live.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import tv.accedo.mediaprima.services.responsemodels.CuePoint;

/**
 * One item of a virtual channel's playlist (getPlaylistById).
 */
public class PlayIlistItems {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("series_name")
    private String seriesName;
    @Expose
    @SerializedName("season_number")
    private Integer seasonNumber;
    /**
     * In minutes.
     */
    @Expose
    @SerializedName("duration")
    private Integer duration;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("image")
    private String image;
    /**
     * The key and the field both use snake case, and the getter keeps it as getEmbed_code.
     */
    @Expose
    @SerializedName("embed_code")
    private String embed_code;
    /**
     * Starts empty, so a missing "cue_points" key gives an empty list.
     */
    @Expose
    @SerializedName("cue_points")
    private List<CuePoint> cuePoints = new ArrayList<CuePoint>();

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public Integer getSeasonNumber() {
        return seasonNumber;
    }

    public Integer getDuration() {
        return duration;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getEmbed_code() {
        return embed_code;
    }

    /**
     * Returns the field itself, so changes made by the caller alter this item's list.
     */
    public List<CuePoint> getCuePoints() {
        return cuePoints;
    }
}
