/*
 * Pairs a cached value with its creation time and an absolute expiry in epoch milliseconds, worked
 * out from a TTL in seconds. It is Serializable, so the in-memory cache can measure each entry's
 * size.
 */
package tv.accedo.mediaprima.diskcache.retrofit;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.Date;

public class CacheEntry<T> implements Serializable {

    private static final long serialVersionUID = 652376L;
    private static final int MS_IN_ONE_SECOND = 1000;

    private final T object;
    private final long creationTime;
    private long expiration;

    public CacheEntry(T object, @NonNull long creationTime, @NonNull Integer ttl) {
        this.object = object;
        this.creationTime = creationTime;
        // The multiplication is done in long, so a ttl of Integer.MAX_VALUE adds about 2.1e12 ms
        // instead of overflowing int.
        this.expiration = creationTime + (ttl * (long) MS_IN_ONE_SECOND);
    }

    public long getCreationTime() {
        return creationTime;
    }

    public T getObject() {
        return object;
    }

    public long getExpiration() {
        return this.expiration;
    }

    public void updateTTL(@NonNull Integer ttl) {
        // The expiry restarts from the current clock and ignores creationTime.
        this.expiration = new Date().getTime() + (ttl * (long) MS_IN_ONE_SECOND);
    }
}
