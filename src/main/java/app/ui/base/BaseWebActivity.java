package app.ui.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cylerix.android.novel.free.R;

/**
 * A screen around a WebView: loads the H5_URL extra, shows the page title, and goes back in the
 * page history before leaving.
 */
public abstract class BaseWebActivity extends BaseActivity {
    public WebView mWebView;
    /** The page this screen opened (extra H5_URL). */
    public String h5Url;

    /** Adds the page's bridges; runs before the URL loads. */
    public abstract void initWebView();

    public void updateWebTitle(String title) {
    }

    /** Whether back steps back in the page history first. */
    public boolean isWebViewBack() {
        return true;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_web;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = findViewById(R.id.webView);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                updateWebTitle(title);
            }
        });
        h5Url = getIntent().getStringExtra("H5_URL");
        initWebView();
        if (!TextUtils.isEmpty(h5Url)) {
            mWebView.loadUrl(h5Url);
        }
    }

    @Override
    public void onBackPressed() {
        if (isWebViewBack() && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
