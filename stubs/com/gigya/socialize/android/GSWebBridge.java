// Stand-in for Gigya's GSWebBridge (sign-in SDK, not served): no Gigya script runs in the pages here, so an attached web view gets no bridge events and no URL is handled.
package com.gigya.socialize.android;

import android.webkit.WebView;

import com.gigya.socialize.android.event.GSWebBridgeListener;

public class GSWebBridge {

    public static void attach(WebView webView, GSWebBridgeListener listener) {
    }

    public static void detach(WebView webView) {
    }

    public static boolean handleUrl(WebView webView, String url) {
        return false;
    }
}
