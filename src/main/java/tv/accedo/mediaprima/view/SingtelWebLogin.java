/*
 * Shows the login page from the app data model in a web view with JavaScript on. Every URL the
 * page tries to load goes through the Gigya web bridge, which is attached with a
 * SingtelWebLoginListener for this activity before the page loads. onDestroy detaches the bridge
 * from the same web view.
 */
package tv.accedo.mediaprima.view;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gigya.socialize.android.GSWebBridge;

import tv.accedo.mediaprima.AccedoActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.models.appgrid.MPAppDataModel;

/**
 * The Singtel login page (the configured singtelLoginPage) in a web view; the Gigya web bridge
 * takes the sign-in calls the page makes and hands them to SingtelWebLoginListener.
 */
public class SingtelWebLogin extends AccedoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_browser);
        findViewById(R.id.web_progress).setVisibility(View.GONE);
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Because the bridge's result is returned, the web view loads a URL itself only when the
        // bridge returns false.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return GSWebBridge.handleUrl(view, url);
            }
        });
        GSWebBridge.attach(webView, new SingtelWebLoginListener(this));
        webView.loadUrl(MPAppDataModel.getInstance().getSingtelConfigs().getSingtelLoginPage());
    }

    @Override
    protected void onDestroy() {
        GSWebBridge.detach((WebView) findViewById(R.id.web_view));
        super.onDestroy();
    }
}
