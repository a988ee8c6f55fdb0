package com.altetra.insight;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;

import com.altetra.insight.policy.DispatchMode;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The Tracker is a central point for tracking of user activity.
 */
public final class Tracker {
    private static final String TAG = Tracker.class.getSimpleName();
    private final ScheduledExecutorService executor;
    private final TrackingDatabase database;
    /**
     * params holds defaults copied into each event when trackEvent runs, so later changes affect
     * only events tracked afterwards. events and timestamps keep open events by id until
     * trackActiveTime.
     */
    private Map<String, Long> timestamps = new HashMap<String, Long>();
    private Map<String, String> params;
    private Map<String, Map<String, String>> events = new HashMap<String, Map<String, String>>();

    /**
     * The class TrackEventTask stores the event url with the attached parameters in the local storage
     * and requests a dispatch in online mode.
     */
    private final class TrackEventTask implements Runnable {
        private Map<String, String> params;

        public TrackEventTask(Map<String, String> params) {
            this.params = params;
        }

        @Override
        public final void run() {
            // Runs on the shared executor. A null key or value makes encode throw; the error is
            // logged and the event is not stored.
            try {
                ContentValues values = new ContentValues();
                StringBuilder urlBuilder = new StringBuilder();

                // The collector address is a setting: the system property altetra.collector overrides it.
                urlBuilder.append(System.getProperty("altetra.collector", "http://comcluster.altetra.com/Repo/rep.gif"));
                urlBuilder.append("?");

                // Each pair starts with "&", so {sid=1, typ=pgv} becomes
                // "...rep.gif?&sid=1&typ=pgv". Pair order follows HashMap iteration.
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    urlBuilder.append(String.format("&%s=%s",
                            URLEncoder.encode(entry.getKey(), "UTF-8"),
                            URLEncoder.encode(entry.getValue(), "UTF-8")));
                }

                String url = urlBuilder.toString();
                String time = params.get("ltm");
                String timeZone = params.get("tzo");
                // ltm and tzo are also kept in their own columns besides the url.
                values.put(TrackingDatabase.COLUMN_EVENT, url);
                values.put(TrackingDatabase.COLUMN_TIME, time);
                values.put(TrackingDatabase.COLUMN_TIME_ZONE, timeZone);

                SQLiteDatabase db = database.getWritableDatabase();
                db.insert(TrackingDatabase.TABLE_EVENTS, null, values);

                // The dispatch is queued on the same executor, so it runs after this insert
                // completes. In other modes events wait for an explicit dispatch.
                if (AltetraInsight.getDispatchMode() == DispatchMode.ONLINE) {
                    AltetraInsight.requestDispatch();
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
    }

    /**
     * Constructs the Tracker class.
     *
     * @param context  Android context.
     * @param database Tracking database
     * @param executor Scheduled task executor.
     * @param siteId   Site ID.
     */
    Tracker(Context context, TrackingDatabase database, ScheduledExecutorService executor, String siteId) {
        this.database = database;
        this.executor = executor;
        this.params = new HashMap<String, String>();
        this.params.put("sid", siteId);
        // Device-based id padded to 16 characters; setUserId can replace it.
        this.params.put("usi", AltetraInsight.getDefaultUserId(context));

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // For example, "1080x1920" from a width of 1080 and a height of 1920 pixels.
        this.params.put("res", String.format("%dx%d", metrics.widthPixels, metrics.heightPixels));
    }

    /**
     * Starts tracking of the event.
     *
     * @param params Event parameters.
     * @return Tracked event parameters.
     */
    public final Map<String, String> trackEvent(Map<String, String> params) {
        // Without an id, the event can't later receive active time.
        return trackEvent(null, params);
    }


    /**
     * Starts tracking of the event.
     *
     * @param eventId Event id used in {@link #trackActiveTime(String)}.
     * @param params  Event parameters.
     * @return Tracked event parameters.
     */
    public final Map<String, String> trackEvent(String eventId, Map<String, String> params) {
        // Event values override the tracker defaults, and params must not be null. "ver" is always
        // forced to "1".
        Map<String, String> requestParams = new HashMap<String, String>(this.params);
        requestParams.putAll(params);
        requestParams.put("ver", "1");

        Time time = new Time(Time.getCurrentTimezone());
        time.setToNow();

        if (!requestParams.containsKey("ltm")) {
            // Seconds since the epoch, e.g. 1 500 000 ms gives "1500". Caller-supplied ltm, tzo
            // and rnd are kept.
            requestParams.put("ltm", String.valueOf(time.toMillis(false) / 1000));
        }

        if (!requestParams.containsKey("tzo")) {
            // gmtoff is in seconds and is converted to minutes: 7200 gives "120" and -18000 gives
            // "-300".
            requestParams.put("tzo", String.valueOf(TimeUnit.SECONDS.toMinutes(time.gmtoff)));
        }

        if (!requestParams.containsKey("rnd")) {
            // This is string concatenation, not addition: milliseconds followed by a random number
            // from 0 to 10 000 000.
            requestParams.put("rnd", "" + System.currentTimeMillis() + Math.round(Math.random() * 10000000));
        }

        // ckp always mirrors usi, overriding any caller value. It is the key for after-the-fact
        // data.
        requestParams.put("ckp", requestParams.get("usi"));

        // Checks run on the merged map after defaults are added. sid and usi normally come from
        // the constructor.
        if (requestParams.get("sid") == null) {
            throw new IllegalArgumentException("Missing required parameter 'sid'");
        }

        if (requestParams.get("usi") == null) {
            throw new IllegalArgumentException("Missing required parameter 'usi'");
        }

        String type = requestParams.get("typ");
        if (type == null) {
            throw new IllegalArgumentException("Missing required parameter 'typ'");
        }

        // Page views, matched case-insensitively, also need a location.
        if (type.equalsIgnoreCase("pgv") && !requestParams.containsKey("loc")) {
            throw new IllegalArgumentException("Missing required parameter 'loc'");
        }

        if (eventId != null) {
            // The same map object is stored here, queued and returned.
            events.put(eventId, requestParams);
            timestamps.put(eventId, System.currentTimeMillis());
        }

        // An event that already carries arnd keeps its own after-the-fact fields. Otherwise,
        // pending data for this user is attached once and discarded.
        if (!requestParams.containsKey("arnd")) {
            Map<String, String> actionEvent = AltetraInsight.findAfterTheFactEvent(requestParams.get("ckp"));

            if (actionEvent != null) {
                requestParams.putAll(actionEvent);
            }
        }

        executor.submit(new TrackEventTask(requestParams));

        return requestParams;
    }

    /**
     * Finalize event tracking. The active time is attached to the next event tracked for the same user.
     *
     * @param eventId The event id.
     */
    public final void trackActiveTime(String eventId) {
        trackActiveTime(eventId, 0);
    }

    /**
     * Finalize event tracking. The active time is attached to the next event tracked for the same user.
     *
     * @param eventId    The event id.
     * @param activeTime The active time in seconds; 0 to measure it since the event was tracked.
     */
    public final void trackActiveTime(String eventId, int activeTime) {
        // Unknown or already finished ids are ignored.
        if (events.containsKey(eventId)) {
            Map<String, String> event = events.remove(eventId);
            Map<String, String> afterTheFactEvent = new HashMap<String, String>();
            Long timestamp = timestamps.remove(eventId);
            // 0 means measure: an event tracked 45 700 ms ago gives 45. Any other value is used as
            // given.
            int duration = activeTime == 0 ? (int) ((System.currentTimeMillis() - timestamp) / 1000) : activeTime;

            // arnd and altm point back to the original event's rnd and ltm.
            afterTheFactEvent.put("arnd", event.get("rnd"));
            afterTheFactEvent.put("altm", event.get("ltm"));
            afterTheFactEvent.put("aatm", String.valueOf(duration));

            // Not sent now. It is attached to the next event tracked for the same ckp, and
            // replaced if another report for that user comes first.
            AltetraInsight.reportAfterTheFactEvent(event.get("ckp"), afterTheFactEvent);
        }
    }

    /**
     * Sets the site id the event or events are associated to.
     *
     * @param siteId Site ID.
     */
    public final void setSiteId(String siteId) {
        set("sid", siteId);
    }

    /**
     * Sets the value of provided parameter.
     *
     * @param name  Parameter name.
     * @param value Parameter value.
     */
    public final void set(String name, String value) {
        params.put(name, value);
    }

    /**
     * Returns the value of provided property, e.g. previously set by any setter.
     *
     * @param name Parameter name.
     * @return Parameter value.
     */
    public final String get(String name) {
        return params.get(name);
    }

    /**
     * Returns currently set user id.
     *
     * @return current user id.
     */
    public final String getUserId() {
        return params.get("usi");
    }

    /**
     * Sets the user id the event or events are associated to.
     * The user id must have min length 16 symbols.
     * The user id chars can be: a-z, A-Z, 0-9, "_", "-", "+", "."
     *
     * @param userId User id.
     */
    public final void setUserId(String userId) {
        // null skips validation and is stored as is. An id that passes: "abcdefgh12345678" (16
        // characters).
        if (userId != null) {
            Preconditions.checkArgument(userId.matches("^[a-zA-Z0-9_\\-\\+\\.]{16,}$"),
                    "The user id must be at least 16 characters long. Allowed characters are: A-Z, a-z, 0-9, \"_\", \"-\", \"+\" and \".\".");
        }

        params.put("usi", userId);
    }

    /**
     * Sets a custom parameter to the event.
     *
     * @param name  Parameter name.
     * @param value Parameter value.
     */
    public final void setCustomParameter(String name, String value) {
        // For example, the name "section" is sent as "cp_section".
        params.put("cp_" + name, value);
    }

    /**
     * Sets a user profile parameter to the event.
     *
     * @param name  Parameter name.
     * @param value Parameter value.
     */
    public final void setUserProfileParameter(String name, String value) {
        // setCustomParameter("u_x") writes the same key as setUserProfileParameter("x").
        params.put("cp_u_" + name, value);
    }

    /**
     * Sets a collection of external ids to associate with this and future activity requests.
     *
     * @param map A map containing the pairs of externalIdType, externalId.
     */
    public final void setExternalUserIds(Map<String, String> map) {
        Iterator<Map.Entry<String, String>> iterator = null;

        if (map != null) {
            iterator = map.entrySet().iterator();
        }

        // There are exactly five slots, eit0/eid0 to eit4/eid4. Entries past the fifth are
        // ignored, and slots without an entry are cleared, so null or an empty map removes them
        // all.
        for (int i = 0; i < 5; ++i) {
            if (iterator != null && iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String type = entry.getKey();
                String id = entry.getValue();

                // A failing pair throws after the earlier slots were already written.
                Preconditions.checkArgument(type.length() <= 10, "An external user type must be 10 characters max.");
                Preconditions.checkArgument(id.length() <= 40, "An external user id must be 40 characters max.");

                params.put("eit" + i, type);
                params.put("eid" + i, id);

            } else {
                params.remove("eit" + i);
                params.remove("eid" + i);
            }
        }
    }
}
