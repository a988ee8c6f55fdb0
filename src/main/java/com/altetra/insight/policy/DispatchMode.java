package com.altetra.insight.policy;

/**
 * Dispatch modes known to the SDK. See AltetraInsight.setDispatchMode.
 */
public final class DispatchMode {
    /**
     * Each tracked event is followed by a dispatch request, which sends the stored events when
     * the network restriction allows it.
     */
    public static final int ONLINE = 0;
    /**
     * Events are only stored, and wait for AltetraInsight.dispatch.
     */
    public static final int MANUAL = 1;
}
