/*
 * Keeps entries in memory as CacheEntry objects in one LruCache. The field is static, so every
 * instance shares it, and instances differ only in their default TTL. Size is counted as the KB of
 * each entry's Java serialization, with a limit of 2048 KB, and least recently used entries are
 * evicted beyond that. Expiry is checked only when an entry is read: get returns the value while
 * it is valid, and expired entries stay until they are evicted, removed or cleared.
 */
package tv.accedo.mediaprima.diskcache.retrofit;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.LruCache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class MemoryLruCacheManager<V> implements CacheManager<V> {

    private final static int DEFAULT_CACHE_LIFE = 300;

    private final int defaultTtl;

    private static final int ONE_KB = 1024;
    /**
     * The limit is counted in the same KB units that sizeOf returns, so 2 * 1024 means 2048 KB.
     */
    private static final int MAX_CACHE_SIZE = 2 * 1024;

    private static final LruCache<String, CacheEntry<Object>> cache = new LruCache<String, CacheEntry<Object>>(MAX_CACHE_SIZE) {

        @Override
        protected int sizeOf(String key, CacheEntry<Object> value) {
            return sizeOfEntry(value);
        }

        // For example, a 1500-byte serialization counts as ceil(1.46) = 2 KB. An entry that fails
        // to serialize counts as 0, so it does not count toward the limit.
        private int sizeOfEntry(CacheEntry<Object> value) {
            int size = 0;
            if (value != null) {
                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    ObjectOutputStream oos = new ObjectOutputStream(baos);
                    oos.writeObject(value);
                    oos.flush();
                    oos.close();
                    // sizeOf expects the size value in KB
                    size = (int) Math.ceil(baos.toByteArray().length / (double) ONE_KB);
                } catch (IOException e) {
                    // do nothing
                }
            }
            return size;
        }
    };

    public MemoryLruCacheManager() {
        this(DEFAULT_CACHE_LIFE);
    }

    public MemoryLruCacheManager(int defaultTtl) {
        this.defaultTtl = defaultTtl;
    }

    @Override
    public void put(@NonNull String key, @NonNull V object, long creationTime) {
        // defaultTtl is used directly with no TTL-constant mapping, so a defaultTtl of 0 gives an
        // expiry equal to creationTime.
        cache.put(key, new CacheEntry<>(object, creationTime, defaultTtl));
    }

    @Override
    public void put(@NonNull String key, @NonNull V object, long creationTime, Integer ttl) {
        if (ttl != null && TTL.NEVER.compareTo(ttl) > 0) {
            throw new IllegalArgumentException("The provided ttl value must be positive or provided from the TTL enum");
        }

        if (!TTL.NEVER.equals(ttl)) {
            int expirationTime;
            if (ttl == null || TTL.DEFAULT.equals(ttl)) {
                expirationTime = defaultTtl;
            } else if (TTL.FOREVER.equals(ttl)) {
                // Integer.MAX_VALUE seconds puts the expiry about 68 years after creationTime.
                expirationTime = Integer.MAX_VALUE;
            } else {
                expirationTime = ttl;
            }
            cache.put(key, new CacheEntry<>(object, creationTime, expirationTime));
        }
    }

    @Nullable
    @Override
    public V get(@NonNull String key) {
        // The cast is unchecked, so a type mismatch shows up as a ClassCastException where the
        // caller uses the value.
        return isValid(key) ? (V) cache.get(key).getObject() : null;
    }

    @Nullable
    @Override
    public V remove(@NonNull String key) {
        V object = null;
        // Returns the value even when it has expired, unlike get.
        CacheEntry<Object> cacheEntry = cache.remove(key);
        if (cacheEntry != null) {
            try {
                object = (V) cacheEntry.getObject();
            } catch (ClassCastException cce) {
                cce.printStackTrace();
            }
        }
        return object;
    }

    @Override
    public boolean contains(@NonNull String key) {
        // Also true for expired entries. LruCache.get marks the entry as recently used.
        return cache.get(key) != null;
    }

    @Override
    public boolean isValid(@NonNull String key) {
        boolean isValid = false;
        CacheEntry<Object> cacheEntry = cache.get(key);
        if (cacheEntry != null) {
            // FOREVER needs no special case here because put has already turned it into a distant
            // expiry.
            isValid = System.currentTimeMillis() < cacheEntry.getExpiration();
        }
        return isValid;
    }

    @Override
    public long getCreationTime(@NonNull String key) {
        CacheEntry<Object> cacheEntry = cache.get(key);
        // Gives the creation time even for an expired entry.
        return cacheEntry == null ? 0 : cacheEntry.getCreationTime();
    }

    @Override
    public void clear() {
        cache.evictAll();
    }

    /**
     * The expiry restarts from now with ttl seconds; null and DEFAULT take defaultTtl, and the
     * other TTL constants are not mapped.
     */
    @Override
    public void update(@NonNull String key, long creationTime, Integer ttl) {
        CacheEntry<Object> cacheEntry = cache.get(key);
        if (cacheEntry != null) {
            cacheEntry.updateTTL(ttl != null && !TTL.DEFAULT.equals(ttl) ? ttl : defaultTtl);
        }
    }
}
