/*
 * Fetches full metadata for one title id from the "search" gateway's docs path and maps it to
 * LongMetadata. The URL is built when the request runs, and a null id becomes ".../docs/null".
 */
package tv.accedo.mediaprima.services;

import android.app.Activity;

import com.octo.android.robospice.request.springandroid.SpringAndroidSpiceRequest;

import tv.accedo.mediaprima.models.view.metadata.LongMetadata;
import tv.accedo.mediaprima.utilities.Util;

public class LongMetaDataRequest extends SpringAndroidSpiceRequest<LongMetadata> {
    private Activity mActivity;
    private String titleId;
	private final String TAG = "LongMetaDataRequest";
    public LongMetaDataRequest(Activity activity, String titleId) {
		
			super(LongMetadata.class);
			mActivity = activity;
			this.titleId=titleId;
		
	}

	@Override
	public LongMetadata loadDataFromNetwork() throws Exception {
		String url= Util.getGatewaysItem("search")+"/search/v1/full/providers/95620/docs/"+titleId;
		return getRestTemplate().getForObject(url, LongMetadata.class);
	}
	
	/**
	 * Keyed by the raw id: title "123" gives "movie_detail_list_123".
	 */
	public String createCacheKey() {
		return "movie_detail_list_" + titleId;
	}
}
