package com.jaltetor.didibuyhouses.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.app.common.util.ImageUtils;
import com.jaltetor.didibuyhouses.MainActivity;
import com.jaltetor.didibuyhouses.R;
import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;
import com.jaltetor.didibuyhouses.view.CallbackFragment;

/**
 * Shows a web page chosen from the selected city. While the page lives, its WebView is also
 * published on the application object, so other code reaches this same instance.
 */
public final class BrowserFragment extends CallbackFragment {
	ImageView bannerImage;
	WebView webView;
	private ImageView backButton;
	
	private ImageView homeButton;
	private String pagePath;
	
	/**
	 * 按钮
	 */
	@Override
	public final void onClick(View view) {
		// The home button opens the sliding menu. The back button steps back in WebView history,
		// and shows a notice once there is nothing left to go back to.
		switch(view.getId()) {
		case R.id.ib_left:
			MainActivity.instance.slidingMenu.showMenu();
			break;
		case R.id.btn_web_back:
			if(webView.canGoBack()) {
				webView.goBack();
			} else {
				ImageUtils.showToast(getActivity(), "这已经是首页了");
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 创建
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read in onCreate, which always runs before onCreateView, so the path is set before the
		// first load.
		this.pagePath = DiDiBuyHousesApplcation.instance.getSelectedCity();
	}
	
	/**
	 * 创建视图
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null root, the layout's own root layout params are not applied until the view is
		// attached by the fragment manager.
		View view = inflater.inflate(R.layout.fragment_browser, null);
		Bundle bundle = getArguments();
		
		backButton = (ImageView) view.findViewById(R.id.btn_web_back);
		homeButton = (ImageView) view.findViewById(R.id.ib_left);
		this.bannerImage = (ImageView) view.findViewById(R.id.iv_browser_banner);
		
		this.webView = (WebView) view.findViewById(R.id.wv_content);
		// JavaScript is enabled before the first loadUrl so that the first page already runs its
		// scripts.
		this.webView.getSettings().setJavaScriptEnabled(true);
		
		// When ImageUtils.isEmpty accepts pagePath, a fixed start page loads instead of a city page.
		// Otherwise the path is appended after the base address's trailing slash.
		if(ImageUtils.isEmpty(this.pagePath)) {
			this.webView.loadUrl("http://www.baidu.com/");
		} else {
			this.webView.loadUrl("http://app.example/" + this.pagePath);
		}
		
		DiDiBuyHousesApplcation.instance.webView = this.webView;
		backButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);
		
		this.webView.setWebViewClient(new ErrorWebViewClient(this));
		this.webView.setOnLongClickListener(new WebPageLongClickListener(this));
		
		return view;
	}
	
	/**
	 * 销毁
	 */
	@Override
	public final void onDestroy() {
		// The application drops this page's WebView, unless a newer page has already put its own.
		if (DiDiBuyHousesApplcation.instance.webView == this.webView) {
			DiDiBuyHousesApplcation.instance.webView = null;
		}
		super.onDestroy();
	}
	
}
