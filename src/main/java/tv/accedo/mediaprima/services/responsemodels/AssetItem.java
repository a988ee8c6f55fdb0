/*
 * Holds one asset as private fields with getters only. Nothing here sets them, so a reflective
 * binder fills them, or they keep their defaults (false, 0 or null).
 */
package tv.accedo.mediaprima.services.responsemodels;

import java.io.Serializable;
import java.util.List;

/**
 * One asset of the assets/{assetId} answer. There are no name annotations, so each field name is
 * the JSON key.
 */
public class AssetItem implements Serializable {

    /**
     * This is a primitive, so an absent key leaves false, the same as an explicit false.
     */
    private boolean found;
    private String id;
    /**
     * This is a primitive int, so an absent key leaves 0, not null.
     */
    private int title_typeid;
    private String embed_code;
    private String title;
    private String description;
    private String image;
    /**
     * Year and duration are kept as text, as received; nothing here parses them into numbers.
     */
    private String year;
    private String duration;
    /**
     * The three lists are null, not empty, when their keys are absent, so a caller must check
     * before iterating.
     */
    private List<String> genres;
    private List<String> actors;
    private List<String> directors;

    public boolean isFound() {
        return found;
    }

    public String getId() {
        return id;
    }

    public int getTitle_typeid() {
        return title_typeid;
    }

    public String getEmbed_code() {
        return embed_code;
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

    public String getDuration() {
        return duration;
    }

    /**
     * Returns the held list itself, so a change made by the caller shows in this object.
     */
    public List<String> getGenres() {
        return genres;
    }

    public List<String> getActors() {
        return actors;
    }

    public List<String> getDirectors() {
        return directors;
    }
}
