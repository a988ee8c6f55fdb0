/*
 * Fetches RecommendedResults with a GET of the given URL. It offers a cache key derived from that
 * URL.
 */
package tv.accedo.mediaprima.services;

import com.octo.android.robospice.request.springandroid.SpringAndroidSpiceRequest;

import java.net.URI;

import tv.accedo.mediaprima.models.mediaprima.RecommendedResults;
import tv.accedo.mediaprima.utilities.Logger;

public class RecommendedRequest extends SpringAndroidSpiceRequest<RecommendedResults> {
    private final String TAG = RecommendedRequest.class.getSimpleName();
    private String url;

    public RecommendedRequest(String url) {
        super(RecommendedResults.class);
        this.url = url;
        Logger.i(TAG, "fetching Recommended api :" + url);
    }

    @Override
    public RecommendedResults loadDataFromNetwork() throws Exception {
        // URI.create skips template expansion, so braces in the URL would be rejected rather than
        // treated as variables.
        return getRestTemplate().getForObject(URI.create(url), RecommendedResults.class);
    }

    public String createCacheKey() {
        // Uses the whole URL as the key, so any change to the URL gives a separate cache entry.
        return "Recommended_Type_" + url;
    }
}
