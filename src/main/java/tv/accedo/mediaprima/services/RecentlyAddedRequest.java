/*
 * Fetches LongMetadata for a recently added list with a GET of the given URL. It returns whatever
 * the RestTemplate converts from the response.
 */
package tv.accedo.mediaprima.services;

import com.octo.android.robospice.request.springandroid.SpringAndroidSpiceRequest;

import java.net.URI;

import tv.accedo.mediaprima.models.view.metadata.LongMetadata;
import tv.accedo.mediaprima.utilities.Logger;

public class RecentlyAddedRequest extends SpringAndroidSpiceRequest<LongMetadata> {
    private static final String TAG = RecentlyAddedRequest.class.getSimpleName();
    private String url;

    public RecentlyAddedRequest(String url) {
        super(LongMetadata.class);
        this.url = url;
    }

    @Override
    public LongMetadata loadDataFromNetwork() throws Exception {
        Logger.i(TAG, "Recently added url :" + url);
        // URI.create uses the URL as given, with no template expansion or extra encoding. It
        // throws IllegalArgumentException on characters that are illegal in a URI, such as spaces.
        return getRestTemplate().getForObject(URI.create(url), LongMetadata.class);
    }
}
