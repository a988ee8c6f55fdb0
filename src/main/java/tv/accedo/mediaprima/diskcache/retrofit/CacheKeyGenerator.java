/*
 * Builds a cache key by joining the path, the optional body and an optional "?query", then hashing
 * the result with Hash.SHA1.
 */
package tv.accedo.mediaprima.diskcache.retrofit;

import android.support.annotation.NonNull;

import tv.accedo.mediaprima.diskcache.Hash;

public final class CacheKeyGenerator {
    
    private CacheKeyGenerator() {
    }
    
    public static String generateCacheKey(@NonNull String path, String bodyString, String query) {
        StringBuilder keyStr = new StringBuilder();

        keyStr.append(path);
        
        // A null part is skipped, so a null body and an empty body give the same key.
        if (bodyString != null) {
            keyStr.append(bodyString);
        }
        
        if (query != null) {
            keyStr.append('?').append(query);
        }
        return Hash.SHA1(keyStr.toString());
    }
    
}
