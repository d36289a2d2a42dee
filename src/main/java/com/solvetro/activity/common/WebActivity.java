/*
 * Loads the address from "url" into a WebView with JavaScript and DOM storage on. A cancelable
 * loading dialog shows from each page start until that page finishes, when the toolbar takes the
 * page title. Back walks the WebView history before closing, and destroy stops loading and
 * releases the WebView.
 */
package com.solvetro.activity.common;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.solvetro.R;
import com.solvetro.base.BaseActivity;

/**
 * H5页面：横幅、开屏广告等类型13的内容，地址在 "url" 中。
 */
public class WebActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView tvTitle;
    @BindView(R.id.web_view)
    WebView webView;

    private String url;

    @Override
    protected void getIntentData() {
        // Null or empty means initView loads nothing.
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showCancelableLoadingDialog();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoadingDialog();
                // Only a non-empty page title replaces the toolbar text.
                if (tvTitle != null && !TextUtils.isEmpty(view.getTitle())) {
                    tvTitle.setText(view.getTitle());
                }
            }
        });
        // The scheme test looks for "://" anywhere in the string, not only at its start.
        if (!TextUtils.isEmpty(url)) {
            // Addresses without a scheme are opened as http.
            webView.loadUrl(url.contains("://") ? url : "http://" + url);
        }
    }

    @Override
    protected void addListener() {
    }

    @Override
    public void onBackPressed() {
        // Back goes through the WebView's own history first; the activity closes only when there
        // is no earlier page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void destroy() {
        if (webView != null) {
            // stopLoading comes before destroy, so any load in progress is halted first.
            webView.stopLoading();
            webView.destroy();
        }
    }
}
