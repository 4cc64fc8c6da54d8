/*
 * When the WebView reports a load error, BrowserFragment's bannerImage is shown and its webView
 * hidden, so a fallback image takes the failed page's place. URL loading keeps the default
 * WebViewClient behaviour, so links load inside the same WebView.
 */
package com.jaltetor.didibuyhouses.ui;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页加载出错时显示默认的banner图片
 */
final class ErrorWebViewClient extends WebViewClient {
    
    private BrowserFragment browserFragment;
    
    ErrorWebViewClient(BrowserFragment browserFragment) {
        this.browserFragment = browserFragment;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        // 当WebView出现网络错误的时候，显示默认的banner，隐藏WebView
        browserFragment.bannerImage.setVisibility(View.VISIBLE);
        browserFragment.webView.setVisibility(View.GONE);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }
}
