/*
 * Polls the application's address once a second on a background thread, then posts message 2; the
 * fragment's handler turns that into a mode choice and a page 1 load. It posts even when the wait
 * times out.
 */
package com.jaltetor.didibuyhouses.ui;

import android.os.Message;

import com.app.common.util.ImageUtils;
import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;

/**
 * Same wait as CityWaitThread, started again from refreshForCity. It gives up after 11 checks a
 * second apart.
 */
final class CityRetryThread extends Thread {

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
			// This test runs after the address check, so on the 11th pass the loop ends without a
			// final sleep.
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
		Message.obtain(fragment.handler, 2).sendToTarget();
	}

	CityRetryThread(HouseListFragment fragment) {
		super();
		this.fragment = fragment;
	}
}
