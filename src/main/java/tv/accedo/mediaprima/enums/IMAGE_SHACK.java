/*
 * Maps image layout names such as "rail.large" to constants; getImageShackType matches
 * case-insensitively and returns RAIL_SMALL, not SHACK_NONE, for unmatched names.
 */
package tv.accedo.mediaprima.enums;

public enum IMAGE_SHACK {
    SHOWCASE("showcase"),
    PROMOTION("promotion.banner"),
    RAIL_LARGE("rail.large"),
    RAIL_STANDARD("rail.standard"),
    RAIL_SMALL("rail.small"),
    /**
     * Lookup reaches this constant only through the key "none" in any case; null input, like
     * unknown names, goes to RAIL_SMALL.
     */
    SHACK_NONE("none"),
    NETWORK("network"),
    LIVE_NETWORK("liveNetwork"),
    SHOWCASE_LANDSCAPE("showcase_landscape");

    private String type;

    private IMAGE_SHACK(String type) {
        this.type = type;
    }

    public static IMAGE_SHACK getImageShackType(String shackName) {
        for (IMAGE_SHACK it : IMAGE_SHACK.values()) {
            if (it.getShackAttribute().equalsIgnoreCase(shackName)) {
                return it;
            }
        }
        // Unknown shack names fall back to RAIL_SMALL
        return RAIL_SMALL;
    }


    public final String getShackAttribute() {
        return type;
    }


}
