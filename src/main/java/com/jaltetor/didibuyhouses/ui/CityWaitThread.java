package com.jaltetor.didibuyhouses.ui;

import android.os.Message;

import com.app.common.util.ImageUtils;
import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;

/**
 * Checks until address is non-empty and not the default city name, or 11 checks have passed. The
 * checks are a second apart, so the location has about ten seconds to arrive.
 */
final class CityWaitThread extends Thread {

	private HouseListFragment fragment;

	@Override
	public final void run() {
		boolean needWait = true;
		int i = 0;
		do {
			if (!ImageUtils
					.isEmpty(DiDiBuyHousesApplcation.instance.address)
					&& !"西安"
							.equals(DiDiBuyHousesApplcation.instance.address)) {
				needWait = false;
			}
			if (i == 10) {
				needWait = false;
			}
			i++;
			if (needWait) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} while (needWait);
		// Sent in both cases, so the handler must cope with an unresolved address.
		Message.obtain(fragment.handler, 2).sendToTarget();
	}

	CityWaitThread(HouseListFragment fragment) {
		super();
		this.fragment = fragment;
	}
}
