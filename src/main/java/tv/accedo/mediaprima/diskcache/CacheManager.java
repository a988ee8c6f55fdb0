package tv.accedo.mediaprima.diskcache;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Keeps objects as JSON in a DiskCache, each with its expiry time, and reads and writes them off
 * the main thread; the callbacks run on the main thread.
 */
public class CacheManager {

    private static final String PAYLOAD = "payload";
    private static final String EXPIRY = "expiry";
    private static final String ALLOW_EXPIRED = "allowExpired";

    private static CacheManager ourInstance;

    private final DiskCache mDiskCache;
    private final Gson mGson = new Gson();

    public enum ExpiryTimes {
        ONE_WEEK(7 * 24 * 60 * 60);

        private final int seconds;

        ExpiryTimes(int seconds) {
            this.seconds = seconds;
        }

        public int asSeconds() {
            return seconds;
        }
    }

    private CacheManager(DiskCache diskCache) {
        mDiskCache = diskCache;
    }

    /**
     * The first disk cache given stays in use for the life of the process.
     */
    public static synchronized CacheManager getInstance(DiskCache diskCache) {
        if (ourInstance == null) {
            ourInstance = new CacheManager(diskCache);
        }
        return ourInstance;
    }

    /**
     * Stores the object for expirySeconds; with allowExpiredGet it is still read back after that.
     */
    public void putAsync(final String key, final Object object, final int expirySeconds, final boolean allowExpiredGet, final PutCallback callback) {
        new AsyncTask<Void, Void, Exception>() {
            @Override
            protected Exception doInBackground(Void... params) {
                try {
                    JsonObject entry = new JsonObject();
                    entry.addProperty(PAYLOAD, mGson.toJson(object));
                    entry.addProperty(EXPIRY, System.currentTimeMillis() + expirySeconds * 1000L);
                    entry.addProperty(ALLOW_EXPIRED, allowExpiredGet);
                    mDiskCache.setKeyValue(key, entry.toString());
                    return null;
                } catch (Exception e) {
                    return e;
                }
            }

            @Override
            protected void onPostExecute(Exception error) {
                if (callback != null) {
                    if (error == null) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure(error);
                    }
                }
            }
        }.execute();
    }

    /**
     * Hands back the stored object, parsed as objectType when given and as objectClass otherwise,
     * or null when nothing usable is stored under the key.
     */
    public void getAsync(final String key, final Class objectClass, final Type objectType, final GetCallback callback) {
        new AsyncTask<Void, Void, Object>() {
            private Exception error;

            @Override
            protected Object doInBackground(Void... params) {
                try {
                    String stored = mDiskCache.getValue(key);
                    if (stored == null) {
                        return null;
                    }
                    JsonObject entry = new JsonParser().parse(stored).getAsJsonObject();
                    boolean expired = entry.get(EXPIRY).getAsLong() < System.currentTimeMillis();
                    if (expired && !entry.get(ALLOW_EXPIRED).getAsBoolean()) {
                        return null;
                    }
                    String payload = entry.get(PAYLOAD).getAsString();
                    return objectType != null ? mGson.fromJson(payload, objectType) : mGson.fromJson(payload, objectClass);
                } catch (Exception e) {
                    error = e;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Object result) {
                if (error != null) {
                    callback.onFailure(error);
                } else {
                    callback.onSuccess(result);
                }
            }
        }.execute();
    }

    public void clear() throws IOException {
        mDiskCache.clearCache();
    }
}
