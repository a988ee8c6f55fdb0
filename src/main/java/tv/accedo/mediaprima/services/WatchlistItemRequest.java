/*
 * Fetches the watch-history record for one asset from a URL the caller gives and parses it into a
 * WatchListHistory with Jackson. loadDataFromNetwork reads the raw stream from getJSONData through
 * a TypeReference. getJSONData wraps any failure in a RuntimeException, so network errors surface
 * as the request's failure rather than as a null stream.
 */
package tv.accedo.mediaprima.services;

import android.app.Activity;

import com.octo.android.robospice.request.springandroid.SpringAndroidSpiceRequest;

import java.io.InputStream;
import java.net.URI;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

import tv.accedo.mediaprima.models.Watchlist.WatchListHistory;
import tv.accedo.mediaprima.utilities.Logger;

public class WatchlistItemRequest extends SpringAndroidSpiceRequest<Object> {

    private final String TAG = "WatchlistItemRequest";

    String fetchUrl;
    private Activity mActivity;
    private String[] titleId = new String[]{};


    public WatchlistItemRequest(Activity mActivity, String fetchUrl) {
        super(Object.class);
        this.mActivity = mActivity;
        this.fetchUrl = fetchUrl;

    }

    @Override
    public Object loadDataFromNetwork() throws Exception {

        Logger.i(TAG, "Fetching Url for single asset :" + fetchUrl);

        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationConfig.Feature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);

        // The anonymous subclass records WatchListHistory<Object> as its type argument. Jackson
        // needs this because a plain Class would lose the generic parameter.
        TypeReference<WatchListHistory<Object>> type =
                new TypeReference<WatchListHistory<Object>>() {
                };

        // The result is cast to the raw WatchListHistory type and handed back as Object, matching
        // the request's declared result class.
        return (WatchListHistory) objectMapper.readValue(getJSONData(fetchUrl), type);
    }

    /**
     * The key is built from the fetch URL, so the same URL maps to the same cache entry.
     */
    public String createCacheKey() {
        return "movie_detail_list_" + fetchUrl;
    }


    /**
     * Returns the response body stream. If the URI is malformed or the request throws, the
     * exception is printed and rethrown unchecked with its cause.
     */
    public InputStream getJSONData(String url) {
        HttpClient httpclient = new DefaultHttpClient();
        HttpResponse response;
        InputStream iStream = null;

        try {
            HttpGet request = new HttpGet(URI.create(url));

            response = httpclient.execute(request);
            HttpEntity entity = response.getEntity();
            // Only the entity's content stream is taken and the status code is not checked, so the
            // body of an error response also goes on to parsing.
            iStream = entity.getContent();

        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        return iStream;
    }

}
