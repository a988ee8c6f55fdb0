/*
 * Gives watch-related screen states int codes 0 to 9, and getFragmentType maps a code back to its
 * constant by a linear scan.
 */
package tv.accedo.mediaprima.enums;

public enum WATCH_FRAGMENT_STATUS {

    NONE(0),
    WATCH_LIST_FRAGMENT(1),
    CONTINUE_WATCH_FRAGMENT(2),
    ABOUT(3),
    EMAIL_NOTIFICATION(4),
    DISCOVERY_CONTENT(5),
    RECENTLY_ADDED(6),
    SUBSCRIPTION(7),
    SUBSCRIPTION_PACKAGE(8),
    TRENDING(9);

    private int _type;

    private WATCH_FRAGMENT_STATUS(int type) {
        _type = type;
    }

    /**
     * A code with no constant, such as 10, returns NONE, the same constant as code 0, so the two
     * cases look alike to callers.
     */
    public static WATCH_FRAGMENT_STATUS getFragmentType(int fragmentType) {
        for (WATCH_FRAGMENT_STATUS it : WATCH_FRAGMENT_STATUS.values()) {
            if (it.getType() == fragmentType) {
                return it;
            }
        }
        return NONE;
    }


    public final int getType() {
        return _type;
    }
}
