/*
 * Holds a title's text in two locales along with a Title, PlayHeadPosition, Id and Assets read
 * from capitalised JSON keys. Unknown keys are skipped.
 */
package tv.accedo.mediaprima.models;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Title {

    /**
     * This is filled from the JSON key en_US or by the two-argument constructor. Neither locale
     * field has a setter.
     */
    @JsonProperty("en_US")
    private String enUs;
    private String esEs;

    public String getEnUs() {
        return enUs;
    }


    public String getEsEs() {
        return esEs;
    }

    public Title() {

    }

    public Title(String enUs, String esEs) {
        this.enUs = enUs;
        this.esEs = esEs;
    }

    /**
     * Inside this class the bare name Title refers to the field, since a variable in scope takes
     * precedence over the class of the same name.
     */
    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getPlayHeadPosition() {
        return PlayHeadPosition;
    }

    public void setPlayHeadPosition(String playHeadPosition) {
        PlayHeadPosition = playHeadPosition;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public Assets getAssets() {
        return assets;
    }

    public void setAssets(Assets assets) {
        this.assets = assets;
    }

    @JsonProperty("Title")
    private String Title;

    @JsonProperty("PlayHeadPosition")
    private String PlayHeadPosition;

    @JsonProperty("Id")
    private String Id;

    @JsonProperty("Assets")
    private Assets assets;

}
