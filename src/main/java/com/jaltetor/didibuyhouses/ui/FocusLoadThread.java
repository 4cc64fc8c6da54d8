/*
 * Fetches one page of followed houses for the current city and user off the UI thread, stores it
 * in the owner's favorites, then sends message code 1 so the owner's handler can show it.
 */
package com.jaltetor.didibuyhouses.ui;

import android.os.Message;

import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;

final class FocusLoadThread extends Thread {

	private FavoriteListFragment owner;

	private final int page;

	FocusLoadThread(FavoriteListFragment owner, int page) {
		super();
		this.owner = owner;
		this.page = page;
	}

	@Override
	public final void run() {
		this.owner.favorites = this.owner.focusService.getFocusList(
				"http://backend.example/backstage/focus_FocusFind",
				DiDiBuyHousesApplcation.instance.getCurrentCity(),
				DiDiBuyHousesApplcation.instance.userName, 10, this.page);
		Message.obtain(this.owner.handler, 1)
				.sendToTarget();
	}

}
