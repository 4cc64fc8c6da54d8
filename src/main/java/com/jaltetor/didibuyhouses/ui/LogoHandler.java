/*
 * Ignores the content of any message it receives. It copies the logo activity's title and cityName
 * onto the application, opens the guide screen on first launch or the main screen otherwise, and
 * then finishes the logo activity.
 */
package com.jaltetor.didibuyhouses.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.jaltetor.didibuyhouses.MainActivity;
import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;

final class LogoHandler extends Handler {
	private LogoActivity activity;

	LogoHandler(LogoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		DiDiBuyHousesApplcation.instance.setCurrentCity(activity.title);
		DiDiBuyHousesApplcation.instance.userName = activity.cityName;
		if (activity.firstLaunch) {
			Intent intent = new Intent(activity, GuideActivity.class);
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent(activity, MainActivity.class);
			activity.startActivity(intent);
		}
		activity.finish();
	}
}
