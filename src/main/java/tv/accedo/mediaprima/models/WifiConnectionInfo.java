/*
 * Holds whether Wi-Fi is connected, readable through the public field or the accessors.
 */
package tv.accedo.mediaprima.models;

public class WifiConnectionInfo {

    public boolean isWifiConnected() {
        return isWifiConnected;
    }

    public void setWifiConnected(boolean wifiConnected) {
        isWifiConnected = wifiConnected;
    }

    public boolean isWifiConnected;
}
