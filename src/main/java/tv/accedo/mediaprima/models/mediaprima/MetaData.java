/*
 * Describes a content item's metadata for Jackson: a long title, short title, description and
 * program type. Every unmapped key is kept in a map, so extra payload fields survive a read and
 * write.
 */
package tv.accedo.mediaprima.models.mediaprima;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonAnyGetter;
import org.codehaus.jackson.annotate.JsonAnySetter;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonPropertyOrder;

@JsonPropertyOrder({
    "long_title"
})
public class MetaData {

	@JsonProperty("long_title")
    private String longTitle;
    @JsonProperty("short_title")
    private String short_title;
    // Filled by setAdditionalProperty for each key Jackson cannot match, and written back as
    // top-level keys through getAdditionalProperties; a repeated key keeps its last value.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
	// Starts as an empty string, so getProgram_type returns "" rather than null when nothing fills
	// it.
	private String program_type="";
	private String description;

    /**
     * 
     * @return
     *     The longTitle
     */
    @JsonProperty("long_title")
    public String getLongTitle() {
        return longTitle;
    }

    public String getShort_title() {
        return short_title;
    }

    /**
     * 
     * @param longTitle
     *     The long_title
     */
    @JsonProperty("long_title")
    public void setLongTitle(String longTitle) {
        this.longTitle = longTitle;
    }

    /**
     * 
     * @return
     *     The additionalProperties
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public String getProgram_type() {
        return program_type;
    }

	public String getDescription() {
		return description;
	}
}
