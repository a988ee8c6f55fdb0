/*
 * Argument checks that throw IllegalArgumentException carrying the caller's message when a
 * condition fails; every helper delegates to checkArgument.
 */
package com.altetra.insight;

import java.util.Collection;
import java.util.Map;

/**
 * Preconditions class contains simple methods for arguments check.
 */
final class Preconditions {
    /**
     * Throws only when expression is false and passes the message through unchanged.
     */
    public static void checkArgument(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    public static <T> void checkNotNull(T object, String errorMessage) {
        checkArgument(object != null, errorMessage);
    }

    /**
     * A null argument fails the check instead of causing a NullPointerException, because the null
     * test short-circuits before isEmpty is called.
     */
    public static <T> void checkNotEmpty(String string, String errorMessage) {
        checkArgument(string != null && !string.isEmpty(), errorMessage);
    }

    public static <T> void checkNotEmpty(Collection<T> collection, String errorMessage) {
        checkArgument(collection != null && !collection.isEmpty(), errorMessage);
    }

    public static <K, V> void checkNotEmpty(Map<K, V> map, String errorMessage) {
        checkArgument(map != null && !map.isEmpty(), errorMessage);
    }
}
