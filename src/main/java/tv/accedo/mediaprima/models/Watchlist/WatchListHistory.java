package tv.accedo.mediaprima.models.Watchlist;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Answer of the watchlist item call, read through a TypeReference. No key of it is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WatchListHistory<T> {
}
