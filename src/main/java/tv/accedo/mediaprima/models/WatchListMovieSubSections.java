package tv.accedo.mediaprima.models;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One entry of the "watch_list" list of a watchlist section. No key of it is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WatchListMovieSubSections {
}
