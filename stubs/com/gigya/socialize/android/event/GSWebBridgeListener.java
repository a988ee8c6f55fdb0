// Stand-in for Gigya's GSWebBridgeListener (sign-in SDK, not served): events of a web bridge, ignored by default.
package com.gigya.socialize.android.event;

import android.webkit.WebView;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;

public class GSWebBridgeListener {

    public void onPluginEvent(WebView webView, GSObject event, String containerId) {
    }

    public void onLoginResponse(WebView webView, GSResponse response) {
    }
}
