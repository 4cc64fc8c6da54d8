package com.jaltetor.didibuyhouses.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.common.util.ImageUtils;

/**
 * Drives the WebView in ShareSinaActivity: a URL containing the success marker shows a success
 * toast and closes the activity, and any other URL is loaded into the same WebView. Returning true
 * tells the WebView that the client handled each URL.
 */
final class ShareSinaWebViewClient extends WebViewClient {
	private ShareSinaActivity activity;

	private ShareSinaWebViewClient(ShareSinaActivity paramShareSinaActivity) {
		this.activity = paramShareSinaActivity;
	}

	ShareSinaWebViewClient(ShareSinaActivity paramShareSinaActivity, byte paramByte) {
		this(paramShareSinaActivity);
	}

	public final boolean shouldOverrideUrlLoading(WebView paramWebView,
			String paramString) {
		// A redirect carrying this marker means the share went through.
		if (paramString.contains("language=zh_cn&ismark=0")) {
			ImageUtils.showToast(this.activity, "分享成功");
			this.activity.finish();
		} else {
			paramWebView.loadUrl(paramString);
		}
		return true;
	}
}
