/*
 * Spring-backed RoboSpice request that GETs the URL given at construction and maps the body to
 * MPCDNResponse. The cache key is TAG plus the full URL, so each distinct URL is cached on its
 * own.
 */
package tv.accedo.mediaprima.services;

import com.octo.android.robospice.request.springandroid.SpringAndroidSpiceRequest;

import java.net.URI;

import tv.accedo.mediaprima.models.mediaprima.MPCDNResponse;
import tv.accedo.mediaprima.utilities.Logger;

public class CDNRequest extends SpringAndroidSpiceRequest<MPCDNResponse> {
	private String url;
	private final String TAG = "CDNRequest";

	public CDNRequest(String url) {
		super(MPCDNResponse.class);
		this.url = url;
		Logger.i(TAG,"fetching Recommended api :" + url);
	}

	@Override
	public MPCDNResponse loadDataFromNetwork() throws Exception {
		// URI.create runs here rather than in the constructor, so a malformed URL fails the
		// request at load time.
		return getRestTemplate().getForObject(URI.create(url), MPCDNResponse.class);
	}

	public String createCacheKey() {
		return TAG + "_Type_" + url;
	}

}
