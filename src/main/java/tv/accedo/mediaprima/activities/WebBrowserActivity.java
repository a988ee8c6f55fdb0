/*
 * Shows a web page inside the app. startNewBrowser puts the address in the WEB_URL extra, and
 * onCreate loads it into a web view, with a progress view shown while each page loads. The back
 * key walks the view's history before it closes the screen.
 */
package tv.accedo.mediaprima.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import tv.accedo.mediaprima.R;

/**
 * The in-app browser: the page of the "web_url" extra in a web view, links followed inside it,
 * the back key going back through its history before closing.
 */
public class WebBrowserActivity extends AppCompatActivity {

    public static final String WEB_URL = "web_url";

    private WebView webView;

    public static void startNewBrowser(Context context, String url) {
        Intent intent = new Intent(context, WebBrowserActivity.class);
        intent.putExtra(WEB_URL, url);
        // A context that is not an activity, such as a service or the application, can only start
        // an activity in a new task; from an activity, the browser joins that activity's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_browser);
        final View progress = findViewById(R.id.web_progress);
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // With a client set, followed links stay inside this web view rather than going to another
        // browser, and its page callbacks toggle the progress view.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progress.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(getIntent().getStringExtra(WEB_URL));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
