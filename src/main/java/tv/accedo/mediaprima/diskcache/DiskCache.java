package tv.accedo.mediaprima.diskcache;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;

/**
 * Text values by key in a size-capped DiskLruCache. Keys are stored as their MD5, so any text can
 * be a key.
 */
public class DiskCache {

    private static final int VALUE_COUNT = 1;

    private final File mDirectory;
    private final int mAppVersion;
    private final long mMaxSize;
    private DiskLruCache mCache;

    public DiskCache(File directory, int appVersion, long maxSize) throws IOException {
        mDirectory = directory;
        mAppVersion = appVersion;
        mMaxSize = maxSize;
        mCache = DiskLruCache.open(directory, appVersion, VALUE_COUNT, maxSize);
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public synchronized String getValue(String key) throws IOException {
        DiskLruCache.Snapshot snapshot = mCache.get(Hash.md5Hash(key));
        if (snapshot == null) {
            return null;
        }
        try {
            return snapshot.getString(0);
        } finally {
            snapshot.close();
        }
    }

    public synchronized void setKeyValue(String key, String value) throws IOException {
        DiskLruCache.Editor editor = mCache.edit(Hash.md5Hash(key));
        if (editor == null) {
            throw new IOException("The entry for " + key + " is being written");
        }
        editor.set(0, value);
        editor.commit();
        mCache.flush();
    }

    /**
     * Deletes every entry and starts an empty cache in the same directory.
     */
    public synchronized void clearCache() throws IOException {
        mCache.delete();
        mCache = DiskLruCache.open(mDirectory, mAppVersion, VALUE_COUNT, mMaxSize);
    }
}
