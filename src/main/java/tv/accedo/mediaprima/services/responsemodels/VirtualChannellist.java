/*
 * Holds one channel entry: its id, titles, image and logo ids, embed code and premium flag. Every
 * field is read from the Jackson key of the same name, and Gson's default naming lands on those
 * same keys, so either library fills it.
 */
package tv.accedo.mediaprima.services.responsemodels;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class VirtualChannellist implements Serializable {
    /**
     * The Jackson names match the field names, so a parser reading the fields directly finds the
     * same keys.
     */
    @JsonProperty("alts_title")
    private String alts_title;
    @JsonProperty("embed_code")
    private String embed_code;
    @JsonProperty("id")
    private String id;
    @JsonProperty("image_id")
    private String image_id;
    /**
     * Kept as a String, not a boolean, so the value reaches callers as the exact text sent. Any
     * comparison must be done on that text.
     */
    @JsonProperty("is_premium")
    private String is_premium;
    @JsonProperty("logo_id")
    private String logo_id;
    @JsonProperty("title")
    private String title;

    public String getAlts_title() {
        return alts_title;
    }

    public void setAlts_title(String alts_title) {
        this.alts_title = alts_title;
    }

    public String getEmbed_code() {
        return embed_code;
    }

    public void setEmbed_code(String embed_code) {
        this.embed_code = embed_code;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public String getIs_premium() {
        return is_premium;
    }

    public void setIs_premium(String is_premium) {
        this.is_premium = is_premium;
    }

    public String getLogo_id() {
        return logo_id;
    }

    public void setLogo_id(String logo_id) {
        this.logo_id = logo_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
