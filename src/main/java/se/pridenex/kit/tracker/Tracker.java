/*
 * Sends the tracking URIs for ad and creative events and remembers which events have already
 * fired, so capped events go out once. All blocking state is one list of string keys, each a
 * unique id plus an event name; an empty event name blocks the whole ad or creative.
 * track(Creative) expands progress and interaction events into further recursive calls. Both
 * reportError methods act on the parent ad. Problems other than bad arguments go to the optional
 * OnInfoListener instead of throwing.
 */
package se.pridenex.kit.tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import se.pridenex.kit.http.HttpRequestor;
import se.pridenex.kit.model.Ad;
import se.pridenex.kit.model.Companion;
import se.pridenex.kit.model.Creative;
import se.pridenex.kit.model.NonLinearCreative;
import se.pridenex.kit.reflect.ReflectHelper;

public final class Tracker
{
    public static final String AD_ERROR_AD_TYPE_NOT_SUPPORTED = "adTypeNotSupported";
    public static final String AD_TRACKING_EVENT_IMPRESSION = "impression";
    public static final String CREATIVE_ERROR_INVALID_ASSET = "invalidAsset";
    public static final String CREATIVE_ERROR_INVALID_ASSET_URI = "invalidAssetUri";
    public static final String CREATIVE_TRACKING_EVENT_ACCEPT_INVITATION = "acceptInvitation";
    public static final String CREATIVE_TRACKING_EVENT_CLICK_THROUGH = "clickThrough";
    public static final String CREATIVE_TRACKING_EVENT_CLOSE = "close";
    public static final String CREATIVE_TRACKING_EVENT_COLLAPSE = "collapse";
    public static final String CREATIVE_TRACKING_EVENT_COMPLETE = "complete";
    public static final String CREATIVE_TRACKING_EVENT_CREATIVE_VIEW = "creativeView";
    public static final String CREATIVE_TRACKING_EVENT_EXPAND = "expand";
    public static final String CREATIVE_TRACKING_EVENT_FIRST_QUARTILE = "firstQuartile";
    public static final String CREATIVE_TRACKING_EVENT_FULLSCREEN = "fullscreen";
    public static final String CREATIVE_TRACKING_EVENT_MIDPOINT = "midpoint";
    public static final String CREATIVE_TRACKING_EVENT_MUTE = "mute";
    public static final String CREATIVE_TRACKING_EVENT_PAUSE = "pause";
    public static final String CREATIVE_TRACKING_EVENT_RESUME = "resume";
    public static final String CREATIVE_TRACKING_EVENT_REWIND = "rewind";
    public static final String CREATIVE_TRACKING_EVENT_START = "start";
    public static final String CREATIVE_TRACKING_EVENT_THIRD_QUARTILE = "thirdQuartile";
    public static final String CREATIVE_TRACKING_EVENT_UNMUTE = "unmute";
    public static final String TRACKER_INFO_INVALID_TRACKING_EVENT = "invalidTrackingEvent";
    public static final String TRACKER_INFO_TRACKING_REQUEST_FAILED = "trackingRequestFailed";
    // Events that are tracked at most once per ad
    private static final HashSet<String> AD_CAPPED_EVENTS = new HashSet<String>() {
        {
            add(AD_TRACKING_EVENT_IMPRESSION);
            add(CREATIVE_TRACKING_EVENT_ACCEPT_INVITATION);
            add(CREATIVE_TRACKING_EVENT_COMPLETE);
            add(CREATIVE_TRACKING_EVENT_THIRD_QUARTILE);
            add(CREATIVE_TRACKING_EVENT_MIDPOINT);
            add(CREATIVE_TRACKING_EVENT_FIRST_QUARTILE);
            add(CREATIVE_TRACKING_EVENT_START);
            add("10");
        }
    };
    // Events that are tracked at most once per creative
    private static final HashSet<String> CREATIVE_CAPPED_EVENTS = new HashSet<String>() {
        {
            add("creativeView");
        }
    };
    // Events that also trigger tracking of the "10" event
    private static final HashSet<String> INTERACTION_EVENTS = new HashSet<String>() {
        {
            add(CREATIVE_TRACKING_EVENT_ACCEPT_INVITATION);
            add(CREATIVE_TRACKING_EVENT_CLICK_THROUGH);
            add(CREATIVE_TRACKING_EVENT_CLOSE);
            add(CREATIVE_TRACKING_EVENT_COLLAPSE);
            add(CREATIVE_TRACKING_EVENT_EXPAND);
            add(CREATIVE_TRACKING_EVENT_FULLSCREEN);
            add(CREATIVE_TRACKING_EVENT_MUTE);
            add(CREATIVE_TRACKING_EVENT_PAUSE);
            add(CREATIVE_TRACKING_EVENT_RESUME);
            add(CREATIVE_TRACKING_EVENT_REWIND);
            add(CREATIVE_TRACKING_EVENT_UNMUTE);
        }
    };
    /**
     * Keys are uniqueId + event, and uniqueId alone marks the whole trackable as blocked. The list
     * is searched linearly and never cleared, so a Tracker keeps its caps for its whole life.
     */
    private LinkedList<String> blocked = new LinkedList<>();
    private HttpRequestor httpRequestor = new HttpRequestor();
    /**
     * Optional; while it is null, callOnInfo drops every message.
     */
    private OnInfoListener onInfoListener;

    private void blockEvent(Trackable trackable, String trackingEvent)
    {
        // The check keeps each key in the list at most once.
        if(!isEventBlocked(trackable, trackingEvent))
        {
            blocked.add(trackable.getUniqueId() + trackingEvent);
        }
    }

    private void blockTrackable(Trackable trackable)
    {
        // This builds the same key that isEventBlocked(trackable, "") looks for, so every later
        // track call for this trackable stops before sending anything.
        if(!isEventBlocked(trackable, ""))
        {
            blocked.add("" + trackable.getUniqueId());
        }
    }

    // Builds an ad with id "0" carrying only the impression URIs of the given ad, rewritten to aid=0
    private static Ad createInventory(Ad ad)
    {
        Ad inventory = new Ad();
        List<String> impressionUris = new ArrayList<>();
        HashMap<String, List<String>> trackingEvents = new HashMap<>();
        // id and trackingEvents are written by field name, so renaming those Ad fields breaks this
        // at run time with IllegalArgumentException.
        ReflectHelper.setPrivateField(inventory, "id", "0");
        List<String> impressions = ad.getTrackingEvents().get(AD_TRACKING_EVENT_IMPRESSION);
        if(impressions != null)
        {
            for(String uri : impressions)
            {
                // Only URIs naming this ad's id are kept. With id 42, for example, "p?aid=42&x=1"
                // becomes "p?aid=0&x=1", and URIs without that text are dropped.
                if(uri.contains("aid=" + ad.getId()))
                {
                    impressionUris.add(uri.replace("aid=" + ad.getId(), "aid=0"));
                }
            }
        }
        // The impression key is present even when no URI matched, so tracking the result sends
        // nothing instead of reporting an invalid event.
        trackingEvents.put(AD_TRACKING_EVENT_IMPRESSION, impressionUris);
        ReflectHelper.setPrivateField(inventory, "trackingEvents", trackingEvents);
        return inventory;
    }

    private boolean isEventBlocked(Trackable trackable, String trackingEvent)
    {
        return blocked.contains(trackable.getUniqueId() + trackingEvent);
    }

    private void trackUris(Map<String, List<String>> map, final String trackingEvent)
    {
        // A key missing from the map sends nothing and reports nothing; this happens for the
        // literal keys used as fallbacks in track.
        if(map.get(trackingEvent) == null)
        {
            return;
        }
        for(final String uri : map.get(trackingEvent))
        {
            // Only http or https URIs are requested; any other value is reported through the
            // listener.
            if(!uri.equals("") && (uri.startsWith("http://") || uri.startsWith("https://")))
            {
                // A random value is appended to every tracking request
                httpRequestor.httpRequest(uri + "&rnd=" + Long.toString(new Random().nextLong()), new HttpRequestor.HttpRequestListener() {

                    public final void onFail(String type, String reason)
                    {
                        // trackingEvent and uri are final so this listener can still use them when
                        // the request fails later.
                        callOnInfo(Tracker.TRACKER_INFO_TRACKING_REQUEST_FAILED, "Tracking '" + trackingEvent + "' failed, url:" + uri + ", reason: " + reason);
                    }

                    public final void onSuccess(String response)
                    {
                    }
                });
            }
            else
            {
                callOnInfo(TRACKER_INFO_TRACKING_REQUEST_FAILED, "A URI that ad carries for " + trackingEvent + " is an empty string which is not supported by Karbon Integration Toolkit.");
            }
        }
    }

    private void callOnInfo(String type, String message)
    {
        if(onInfoListener != null)
        {
            onInfoListener.onInfo(type, message);
        }
    }

    public final void setOnInfoListener(OnInfoListener onInfoListener)
    {
        this.onInfoListener = onInfoListener;
    }

    public final void reportError(Ad ad, String error)
        throws IllegalArgumentException
    {
        if(ad == null)
        {
            throw new IllegalArgumentException("ad cannot be set to null.");
        }
        if(ad.getUniqueId() == null)
        {
            throw new IllegalArgumentException("ad's property uniqueId is set to null");
        }
        if(error == null)
        {
            throw new IllegalArgumentException("error cannot be set to null.");
        }
        // Only adTypeNotSupported is accepted; any other error throws.
        if(error.equals("adTypeNotSupported"))
        {
            // The inventory impression is sent only if the ad is not blocked and its own
            // impression never fired. The ad is then blocked, so a second report and every later
            // track call for it do nothing.
            if(!isEventBlocked(ad, "") && !isEventBlocked(ad, AD_TRACKING_EVENT_IMPRESSION))
            {
                track(createInventory(ad), AD_TRACKING_EVENT_IMPRESSION);
                blockTrackable(ad);
            }
            return;
        } else
        {
            throw new IllegalArgumentException("Unknown ad error: " + error + ".");
        }
    }

    public final void reportError(Creative creative, String error)
        throws IllegalArgumentException
    {
        if(creative == null)
        {
            throw new IllegalArgumentException("creative cannot be set to null.");
        }
        if(creative.getUniqueId() == null)
        {
            throw new IllegalArgumentException("ad's property uniqueId cannot be set to null.");
        }
        if(error == null)
        {
            throw new IllegalArgumentException("error cannot be set to null.");
        }
        if(!error.equals("invalidAsset") && !error.equals("invalidAssetUri"))
        {
            throw new IllegalArgumentException("Unknown creative error: " + error + ".");
        }
        Ad ad = creative.getParent();
        // A failing companion blocks only itself; the parent ad and its other creatives keep
        // tracking.
        if(creative instanceof Companion)
        {
            blockTrackable(creative);
            return;
        }
        // Any other creative fails its whole parent ad through the same inventory-impression path
        // as reportError(Ad).
        if(!isEventBlocked(ad, "") && !isEventBlocked(ad, AD_TRACKING_EVENT_IMPRESSION))
        {
            track(createInventory(ad), AD_TRACKING_EVENT_IMPRESSION);
            blockTrackable(ad);
        }
    }

    public final void track(Ad ad, String trackingEvent)
        throws IllegalArgumentException
    {
        if(ad == null)
        {
            throw new IllegalArgumentException("ad cannot be set to null.");
        }
        if(ad.getUniqueId() == null)
        {
            throw new IllegalArgumentException("ad's property uniqueId cannot be set to null.");
        }
        if(trackingEvent == null)
        {
            throw new IllegalArgumentException("trackingEvent cannot be set to null.");
        }
        // A blocked ad returns silently, before the event is checked against the ad's map.
        if(isEventBlocked(ad, ""))
        {
            return;
        }
        Map<String, List<String>> trackingEvents = ad.getTrackingEvents();
        if(!trackingEvents.containsKey(trackingEvent))
        {
            callOnInfo(TRACKER_INFO_INVALID_TRACKING_EVENT, "ad isn't compatible with trackingEvent (" + trackingEvent + ").");
            return;
        }
        if(!isEventBlocked(ad, trackingEvent))
        {
            // URIs are sent before the event is capped. Events outside AD_CAPPED_EVENTS are never
            // blocked, so they fire on every call.
            trackUris(trackingEvents, trackingEvent);
            if(AD_CAPPED_EVENTS.contains(trackingEvent))
            {
                blockEvent(ad, trackingEvent);
                return;
            }
        } else
        if(trackingEvent.equals(AD_TRACKING_EVENT_IMPRESSION))
        {
            // A repeated impression sends the URIs stored under the literal key "3" instead; if
            // the ad has no such key, nothing is sent.
            trackUris(trackingEvents, "3");
            return;
        }
    }

    public final void track(Creative creative, String trackingEvent)
        throws IllegalArgumentException
    {
        if(creative == null)
        {
            throw new IllegalArgumentException("creative cannot be set to null.");
        }
        if(creative.getUniqueId() == null)
        {
            throw new IllegalArgumentException("ad's property uniqueId cannot be set to null.");
        }
        if(trackingEvent == null)
        {
            throw new IllegalArgumentException("trackingEvent cannot be set to null.");
        }
        // The key check runs before the block checks, so an unknown event is reported even for a
        // blocked ad or creative.
        if(!creative.getTrackingEvents().containsKey(trackingEvent))
        {
            callOnInfo(TRACKER_INFO_INVALID_TRACKING_EVENT, "creative isn't compatible with trackingEvent (" + trackingEvent + ").");
            return;
        }
        Ad ad = creative.getParent();
        // Blocking the parent ad, as both reportError methods do, silences every creative of that
        // ad.
        if(isEventBlocked(ad, "") || isEventBlocked(creative, ""))
        {
            return;
        }
        // A later progress event also tracks the one before it
        if(trackingEvent.equals(CREATIVE_TRACKING_EVENT_COMPLETE))
        {
            // Each step recurses down to start before this event's own URIs are sent, so a first
            // midpoint sends start, firstQuartile and then midpoint. These events are ad-capped,
            // so the earlier ones are not resent. If the creative lacks an earlier key, that call
            // reports it and the chain stops there.
            track(creative, CREATIVE_TRACKING_EVENT_THIRD_QUARTILE);
        } else
        if(trackingEvent.equals(CREATIVE_TRACKING_EVENT_THIRD_QUARTILE))
        {
            track(creative, CREATIVE_TRACKING_EVENT_MIDPOINT);
        } else
        if(trackingEvent.equals(CREATIVE_TRACKING_EVENT_MIDPOINT))
        {
            track(creative, CREATIVE_TRACKING_EVENT_FIRST_QUARTILE);
        } else
        if(trackingEvent.equals(CREATIVE_TRACKING_EVENT_FIRST_QUARTILE))
        {
            track(creative, CREATIVE_TRACKING_EVENT_START);
        }
        // Click-throughs of non-linear creatives are not tracked
        if(trackingEvent.equals(CREATIVE_TRACKING_EVENT_CLICK_THROUGH) && ((creative instanceof Companion) || (creative instanceof NonLinearCreative)))
        {
            return;
        }
        // An event blocked at either the ad level or the creative level counts as already sent.
        if(!isEventBlocked(ad, trackingEvent) && !isEventBlocked(creative, trackingEvent))
        {
            if(AD_CAPPED_EVENTS.contains(trackingEvent))
            {
                // Ad-level caps span all creatives of the same ad: a start sent by one creative
                // blocks start for its siblings.
                blockEvent(ad, trackingEvent);
            }
            if(CREATIVE_CAPPED_EVENTS.contains(trackingEvent))
            {
                // creativeView is capped per creative, so each creative of an ad can send it once.
                blockEvent(creative, trackingEvent);
            }
            if(INTERACTION_EVENTS.contains(trackingEvent))
            {
                // This runs before the event's own URIs are sent. "10" is itself ad-capped and is
                // not an interaction event, so it fires once per ad and does not recurse further;
                // a creative without that key gets an info report.
                track(creative, "10");
            }
            trackUris(creative.getTrackingEvents(), trackingEvent);
            return;
        }
        // From here on the event is already blocked. Only acceptInvitation and creativeView have a
        // fallback, sent under the literal keys "4" and "91"; other repeats send nothing.
        if(trackingEvent.equals(CREATIVE_TRACKING_EVENT_ACCEPT_INVITATION))
        {
            trackUris(creative.getTrackingEvents(), "4");
            return;
        }
        if(trackingEvent.equals(CREATIVE_TRACKING_EVENT_CREATIVE_VIEW))
        {
            trackUris(creative.getTrackingEvents(), "91");
        }
    }

    /**
     * Receives non-fatal reports: invalidTrackingEvent for events a trackable doesn't carry, and
     * trackingRequestFailed for unusable URIs or failed requests.
     */
    public interface OnInfoListener
    {
        void onInfo(String type, String message);
    }

}
