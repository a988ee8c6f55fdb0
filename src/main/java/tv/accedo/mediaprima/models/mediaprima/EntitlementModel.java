/*
 * Jackson 1.x model of an entitlement response: an EntitlmentStatus object and a list of
 * Entitlement entries. The list starts empty, so it is non-null when the key is absent.
 */
package tv.accedo.mediaprima.models.mediaprima;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * With no ignoreUnknown and no any-setter, an unexpected key makes deserialization fail under
 * Jackson's default settings.
 */
public class EntitlementModel {

	@JsonProperty("status")
	private EntitlmentStatus status;

	@JsonProperty("entitlements")
	private ArrayList<Entitlement> entitlements = new ArrayList<Entitlement>();

	@JsonIgnore
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();

	@JsonProperty("status")
	public EntitlmentStatus getStatus() {
		return status;
	}

	@JsonProperty("status")
	public void setStatus(EntitlmentStatus status) {
		this.status = status;
	}

	@JsonProperty("entitlements")
	public ArrayList<Entitlement> getEntitlements() {
		return entitlements;
	}

	@JsonProperty("entitlements")
	public void setEntitlements(ArrayList<Entitlement> entitlements) {
		this.entitlements = entitlements;
	}

}
