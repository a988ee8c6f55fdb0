/*
 * Companion creative whose constructor replaces the inherited tracking map with one holding empty
 * URI lists for click-through and creative-view only, so Tracker reports every other event as
 * invalid for it.
 */
package se.pridenex.kit.model;

import java.util.ArrayList;
import java.util.HashMap;

import se.pridenex.kit.tracker.Tracker;

public final class Companion
    extends NonLinearCreative
{
    private String companionId;
    private String zoneId;

    public String getCompanionId()
    {
        return companionId;
    }

    public String getZoneId()
    {
        return zoneId;
    }

    public Companion()
    {
        trackingEvents = new HashMap<>();
        trackingEvents.put(Tracker.CREATIVE_TRACKING_EVENT_CLICK_THROUGH, new ArrayList<String>());
        trackingEvents.put(Tracker.CREATIVE_TRACKING_EVENT_CREATIVE_VIEW, new ArrayList<String>());
    }
}
