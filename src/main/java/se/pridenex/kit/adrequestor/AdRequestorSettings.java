package se.pridenex.kit.adrequestor;

/**
 * The settings to use when creating an AdRequestor.
 */
public final class AdRequestorSettings {
    /**
     * Both values are optional; a null value leaves dcid or pid out of the ad request.
     */
    private String deviceContainer;
    private String persistentId;

    public AdRequestorSettings() {

    }

    /**
     * Copy constructor
     */
    public AdRequestorSettings(AdRequestorSettings adRequestorSettings) {
        // Expects a non-null argument; AdRequestor checks for null before copying.
        deviceContainer = adRequestorSettings.deviceContainer;
        persistentId = adRequestorSettings.persistentId;
    }

    /**
     * Allows the app to specify a device container used by Pridenex.
     * @return The set device-container ID, or null if not set.
     */
    public String getDeviceContainer() {
        return deviceContainer;
    }

    /**
     * Allows the app to specify a persistent-id used by Pridenex.
     * @return The set persistent-id, or null if not set.
     */
    public String getPersistentId() {
        return persistentId;
    }

    /**
     * Allows the app to specify a device container used by Pridenex.
     * @param deviceContainer The device container ID to be used by Pridenex. Can be null.
     */
    public void setDeviceContainer(String deviceContainer) {
        this.deviceContainer = deviceContainer;
    }

    /**
     * Allows the app to specify a persistent-id used by Pridenex.
     * @param persistentId The persistent-id to be used by Pridenex. Can be null.
     */
    public void setPersistentId(String persistentId) {
        this.persistentId = persistentId;
    }
}
