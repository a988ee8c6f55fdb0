/*
 * Describes a content entry read by Jackson: id, title, type, category, an image URL, two
 * MovieSections lists and a promotion flag. Unknown JSON keys are ignored.
 */
package tv.accedo.mediaprima.models;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ContentTypes {

    /**
     * With no annotation, Jackson takes the key from the accessor names, giving "content_id". The
     * same holds for content_title, type and content_category.
     */
    private String content_id;
    private String content_title;
    public boolean isPromotion() {
        return promotion;
    }

    public void setPromotion(boolean promotion) {
        this.promotion = promotion;
    }

    /**
     * Defaults to false, so an entry without this key is treated as not a promotion.
     */
    private boolean promotion=false;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private String type;

    @JsonProperty("movie_image_url")
    private String movie_image_url;

    /**
     * movie_list and movie_sections share the MovieSections element type but come from separate
     * keys. Each stays null when its key is absent.
     */
    @JsonProperty("movie_list")
    private ArrayList<MovieSections> movie_list;

    public String getMovie_image_url() {
        return movie_image_url;
    }

    public void setMovie_image_url(String movie_image_url) {
        this.movie_image_url = movie_image_url;
    }

    public ArrayList<MovieSections> getMovie_list() {
        return movie_list;
    }

    public void setMovie_list(ArrayList<MovieSections> movie_list) {
        this.movie_list = movie_list;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getContent_title() {
        return content_title;
    }

    public void setContent_title(String content_title) {
        this.content_title = content_title;
    }

    @JsonProperty("movie_sections")
    private ArrayList<MovieSections> movie_sections;

    public ArrayList<MovieSections> getMovie_sections() {
        return movie_sections;
    }

    public void setMovie_sections(ArrayList<MovieSections> movie_sections) {
        this.movie_sections = movie_sections;
    }

    public String getContent_category() {
        return content_category;
    }

    public void setContent_category(String content_category) {
        this.content_category = content_category;
    }

    private String content_category;
}
