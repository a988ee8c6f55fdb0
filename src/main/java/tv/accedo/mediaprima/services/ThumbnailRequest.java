/*
 * Fetches a thumbnail JSON document over HTTP as a RoboSpice request and parses it into a
 * PublicThumbnail with Jackson. loadDataFromNetwork takes the body stream from getJSONData. When
 * that stream is null, it rethrows the failure getJSONData stored, or an IOException if none was
 * stored. The cache key is the URL with a prefix, so identical URLs share one cache entry.
 */
package tv.accedo.mediaprima.services;

import com.octo.android.robospice.request.springandroid.SpringAndroidSpiceRequest;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

import tv.accedo.mediaprima.models.mediaprima.PublicThumbnail;
import tv.accedo.mediaprima.utilities.Logger;

public class ThumbnailRequest extends SpringAndroidSpiceRequest<PublicThumbnail> {
    private final String TAG = "ThumbnailRequest";
    private String url;
    /**
     * State shared by getJSONData and loadDataFromNetwork on this instance. getJSONData clears it
     * before each fetch, so an error from an earlier call is never rethrown for a later one.
     */
    private Exception fetchError;


    public ThumbnailRequest(String url) {
        super(PublicThumbnail.class);
        this.url = url;

        Logger.i(TAG, "fetching Recommended api :" + url);

    }


    @Override
    public PublicThumbnail loadDataFromNetwork() throws Exception {
        ObjectMapper objectMapper = new ObjectMapper();
        // Lets a single JSON value be read where the target type expects an array, instead of
        // failing on the mismatch.
        objectMapper.configure(DeserializationConfig.Feature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);

        InputStream stream = getJSONData(url);
        if (stream == null) {
            if (fetchError != null) {
                throw fetchError;
            }
            throw new IOException("No thumbnail data returned for " + url);
        }
        return objectMapper.readValue(stream, PublicThumbnail.class);
    }





    /**
     * Returns the raw body stream, or null if building the URI or executing the request throws.
     * The exception is printed and kept for loadDataFromNetwork.
     */
    public InputStream getJSONData(String url) {
        HttpClient httpclient = new DefaultHttpClient();
        HttpResponse response;
        InputStream iStream = null;
        fetchError = null;

        try {
            // The checked constructor throws URISyntaxException for a malformed URL, so the error
            // is caught below and stored before URI.create is reached.
            new URI(url);
            HttpGet request = new HttpGet(URI.create(url));
            response = httpclient.execute(request);
            HttpEntity entity = response.getEntity();
            iStream = entity.getContent();

        } catch (Exception e) {
            fetchError = e;
            e.printStackTrace();
        }

        return iStream;
    }



    public String createCacheKey() {
        return "Thumbnail_Request"+url;
    }
}
