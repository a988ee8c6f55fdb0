/*
 * Jackson 1.x wrapper that maps a response's "items" array to CDNItem objects. The list has no
 * initializer, so it stays null when the key is missing.
 */
package tv.accedo.mediaprima.models.mediaprima;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class MPCDNResponse {
	@JsonProperty("items")
	private ArrayList<CDNItem> cdnItemList;

	public ArrayList<CDNItem> getCdnItemList() {
		return cdnItemList;
	}

	public void setCdnItemList(ArrayList<CDNItem> cdnItemList) {
		this.cdnItemList = cdnItemList;
	}
}
