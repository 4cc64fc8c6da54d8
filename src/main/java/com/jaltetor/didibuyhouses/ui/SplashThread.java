/*
 * Does the logo screen's slow reads off the main thread, storing each result in a field of
 * LogoActivity before sending message 0 to its handler, so the handler sees every field already
 * set. The one-second sleep keeps the logo up at least that long. An interrupt only cuts the sleep
 * short; the message is still sent.
 */
package com.jaltetor.didibuyhouses.ui;

import android.content.Context;

import com.app.common.util.ImageUtils;
import com.jaltetor.didibuyhouses.database.UserPhoneStore;

/**
 * Reads what the logo screen hands on while it shows: the phone saved at the last exit (title),
 * the device's MAC (cityName) and whether this is the first launch, then tells LogoHandler.
 */
final class SplashThread extends Thread {

	private LogoActivity activity;

	SplashThread(LogoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.config = new UserPhoneStore(activity);
		activity.title = activity.config.getPhone();
		activity.cityName = ImageUtils.getMacAddress();
		// MainActivity writes false here, so only the first launch sees the guide.
		activity.firstLaunch = activity.getSharedPreferences("first_pref", Context.MODE_PRIVATE)
				.getBoolean("isFirstIn", true);
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
		}
		activity.handler.sendEmptyMessage(0);
	}
}
