/*
 * Holds a page's query options: label, collections, tags, path, window, limit, filter, providers,
 * genres, types, show type, sort and page size. The JSONObject constructor copies each key with
 * opt reads and also keeps the whole source object as text in queryOptionTypes. Jackson and Gson
 * fill the annotated fields by key instead. MPPages builds one from each page's "queryoptions",
 * passing an empty object when that key is absent.
 */
package tv.accedo.mediaprima.models.mediaprima;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.json.JSONException;
import org.json.JSONObject;

import tv.accedo.mediaprima.utilities.Logger;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MPPageQueryOptions implements Serializable{

	private static final long serialVersionUID = 1L;

	@JsonProperty("label")
	private String label;

	@JsonProperty("collections")
	private String collections;

	private String tags;

	private String path;

	private String window;

	/**
	 * Kept as a double; the JSON constructor leaves it NaN when "limit" is missing, and
	 * getLimitOld returns it unchanged.
	 */
	private double limit;

	@SerializedName("filter_by")
	@JsonProperty("filter_by")
	private String filterBy;

	private String providers;

	private String genres;

	@JsonProperty("types")
	private String types;

	@SerializedName("show_type")
	@JsonProperty("show_type")
	private String showTypes;

	private MPSort sort;

	@SerializedName("page_size")
	@JsonProperty("page_size")
	private double pageSize;
	
	/**
	 * Read from the same "page_size" key as pageSize but as an int; within this class only
	 * getPageSize reads it.
	 */
	@JsonProperty("page_size")
	private int itemcount;
	
	private String queryOptionTypes;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getCollections() {
		return collections;
	}

	public void setCollections(String collections) {
		this.collections = collections;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getWindow() {
		return window;
	}

	public void setWindow(String window) {
		this.window = window;
	}

	public double getLimitOld() {
		return limit;
	}

	public void setLimit(double limit) {
		this.limit = limit;
	}

	public String getFilterBy() {
		return filterBy;
	}

	public void setFilterBy(String filterBy) {
		this.filterBy = filterBy;
	}

	public String getProviders() {
		return providers;
	}

	public void setProviders(String providers) {
		this.providers = providers;
	}

	public String getGenres() {
		return genres;
	}

	public String getShowTypes() {
		return showTypes;
	}

	public void setGenres(String genres) {
		this.genres = genres;
	}
	public String getTypes() {
		return types;
	}
	
	public void setTypes(String types) {
			this.types = types;
	}

	public MPSort getSort() {
		return sort;
	}

	public void setSort(MPSort sort) {
		this.sort = sort;
	}
	
	/**
	 * Truncates the double toward zero: 20.0 gives 20 and 12.9 gives 12. A NaN pageSize, from a
	 * missing "page_size", converts to 0 under Java's cast rules.
	 */
	@JsonProperty("page_size")
	public int getPageSize() {
		Logger.d("getPageSize", "getPageSize ******* "+pageSize+" <-----> "+itemcount);
		return (int) pageSize;
	}

	public void setPageSize(double pageSize) {
		this.pageSize = pageSize;
	}


	public MPPageQueryOptions() {
		
	}
	
	/**
	 * Expects a non-null json; a null argument throws NullPointerException at the first opt call.
	 */
	public MPPageQueryOptions(JSONObject json) throws JSONException {
		
		label = json.optString("label");
		collections = json.optString("collections");
		tags = json.optString("tags");
		path = json.optString("path");
		window = json.optString("window");
		limit = json.optDouble("limit");
		filterBy = json.optString("filter_by");
		providers = json.optString("providers");
		genres = json.optString("genres");
		types = json.optString("types");
		showTypes = json.optString("show_type");		
		// optJSONObject returns null when "sort" is missing or not an object, and that null goes
		// straight to the MPSort constructor.
		sort = new MPSort(json.optJSONObject("sort"));
		pageSize = json.optDouble("page_size");
		// optInt gives 0 when "page_size" is missing or cannot be read as a number,
		// while optDouble above gives NaN in that case.
		itemcount = json.optInt("page_size");
		// Keeps the full JSON text of the options, including any keys not copied into fields.
		queryOptionTypes = json.toString();

		
	}

	
	
	
}
