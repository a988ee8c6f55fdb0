/*
 * Gives every creative its own random key for the Tracker and an empty URI list for each listed
 * creative event, so the parser only appends URIs. A Tracker lookup for any of those events then
 * finds a list. Subclasses such as NonLinearCreative add their own fields, and the parent,
 * sequence, duration and click-through URI are only read here.
 */
package se.pridenex.kit.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import se.pridenex.kit.tracker.Trackable;
import se.pridenex.kit.tracker.Tracker;

/**
 * A creative of an ad. There are no setters: the parser fills the fields by name.
 */
public abstract class Creative
    implements Trackable
{
    /**
     * Random for each instance, so two creatives parsed from identical data still keep separate
     * state in the Tracker.
     */
    private final String uniqueId = UUID.randomUUID().toString();
    private Ad parent;
    private String id;
    private int sequence;
    private double duration;
    private String clickThroughUri;
    /**
     * Tracking URIs by event. Only events with a key here can be tracked.
     */
    protected Map<String, List<String>> trackingEvents;

    public String getUniqueId()
    {
        return uniqueId;
    }

    public Ad getParent()
    {
        return parent;
    }

    public int getSequence()
    {
        return sequence;
    }

    /**
     * In seconds.
     */
    public double getDuration()
    {
        return duration;
    }

    public String getClickThroughUri()
    {
        return clickThroughUri;
    }

    public Map<String, List<String>> getTrackingEvents()
    {
        // Returns the live map, not a copy, so a caller that adds URIs changes this creative's
        // lists.
        return trackingEvents;
    }

    protected Creative()
    {
        trackingEvents = new HashMap<>();
        String[] events = {
            Tracker.CREATIVE_TRACKING_EVENT_ACCEPT_INVITATION, Tracker.CREATIVE_TRACKING_EVENT_CLICK_THROUGH,
            Tracker.CREATIVE_TRACKING_EVENT_CLOSE, Tracker.CREATIVE_TRACKING_EVENT_COLLAPSE,
            Tracker.CREATIVE_TRACKING_EVENT_COMPLETE, Tracker.CREATIVE_TRACKING_EVENT_CREATIVE_VIEW,
            Tracker.CREATIVE_TRACKING_EVENT_EXPAND, Tracker.CREATIVE_TRACKING_EVENT_FIRST_QUARTILE,
            Tracker.CREATIVE_TRACKING_EVENT_FULLSCREEN, Tracker.CREATIVE_TRACKING_EVENT_MIDPOINT,
            Tracker.CREATIVE_TRACKING_EVENT_MUTE, Tracker.CREATIVE_TRACKING_EVENT_PAUSE,
            Tracker.CREATIVE_TRACKING_EVENT_RESUME, Tracker.CREATIVE_TRACKING_EVENT_REWIND,
            Tracker.CREATIVE_TRACKING_EVENT_START, Tracker.CREATIVE_TRACKING_EVENT_THIRD_QUARTILE,
            Tracker.CREATIVE_TRACKING_EVENT_UNMUTE
        };
        // Each event gets a new list, so URIs appended under one event never appear under another.
        for(String event : events)
        {
            trackingEvents.put(event, new ArrayList<String>());
        }
    }
}
