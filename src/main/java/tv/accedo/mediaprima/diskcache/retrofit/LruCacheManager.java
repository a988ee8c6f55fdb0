/*
 * Caches HTTP response bodies for OkHttp requests in the responses file cache, keyed by URL plus
 * request body. Each method opens a new FileCacheManager, builds the key with
 * FileCacheManager.generateCacheKey, and works on that instance. getFromCache rebuilds a 200 OK
 * HTTP/1.1 Response from the stored bytes, or returns null when no valid entry exists.
 */
package tv.accedo.mediaprima.diskcache.retrofit;

import android.content.Context;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class LruCacheManager {
    private static final String CACHE_DIRECTORY = "responses";
    private Context context;

    public LruCacheManager(Context context) {
        this.context = context;
    }

    private boolean canAccessCache(Request request) {
        FileCacheManager manager = new FileCacheManager(context, CACHE_DIRECTORY);
        String bodyString = bodyToString(request);
        String cacheKey = FileCacheManager.generateCacheKey(request.url().toString(), bodyString);
        return manager.isValid(cacheKey);
    }

    /**
     * For a request without a body, body() is null and the exception is caught, so the key is
     * built from the URL alone.
     */
    private static String bodyToString(final Request request) {

        String retValue = null;
        try {
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            retValue = buffer.readUtf8();
        } catch (final Exception e) {
        }

        return retValue;
    }

    public Response getFromCache(Request request) {
        FileCacheManager manager = new FileCacheManager(context, CACHE_DIRECTORY);
        String bodyString = bodyToString(request);
        String cacheKey = FileCacheManager.generateCacheKey(request.url().toString(), bodyString);
        // While offline, isValid accepts expired entries, so a stale body can be returned.
        if (manager.isValid(cacheKey)) {
            byte[] responseBody = manager.get(cacheKey);
            manager.closeDiskCache();
            String responseStr = new String(responseBody);
            Response.Builder builder = new Response.Builder().request(request).code(200).message("OK")
                    .protocol(Protocol.HTTP_1_1);
            // The null media type leaves the rebuilt body with no content type.
            ResponseBody body = ResponseBody.create((MediaType) null, responseStr);
            return builder.body(body)
                    .build();
        }
        manager.closeDiskCache();
        return null;
    }

    public void putInCache(Request request, byte[] response) {
        FileCacheManager manager = new FileCacheManager(context, CACHE_DIRECTORY);
        String bodyString = bodyToString(request);
        String cacheKey = FileCacheManager.generateCacheKey(request.url().toString(), bodyString);
        // The three-argument put stores the response with the default TTL of 300 seconds.
        manager.put(cacheKey, response, System.currentTimeMillis());
        manager.closeDiskCache();
    }
}
