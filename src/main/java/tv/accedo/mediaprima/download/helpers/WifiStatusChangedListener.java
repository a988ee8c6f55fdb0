/*
 * WifiReceiver calls this with its combined Wi-Fi-or-mobile availability flag.
 */
package tv.accedo.mediaprima.download.helpers;

public interface WifiStatusChangedListener {
    void onWifiStateChanged(boolean isConnected);
}
