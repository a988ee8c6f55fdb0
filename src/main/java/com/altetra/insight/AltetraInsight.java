package com.altetra.insight;

import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.altetra.insight.policy.DispatchMode;
import com.altetra.insight.policy.NetworkRestriction;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The main entry point to the SDK.
 */
public class AltetraInsight {
    private static final String TAG = AltetraInsight.class.getSimpleName();
    /**
     * Set by init. Every public static method except getDefaultUserId checks for it. A second init
     * replaces it, and trackers created earlier keep the old database and executor.
     */
    private static AltetraInsight instance;

    private final Context context;
    private final TrackingDatabase database;
    /**
     * One worker thread, shared with every Tracker and Dispatcher, so event inserts and dispatch
     * passes run one at a time in submission order.
     */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private final DispatchTask dispatchTask = new DispatchTask();
    /**
     * The no-argument constructor binds to the looper of the thread that calls init, and it throws
     * if that thread has none.
     */
    private final Handler dispatchHandler = new Handler();
    private final NetworkAssistant network;
    private String userAgent;

    private int dispatchPeriod = 5 * 60;
    private int dispatchMode = DispatchMode.ONLINE;
    private int networkRestriction = NetworkRestriction.NONE;
    /**
     * Pending after-the-fact data keyed by user id. There is at most one entry per user, and a
     * newer report replaces an older one.
     */
    private Map<String, Map<String, String>> afterTheFactEvents = new HashMap<String, Map<String, String>>();

    /**
     * A runnable used to dispatch events from the local storage to the server.
     */
    private final class DispatchTask implements Runnable {
        @Override
        public final void run() {
            requestDispatch();
        }
    }

    private AltetraInsight(Context context) {
        this.context = context;
        // Puts the SDK identifier in front of the platform user agent; the result is the
        // User-Agent header for every dispatch.
        this.userAgent = "cx-sdk-insight/3.1.12 " + getDefaultUserAgent(context);

        database = new TrackingDatabase(context);
        network = new NetworkAssistant(context);
    }

    /**
     * Initializes the SDK.
     * @param context Android context.
     */
    public static void init(Context context) {
        // The application context is stored so the SDK does not keep an Activity alive.
        instance = new AltetraInsight(context.getApplicationContext());
    }

    /**
     * Creates a new tracker associated with the provided site.
     *
     * @param siteId AlteTra site id. It must not be empty.
     * @return a new tracker for the site.
     */
    public static Tracker newTracker(String siteId) {
        throwIfUninitialized();

        if (TextUtils.isEmpty(siteId)) {
            throw new IllegalArgumentException("siteId must not be empty or null");
        }

        return new Tracker(instance.context, instance.database, instance.executor, siteId);
    }

    static Map<String, String> findAfterTheFactEvent(String userId) {
        // Removing on lookup attaches pending data to one event only. Returns null when nothing is
        // pending for this user.
        return instance.afterTheFactEvents.remove(userId);
    }

    static void reportAfterTheFactEvent(String userId, Map<String, String> event) {
        instance.afterTheFactEvents.put(userId, event);
    }

    /**
     * Returns the restriction on the network usage immposed by the SDK.
     * @return network usage restriction policy code. See NetworkRestriction for details.
     */
    public static int getNetworkRestriction() {
        throwIfUninitialized();

        return instance.networkRestriction;
    }

    /**
     * Sets the restriction on the network usage for the SDK.
     * Consult with NetworkRestriction class for known policies.
     *
     * @param restriction network usage restriction policy code.
     */
    public static void setNetworkRestriction(int restriction) {
        throwIfUninitialized();

        instance.networkRestriction = restriction;
    }

    /**
     * Returns current dispatch mode.
     * @return dispatch mode. See DispatchMode for details.
     */
    public static int getDispatchMode() {
        throwIfUninitialized();

        return instance.dispatchMode;
    }

    /**
     * Sets dispatch mode.
     * @param dispatchMode dispatch mode. See DispatchMode for details.
     */
    public static void setDispatchMode(int dispatchMode) {
        throwIfUninitialized();

        instance.dispatchMode = dispatchMode;
    }

    /**
     * Affects only Dispatchers created afterwards.
     */
    public static void setUserAgent(String userAgent) {
        throwIfUninitialized();

        instance.userAgent = userAgent;
    }

    /**
     * Initiates dispatch of the collected user activity data from the local storage to the server.
     */
    public static void dispatch() {
        throwIfUninitialized();

        try {
            // Returns after queuing, and the sending runs later on the executor. Unlike
            // requestDispatch, this ignores the network restriction.
            new Dispatcher(instance.database, instance.executor, instance.userAgent).report();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Sends only when the current network meets the restriction; otherwise events stay stored
     * until a later dispatch. Also called on the executor thread after each insert in online mode.
     */
    static void requestDispatch() {
        if (!instance.network.isRestricted(instance.networkRestriction)) {
            dispatch();
        }
    }

    /**
     * Obtains default user agent from the web view.
     * @param context Android context.
     * @return default user agent string
     */
    private static String getDefaultUserAgent(Context context) {
        String userAgent;

        try {
            WebView web = new WebView(context);
            userAgent = web.getSettings().getUserAgentString();
        } catch (Exception e) {
            // Used when the WebView cannot be created.
            userAgent = System.getProperty("http.agent");
        }

        return userAgent;
    }


    private static void throwIfUninitialized() {
        if (instance == null) {
            throw new IllegalStateException("The SDK is not initialized! Make sure to call init before calling other methods.");
        }
    }

    public static String getDefaultUserId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        int prefixLength = 16 - androidId.length();

        // Left-pad the id with zeros up to 16 characters
        if (prefixLength > 0) {
            // Ids of 16 or more characters come back unchanged. Example: "abc123" has 6
            // characters, giving prefixLength 10, format "%010d%s" and "0000000000abc123".
            String format = "%0" + prefixLength + "d%s";
            androidId = String.format(format, 0, androidId);
        }

        return androidId;
    }
}
