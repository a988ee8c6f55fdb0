/*
 * Models a page masthead: a call-to-action flag, action, actionID, query, item count and a list of
 * MPCollections. MPPages uses the JSONObject constructor, which accepts "collections" either as an
 * array or as a single object. The two positional constructors fill the search display fields
 * instead (title, image URL, embed code, query and title id). The longer one also sets the title
 * type id, genre list and year.
 */
package tv.accedo.mediaprima.models.mediaprima;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.json.JSONArray;
import org.json.JSONObject;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MPMastheads {
	
	
	@JsonProperty("titleId")
	private String titleId;

	private boolean cta;
	private String action;
	private String actionID;
	private String query;
	
	/**
	 * The JSON constructor always sets this to a list, possibly empty; the other constructors
	 * leave it null until setCollections is called.
	 */
	private ArrayList<MPCollections> collections;
	
	private String SearchImgUrl;
	
	private String SearchTitle;
	
	private String embedCode;
	
	private int itemcount;
	/**
	 * Not read by the JSON constructor; it is set only through setQueryoptions.
	 */
	private MPQueryoptions queryoptions;
	

	private int getTitleTyeId;
	
	private String titleTypeId;

	
	
	private ArrayList<String> genreList;
	private String genre;


	private String year;
	
	public String getEmbedCode() {
		return embedCode;
	}

	public String getSearchImgUrl() {
		return SearchImgUrl;		
	}
	
	public String getYear() 
	{
		return year;
	}

	
	
	public MPMastheads() {

	}


	public MPMastheads(String SearchTitle,String SearchImgUrl,String embedCode,String query,String assetId,String titleId){
	
		this.SearchTitle = SearchTitle;
		this.SearchImgUrl = SearchImgUrl;
		this.embedCode = embedCode;
		this.query = query;
		this.titleId = titleId;
	}

	/**
	 * Sets the same fields as the shorter constructor, plus getTitleTyeId, genreList and year.
	 */
	public MPMastheads(String SearchTitle,String SearchImgUrl,String embedCode,String query,String assetId,String titleId,int getTitleTyeId,ArrayList<String> genreList,String year){

		this.SearchTitle = SearchTitle;
		this.SearchImgUrl = SearchImgUrl;
		this.embedCode = embedCode;
		this.query = query;
		this.titleId = titleId;
		this.getTitleTyeId = getTitleTyeId;
		this.genreList = genreList;
		this.year = year;
	}

	public MPMastheads(JSONObject JSONobjectID) {
		actionID = JSONobjectID.optString("actionID");
		cta = JSONobjectID.optBoolean("cta");
		action = JSONobjectID.optString("action");

		// "collections" may come as an array or as a single object
		collections = new ArrayList<>();
		JSONArray array = JSONobjectID.optJSONArray("collections");
		if(array!=null){
			// Elements that are not objects, such as a string or number, give null from
			// optJSONObject and are skipped, so the list can be shorter than the array. An empty
			// array yields an empty list and does not fall through to the single-object branch.
			for(int i=0,count=array.length();i<count;i++){
				JSONObject jsonObject = array.optJSONObject(i);
				if(jsonObject!=null){
					collections.add(new MPCollections(jsonObject));
				}
			}
		}else{
			// optJSONArray returns null both when the key is missing and when it holds an object.
			// This branch covers both cases, adding one collection for an object and none
			// otherwise.
			JSONObject object = JSONobjectID.optJSONObject("collections");
			if(object!=null){
				collections.add(new MPCollections(object));
			}
		}


		query = JSONobjectID.optString("query");
		// Becomes 0 when "itemcount" is missing or not numeric.
		itemcount = JSONobjectID.optInt("itemcount");

	}

	public String getActionID() {
		return actionID;
	}

	public void setActionID(String actionID) {
		this.actionID = actionID;
	}

	public boolean getCta() {
		return cta;
	}

	public void setCta(boolean cta) {
		this.cta = cta;
	}
	
	public MPQueryoptions getQueryoptions() {
		return queryoptions;
	}

	public void setQueryoptions(MPQueryoptions queryoptions) {
		this.queryoptions = queryoptions;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public ArrayList<MPCollections> getCollections() {
		return collections;
	}

	public void setCollections(ArrayList<MPCollections> collections) {
		this.collections = collections;
	}

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public int getItemcount() {
		return itemcount;
	}

	public void setItemcount(int itemcount) {
		this.itemcount = itemcount;
	}

	

	
	
}
