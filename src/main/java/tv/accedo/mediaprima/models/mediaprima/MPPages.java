/*
 * Models a page and fills itself from JSON through setMPPageData, which walks an array of page
 * objects. Each pass overwrites this object's fields, so afterwards they hold the last page's
 * values. The masthead list built for page k is also handed to the entry at index k of
 * MPAppDataModel.getInstance().getMppages(). Items come from resultObj rather than from the page,
 * so the same item list is rebuilt on every pass.
 */
package tv.accedo.mediaprima.models.mediaprima;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.accedo.mediaprima.models.appgrid.MPAppDataModel;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MPPages implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	@JsonProperty("title")
	private HashMap<String,String> title;

	private String id;

	private String pageTitle;

	private String channel;

	private String query;

	   private String source;

	private boolean genrefilter;

	private MPGenrefilteroptions genrefilteroptions;

	private boolean qualityfilter;

	@SerializedName("queryoptions")
	@JsonProperty("queryoptions")
	private MPPageQueryOptions pagequeryoptions;
	
	/**
	 * Jackson binds "mastheads" to this list of MPItems, while setMPPageData fills the separate
	 * mastheads field from the same key as MPMastheads objects.
	 */
	@JsonProperty("mastheads")
	private ArrayList<MPItems> showcase;

	private double itemcount;

	/**
	 * Starts as an empty list so getMastheads returns non-null before setMPPageData runs.
	 */
	private ArrayList<MPMastheads> mastheads = new ArrayList<>();

	private boolean discoverfilter;

	@JsonProperty("search")
	private MPItems search;

	private ArrayList<MPItems> items;
	
	private MPPromotion promotion;
	private JSONObject jArrayitem;
	private JSONObject json;
	private ArrayList<MPCollections> mpCollection;

	private String viewType;

	/**
	 * Both arguments must be non-null. A page element that is not an object gives null from
	 * optJSONObject, and the following optString call then throws NullPointerException.
	 */
	public void setMPPageData(JSONArray jsonPageArray,JSONObject resultObj) throws JSONException {

		for (int k = 0; k < jsonPageArray.length(); k++) {
			json = jsonPageArray.optJSONObject(k);
			id = json.optString("id");
					
			// The Title is built from the page's "title" object, which is null when that key is
			// missing or not an object.
			pageTitle= new Title(json.optJSONObject("title")).getEnUS();
			channel = json.optString("channel");
			query = json.optString("query");
            source = json.optString("source");

			genrefilteroptions = new MPGenrefilteroptions(json.optJSONObject("genrefilteroptions") != null ? json.optJSONObject("genrefilteroptions") : new JSONObject());
			qualityfilter = json.optBoolean("qualityfilter");
			// Becomes NaN when "itemcount" is missing or not numeric.
			itemcount = json.optDouble("itemcount");
			genrefilter = json.optBoolean("genrefilter");

			pagequeryoptions = new MPPageQueryOptions(json.optJSONObject("queryoptions") != null ? json.optJSONObject("queryoptions") : new JSONObject());

			// "mastheads" may come as an array or as a single object
			mastheads = new ArrayList<>();
			JSONArray array = json.optJSONArray("mastheads");
			// The length check sends an empty array to the else branch. There, optJSONObject on an
			// array value returns null, so the page gets an empty list.
			if(array!=null && array.length()>0){
				for(int i=0,count=array.length();i<count;i++){
					JSONObject jsonObject = array.optJSONObject(i);
					if(jsonObject!=null){
						mastheads.add(new MPMastheads(jsonObject));
					}
					// Runs once per array element and always passes the same list reference, so
					// the model's page ends up sharing the list that later iterations keep adding
					// to.
					MPAppDataModel.getInstance().getMppages().get(k).setMastheads(mastheads);

				}
			}else{
				JSONObject object = json.optJSONObject("mastheads");
				if(object!=null){
					mastheads.add(new MPMastheads(object));
				}
				// Runs once, with a list holding one masthead or none.
				MPAppDataModel.getInstance().getMppages().get(k).setMastheads(mastheads);
			}

			// Read from resultObj, so every pass stores the same value.
			discoverfilter = resultObj.optBoolean("discoverfilter");


			items = new ArrayList<>();
			JSONArray itemArray = resultObj.optJSONArray("items");
			if(itemArray!=null){

					for(int i=0,count=itemArray.length();i<count;i++){
						// The index i becomes the item's itemId even when earlier elements were
						// skipped. For [obj, "x", obj] the two items get "0" and "2".
						jArrayitem = itemArray.optJSONObject(i);
						if(jArrayitem!=null){
							items.add(new MPItems(jArrayitem,String.valueOf(i)));
						}
					}


			}
			// Stores the list just built. getItems then returns that list, which is the one from
			// the last pass.
			setItems(items);
			promotion = new MPPromotion(json.optJSONObject("promotion") != null ? json.optJSONObject("promotion") : new JSONObject());
			viewType =json.optString("view_type");
		}

	}

	HashMap<String,ArrayList<MPItems>> wholeItemMap = new HashMap<String,ArrayList<MPItems>>();
	
	
	
	public HashMap<String, String> getTitle() {
		return title;
	}

	

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPageTitle() {
		return pageTitle;
	}

	

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public double getItemcount() {
		return itemcount;
	}


	public boolean getGenrefilter() {
		return genrefilter;
	}

	public void setGenrefilter(boolean genrefilter) {
		this.genrefilter = genrefilter;
	}

	public MPGenrefilteroptions getGenrefilteroptions() {
		return genrefilteroptions;
	}

	public void setGenrefilteroptions(MPGenrefilteroptions genrefilteroptions) {
		this.genrefilteroptions = genrefilteroptions;
	}

	public boolean getQualityfilter() {
		return qualityfilter;
	}

	public void setQualityfilter(boolean qualityfilter) {
		this.qualityfilter = qualityfilter;
	}

	public MPPageQueryOptions getPageQueryoptions() {
		return pagequeryoptions;
	}

	/**
	 * Returns the live list, the same instance passed to the model's page in setMPPageData.
	 */
	public ArrayList<MPMastheads> getMastheads() {
		return mastheads;
	}

	public void setMastheads(ArrayList<MPMastheads> mastheads) {
		this.mastheads = mastheads;
	}

	public void setDiscoverfilter(boolean discoverfilter) {
		this.discoverfilter = discoverfilter;
	}

	public boolean getDiscoverfilter() {
		return discoverfilter;
	}

	public ArrayList<MPItems> getItems() {
		return items;
	}

	public void setItems(ArrayList<MPItems> items) {
		this.items = items;
	}

	public MPPromotion getPromotion() {
		return promotion;
	}

	public void setPromotion(MPPromotion promotion) {
		this.promotion = promotion;
	}

	public void setMPCollection(ArrayList<MPCollections> MPCollection) {

		this.mpCollection = MPCollection;
	}

	public MPItems getSearch() {
		return search;
	}

	public void setSearch(MPItems search) {
		this.search = search;
	}

	
}
