/*
 * Shares a fixed message through ShareSDK's one-key share dialog, aimed at a platform chosen by
 * one of four buttons. onCreateView starts the SDK and onDestroy stops it. The callbacks
 * onComplete, onError and onCancel pack the outcome and action into a Message and hand it to
 * UIHandler with this fragment as callback, and handleMessage turns it into a toast. The back
 * button toggles MainActivity's sliding menu.
 */
package com.jaltetor.didibuyhouses.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.app.common.util.ImageUtils;
import com.jaltetor.didibuyhouses.MainActivity;
import com.jaltetor.didibuyhouses.R;
import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;
import com.jaltetor.didibuyhouses.view.BaseFragment;

import java.util.HashMap;

public final class ShareFragment extends BaseFragment implements Handler.Callback, View.OnClickListener,
		PlatformActionListener {
	private ImageView backButton;
	private TextView shortMessageButton;
	private TextView momentsButton;
	private TextView weiboButton;
	private TextView wechatButton;
	private ImageView shortMessageIcon;
	private ImageView momentsIcon;
	private ImageView weiboIcon;
	private ImageView wechatIcon;
	/**
	 * Text sent with every share: the stored userPhone when it is non-empty, otherwise a fixed
	 * slogan, chosen in onCreate.
	 */
	private String shareContent;

	public static ShareFragment newInstance(Bundle paramBundle) {
		ShareFragment localShareFragment = new ShareFragment();
		localShareFragment.setArguments(paramBundle);
		return localShareFragment;
	}

	private void share(boolean paramBoolean, String paramString) {
		// Fills one OnekeyShare request: title, comment and site come from string resources, text
		// from shareContent, and latitude and longitude from the application's location values
		// narrowed to float.
		OnekeyShare shareParams = new OnekeyShare();

		shareParams.setNotification(2130837590, getString(2131230781));
		shareParams.setAddress("");
		shareParams.setTitle(getString(2131230724));
		shareParams.setTitleUrl("http://sharesdk.cn");
		shareParams.setText(this.shareContent);
		shareParams.setImagePath("sdcard/DiDiBuyhouses/share_image.png");
		shareParams.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.jaltetor.didibuyhouses&g_f=994699");
		shareParams.setComment(getString(2131230724));
		shareParams.setSite(getString(2131230781));
		shareParams.setSiteUrl("http://sharesdk.cn");
		shareParams.setVenueName("Southeast in China");
		shareParams.setVenueDescription("This is a beautiful place!");
		shareParams.setLatitude((float) DiDiBuyHousesApplcation.instance.latitude);
		shareParams.setLongitude((float) DiDiBuyHousesApplcation.instance.longitude);
		shareParams.setSilent(false);
		// With a null name no platform is preset; every button in this class passes one.
		if (paramString != null) {
			shareParams.setPlatform(paramString);
		}
		// This fragment receives the share outcome through the PlatformActionListener callbacks
		// below.
		shareParams.setCallback(this);
		shareParams.show(getActivity());
	}

	public final boolean handleMessage(Message paramMessage) {
		String str1;
		Platform platform = (Platform) paramMessage.obj;
		// arg2 carries the action code the SDK reported, mapped to a label; codes without a case,
		// such as 3 or 4, give UNKNOWN.
		switch (paramMessage.arg2) {
		case 1:
			str1 = "ACTION_AUTHORIZING";
			break;
		case 2:
			str1 = "ACTION_GETTING_FRIEND_LIST";
			break;
		case 9:
			str1 = "ACTION_SHARE";
			break;
		case 5:
			str1 = "ACTION_SENDING_DIRECT_MESSAGE";
			break;
		case 6:
			str1 = "ACTION_FOLLOWING_USER";
			break;
		case 7:
			str1 = "ACTION_TIMELINE";
			break;
		case 8:
			str1 = "ACTION_USER_INFOR";
			break;
		default:
			str1 = "UNKNOWN";
		}
		String str2;
		// arg1 is the outcome set by the callbacks: 1 complete, 2 error, 3 cancel. For example,
		// onComplete with action 9 yields the platform name followed by completed at ACTION_SHARE;
		// any other arg1 shows the bare action label.
		switch (paramMessage.arg1) {
		case 1:
			str2 = new StringBuilder(String.valueOf(platform
					.getName())).append(" completed at ").append(str1).toString();
			break;
		case 2:
			str2 = new StringBuilder(String.valueOf(platform
					.getName())).append(" caught error at ").append(str1).toString();
			break;
		case 3:
			str2 = new StringBuilder(String.valueOf(platform
					.getName())).append(" canceled at ").append(str1).toString();
			break;
		default:
			str2 = str1;
		}
		Toast.makeText(getActivity(), str2, Toast.LENGTH_SHORT).show();
		// Returning false reports the message as not consumed to the Handler.Callback caller.
		return false;
	}

	public final void onCancel(Platform paramPlatform, int paramInt) {
		// Cancel is sent as outcome 3; onComplete and onError use 1 and 2, the codes handleMessage
		// switches on.
		Message localMessage = new Message();
		localMessage.arg1 = 3;
		localMessage.arg2 = paramInt;
		localMessage.obj = paramPlatform;
		UIHandler.sendMessage(localMessage, this);
	}

	public final void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.back:
			MainActivity.instance.slidingMenu.toggle();
			return;
		case R.id.short_message_button:
			// Each button highlights its own icon with a platform-specific background, resets the
			// other three to one shared background and opens the share for that platform name.
			this.shortMessageIcon.setBackgroundResource(2131099648);
			this.momentsIcon.setBackgroundResource(2131099652);
			this.weiboIcon.setBackgroundResource(2131099652);
			this.wechatIcon.setBackgroundResource(2131099652);
			share(false, "ShortMessage");
			return;
		case R.id.moments_button:
			this.momentsIcon.setBackgroundResource(2131099665);
			this.shortMessageIcon.setBackgroundResource(2131099652);
			this.weiboIcon.setBackgroundResource(2131099652);
			this.wechatIcon.setBackgroundResource(2131099652);
			share(false, "WechatMoments");
			return;
		case R.id.weibo_button:
			this.weiboIcon.setBackgroundResource(2131099666);
			this.shortMessageIcon.setBackgroundResource(2131099652);
			this.momentsIcon.setBackgroundResource(2131099652);
			this.wechatIcon.setBackgroundResource(2131099652);
			share(false, "TencentWeibo");
			return;
		case R.id.wechat_button:
			this.wechatIcon.setBackgroundResource(2131099667);
			this.shortMessageIcon.setBackgroundResource(2131099652);
			this.momentsIcon.setBackgroundResource(2131099652);
			this.weiboIcon.setBackgroundResource(2131099652);
			share(false, "Wechat");
			return;
		}
	}

	public final void onComplete(Platform paramPlatform, int paramInt,
			HashMap paramHashMap) {
		Message localMessage = new Message();
		localMessage.arg1 = 1;
		localMessage.arg2 = paramInt;
		localMessage.obj = paramPlatform;
		UIHandler.sendMessage(localMessage, this);
	}

	public final void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		// Read once at creation, so a phone number set later only takes effect in a new fragment.
		if (ImageUtils.isEmpty(DiDiBuyHousesApplcation.instance.userPhone)) {
			this.shareContent = "看房跑断腿，讨价磨烂嘴；电话叫嘟嘟，还价接送你！";
			return;
		} else {
			this.shareContent = DiDiBuyHousesApplcation.instance.userPhone;
			return;
		}
	}

	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.share, null);
		getArguments();
		// Initialised here and stopped in onDestroy, so the SDK runs from view creation until the
		// fragment is destroyed.
		ShareSDK.initSDK(getActivity());
		this.backButton = ((ImageView) rootView.findViewById(R.id.back));
		this.shortMessageButton = ((TextView) rootView
				.findViewById(R.id.short_message_button));
		this.momentsButton = ((TextView) rootView
				.findViewById(R.id.moments_button));
		this.weiboButton = ((TextView) rootView.findViewById(R.id.weibo_button));
		this.wechatButton = ((TextView) rootView
				.findViewById(R.id.wechat_button));
		this.shortMessageIcon = ((ImageView) rootView
				.findViewById(R.id.short_message_icon));
		this.momentsIcon = ((ImageView) rootView
				.findViewById(R.id.moments_icon));
		this.weiboIcon = ((ImageView) rootView.findViewById(R.id.weibo_icon));
		this.wechatIcon = ((ImageView) rootView.findViewById(R.id.wechat_icon));
		this.shortMessageButton.setOnClickListener(this);
		this.momentsButton.setOnClickListener(this);
		this.weiboButton.setOnClickListener(this);
		this.wechatButton.setOnClickListener(this);
		this.backButton.setOnClickListener(this);
		return rootView;
	}

	public final void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK(getActivity());
	}

	public final void onError(Platform paramPlatform, int paramInt,
			Throwable paramThrowable) {
		// The stack trace is printed before the failure is reported as outcome 2.
		paramThrowable.printStackTrace();
		Message localMessage = new Message();
		localMessage.arg1 = 2;
		localMessage.arg2 = paramInt;
		localMessage.obj = paramPlatform;
		UIHandler.sendMessage(localMessage, this);
	}

	public final void onPause() {
		super.onPause();
	}

	public final void onStop() {
		super.onStop();
	}
}
