/*
 * Gives watch list view modes int codes 0 to 4; getWatchListType scans the constants for one with
 * an equal code.
 */
package tv.accedo.mediaprima.enums;

public enum WATCH_LIST_ADAPTER_TYPE {

    NONE(0),
    DETAIL_VIEW(1),
    MAIN_VIEW(2),
    CONTINUE_WATCHING_VIEW(3),
    EMAIL_NOTIFICATION_VIEW(4);


    private int _type;

    private WATCH_LIST_ADAPTER_TYPE(int type) {
        _type = type;
    }

    /**
     * Unmatched codes such as 5 or -1 fall back to NONE, which also holds code 0.
     */
    public static WATCH_LIST_ADAPTER_TYPE getWatchListType(int watchListType) {
        for (WATCH_LIST_ADAPTER_TYPE it : WATCH_LIST_ADAPTER_TYPE.values()) {
            if (it.getType() == watchListType) {
                return it;
            }
        }
        return NONE;
    }

    public final int getType() {
        return _type;
    }
}
