/*
 * Holds one promotion entry, a type string and a banner asset id, filled either by Jackson
 * binding, which skips unknown keys, or by hand from an org.json object.
 */
package tv.accedo.mediaprima.models.mediaprima;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.json.JSONObject;

@JsonIgnoreProperties(ignoreUnknown=true)
public class MPPromotion  implements Serializable {
	private static final long serialVersionUID = 1L;

	private String type;
    private MPBannerAssetId bannerAssetId;
    private JSONObject json;

	public MPPromotion() {}
	
	public MPPromotion(JSONObject json) {
		this.type =json.optString("type");
		// A missing or non-object banner_asset_id is swapped for an empty JSONObject, so
		// MPBannerAssetId always gets a non-null argument. The json argument itself must be
		// non-null, and optString stores "" when type is absent.
		this.bannerAssetId =new MPBannerAssetId(json.optJSONObject("banner_asset_id") != null ? json.optJSONObject("banner_asset_id") : new JSONObject()) ;
	}

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public MPBannerAssetId getBannerAssetId() {
        return bannerAssetId;
    }

    public void setBannerAssetId(MPBannerAssetId bannerAssetId) {
        this.bannerAssetId = bannerAssetId;
    }
}
