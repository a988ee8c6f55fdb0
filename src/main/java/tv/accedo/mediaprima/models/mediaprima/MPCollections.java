/*
 * Holds one collection entry, filled either field by field from an org.json object in the
 * JSONObject constructor or by Gson and Jackson through the field annotations. The two paths do
 * not always use the same keys. Gson takes viewType from "viewType" or "view_type", while the
 * constructor reads only "view_type". titleId and viewText have no annotation, and the constructor
 * reads them from "titleId" and "view_text". MPMastheads builds its collections list through this
 * constructor.
 */
package tv.accedo.mediaprima.models.mediaprima;

import com.google.gson.annotations.SerializedName;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.json.JSONObject;

import tv.accedo.mediaprima.download.utils.L;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MPCollections {
	
	@SerializedName("TitleTypeId")
	@JsonProperty("TitleTypeId")
	private double titleTypeId;
	@JsonProperty("asset_id")
	@SerializedName("asset_id")
	private String assetId;	
	@JsonProperty("title_type")
	private String title_type;

	@SerializedName(value = "viewType", alternate = "view_type")
	private String viewType;

	private String titleId;

	private String externallink;

	@JsonProperty("title")
	private Title title;

	@JsonProperty("asset_id_tablet")
	private String asset_id_tablet;

	private String viewText;

	/**
	 * @return the tablet_asset_id
	 */
	public String getTablet_asset_id() {
		L.e("MP COllecection","tablet_asset_id ### " +asset_id_tablet);
		return asset_id_tablet;
	}

	/**
	 * @param tablet_asset_id the tablet_asset_id to set
	 */
	public void setTablet_asset_id(String tablet_asset_id) {
		this.asset_id_tablet = tablet_asset_id;
	}

	public MPCollections(){
		
	}
	
	/**
	 * Every key is read with an opt call, so a missing key never throws. Strings become "", and
	 * titleTypeId becomes NaN when "TitleTypeId" is absent or not numeric.
	 */
	public MPCollections(JSONObject json){
		titleTypeId = json.optDouble("TitleTypeId");
		assetId = json.optString("asset_id");
		asset_id_tablet = json.optString("asset_id_tablet");
		
		viewType = json.optString("view_type");
		titleId = json.optString("titleId");
		externallink = json.optString("externallink");
		
		// optJSONObject returns null when "title" is missing or not an object, and that null goes
		// straight to the Title constructor.
		title = new Title(json.optJSONObject("title"));
		viewText = json.optString("view_text");
		title_type = json.optString("title_type");
	}

	public String getTitle_type() {
		return title_type;
	}

	public void setTitle_type(String title_type) {
		this.title_type = title_type;
	}

	

	public double getTitleTypeId() {
		return titleTypeId;
	}

	public void setTitleTypeId(double titleTypeId) {
		this.titleTypeId = titleTypeId;
	}

	public String getAssetId() {
		L.e("MP COllecection","Media Collection"+assetId);
		return assetId;
	}

	public void setAssetId(String assetId) {
		this.assetId = assetId;
	}

	public String getViewType() {
		return viewType;
	}

	public void setViewType(String viewType) {
		this.viewType = viewType;
	}

	public String getTitleId() {
		return titleId;
	}

	public void setTitleId(String titleId) {
		this.titleId = titleId;
	}

	public String getExternallink() {
		return externallink;
	}

	public void setExternallink(String externallink) {
		this.externallink = externallink;
	}

	public Title getTitle() {
		return title;
	}

	public void setTitle(Title title) {
		this.title = title;
	}

	public String getViewText() {
		return viewText;
	}

	public void setViewText(String viewText) {
		this.viewText = viewText;
	}

	
	
}
