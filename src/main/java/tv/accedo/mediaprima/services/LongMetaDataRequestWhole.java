/*
 * Fetches full metadata for several title ids in one request to the "search" gateway, mapped to
 * ContentWatchlist.
 */
package tv.accedo.mediaprima.services;

import android.app.Activity;
import android.text.TextUtils;

import com.octo.android.robospice.request.springandroid.SpringAndroidSpiceRequest;

import java.util.Arrays;

import tv.accedo.mediaprima.utilities.Logger;
import tv.accedo.mediaprima.utilities.Util;
import tv.accedo.mediaprima.watchlistLongDataRequest.ContentWatchlist;

public class LongMetaDataRequestWhole extends SpringAndroidSpiceRequest<ContentWatchlist> {
	private Activity mActivity;
	private String[] titleId = new String[0] ;
	private final String TAG = "LongMetaDataRequest";
	public LongMetaDataRequestWhole(Activity activity, String[] titleId) {

		super(ContentWatchlist.class);
		mActivity = activity;
		this.titleId=titleId;

	}

	@Override
	public ContentWatchlist loadDataFromNetwork() throws Exception {
		// Ids are joined with commas: {"a","b"} gives ".../docs/ids=a,b". An empty array gives
		// "ids=", and a null array gives "ids=null" through string concatenation.
		String url= Util.getGatewaysItem("search")+"/search/v1/full/providers/95620/docs/"+"ids="+(titleId == null ? null : TextUtils.join(",", titleId));
		Logger.i(TAG, "Fetching Url for single asset :" + url);
		return getRestTemplate().getForObject(url, ContentWatchlist.class);
	}

	public String createCacheKey() {
		// Arrays.toString gives "movie_detail_list_[a, b]", or "movie_detail_list_null" for a null
		// array. A single id "x" yields "[x]", which differs from LongMetaDataRequest's
		// "movie_detail_list_x".
		return "movie_detail_list_" + Arrays.toString(titleId);
	}
}
