/*
 * Wraps the single "types" string of a genre filter object, set by Jackson or by the JSONObject
 * constructor, which stores "" when the key is missing. MPItems and MPPages pass an empty
 * JSONObject here when their own "genrefilteroptions" is absent.
 */
package tv.accedo.mediaprima.models.mediaprima;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.json.JSONObject;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MPGenrefilteroptions implements Serializable{

	private static final long serialVersionUID = 1L;

	@JsonProperty("types")
	private String types;

	
	public MPGenrefilteroptions() {
		
	}

	public MPGenrefilteroptions(JSONObject json) {
		types = json.optString("types");
	}

	public String getTypes() {
		return types;
	}

	public void setTypes(String types) {
		this.types = types;
	}


	
}
