/*
 * Holds one episode for Gson. Each @SerializedName ties a field to its JSON key, so camelCase
 * fields such as seriesId and cuePoints read snake_case keys. There are only getters, so values
 * come from deserialization, and every field except the two lists is text.
 */
package tv.accedo.mediaprima.services.responsemodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One episode of the episode/{seriesId} answer.
 */
public class Episode implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("series_id")
    private String seriesId;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("image")
    private String image;
    @SerializedName("year")
    private String year;
    /**
     * Season and episode numbers stay strings, so a caller that compares or sorts them numerically
     * must parse them first.
     */
    @SerializedName("season_number")
    private String seasonNumber;
    @SerializedName("episode_number")
    private String episode_number;
    @SerializedName("embed_code")
    private String embedCode;
    @SerializedName("offer_type")
    private String offer_type;
    @SerializedName("provider")
    private String provider;
    /**
     * The class has only the implicit no-arg constructor, so Gson runs this initializer and an
     * absent key leaves an empty list. An explicit JSON null replaces it with null.
     */
    @SerializedName("tags")
    private ArrayList<String> tags = new ArrayList<>();
    /**
     * Each entry is bound from one object in the cue_points array; the list starts empty, like
     * tags.
     */
    @SerializedName("cue_points")
    private ArrayList<CuePoint> cuePoints = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getYear() {
        return year;
    }

    public String getSeasonNumber() {
        return seasonNumber;
    }

    public String getEpisode_number() {
        return episode_number;
    }

    public String getEmbedCode() {
        return embedCode;
    }

    public String getOffer_type() {
        return offer_type;
    }

    public String getProvider() {
        return provider;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    /**
     * Returns the held list itself, not a copy, so adding to it changes this episode.
     */
    public ArrayList<CuePoint> getCuePoints() {
        return cuePoints;
    }
}
