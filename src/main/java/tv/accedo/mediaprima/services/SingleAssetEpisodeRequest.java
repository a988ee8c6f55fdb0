/*
 * Fetches the episodes of a series as LongMetadata from the search gateway. An optional page size
 * is added to both the URL and the cache key.
 */
package tv.accedo.mediaprima.services;

import com.octo.android.robospice.request.springandroid.SpringAndroidSpiceRequest;

import tv.accedo.mediaprima.models.view.metadata.LongMetadata;
import tv.accedo.mediaprima.utilities.Util;

public class SingleAssetEpisodeRequest extends SpringAndroidSpiceRequest<LongMetadata>{
	private final String TAG = "SingleAssetEpisodeRequest" ;
	private String seriesId;
	private String seasonValue;
	
	/**
	 * -1 means no size, and the size parameter is then left out of the URL.
	 */
	private int size = -1;
	
	public SingleAssetEpisodeRequest(String seriesId,String seasonValue)
	{
		super(LongMetadata.class);
		this.seriesId =seriesId;
		this.seasonValue = seasonValue;
	}
	
	@Override
	public LongMetadata loadDataFromNetwork() throws Exception {
		// seasonValue is appended directly after seriesId, so any separator or parameter name must
		// be part of seasonValue itself.
		String swipeUrl = Util.getGatewaysItem("search") +"/search/v1/full/providers/95620/docs/series?series_id="+seriesId+seasonValue;
		if (size != -1) {
			swipeUrl += "&size=" + size;
		}
		// The string form of getForObject treats the URL as a template, so braces in seriesId or
		// seasonValue would be read as variables.
		return getRestTemplate().getForObject(swipeUrl, LongMetadata.class);		
	}
	

	/**
	 * Must be called before the request runs, because loadDataFromNetwork reads size when it
	 * builds the URL.
	 */
	public void setPageSize(int pageSize)
	{
		this.size = pageSize;
	}
	
	
	public String createCacheKey() {
		// The key includes size when set, so requests with different page sizes use separate cache entries.
		return "episode_request_" + seriesId+ seasonValue + (size != -1 ? "_size_" + size : "");
	}
	
}
