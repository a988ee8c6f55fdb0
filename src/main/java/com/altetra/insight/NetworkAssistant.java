package com.altetra.insight;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.altetra.insight.policy.NetworkRestriction;

/**
 * The class NetworkAssistant provides the information about current network connection.
 * It supports next policies/restrictions:
 * NetworkRestriction.NONE - allow to report the data over any network connection,
 * including  wi-fi and mobile network.
 * NetworkRestriction.WIFI - allow to report the data only over wi-fi
 * connection.
 * NetworkRestriction.MOBILE  - allow to report the data over wi-fi and fast mobile networks.
 */
class NetworkAssistant {
    private Context context;

    /**
     * Creates an instance of network assistant.
     * @param context Android context.
     */
    public NetworkAssistant(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Tells whether the provided restriction should be applied or no.
     * @param restriction network usage restriction policy code.
     * @return true if the device is offline or provided restriction doesn't allow to be online
     */
    public boolean isRestricted(int restriction) {
        // True means "don't send now". With no connected network every policy is restricted, and
        // Wi-Fi satisfies every policy.
        boolean offline;
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();

        if (networkInfo == null || !networkInfo.isConnected()) {
            offline = true;
        } else if (restriction == NetworkRestriction.NONE) {
            offline = false;
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            offline = false;
        } else {
            // Reached only when the restriction is not NONE.
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                // GPRS is blocked under MOBILE and WIFI. The non-short-circuit | gives the same
                // result as || here.
                offline = restriction == NetworkRestriction.MOBILE | restriction == NetworkRestriction.WIFI;
                break;
            // These types count as fast mobile: sending is allowed under MOBILE and blocked under
            // WIFI.
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                offline = restriction == NetworkRestriction.WIFI;
                break;
            default:
                // Any other mobile type, including unknown ones, is restricted, since NONE already
                // returned above.
                offline = restriction != NetworkRestriction.NONE;
            }
        }

        return offline;
    }
}
