/*
 * Performs a GET of the given URL and returns the response body as a plain Object. The conversion
 * is whatever the RestTemplate's message converters produce. The cache key is derived from the
 * URL, so each distinct URL is cached on its own.
 */
package tv.accedo.mediaprima.services;

import com.octo.android.robospice.request.springandroid.SpringAndroidSpiceRequest;

import org.springframework.util.MultiValueMap;

import tv.accedo.mediaprima.utilities.Logger;

/**
 * Class RispiceRequest to load resource data from web service.
 * 
 * 
 */
public class SubscriptionRequest extends SpringAndroidSpiceRequest<Object> {

    // /////////////////////////////////////////////////////////////////////////
    // Private Fields
    // /////////////////////////////////////////////////////////////////////////

    private final String TAG = "SubsRequest";
    private String url;
    private MultiValueMap<String, Object> transactionObject;
    private String trans_obj;

    // /////////////////////////////////////////////////////////////////////////
    // Constructors
    // /////////////////////////////////////////////////////////////////////////

    /**
     * Class constructor.
     */

    public SubscriptionRequest(String url) {
        super(Object.class);
        this.url = url;
        // Logs the target URL when the request is created, not when it runs.
        Logger.i("SubsRequest", "loadDataFromNetwork RailsRequest> " + url);
    }

    @Override
    public Object loadDataFromNetwork() throws Exception {

        // The URL is treated as a template with no variables, so it must contain no {name}
        // placeholders.
        Object purchaseHistoryModel = getRestTemplate().getForObject(url, Object.class);

        return purchaseHistoryModel;
    }

    public String createCacheKey() {
        // Prefixes the full URL, so requests differing in any query parameter get separate cache
        // entries.
        return "transactionNew" + url;
    }

}
