// Stand-in for Gigya's GSWebBridge (sign-in SDK, not served): no bridge is attached, so it handles no URL.
package com.gigya.socialize.android;

import android.webkit.WebView;

public class GSWebBridge {

    public static boolean handleUrl(WebView webView, String url) {
        return false;
    }
}
