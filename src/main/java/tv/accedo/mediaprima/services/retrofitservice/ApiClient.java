/*
 * Builds the Retrofit instances for two backends, all using Gson conversion. getClient lazily
 * creates one shared instance for the middleware base URL. getLoginClient returns a new instance
 * for that same URL on every call. getAppgridClient returns a new instance for the CMS URL; with
 * offline caching on, it adds a shared 50 MB OkHttp disk cache and an interceptor that serves
 * stored bodies when the network is down.
 */
package tv.accedo.mediaprima.services.retrofitservice;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import tv.accedo.mediaprima.diskcache.retrofit.LruCacheManager;
import tv.accedo.mediaprima.utilities.Util;

public class ApiClient {


    /**
     * Read once when the class loads, and may be null if the gateway item is not there yet.
     * getClient retries the lookup before it first builds a client.
     */
    public static String BASE_URL = Util.getGatewaysItem("middleware_url");


    /**
     * Taken from the "cms.url" system property, and uses the built-in default when that property
     * is unset.
     */
    public static final String APPGRID_BASE_URL = System.getProperty("cms.url", "https://cms.media.example/Media-CMS-BackEnd-PROD/");
    /**
     * Created on the first getClient call and then reused. Later calls return it even if BASE_URL
     * has changed since.
     */
    private static Retrofit retrofitSearch = null;
    private static Cache cache = null;


    public static Retrofit getClient() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.connectTimeout(25, TimeUnit.SECONDS);
        httpClient.readTimeout(25, TimeUnit.SECONDS);

        // The builder and its 25-second timeouts apply only on this first call. Once the instance
        // exists, they are built and dropped.
        if (retrofitSearch == null) {
            if (BASE_URL == null) {
                BASE_URL = Util.getGatewaysItem("middleware_url");
            }
            // Used only when the gateway lookup gives null at both class load and here. The chosen
            // value is written back to BASE_URL, so getLoginClient sees it too.
            if (BASE_URL == null) {
                BASE_URL = "http://api.media.example";
            }
            retrofitSearch = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(httpClient.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();


        }
        return retrofitSearch;
    }

    /**
     * Not cached: each call builds a new OkHttpClient and Retrofit with 30-second connect and read
     * timeouts, against whatever BASE_URL holds at that moment.
     */
    public static Retrofit getLoginClient() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.connectTimeout(30, TimeUnit.SECONDS);
        httpClient.readTimeout(30, TimeUnit.SECONDS);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit;
    }

    public static Retrofit getAppgridClient( final Context mContext, final boolean isOfflineCache) {
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();


        if (isOfflineCache) {
            // Without a context there is no disk cache, but the interceptor is still added with
            // that null context.
            if (mContext != null) {
                okHttpBuilder.cache(getCache(mContext));
            }
            // This is added as an application interceptor, so it runs before OkHttp's own cache,
            // also when there is no connection.
            okHttpBuilder.addInterceptor(new RewriteRequestInterceptor(mContext, isOfflineCache));
        }
        okHttpBuilder.connectTimeout(30, TimeUnit.SECONDS);
        okHttpBuilder.readTimeout(30, TimeUnit.SECONDS);
        OkHttpClient okHttpClient = okHttpBuilder.build();


        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(APPGRID_BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit;
    }

    /**
     * Picks the request by connectivity. Offline it serves a body from LruCacheManager and falls
     * back to the chain, then copies the body and saves 200 responses back to that store.
     */
    private static final class RewriteRequestInterceptor implements Interceptor {

        private Context context;
        private boolean localCache;

        RewriteRequestInterceptor(Context context, boolean localCache) {
            this.context = context;
            this.localCache = localCache;
        }

        @Override
        public final Response intercept(Chain chain) throws IOException {
            Request request;
            if (Util.isNetworkAvailable(context)) {
                request = chain.request();
            } else {
                // Offline: accept cached responses up to five days stale
                request = chain.request().newBuilder().header("Cache-Control", "max-stale=" + (60 * 120 * 60)).build();
            }
            Response response = null;
            if (localCache) {
                if (Util.isNetworkAvailable(context)) {
                    response = chain.proceed(request);
                } else {
                    // A new manager is made for each lookup, so it keeps no state between calls
                    // apart from what it persists itself.
                    response = new LruCacheManager(context).getFromCache(request);
                    if (response == null) {
                        response = chain.proceed(request);
                    }
                }
            } else {
                response = chain.proceed(request);
            }
            // The same Request is set on the rebuilt response, so it carries the offline header
            // when that one was used.
            if (response != null && localCache) {
                // The body can be read only once, so rebuild the response around the copied bytes
                final Protocol originalProtocol = response.protocol();
                final int originalCode = response.code();
                // Reads the whole body into memory and consumes the original stream, so the
                // original response body cannot be read again after this.
                final byte[] originalBodyBytes = response.body().bytes();
                Response.Builder newBuilder = response.newBuilder();
                newBuilder.request(request);
                newBuilder = newBuilder.body(ResponseBody.create(null, originalBodyBytes));
                newBuilder.cacheResponse(response.cacheResponse());
                newBuilder.protocol(originalProtocol);
                newBuilder.code(originalCode);
                response = newBuilder.build();
                // Only status 200 is stored, so a response with any other code is returned but
                // never kept for offline use.
                if (originalCode == 200) {
                    new LruCacheManager(context).putInCache(request, originalBodyBytes);
                }
            }
            return response;
        }
    }

    /**
     * The size is 50 * 1024 * 1024 = 52,428,800 bytes under cacheDir/responses. OkHttp evicts the
     * least recently used entries beyond that. Every client shares the one Cache of that directory,
     * since two Caches writing one directory fail each other's writes.
     */
    private static synchronized Cache getCache(Context context) {
        File directory = new File(context.getCacheDir(), "responses");
        // A context whose cache directory differs replaces the shared Cache and drops the
        // reference to the old one. A matching directory reuses the existing Cache.
        if (cache == null || !cache.directory().equals(directory)) {
            cache = new Cache(
                    directory,
                    50 * 1024 * 1024
            );
        }
        return cache;
    }

}
