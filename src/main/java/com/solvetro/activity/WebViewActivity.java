/*
 * Opens the address from "extra" in a WebView with JavaScript and DOM storage on, routing the
 * WebViewClient's page events into its own WebLoadedCallback methods. A page start shows a
 * cancelable loading dialog. A finished page hides it and puts the page title in the toolbar. A
 * main-frame error hides it and shows a toast. Back walks the WebView history before leaving, and
 * destroy stops and releases the WebView.
 */
package com.solvetro.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.solvetro.R;
import com.solvetro.base.BaseActivity;
import com.solvetro.utils.CommonUtils;

/**
 * 协议页面：加载 "extra" 中的地址，标题取网页标题。
 */
public class WebViewActivity extends BaseActivity implements WebLoadedCallback {

    @BindView(R.id.toolbar_title)
    TextView tvTitle;
    @BindView(R.id.web_view)
    WebView webView;

    private String url;

    @Override
    protected void getIntentData() {
        // May be null or empty; in that case initView loads nothing and the page stays blank.
        url = getIntent().getStringExtra("extra");
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Runs for every page start, so each navigation inside the WebView shows the
                // dialog again.
                onProgress();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                onLoad(url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a failed main page counts; failed images or scripts leave the page as it is.
                if (request.isForMainFrame()) {
                    onFailed(request.getUrl().toString());
                }
            }
        });
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void addListener() {
    }

    @Override
    public void onLoad(String url) {
        hideLoadingDialog();
        // The toolbar text is replaced only when the page has a non-empty title; otherwise it
        // keeps its previous text.
        if (tvTitle != null && webView != null && !TextUtils.isEmpty(webView.getTitle())) {
            tvTitle.setText(webView.getTitle());
        }
    }

    @Override
    public void onFailed(String url) {
        // Hides the dialog before the toast, so a failed page never leaves the dialog spinning.
        hideLoadingDialog();
        CommonUtils.showShortToast(this, "页面加载失败");
    }

    @Override
    public void onProgress() {
        showCancelableLoadingDialog();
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
