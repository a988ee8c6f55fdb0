/*
 * Stores byte arrays in a DiskLruCache under the app cache directory and keeps expiry data apart
 * from them. That expiry data is a JSON object holding a creation time and an expiration time for
 * each key, and it is saved in the same disk cache under the key cache_entry. The constructor
 * opens the disk cache and then loads that JSON, so it sees expiries written by earlier instances.
 * Every put rewrites the whole JSON before it writes the value. Reads go through isValid, which
 * drops expired values unless the network is unavailable. The callers shown here open one instance
 * for each operation and then call closeDiskCache.
 */
package tv.accedo.mediaprima.diskcache.retrofit;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import net.jpountz.xxhash.XXHash32;
import net.jpountz.xxhash.XXHashFactory;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

import tv.accedo.mediaprima.utilities.Util;

public class FileCacheManager implements CacheManager<byte[]> {

    private static final String TAG = "FileCacheManager";

    private static final Integer SEED = 3212592;
    private static final int VALUE_COUNT = 1;
    private static final int DEFAULT_TTL = 300;
    private static final int DEFAULT_CACHE_SIZE = 100 * 1024; // KB
    private static final String EXTERNAL_CACHE_DIR = "assets";
    private static final String TEXT_CACHE_DIRECTORY = "texts";

    private static final int MS_IN_ONE_SECOND = 1000;
    private static final int APP_VERSION = 1;
    private static final String CACHE_ENTRY_LOG = "cache_entry";

    private static final String EXPIRATION_TIME = "expirationTime";
    private static final String CREATION_TIME = "creationTime";

    private static final long BYTES_IN_ONE_KB = 1024;

    private final int defaultTtl;

    private final long maxCacheSize;

    private DiskLruCache mDiskCache;

    private String cacheDirectory;

    private final Context context;

    /**
     * Loaded once when the instance is built. Every log update saves this instance's whole copy
     * over the stored log.
     */
    private final JSONObject cacheEntries;

    /**
     * Hashes the SHA1 key again with a seeded XXHash32 and returns it as a decimal string, which
     * fits the DiskLruCache key pattern. Returns null when the SHA1 step gives null.
     */
    public static String generateCacheKey(@NonNull String path, String bodyString) {
        String cacheKey = CacheKeyGenerator.generateCacheKey(path, bodyString, null);
        if (cacheKey != null) {
            byte[] cacheKeyInBytes = cacheKey.getBytes(Charset.defaultCharset());
            XXHash32 hasher = XXHashFactory.safeInstance().hash32();
            int hashedCacheKey = hasher.hash(cacheKeyInBytes, 0, cacheKeyInBytes.length, SEED);
            if (hashedCacheKey < 0) {
                hashedCacheKey = -hashedCacheKey;
            }
            return Integer.toString(hashedCacheKey);
        } else {
            return null;
        }
    }

    public FileCacheManager(@NonNull Context context, @NonNull String cacheDirectory){
        this(context, DEFAULT_TTL, DEFAULT_CACHE_SIZE, cacheDirectory);
    }

    public FileCacheManager(@NonNull Context context, int defaultTtl, int cacheSize, @NonNull String cacheDirectory) {
        this.context = context;
        this.defaultTtl = defaultTtl;
        // The size is given in KB, so the default of 100 * 1024 KB becomes 104,857,600 bytes.
        this.maxCacheSize = ((long) cacheSize) * BYTES_IN_ONE_KB;
        this.cacheDirectory = cacheDirectory;

        try {
            // If opening fails, mDiskCache stays null. put then stores nothing and get finds
            // nothing, because their disk access is either null-checked or wrapped in catch
            // blocks.
            mDiskCache = DiskLruCache.open(getDiskCacheDir(context, EXTERNAL_CACHE_DIR + cacheDirectory), APP_VERSION, VALUE_COUNT, this.maxCacheSize);
        } catch (IOException e) {
            Log.e(TAG, "Cannot get the disk cache object for storage.");
        }
        cacheEntries = createEntryLog();
    }

    /**
     * A handle for writeDataToCache and readFromCache, which open the text cache for the context
     * each of them is given.
     */
    public FileCacheManager() {
        this.context = null;
        this.defaultTtl = DEFAULT_TTL;
        this.maxCacheSize = ((long) DEFAULT_CACHE_SIZE) * BYTES_IN_ONE_KB;
        this.cacheEntries = new JSONObject();
    }

    /**
     * Keeps the text under the key with no expiry; the callers store their own timestamps in it.
     */
    public void writeDataToCache(Context context, String key, String data) {
        FileCacheManager cache = new FileCacheManager(context, TEXT_CACHE_DIRECTORY);
        try {
            // An empty string gives no bytes, so no value is stored even though its log entry is
            // written; readFromCache then returns null. The finally block closes the disk cache
            // even if put throws.
            cache.put(generateCacheKey(key, null), data.getBytes(Charset.forName("UTF-8")), System.currentTimeMillis(), TTL.FOREVER);
        } finally {
            cache.closeDiskCache();
        }
    }

    /**
     * Returns null when nothing is kept under the key.
     */
    public String readFromCache(Context context, String key) {
        FileCacheManager cache = new FileCacheManager(context, TEXT_CACHE_DIRECTORY);
        byte[] data;
        try {
            data = cache.get(generateCacheKey(key, null));
        } finally {
            cache.closeDiskCache();
        }
        // get returns an empty array when the stored item cannot be read, and both the empty and
        // the null case come out as null.
        return data == null || data.length == 0 ? null : new String(data, Charset.forName("UTF-8"));
    }

    private File getDiskCacheDir(Context context, String uniqueName) {
        return new File(context.getCacheDir(), uniqueName);
    }

    void closeDiskCache() {
        try {
            if (mDiskCache != null) {
                mDiskCache.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "Error while closing the disk cache.");
        }
    }

    @Override
    public void put(@NonNull String key, @NonNull byte[] object, long creationTime) {
        put(key, object, creationTime, defaultTtl);
    }

    @Override
    public void put(@NonNull String key, @NonNull byte[] object, long creationTime, Integer ttl) {
        // For example, ttl -3 throws, while -2 (NEVER) is accepted and stores nothing.
        if (ttl != null && TTL.NEVER.compareTo(ttl) > 0) {
            throw new IllegalArgumentException("The provided ttl value must be positive or provided from the TTL enum");
        }

        if (!TTL.NEVER.equals(ttl)) {
            // null and DEFAULT become defaultTtl. FOREVER passes through as 0, which addLogEntry
            // records as expiration 0.
            int expirationTime = ttl != null && !TTL.DEFAULT.equals(ttl) ? ttl : defaultTtl;
            // The log entry is written before the value, so a failed value write still leaves its
            // log entry behind.
            updateLogEntry(key, creationTime, expirationTime);
            try {
                if (mDiskCache != null) {
                    DiskLruCache.Editor editor = mDiskCache.edit(key);
                    // DiskLruCache.edit returns null while another edit on the same key is open,
                    // and the value is then skipped.
                    if (editor != null) {
                        // A null or empty array is never written, and the edit is aborted.
                        if (hasWrittenToFile(object, editor)) {
                            mDiskCache.flush();
                            editor.commit();
                        } else {
                            editor.abort();
                        }
                    }
                }
            } catch (IOException e) {
                Log.e(TAG, "Error while getting the key for the data to be stored.");
            } catch (OutOfMemoryError e) {
                Log.e(TAG, "OutOfMemory while getting the key for the data to be stored.");
            }
        }
    }

    @Nullable
    @Override
    public byte[] get(@NonNull String key) {
        // An expired or missing entry gives null; isValid has already removed an expired value.
        return isValid(key) ? getValidItem(key) : null;
    }

    /**
     * Returns an empty array when the key is missing, has no stream, or reading throws. The
     * snapshot is closed in every case.
     */
    private byte[] getValidItem(@NonNull String key) {
        byte[] result;
        DiskLruCache.Snapshot snapshot = null;
        try {
            snapshot = mDiskCache.get(key);
            if (snapshot == null) {
                result = new byte[0];
            } else {
                InputStream inputStream = snapshot.getInputStream(0);
                if(inputStream == null) {
                    result = new byte[0];
                }else {
                    result = IOUtils.toByteArray(inputStream);
                }
            }
        } catch (Exception e) {
            result = new byte[0];
        }finally {
            if (snapshot != null){
                snapshot.close();
            }
        }
        return result;
    }

    @Nullable
    @Override
    public byte[] remove(@NonNull String key) {
        byte[] object;
        try {
            // Returns null for a missing or expired key, and an empty array when an exception is
            // thrown.
            object = get(key);
            mDiskCache.remove(key);
        } catch (Exception e) {
            object = new byte[0];
        }
        return object;
    }

    @Override
    public boolean contains(@NonNull String key) {
        boolean result = false;
        DiskLruCache.Snapshot snapshot = null;
        try {
            // A null key gives false without touching the disk cache.
            if (key != null) {
                snapshot = mDiskCache.get(key);
            }
            if (snapshot != null) {
                result = true;
            }
        } catch (Exception e) {
            result = false;
        }finally {
            if (snapshot != null){
                snapshot.close();
            }
        }
        return result;
    }

    @Override
    public boolean isValid(@NonNull String key) {
        boolean isValid = false;
        if (contains(key)) {
            long expirationTime = getExpiration(key);
            // For example, an entry created at 1,000,000 ms with ttl 300 expires at 1,300,000 and
            // is valid while the clock is below that. A key missing from the log gets NEVER (-2),
            // which is neither 0 nor in the future, so it is invalid.
            isValid = TTL.FOREVER.longValue() == expirationTime || System.currentTimeMillis() < expirationTime;
            // When Util.isNetworkAvailable reports false, any stored value counts as valid
            // whatever its expiry.
            if(!Util.isNetworkAvailable(context)){
                isValid = true;
            }
            // Only the stored value is removed; its entry in cacheEntries stays.
            if (!isValid) {
                try {
                    mDiskCache.remove(key);
                } catch (IOException e) {
                } catch (OutOfMemoryError e) {
                }
            }
        }
        return isValid;
    }

    private long getExpiration(String key) {
        JSONObject cacheEntry = cacheEntries.optJSONObject(key);
        return cacheEntry != null ? cacheEntry.optLong(EXPIRATION_TIME) : TTL.NEVER;
    }

    @Override
    public long getCreationTime(@NonNull String key) {
        // Returns 0 for a missing or expired key.
        if (isValid(key)) {
            JSONObject cacheEntry = cacheEntries.optJSONObject(key);
            if (cacheEntry != null) {
                return cacheEntry.optLong(CREATION_TIME);
            }
        }
        return 0;
    }

    @Override
    public void clear() {
        try {
            // Deleting removes the whole directory, including the saved log. The in-memory
            // cacheEntries is kept, so the next log update writes the old entries back.
            mDiskCache.delete();
            mDiskCache = DiskLruCache.open(getDiskCacheDir(context, EXTERNAL_CACHE_DIR + cacheDirectory), APP_VERSION, VALUE_COUNT, this.maxCacheSize);
        } catch (IOException e) {
            Log.e(TAG, "Error occurred while trying to clear the disk cache");
        } catch (OutOfMemoryError e) {
            Log.e(TAG, "OutOfMemoryError occurred while trying to clear the disk cache");
        }
    }

    @Override
    public void update(@NonNull String key, long creationTime, Integer ttl) {
        // Changes only the log entry and leaves the stored bytes as they are. Unlike put, NEVER
        // gets no special case: -2 leads to an expiration of creationTime - 2000 ms.
        int expirationTime = ttl != null && !TTL.DEFAULT.equals(ttl) ? ttl : defaultTtl;
        updateLogEntry(key, creationTime, expirationTime);
    }

    private JSONObject createEntryLog() {

        byte[] cacheEntriesArr = getValidItem(CACHE_ENTRY_LOG);
        if (cacheEntriesArr.length > 0) {
            try {
                String cacheEntriesStr = new String(cacheEntriesArr, "UTF-8");
                return new JSONObject(cacheEntriesStr);
            } catch (JSONException | UnsupportedEncodingException e) {
                Log.e(TAG, "Error while trying to read the cache entry log file.", e);
            }
        }
        return new JSONObject();
    }

    private void updateLogEntry(@NonNull String key, long creationTime, long ttl) {
        try {
            // When edit returns null, the in-memory log is left unchanged too, because addLogEntry
            // runs only after an editor is obtained.
            DiskLruCache.Editor editor = mDiskCache.edit(CACHE_ENTRY_LOG);
            if (editor != null) {
                addLogEntry(key, creationTime, ttl);
                if (hasWrittenToFile(cacheEntries.toString().getBytes(Charset.defaultCharset()), editor)) {
                    mDiskCache.flush();
                    editor.commit();
                } else {
                    editor.abort();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error occurred when updating the log entry.");
        }
    }

    private void addLogEntry(@NonNull String key, long creationTime, long ttl) {
        try {
            JSONObject entryObj = new JSONObject();
            entryObj.put(CREATION_TIME, creationTime);
            // A ttl of 0 is stored as expiration 0, meaning no expiry. Otherwise the seconds
            // become milliseconds: 300 gives creationTime + 300,000.
            if (ttl == 0) {
                entryObj.put(EXPIRATION_TIME, 0);
            } else {
                entryObj.put(EXPIRATION_TIME, (ttl * MS_IN_ONE_SECOND) + creationTime);
            }
            cacheEntries.put(key, entryObj);
        } catch (JSONException e) {
            Log.e(TAG, "Error adding cache entry log");
        }
    }

    private boolean hasWrittenToFile(byte[] object, DiskLruCache.Editor editor) {
        boolean ableToWrite = false;
        // Returns false for null or empty input without opening a stream, and also when writing
        // throws, so the caller aborts the edit.
        if (object != null && object.length > 0) {
            try {
                OutputStream os = editor.newOutputStream(0);
                os.write(object);
                os.close();
                ableToWrite = true;
            } catch (IOException e) {
            }
        }
        return ableToWrite;
    }
}
