/*
 * Keeps one process-wide Location that holds a country code, country name, IP address and region.
 * getInstance creates an empty instance the first time it is called. setLocation can swap in a
 * different instance.
 */
package tv.accedo.mediaprima.models.appgrid;

import java.io.Serializable;

public class Location implements Serializable {

    /**
     * Shared by every caller of getLocation, getInstance and setLocation.
     */
    private static Location location;
    private static final String BUNDLE_SAVE_KEY = "location";
    private String countryCode;
    private String countryName;
    private String ipAddress;
    private String region;

    public static Location getLocation() {
        return location;
    }

    /**
     * Replaces the shared instance outright. Passing null makes getLocation return null until
     * getInstance builds a fresh empty Location.
     */
    public static void setLocation(Location locInstance) {
        location = locInstance;
    }

    /**
     * Lazily creates the instance, so callers never get null here. getLocation returns null until
     * either this method or setLocation has run.
     */
    public static Location getInstance() {
        if (location == null) {
            location = new Location();

        }
        return location;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    private Location() {

    }

    private Location(String countryCode, String countryName, String ipAddress, String region) {
        this.countryCode = countryCode;
        this.countryName = countryName;
        this.ipAddress = ipAddress;
        this.region = region;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getRegion() {
        return region;
    }

}
