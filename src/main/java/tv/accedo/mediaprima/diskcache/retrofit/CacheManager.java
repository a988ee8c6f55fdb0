/*
 * Common contract for keyed caches with a TTL in seconds for each entry, implemented here by a
 * file-backed manager and an in-memory manager.
 */
package tv.accedo.mediaprima.diskcache.retrofit;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface CacheManager<V> {

    void put(@NonNull String key, @NonNull V object, long creationTime);

    void put(@NonNull String key, @NonNull V object, long creationTime, Integer ttl);

    @Nullable
    V get(@NonNull String key);

    @Nullable
    V remove(@NonNull String key);

    boolean contains(@NonNull String key);

    boolean isValid(@NonNull String key);

    long getCreationTime(@NonNull String key);

    void clear();

    void update(@NonNull String key, long creationTime, Integer ttl);

    /**
     * NEVER means the value is not stored, DEFAULT means the manager's default TTL is used, and
     * FOREVER means no expiry. Both put implementations reject any value below NEVER.
     */
    final class TTL {
        private TTL(){}

        public static final Integer NEVER = -2;
        public static final Integer DEFAULT = -1;
        public static final Integer FOREVER = 0;
    }
}
