/*
 * Looks up full metadata for a list of recommended items by their embed codes. It sends a JSON
 * filter as the q parameter of a GET to the search gateway.
 */
package tv.accedo.mediaprima.services;

import com.octo.android.robospice.request.springandroid.SpringAndroidSpiceRequest;

import java.util.ArrayList;

import tv.accedo.mediaprima.models.Recommended;
import tv.accedo.mediaprima.models.view.SearchContainer;
import tv.accedo.mediaprima.utilities.Logger;
import tv.accedo.mediaprima.utilities.Util;

public class RecommendedDetailRequest extends
		SpringAndroidSpiceRequest<SearchContainer> {
	private ArrayList<Recommended> idList;
	private String filterOptions = "";

	public RecommendedDetailRequest(ArrayList<Recommended> ids,
			String queryOption) {
		super(SearchContainer.class);

		this.idList = ids;
		this.filterOptions = queryOption;
	}

	@Override
	public SearchContainer loadDataFromNetwork() throws Exception {

		SearchContainer searchContainer = null;
		// An empty list skips the network call and returns null as the result.
		if (idList.size() > 0) {
			String Apiquery = Util.getGatewaysItem("search")
					+ "/search/v1/full/providers/95620/mini?&q={key}:{value}";
			// Builds a JSON array of quoted codes: ["a","b"] for codes a and b. The final
			// substring removes the trailing comma before the closing bracket is added.
			String embadedCodeList = "[";
			for (Recommended recommended : idList) {
				embadedCodeList = embadedCodeList + "\""
						+ recommended.getEmbedCode() + "\",";
			}
			embadedCodeList = embadedCodeList.substring(0,
					embadedCodeList.length() - 1);
			embadedCodeList = embadedCodeList + "]";
			String filter = "";
			// filterOptions must be extra JSON members without braces, such as "types":["x"]. They
			// are appended after the array.
			if (filterOptions != null && !filterOptions.equalsIgnoreCase("")) {
				filter = "," + filterOptions;
			}
			Logger.i("Constructed URL: " + Apiquery + "/value: "
					+ embadedCodeList+filter);

			// The literal colon between {key} and {value} joins the two arguments, so q becomes
			// {"embed_code":["a","b"],<filter>} once encoded.
			searchContainer = getRestTemplate().getForObject(Apiquery,
					SearchContainer.class, "{\"embed_code\"",
					embadedCodeList + filter + "}");

		}
		return searchContainer;

	}
}
