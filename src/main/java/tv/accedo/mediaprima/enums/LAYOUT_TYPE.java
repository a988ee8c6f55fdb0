/*
 * Gives each layout constant a fixed int code from 0 to 8 in declaration order, read through
 * getType; this enum offers no lookup from an int.
 */
package tv.accedo.mediaprima.enums;

public enum LAYOUT_TYPE {

    HOME_WITH_PG_BAR(0),
    HOME(1),
    MOVIE_DETAILS(2),
    MANUAL(3),
    DISCOVERY(4),
    PERSONAL(5),
    LIVE(6),
    MOVIE_DETAILS_MORE(7),
    MOVIE_DETAILS_DISCOVERY(8);

    private final int value;

    private LAYOUT_TYPE(int value) {
        this.value = value;
    }

    public final int getType() {
        return value;

    }
}
