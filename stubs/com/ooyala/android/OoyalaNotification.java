// Stand-in for Ooyala's OoyalaNotification (video player SDK, not served): the name OoyalaPlayer notifies its observers with.
package com.ooyala.android;

public class OoyalaNotification {

    public static String getNameOrUnknown(Object notification) {
        return notification instanceof String ? (String) notification : "unknown";
    }
}
