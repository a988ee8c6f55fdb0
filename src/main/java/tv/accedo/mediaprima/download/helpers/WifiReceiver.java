/*
 * Broadcast receiver that reports network availability. Wi-Fi or mobile data that is connected or
 * connecting counts as available. The result goes into the static isWifiAvailable, to the single
 * static listener and, as WifiConnectionInfo, to the default EventBus. The listener is notified
 * before the event is posted.
 */
package tv.accedo.mediaprima.download.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.greenrobot.eventbus.EventBus;

import tv.accedo.mediaprima.download.utils.L;
import tv.accedo.mediaprima.models.WifiConnectionInfo;

public class WifiReceiver extends BroadcastReceiver {
    /**
     * True when either Wi-Fi or mobile data is connected or connecting, not only Wi-Fi.
     */
    public static boolean isWifiAvailable = false;
    /**
     * A single static slot that DownloadBackgroundService fills on each start; a later setListener
     * replaces it.
     */
    static WifiStatusChangedListener listener;

    public static boolean isIsWifiAvailable() {
        return isWifiAvailable;
    }

    EventBus eventBus;
    @Override
    public void onReceive(Context context, Intent intent) {
        eventBus = EventBus.getDefault();
        ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result, when the device lacks that network type, counts as not connected.
        NetworkInfo networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobNetInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        boolean isWifiConn = false;
        if (networkInfo != null) {
            isWifiConn = networkInfo.isConnectedOrConnecting();
        }
        boolean isMobileConn = false;
        if (mobNetInfo != null) {
            isMobileConn = mobNetInfo.isConnectedOrConnecting();
        }

        if (isWifiConn || isMobileConn) {
            L.d("Network Available ", "YES");
            if (listener != null) {
                // The flag is set before the callback so the listener's side sees the new value
                // through isIsWifiAvailable.
                isWifiAvailable = true;
                listener.onWifiStateChanged(isWifiAvailable);
            }
            isWifiAvailable = true;
            WifiConnectionInfo wifiConnectionInfo = new WifiConnectionInfo();
            wifiConnectionInfo.setWifiConnected(isIsWifiAvailable());
            eventBus.post(wifiConnectionInfo);

        } else {
            L.d("Network Available ", "NO");
            if (listener != null) {
                isWifiAvailable = false;
                listener.onWifiStateChanged(isWifiAvailable);
            }
            isWifiAvailable = false;
            WifiConnectionInfo wifiConnectionInfo = new WifiConnectionInfo();
            wifiConnectionInfo.setWifiConnected(isIsWifiAvailable());
            eventBus.post(wifiConnectionInfo);
        }
    }

    public static void setListener(WifiStatusChangedListener listener) {
        WifiReceiver.listener = listener;
    }


}
