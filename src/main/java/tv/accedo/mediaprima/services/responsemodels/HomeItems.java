/*
 * Holds one entry of a home rail: identifiers, display text, image, offer type and playback
 * position. With no annotations, a parser matches the JSON keys to these field names exactly as
 * written, including the snake_case ones and the camelCase railStyle.
 */
package tv.accedo.mediaprima.services.responsemodels;

import java.io.Serializable;

public class HomeItems implements Serializable {
    /**
     * All of these are strings, so any key missing from the payload leaves null.
     */
    private String image, embed_code, series_id, id, offer_type, source, title,series_name,railStyle;
    /**
     * A primitive, so a missing key reads as 0, which cannot be told apart from a real 0.
     */
    private int title_typeid;
    /**
     * Boxed, unlike playhead_seconds, so a missing key stays null rather than 0.
     */
    private Long playhead_timestamp;
    /**
     * Defaults to 0.0 when absent, so a missing playhead reads the same as one at the start.
     */
    private double playhead_seconds;

    public double getPlayhead_seconds() {
        return playhead_seconds;
    }

    public void setPlayhead_seconds(double playhead_seconds) {
        this.playhead_seconds = playhead_seconds;
    }

    public String getEmbed_code() {
        return embed_code;
    }

    public void setEmbed_code(String embed_code) {
        this.embed_code = embed_code;
    }

    public Long getPlayhead_timestamp() {
        return playhead_timestamp;
    }

    public void setPlayhead_timestamp(Long playhead_timestamp) {
        this.playhead_timestamp = playhead_timestamp;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getTitle_typeid() {
        return title_typeid;
    }

    public void setTitle_typeid(int title_typeid) {
        this.title_typeid = title_typeid;
    }

    public String getSeries_id() {
        return series_id;
    }

    public void setSeries_id(String series_id) {
        this.series_id = series_id;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getOffer_type() {
        return offer_type;
    }

    public void setOffer_type(String offer_type) {
        this.offer_type = offer_type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSeries_name() {
        return series_name;
    }

    public void setSeries_name(String series_name) {
        this.series_name = series_name;
    }

    public String getRailStyle() {
        return railStyle;
    }

    /**
     * Its setter follows the field's camelCase name while the rest keep snake_case. A serializer
     * that names properties from accessors therefore still sees "railStyle".
     */
    public void setRailStyle(String railStyle) {
        this.railStyle = railStyle;
    }
}
