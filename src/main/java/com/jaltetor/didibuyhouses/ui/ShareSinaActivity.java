/*
 * Opens the Weibo share page in a WebView with JavaScript enabled, passing a prefilled app link
 * and share text, and installs a custom WebViewClient.
 */
package com.jaltetor.didibuyhouses.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.app.common.util.ImageUtils;
import com.jaltetor.didibuyhouses.R;
import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;

public class ShareSinaActivity extends Activity {
	private WebView webView;
	private String shareText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_sina);
		// Uses the stored user phone as the share text when there is one, and a fixed slogan
		// otherwise.
		if (ImageUtils.isEmpty(DiDiBuyHousesApplcation.instance.userPhone)) {
			shareText = "看房跑断腿，讨价磨烂嘴；电话叫嘀嘀，还价接送你！";
		} else {
			shareText = DiDiBuyHousesApplcation.instance.userPhone;
		}
		webView = (WebView) findViewById(R.id.sina_share_web_view);
		// Enabled before loadUrl so scripts already run on the first page load.
		webView.getSettings().setJavaScriptEnabled(true);
		// The shared link and the title are encoded, so g_f stays in the link. The pic parameter is
		// left empty.
		webView.loadUrl((new StringBuilder(
				"http://service.weibo.com/share/share.php?url=" + Uri.encode("http://a.app.qq.com/o/simple.jsp?pkgname=")))
				.append("com.jaltetor.didibuyhouses")
				.append(Uri.encode("&g_f="
						+ "994699"))
				.append("&title=")
				.append(Uri.encode(shareText))
				.append("&pic=").toString());
		webView.setWebViewClient(new ShareSinaWebViewClient(this, (byte) 0));
	}
}
