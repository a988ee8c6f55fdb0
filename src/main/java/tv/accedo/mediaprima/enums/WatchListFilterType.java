/*
 * Holds the watch list filter options, each with a label string read through
 * getWatchListFilterAttribute; this enum provides no lookup from a string.
 */
package tv.accedo.mediaprima.enums;

public enum WatchListFilterType {

    FILTER_MOVIE("Movie"),
    FILTER_TV("Tv"),
    FILTER_ALL("All");

    private String type;

    private WatchListFilterType(String type) {
        this.type = type;
    }

    public final String getWatchListFilterAttribute() {
        return type;
    }
}
