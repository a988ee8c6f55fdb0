/*
 * Listener that gets either a response stream with a message or an error text.
 */
package tv.accedo.mediaprima.services;

import java.io.InputStream;

public interface CustomObserver {
    void onNetworkUpdate(InputStream data, String message);
    void onError(String error);
}
