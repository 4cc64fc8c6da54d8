/*
 * Splash screen: it registers itself in the application's activities list, starts the shared
 * location client, then starts SplashThread with the handler already built so the thread can post
 * to it. onDestroy removes the activity from the list again, and while the screen is up a set of
 * hardware keys is swallowed.
 */
package com.jaltetor.didibuyhouses.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.baidu.location.LocationClient;
import com.jaltetor.didibuyhouses.R;
import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;
import com.jaltetor.didibuyhouses.database.UserPhoneStore;

public class LogoActivity extends Activity {

	String title;

	UserPhoneStore config;

	boolean firstLaunch;
	
	Handler handler;
	
	String cityName;

	private LocationClient locationClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.logo);

		DiDiBuyHousesApplcation.instance.activities.add(this);

		this.locationClient = DiDiBuyHousesApplcation.instance.locationClient;

		this.locationClient.start();
		
		handler=new LogoHandler(this);

		new SplashThread(this).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DiDiBuyHousesApplcation.instance.activities.remove(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// These keys are swallowed while the splash screen is shown.
		switch (keyCode) {
		case KeyEvent.KEYCODE_HOME:
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_CALL:
		case KeyEvent.KEYCODE_STAR:
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_SYM:
			// Returning true marks the key as handled, so the default action, such as finishing on
			// Back, does not run.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
