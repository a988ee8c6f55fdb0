package se.pridenex.kit.tracker;

/**
 * Something the Tracker can send events for and block: an ad or a creative.
 */
public interface Trackable
{
    /**
     * The key under which the Tracker keeps the capped and blocked events of this object.
     */
    String getUniqueId();
}
