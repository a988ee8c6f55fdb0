/*
 * Maps build configuration key strings to constants; getAttributeType matches case-insensitively
 * and returns NONE for any unmatched or null name.
 */
package tv.accedo.mediaprima.enums;

public enum BuildValues {
    APPGRIDKEY("appgrid_app_key"),
    FREEWHEELNETWORKID("freewheel_network_id"),
    FREEWHEELPLAYERPROFILE("freewheel_player_profile"),
    GIGYAAPIKEY("gigya_api_key"),
    OMNITURERSID("omniture_rsid"),
    NONE("none");

    private String _type;

    BuildValues(String type) {
        _type = type;
    }

    public static BuildValues getAttributeType(String attributeName) {
        for (BuildValues it : BuildValues.values()) {
            if (it.getAttribute().equalsIgnoreCase(attributeName)) {
                return it;
            }
        }
        // NONE is also the match for the literal key "none", so callers cannot tell that key apart
        // from an unknown one.
        return NONE;
    }


    public final String getAttribute() {
        return _type;
    }


}
