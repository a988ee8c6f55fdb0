/*
 * Carries the settings for one content query, filled either by a Jackson or Gson binder or by the
 * JSONObject constructor. The constructor reads each key with org.json's lenient opt methods, so
 * absent strings become empty and absent numbers become NaN. It also keeps the whole raw object as
 * text. Getters return the stored values, except that getCollections substitutes a default for
 * null and getPageSize substitutes one for a zero page size.
 */
package tv.accedo.mediaprima.models.mediaprima;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.json.JSONException;
import org.json.JSONObject;

import tv.accedo.mediaprima.download.utils.L;
import tv.accedo.mediaprima.utilities.Logger;

@JsonIgnoreProperties(ignoreUnknown=true)
public class MPQueryoptions implements Serializable {
	/**
	 * The fixed value keeps the serialized form stable across recompiles; serializing an instance
	 * also needs its MPSort to be serializable.
	 */
	private static final long serialVersionUID = 1L;
	
	private String label;
    private String collections;
    private String tags;
    private String path;
    private String window;
    /**
     * Stored as a double because the constructor reads it with optDouble, so an absent limit key
     * leaves NaN here.
     */
    private double limit;
    @SerializedName("filter_by")
    @JsonProperty("filter_by")
    private String filterBy;
    private String providers;
    private String genres;
    private String types;
    @SerializedName("show_type")
    @JsonProperty("show_type")
    private String showTypes;
    private MPSort sort;
    @SerializedName("page_size")
    @JsonProperty("page_size")
    private double pageSize;
    private String query;
    private String queryOptionTypes;
    private String score_type;
    private int itemcount;

    public String getQuery(){
    	return this.query;
    }
    
    public void setQuery(String query){
    	this.query=query;
    }
    
	public MPQueryoptions() {}
	
	/**
	 * Absent keys never throw here: opt methods give "" for strings and NaN for numbers. The sort
	 * key passes null to MPSort when it is absent or not an object.
	 */
	public MPQueryoptions(JSONObject json) throws JSONException {
		this.label =json.optString("label");
		this.collections =json.optString("collections");
		this.tags =json.optString("tags");
		this.path =json.optString("path");
		this.window =json.optString("window");
		this.limit =json.optDouble("limit");
		this.filterBy =json.optString("filter_by");
		this.providers =json.optString("providers");
		this.genres =json.optString("genres");
		this.types =json.optString("types");
		this.showTypes =json.optString("show_type");
		this.sort =new MPSort(json.optJSONObject("sort")) ;
		this.pageSize=json.optDouble("page_size")	;
		this.query=json.optString("query");
		Logger.d("getPageSize", "getPageSize ******* " + pageSize );
		// Keeps the complete source object as text, including keys that no field maps.
		this.queryOptionTypes =json.toString();
		L.e("", "queryOptionTypes >>> "+this.queryOptionTypes);
	}

	public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

	public String getCollections() {
		// Null arises only through the no-arg constructor or setCollections(null), since the JSON
		// constructor stores "" for a missing key; callers then get a single space.
		if(collections == null) {
			return " ";
		}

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

	/**
	 * Returns the raw stored limit, which is NaN when the JSON constructor found no limit key.
	 */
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
    public void  setShowTypes(String showTypes){
	    this.showTypes=showTypes;
    }

	public String getShowTypes(){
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

	@JsonProperty("page_size")
    public int getPageSize() {
        // Truncates toward zero and falls back to 13 when the result is 0. For example, page_size
        // 20.7 gives 20, 0.5 gives 13, and a missing key's NaN casts to 0 and so also gives 13.
        // Negative values pass through unchanged.
        return (int)pageSize != 0 ? (int)pageSize : 13;
    }

    public void setPageSize(double pageSize) {
        this.pageSize = pageSize;
    }

	public String getScore_type() {
		return score_type;
	}

	public void setScore_type(String score_type) {
		this.score_type = score_type;
	}
}
