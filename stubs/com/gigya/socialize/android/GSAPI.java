// Stand-in for Gigya's GSAPI (sign-in SDK, not served): hands requests to the in-process accounts service GSAccounts.
package com.gigya.socialize.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gigya.socialize.GSAccounts;
import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponseListener;
import com.gigya.socialize.android.event.GSSocializeEventListener;

public class GSAPI {

    public enum LoginBehavior {WEBVIEW_DIALOG}

    private static GSAPI instance;

    private String apiKey;
    private LoginBehavior loginBehavior;
    private GSSocializeEventListener socializeEventListener;

    public static GSAPI getInstance() {
        if (instance == null) {
            instance = new GSAPI();
        }
        return instance;
    }

    public void initialize(Context context, String apiKey) {
        this.apiKey = apiKey;
    }

    public void sendRequest(String method, GSObject params, GSResponseListener listener, Object context) {
        GSAccounts.send(method, params, listener, context);
    }

    /**
     * The timeout is ignored here, while the SDK applies it to the request.
     */
    public void sendRequest(String method, GSObject params, GSResponseListener listener, Object context, int timeout) {
        GSAccounts.send(method, params, listener, context);
    }

    /**
     * The useHTTPS flag has no effect in this stub.
     */
    public void sendRequest(String method, GSObject params, boolean useHTTPS, GSResponseListener listener,
            Object context) {
        GSAccounts.send(method, params, listener, context);
    }

    /** Social providers can't be reached from here: the login ends as canceled. */
    public void login(Activity activity, GSObject params, GSResponseListener listener, Object context) {
        GSAccounts.send("socialize.login", params, listener, context);
    }

    /** Signs the current account out, after the requests sent before, and tells the socialize event listener. */
    public void logout() {
        final GSSocializeEventListener listener = socializeEventListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GSAccounts.logout();
                if (listener != null) {
                    listener.onLogout(null);
                }
            }
        });
    }

    public GSSession getSession() {
        String uid = GSAccounts.getCurrentUid();
        return uid == null ? null : new GSSession(uid);
    }

    public void setSession(GSSession session) {
        GSAccounts.setCurrentUid(session == null ? null : session.uid);
    }

    /**
     * The behaviour is stored but never read, so login works the same whatever is set, unlike the
     * SDK.
     */
    public void setLoginBehavior(LoginBehavior loginBehavior) {
        this.loginBehavior = loginBehavior;
    }

    public void setSocializeEventListener(GSSocializeEventListener listener) {
        socializeEventListener = listener;
    }
}
