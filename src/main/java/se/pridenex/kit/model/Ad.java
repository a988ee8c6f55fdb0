package se.pridenex.kit.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import se.pridenex.kit.tracker.Trackable;
import se.pridenex.kit.tracker.Tracker;

/**
 * One ad of an ad-ticket. There are no setters: the parser fills the fields by name.
 */
public class Ad
    implements Trackable
{
    private final String uniqueId = UUID.randomUUID().toString();
    private String id;
    private String type;
    private String variant;
    private String goalId;
    private String campaignId;
    private String customId;
    private String customGoalId;
    private String customCampaignId;
    private List<Creative> creatives;
    private List<Companion> companions;
    /**
     * Impression URIs, and under "3" the URIs sent for a repeated impression.
     */
    private Map<String, List<String>> trackingEvents;

    public String getUniqueId()
    {
        return uniqueId;
    }

    public String getId()
    {
        return id;
    }

    /**
     * The ad format, such as "spot_standard" or "inventory".
     */
    public String getType()
    {
        return type;
    }

    public String getCampaignId()
    {
        return campaignId;
    }

    /**
     * Callers get a read-only view.
     */
    public List<Creative> getCreatives()
    {
        return Collections.unmodifiableList(creatives);
    }

    public Map<String, List<String>> getTrackingEvents()
    {
        return trackingEvents;
    }

    public Ad()
    {
        creatives = new ArrayList<>();
        companions = new ArrayList<>();
        trackingEvents = new HashMap<>();
        trackingEvents.put(Tracker.AD_TRACKING_EVENT_IMPRESSION, new ArrayList<String>());
        trackingEvents.put("3", new ArrayList<String>());
    }
}
