/*
 * A Gigya web bridge listener that keeps a reference to the SingtelWebLogin passed in. It only
 * logs plugin events and hands login responses to the base class behaviour.
 */
package tv.accedo.mediaprima.view;

import android.webkit.WebView;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.android.event.GSWebBridgeListener;

import tv.accedo.mediaprima.download.utils.L;

final class SingtelWebLoginListener extends GSWebBridgeListener {

    final SingtelWebLogin singtelWebLogin;

    SingtelWebLoginListener(SingtelWebLogin singtelWebLogin) {
        this.singtelWebLogin = singtelWebLogin;
    }

    @Override
    public final void onPluginEvent(final WebView webView, final GSObject gsObject, final String message) {
        // Logs a fixed tag and message; the event object and message text are not inspected.
        L.i("Res", "What is res");
    }

    @Override
    public final void onLoginResponse(final WebView webView, final GSResponse response) {
        // Nothing is added after the base call, so login handling is whatever GSWebBridgeListener
        // does.
        super.onLoginResponse(webView, response);

    }
}
