/*
 * Maps attribute key strings to constants, each holding its key; getAttributeType scans the
 * constants in declaration order and matches case-insensitively, so "GENRES" returns GENRES.
 */
package tv.accedo.mediaprima.enums;

public enum ATTRIBUTE_TYPES {
    COLLECTION("collection"),
    OOYALA_EMBED_CODE("embed_code"),
    PREVIEW_THUMB_320X240("thumbnail"),
    TIERS("tiers"),
    REGION("region"),
    FORMAT("format"),
    MAST_HEAD("masthead"),
    GENRES("genres"),
    SEASON_ID("season_id"),
    EPISODE_ID("episode_id"),
    TAGS("tags");

    private String _type;

    ATTRIBUTE_TYPES(String type) {
        _type = type;
    }

    /**
     * A null name matches no constant, because equalsIgnoreCase returns false for null, so null
     * also ends up as TIERS.
     */
    public static ATTRIBUTE_TYPES getAttributeType(String attributeName) {
        for (ATTRIBUTE_TYPES it : ATTRIBUTE_TYPES.values()) {
            if (it.getAttribute().equalsIgnoreCase(attributeName)) {
                return it;
            }
        }
        // Unknown attribute names fall back to TIERS
        return TIERS;
    }


    public final String getAttribute() {
        return _type;
    }


}
