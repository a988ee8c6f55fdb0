/*
 * Receives connectivity broadcasts and passes them on to listeners kept in a static set that all
 * receiver instances share. Code registers a listener through registerForNetworkChange, which
 * creates the synchronized set on first use. On each broadcast, every non-null listener is
 * notified, but only while a network is available; the status string is logged either way.
 */
package tv.accedo.mediaprima.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import tv.accedo.mediaprima.download.utils.L;
import tv.accedo.mediaprima.utilities.Util;

public class NetworkChangeReceiver extends BroadcastReceiver {


    public static Set<NetworkChangeListener> networkChangeListeners;

    public static void registerForNetworkChange(NetworkChangeListener networkChangeListenerArg) {

        if (networkChangeListeners == null) {
            networkChangeListeners = Collections.synchronizedSet(new HashSet<NetworkChangeListener>());
        }

        networkChangeListeners.add(networkChangeListenerArg);

    }



    @Override
    public void onReceive(final Context context, final Intent intent) {



        // Computed for every broadcast, including ones where no listener is notified, because it
        // is only used by the log line at the end.
        String status = NetworkUtil.getConnectivityStatusString(context);

        if (networkChangeListeners != null && Util.isNetworkAvailable(context)) {

            // A synchronized set does not lock during iteration by itself, so the loop holds the
            // set's monitor to keep registrations from changing it mid-walk.
            synchronized (networkChangeListeners) {
                for (NetworkChangeListener networkChangeListener : networkChangeListeners) {
                    if (networkChangeListener != null) {
                        networkChangeListener.networkChanged();
                    }
                }
            }
        }
        L.d("WIFI STATUS", status);

    }


    public interface NetworkChangeListener {

        public void networkChanged();

    }


}
