package tv.accedo.mediaprima.services;

import android.app.Activity;

import com.octo.android.robospice.request.springandroid.SpringAndroidSpiceRequest;

import tv.accedo.mediaprima.download.utils.L;
import tv.accedo.mediaprima.models.LiveFilter;
import tv.accedo.mediaprima.utilities.Util;

/**
 * Class RispiceRequest to load resource data from web service..
 * 
 * 
 */
public class RoviChannelListRequest extends
		SpringAndroidSpiceRequest<LiveFilter[]> {
	private final String TAG = "LongMetaDataRequest" ;
	private Activity mActivity;
	private String titleId;

	public RoviChannelListRequest(Activity mActivity) 
	{
		super(LiveFilter[].class);

		this.mActivity=mActivity;
		
	}

	/**
	 * Overridden method Rispice Request,calls the actual REST API and returns
	 * resource object to the ServiceRequestListener.
	 * 
	 * <pre>
	 * {@code:
	 * // Returns resource object.
	 * }
	 * </pre>
	 */
	@Override
	public LiveFilter[] loadDataFromNetwork() throws Exception {

		// The path is joined to the gateway value without adding a separator.
		String fetchUrl = Util.getGatewaysItem("prod_middleware")+ "rovi/getChannelList";
		L.d("fetchUrl", "kk"+fetchUrl);
		// The response is expected to be a JSON array, mapped element by element to LiveFilter.
		return getRestTemplate().getForObject(fetchUrl, LiveFilter[].class);
	}

	/**
	 * Generate the Caching key for the channel list
	 */

	public String createCacheKey() {
		// Fixed key. Every instance shares one cached channel list, whatever activity it was
		// created with.
		return "rovichanellist";
	}

}
