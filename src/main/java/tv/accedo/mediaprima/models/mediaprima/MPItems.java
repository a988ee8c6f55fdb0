/*
 * Models one entry of a page's item list read from JSON. MPPages builds one per element of the
 * response's "items" array through the JSONObject constructor, passing the array index as itemId.
 * Search tabs, templates, no_result and the query option strings are not read by that constructor;
 * they are filled only by Gson or Jackson through their annotations, or by setters. The nested
 * entries searchTabs, peopleSearchTabs and no_result reuse this same class.
 */
package tv.accedo.mediaprima.models.mediaprima;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.json.JSONException;
import org.json.JSONObject;

import tv.accedo.mediaprima.download.utils.L;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MPItems implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Stays "1" until the JSON constructor or setItemId replaces it; the constructor sets it to
	 * the list index as text, for example "0" for the first element.
	 */
	private String itemId = "1";
	
	/**
	 * Empty until setQueryOptionType is called; no constructor here sets it.
	 */
	private String queryOptionType = "";
	
	@JsonProperty("id")
	private String id;

	private String description;

	@SerializedName("asset_id")
	@JsonProperty("asset_id")
	private String assetId;

	private String channelTitle;
	
	private String query;

	@JsonProperty("title")
	private HashMap<String,String> title;

	private String action;
	
	private String actionID;

	@SerializedName("itemcount")
	@JsonProperty("itemcount")
	private int itemCount;

	@JsonProperty("queryoptions")
	private MPQueryoptions queryoptions;
	
	private MPGenrefilteroptions genrefilteroptions;

	private MPPromotion promotion;
	
	@SerializedName("search_tab")
	@JsonProperty("search_tab")
	private ArrayList<MPItems> searchTabs;
	
	@SerializedName("people_search_tabs")
	@JsonProperty("people_search_tabs")
	private ArrayList<MPItems> peopleSearchTabs;

	@JsonProperty("people_search_tab_title")
	private HashMap<String,String> people_search_tab_title;
	
	private String queryOptionresponse;
	
	@SerializedName("mini_query_option")
	@JsonProperty("mini_query_option")
	private String minisearchQueryOption;
	
	@SerializedName("query_option")
	@JsonProperty("query_option")
	private String searchQueryOption;
	
	@SerializedName("embedcode")
	@JsonProperty("embedcode")
	private String embedCode;
	
	@SerializedName("titleid")
	@JsonProperty("titleid")
	private String titleId;


	/**
	 * A nested MPItems read from "no_result" by Jackson; it is set only through annotations or
	 * setNo_result.
	 */
	@JsonProperty("no_result")
    private MPItems no_result;

	private int getTitleTyeId;
	
	private String titleTypeId;

	
	private ArrayList<String> genreList;
	private String genre;
	private String year;




	@JsonProperty("html_template")
    private HashMap<String,String> html_template;

	
	@JsonProperty("title")
	private HashMap<String,String> showCaseTitle;
	private String SearchImgUrl;
	private String SearchTitle;
	private boolean entitled;
	private String assetCatelog;
	private String headerLink;


	public String getRail_style() {
		return rail_style;
	}

	public void setRail_style(String rail_style) {
		this.rail_style = rail_style;
	}

	/**
	 * Declared after its accessors; Gson reads it from "RailStyle", the same key the JSON
	 * constructor uses.
	 */
	@SerializedName(value = "RailStyle")
	private String rail_style;
	private boolean seeMore;

	public boolean getSeeMore() {
		return seeMore;
	}

	public void setSeeMore(boolean seeMore) {
		this.seeMore = seeMore;
	}

	
	public MPItems() {
	}

	/**
	 * Missing strings become "" and a missing or non-numeric "itemcount" becomes 0, so none of
	 * these reads throws on absent keys.
	 */
	public MPItems(JSONObject json, String itemid) throws JSONException {
    this.itemId = itemid;
    setItemId(itemId);

		id = json.optString("id");
		description  = json.optString("description");
		assetId = json.optString("asset_id");
		channelTitle = json.optString("channel_title");
		query = json.optString("query");
		action = json.optString("action");
		actionID = json.optString("actionID");
		// An empty JSONObject stands in when the nested object is absent, so genrefilteroptions,
		// queryoptions and promotion are never null after this constructor.
		genrefilteroptions = new MPGenrefilteroptions(json.optJSONObject("genrefilteroptions") != null ? json.optJSONObject("genrefilteroptions") : new JSONObject());
		itemCount = json.optInt("itemcount");
		L.e("MPItem QUERY", "MPItem QUERY >>>> "+json.optJSONObject("queryoptions"));
		queryoptions = new MPQueryoptions(json.optJSONObject("queryoptions") != null ? json.optJSONObject("queryoptions") : new JSONObject());
		promotion = new MPPromotion(json.optJSONObject("promotion") != null ? json.optJSONObject("promotion") : new JSONObject());
		headerLink = json.optString("header_link");
		rail_style = json.optString("RailStyle");
	}

	public MPItems(JSONObject json,JSONObject jObjitem,String s){
		
	}
	
	
	
	public String getYear() {
		return year;
	}

	public String getSearchTitle() {
		return SearchTitle;
	}

	public void setSearchTitle(String searchTitle) {
		SearchTitle = searchTitle;
	}

	public HashMap<String, String> getShowCaseTitle() {
		return showCaseTitle;
	}

	public void setEmbedCode(String embedCode) {
		this.embedCode = embedCode;
	}

	public String getEmbedCode() {
		return embedCode;
	}

	public String getTitleId() {
		return titleId;
	}

	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}

	public String getSearchImgUrl() {
		return SearchImgUrl;
	}

	public void setSearchImgUrl(String searchImgUrl) 
	{
		this.SearchImgUrl = searchImgUrl;
	}
	public int getTitleTyeId() {
		return getTitleTyeId;
	}

	public void setTitleTyeId(int getTitleTyeId) {
		this.getTitleTyeId = getTitleTyeId;
	}
	
	public void setTitleId(String titleId) {
		this.titleId = titleId;
	}
	
	public ArrayList<String> getGenreList() {
		return genreList;
	}

	public MPItems getNo_result() {
		return no_result;
	}

	public void setNo_result(MPItems no_result) {
		this.no_result = no_result;
	}

	public ArrayList<MPItems> getSearchTabs() {
		return searchTabs;
	}

	public HashMap<String, String> getHtml_template() {
		return html_template;
	}
	public void setHtml_template(HashMap<String, String> html_template) {
		this.html_template = html_template;
	}

	
	
	
	public String getSearchQueryOption() {
		return searchQueryOption;
	}

	public void setSearchQueryOption(String searchQueryOption) {
		this.searchQueryOption = searchQueryOption;
	}
	
	public String getminiSearchQueryOption() {
		return minisearchQueryOption;
	}
	public HashMap<String, String> getPeopleSearchTabTitle() {
		return people_search_tab_title;
	}

	public void setminiSearchQueryOption(String minisearchQueryOption) {
		this.minisearchQueryOption = minisearchQueryOption;
	}

	public ArrayList<MPItems> getPeopleSearchTabs() {
		return peopleSearchTabs;
	}
	
	public void setPeopleSearchTabs(ArrayList<MPItems> peopleSearchTabs) {
		this.peopleSearchTabs = peopleSearchTabs;
	}


	public void setSearchTabs(ArrayList<MPItems> searchTabs) {
		this.searchTabs = searchTabs;
	}
	
	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	
	/**
	 * Mirrors the field's annotation so Jackson maps "id" to this getter as well.
	 */
	@JsonProperty("id")
	public String getId() {
		return id;
	}

	
	public String getAssetId() {
		return assetId;
	}

	/**
	 * Returns "search" only when query is null. That happens for objects made by the no-arg
	 * constructor and never given a query. The JSON constructor stores "" for a missing "query",
	 * so such an item returns "" rather than "search".
	 */
	public String getQuery() {
		
		return query==null?"search":query;
	}

	public void setQuery(String query) {
		this.query = query;
	}
	
	public HashMap<String, String> getTitle() {
		return title;
	}

	public void setTitle(HashMap<String, String> title) {
		this.title = title;
	}
	
	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}
	
	public String getActionID() {
		return actionID;
	}
	
	public int getItemcount() {
		return itemCount;
	}

	/**
	 * The annotation maps "queryoptions" to this getter, whose name getQueryOption would otherwise
	 * give Jackson a different property name.
	 */
	@JsonProperty("queryoptions")
	public MPQueryoptions getQueryOption() {
		return queryoptions;
	}

	public MPPromotion getPromotion() {
		return promotion;
	}

	public void setPromotion(MPPromotion promotion) {
		this.promotion = promotion;
	}

	public boolean isEntitled() {
		return entitled;
	}

	public void setQueryOptionType(String queryOptionType) {
		this.queryOptionType = queryOptionType;
	}

	/**
	 * @return the queryOptionType
	 */
	public String getQueryOptionType() {
		return queryOptionType;
	}
	
	
}
