package com.altetra.insight.policy;

/**
 * Network usage policies known to the SDK. See AltetraInsight.setNetworkRestriction and
 * NetworkAssistant.
 */
public final class NetworkRestriction {
    /**
     * Report over any network connection, wi-fi and mobile.
     */
    public static final int NONE = 0;
    /**
     * Report only over wi-fi.
     */
    public static final int WIFI = 1;
    /**
     * Report over wi-fi and fast mobile networks.
     */
    public static final int MOBILE = 2;
}
