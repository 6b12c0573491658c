/*
 * Hosts web content in a screen that gives loaded pages a JavaScript bridge named "_IGA" and
 * styles the toolbar and status bar once on creation. The title comes from the "H5_TITLE" intent
 * extra, and the page's own title is used only when that extra left the title view empty.
 */
package com.cylerix.android.novel.common.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.cylerix.android.novel.free.R;

import app.device.util.DeviceUtils;
import app.novel.util.WebBridge;
import app.ui.base.BaseWebActivity;
import app.util.AppHelper;
import app.sdk.common.LogFlags;

public class IggWebViewActivity extends BaseWebActivity {

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Returns empty extras, so view models created by the default factory get no intent or
        // saved-state arguments from this activity.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void initWebView() {
        WebBridge webBridge = new WebBridge(this, mWebView);
        // The bridge is built with both this activity and the shared mWebView, so pages can reach
        // it as window._IGA.
        mWebView.addJavascriptInterface(webBridge, "_IGA");
        if (LogFlags.debugEnabled) {
            // Remote inspection of web contents is switched on process-wide, and only when the
            // debug log flag is set.
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because setTopBarState dereferences getSupportActionBar with
        // no null check, so a toolbar must already be installed.
        setTopBarState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setTopBarState() {
        String title = getIntent().getStringExtra("H5_TITLE");
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        setNavigationIcon(DeviceUtils.getTintedDrawable(this, R.drawable.ic_svg_return, getResources().getColor(R.color.color_icon_i1)));
        int color = getResources().getColor(R.color.color_bg_c1);
        getWindow().setStatusBarColor(color);
        setToolbarBackgroundColor(getResources().getColor(R.color.color_bg_c1));
        AppHelper.setLightStatusBar(this, true);
        setTvTitle(title);
    }

    @Override
    public void updateWebTitle(String title) {
        // A non-empty H5_TITLE extra always wins over later page titles.
        if (TextUtils.isEmpty(tvTitle.getText().toString())) {
            setTvTitle(title);
        }
    }
}
