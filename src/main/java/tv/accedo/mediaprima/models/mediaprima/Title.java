/*
 * Holds a title's en_US text, read by Jackson, by Gson or by the JSONObject constructor.
 */
package tv.accedo.mediaprima.models.mediaprima;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.json.JSONObject;

@JsonIgnoreProperties(ignoreUnknown=true)
public class Title  implements Serializable {

	/**
	 * Gson reads en_US and also accepts enUS, but always writes en_US.
	 */
	@SerializedName(alternate = {"enUS"},value = "en_US")

	@JsonProperty("en_US")
    private String enUS;

	public Title() {}
	public Title(JSONObject json) {
		// optString stores "" when en_US is absent; json must be non-null.
		this.enUS = json.optString("en_US");
	}
	
	public String getEnUS() {
		return enUS;
	}

	public void setEnUS(String enUS) {
		this.enUS = enUS;
	}




}
