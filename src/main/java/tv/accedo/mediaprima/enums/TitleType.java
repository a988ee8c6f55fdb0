/*
 * Gives title categories int codes 0 to 8; the static TitleType method scans the constants and
 * returns the one with an equal code.
 */
package tv.accedo.mediaprima.enums;

public enum TitleType {

    FEATURE_FILM(1),
    TV_SERIES(2),
    SHORT_FILM(3),
    TV_SEASON(4),
    TV_EPISODE(5),
    TV_SHOW(6),
    NONE(0),
    TV_LIVE(7),
    NETWORKS(8);

    private int _type;

    private TitleType(int type) {
        _type = type;
    }

    /**
     * Codes with no constant, such as 9 or -1, return NONE, which also owns code 0.
     */
    public static TitleType TitleType(int titleType) {
        for (TitleType it : TitleType.values()) {
            if (it.getTitleType() == titleType) {
                return it;
            }
        }
        return NONE;
    }


    public final int getTitleType() {
        return _type;
    }
}
