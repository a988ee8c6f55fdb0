/*
 * Sends audience segments and user attributes through a CrowdControl client over HTTPS, opening a
 * session as soon as an instance is built. Each segment-sending method first flushes queued
 * events, then adds key-value pairs with add and sends them with bcpAsync. General and navigation
 * events raised before the client reports it is initialized are kept in pendingEvents and sent by
 * a later send call once it is. sendEvent and sendContentDetailsEvent only log and drop their data
 * in that case.
 */
package tv.accedo.mediaprima.Helper;

import android.content.Context;
import android.util.Log;

import com.lotame.android.CrowdControl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

import tv.accedo.mediaprima.download.utils.L;
import tv.accedo.mediaprima.models.gigya.user.UserInfo;
import tv.accedo.mediaprima.services.responsemodels.AssetItem;

public class LotameHelper {
    private static LotameHelper lotameHelper = null;
    private CrowdControl ccHttps;
    // Lotame client id
    private static final int CLIENT_ID = 0;
    /**
     * Time limit, in milliseconds, for getAudienceInfo.
     */
    private static final int TIMEOUT_MILLIS = 5000;
    /**
     * Segments raised before initialization; checkPendingEvents flushes them.
     */
    private ArrayList<String> pendingEvents = new ArrayList<String>();

    /**
     * Public, so instances can also be built outside getLotameInstance, each with its own client
     * and queue.
     */
    public LotameHelper(Context context) {
        ccHttps = new CrowdControl(context, CLIENT_ID, CrowdControl.Protocol.HTTPS);
        startSession();
    }

    /**
     * Lazily creates the shared helper; later context arguments are ignored.
     */
    public static LotameHelper getLotameInstance(Context context) {
        if (lotameHelper == null) {
            lotameHelper = new LotameHelper(context);
        }
        return lotameHelper;
    }

    public void startSession() {
        ccHttps.startSession();
    }

    public void sendGeneralEvents(String event_type) {
        checkPendingEvents();
        if (isCCInitialized()) {
            ccHttps.add("seg", event_type);
            ccHttps.bcpAsync();
            L.i("Lotame Helper", "Send Lotame Event: " + event_type);
        } else {
            pendingEvents.add(event_type);
            L.e("Lotame Helper send general", event_type + " - Crowd Control must be initialized before, added to pending events to send later");
        }
    }

    public void sendContentNavigationEvents(String section, String tab) {
        String event = null;
        checkPendingEvents();
        // A null section makes the switch throw NullPointerException. An unlisted section leaves
        // event null, so nothing is sent or queued, though the error is still logged. For example,
        // "movieList" and tab "Action" give "Android_streamapp_Navigation : Movie : Action".
        switch (section) {
            case "tvList":
                event = "Android_streamapp_Navigation : TV : " + tab;
                break;
            case "movieList":
                event = "Android_streamapp_Navigation : Movie : " + tab;
                break;
            case "Kids":
                event = "Android_streamapp_Navigation : Kids : " + tab;
                break;
            case "free":
                event = "Android_streamapp_Navigation : Free : " + tab;
                break;
            case "中文":
                event = "Android_streamapp_Navigation : Chinese : " + tab;
                break;
        }
        if (isCCInitialized() && event != null) {
            ccHttps.add("seg", event);
            ccHttps.bcpAsync();
            L.i("Lotame Helper", "Send Lotame Event: " + event);
        } else {
            if (event != null) {
                pendingEvents.add(event);
            }
            L.e("Lotame Helpernavigation events", event + " - Crowd Control must be initialized before, added to pending events to send later");
        }
    }

    public void sendEvent(String event_type, String text) {
        checkPendingEvents();
        if (isCCInitialized()) {
            // The segment is the two strings joined with no separator, so "Search : " and "drama"
            // give "Search : drama".
            ccHttps.add("seg", event_type + text);
            String event = event_type + text;
            if (event != null)
                L.i("Lotame Helper", "Send Lotame Event: " + event);
            ccHttps.bcpAsync();
        } else {
            L.e("Lotame Helpersen event", "Crowd Control must be initialized before add or send events data");
        }
    }

    public void sendContentDetailsEvent(AssetItem asset) {
        checkPendingEvents();
        if (isCCInitialized()) {
            // Title and run time go under seg, and genres, cast and directors under ug, with each
            // list joined by commas.
            ccHttps.add("seg", "Android Content : Title : " + asset.getTitle());
            ccHttps.add("ug", "Android Content : Genre : " + StringUtils.join(asset.getGenres(), ","));
            ccHttps.add("ug", "Android Content : Cast : " + StringUtils.join(asset.getActors(), ","));
            ccHttps.add("ug", "Android Content : Director  : " + StringUtils.join(asset.getDirectors(), ", "));
            ccHttps.add("seg", "Android Content : Run Time  : " + asset.getDuration());
            L.i("Lotame Helper", "Send Lotame Content Event: " + asset.getTitle());
            ccHttps.bcpAsync();
        } else {
            L.e("Lotame Helpersendcontentdetail", "Crowd Control must be initialized before add or send events data");
        }
    }

    /**
     * Adds every queued segment to the client, then, if initialized, sends them in one bcpAsync
     * call and empties the queue; while uninitialized the queue is kept for the next call.
     */
    private void checkPendingEvents() {
        if (pendingEvents.size() > 0) {
            for (int i = 0; i < pendingEvents.size(); i++) {
                if (pendingEvents != null && ccHttps.isInitialized()) {
                    ccHttps.add("seg", pendingEvents.get(i));
                    L.i("Lotame Helper", "Send Pending Lotame Event: " + pendingEvents.get(i));
                }
            }
            if (isCCInitialized()) {
                ccHttps.bcpAsync();
                pendingEvents.clear();
            }
        }
    }

    private boolean isCCInitialized() {
        return ccHttps.isInitialized();
    }

    /**
     * Adds profile fields from userInfo and sends them without checking initialization. An
     * exception while reading or adding a field is printed, and the fields added before it are
     * still sent.
     */
    public void collectAndSendSomethingInteresting(UserInfo userInfo) throws IOException {
        try {
            ccHttps.add("gender", userInfo.getGender());
            ccHttps.add("birthDay", userInfo.getBirthDay());
            ccHttps.add("birthMonth", userInfo.getBirthMonth());
            ccHttps.add("birthYear", userInfo.getBirthYear());
            ccHttps.add("country", userInfo.getCountry());
            ccHttps.add("ethnicity", userInfo.getEthencity());
            ccHttps.add("preferred_language", userInfo.getLanguage());
            ccHttps.add("lastLogin", userInfo.getlastLogin());
            ccHttps.add("lastLoginTimestamp", userInfo.getlastLoginTimestamp());
            ccHttps.add("lastUpdated", userInfo.getlastUpdated());
            ccHttps.add("lastUpdatedTimestamp", userInfo.getlastUpdatedTimestamp());
            ccHttps.add("language", userInfo.getLanguage());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("lotamefiring", "inside collectandsendsome");
        ccHttps.bcpAsync();
    }

    /**
     * Requests the audience JSON, limited to TIMEOUT_MILLIS.
     */
    public String getAudienceInfo() throws IOException {
        return ccHttps.getAudienceJSON(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
    }
}
