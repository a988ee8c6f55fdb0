/*
 * Holds the content of a promotional rail as Jackson binds it from JSON, with Lombok generating a
 * getter and setter for each field. The image, color and link keys are plain strings; title,
 * description and the two button texts are string-to-string maps.
 */
package tv.accedo.mediaprima.models.view;

import java.util.HashMap;

import lombok.Getter;
import lombok.Setter;

import org.codehaus.jackson.annotate.JsonProperty;

@Getter
@Setter
public class PromoRailContent {

    /**
     * JSON keys use hyphens, which Java names cannot, so each field maps its exact key.
     */
    @JsonProperty("rail-bg-image-phone")
    private String rail_bg_image_phone;

    @JsonProperty("learn-more-link")
    private String learn_more_link;

    @JsonProperty("rail-bg-image-tablet-portrait")
    private String rail_bg_image_tablet_portrait;

    @JsonProperty("buy-now-color")
    private String buy_now_color;

    @JsonProperty("rail-bg-color")
    private String rail_bg_color;

    @JsonProperty("buy-now-link")
    private String buy_now_link;

    @JsonProperty("rail-bg-image-tablet-landscape")
    private String rail_bg_image_tablet_landscape;

    /**
     * Map keys and values are kept exactly as received; a missing key leaves the map null.
     */
    @JsonProperty("title")
    private HashMap<String, String> title;

    @JsonProperty("description")
    private HashMap<String, String> description;

    @JsonProperty("learn-more-text")
    private HashMap<String, String> learn_more_text;

    @JsonProperty("buy-now-text")
    private HashMap<String, String> buy_now_text;

}
