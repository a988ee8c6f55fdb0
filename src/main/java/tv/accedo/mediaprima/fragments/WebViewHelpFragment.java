/*
 * Shows a web page in a WebView, taking its address and title from the arguments set by
 * newInstance. onCreate passes the title to setPageTitle. onViewCreated configures the WebView,
 * loads the address and installs two clients. One keeps link clicks inside the view and toasts
 * load errors, and the other shows the progress bar until loading reaches 95.
 */
package tv.accedo.mediaprima.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.download.utils.L;
import tv.accedo.mediaprima.utilities.Util;

public class WebViewHelpFragment extends BaseFragment {
    private String helpPath;
    private WebView webView;
    private CharSequence mTitle;

    /**
     * Set in onAttach and used as the toast context when a load error occurs.
     */
    Activity activity;
    private ProgressBar progressBar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires the arguments from newInstance: with no arguments, getArguments() returns null
        // and this line throws.
        helpPath=getArguments().getString("url");
        mTitle=getArguments().getString("title");
        setPageTitle(mTitle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.details_fragment, container, false);
        return rootView;
    }

    @Override
    protected void setPageTitle(CharSequence pageTitle) {
        // Stores the title in mPageTitle, which getPageTitle returns.
        this.mPageTitle = pageTitle;
    }

    @Override
    public CharSequence getPageTitle() {
        return mPageTitle;
    }

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView =  view.findViewById(R.id.browser);
        progressBar =  view.findViewById(R.id.progress);

        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setJavaScriptEnabled( true );
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.loadUrl(helpPath);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                L.i("WebView", "Processing webview url click...");
                // Every clicked URL loads in this same WebView, and returning true tells the
                // WebView that the navigation is handled here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                L.i("WebView", "Finished loading URL: "  + url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                L.e("WebView", "Error: " + description);

                // The toast shows the localized WEBVIEW_ERROR text, falling back to the string
                // resource, immediately followed by the error description.
                String toastMsg = Util.getNamesBasedOnLanguage(Util.getAppLanguage(mActivity), "WEBVIEW_ERROR", mActivity.getString(R.string.webview_error));
                Toast.makeText(activity, toastMsg + description, Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {


            @Override
            public void onProgressChanged(WebView view, int progress) {
                L.i("WebView", "Progress: " + progress);

                // Progress runs from 0 to 100. At 40 the bar stays shown, and at 95 or more it is
                // hidden, so the last few percent do not keep it visible.
                if(progress >= 95) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });

    }
    public static WebViewHelpFragment newInstance(String title,String url) {
        WebViewHelpFragment webViewHelpFragment = new WebViewHelpFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url",url);
        bundle.putString("title",title);
        webViewHelpFragment.setArguments(bundle);
        return webViewHelpFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity =activity;
    }

}
