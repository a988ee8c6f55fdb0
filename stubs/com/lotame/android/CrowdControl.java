// Stand-in for Lotame's CrowdControl (audience analytics SDK, not served): collects behaviours per session, logs what it would send.
package com.lotame.android;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CrowdControl {

    public enum Protocol {HTTP, HTTPS}

    private final int clientId;
    private final Protocol protocol;
    private final List<String[]> pending = new ArrayList<>();
    private boolean initialized;

    public CrowdControl(Context context, int clientId, Protocol protocol) {
        this.clientId = clientId;
        this.protocol = protocol;
    }

    public void startSession() {
        pending.clear();
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void add(String type, String value) {
        pending.add(new String[]{type, value});
    }

    /** Hands the collected behaviours over: with no collector here they are logged and dropped. */
    public void bcpAsync() {
        for (String[] behaviour : pending) {
            Log.d("CrowdControl", clientId + " " + behaviour[0] + "=" + behaviour[1]);
        }
        pending.clear();
    }

    /** No audience service is reachable, so the user is in no audience. */
    public String getAudienceJSON(long timeout, TimeUnit unit) throws IOException {
        return "{}";
    }
}
