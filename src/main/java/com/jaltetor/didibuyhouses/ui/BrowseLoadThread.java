/*
 * Fetches one page of browsing history for the current city and user off the UI thread, stores it
 * in the fragment's houseList, then signals the handler to display it.
 */
package com.jaltetor.didibuyhouses.ui;

import android.os.Message;

import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;

final class BrowseLoadThread extends Thread {

	private BrowseFragment owner;

	private final int page;

	BrowseLoadThread(BrowseFragment owner, int page) {
		super();
		this.owner = owner;
		this.page = page;
	}

	@Override
	public final void run() {
		owner.houseList = owner.httpService.getBrowsingList(
				"http://backend.example/backstage/browsing_browsingFind",
				DiDiBuyHousesApplcation.instance.getCurrentCity(),
				DiDiBuyHousesApplcation.instance.userName, 20, page);

		// Sent only after houseList has been set.
		Message.obtain(owner.handler, BrowseFragment.HANDLER_LOAD_BROWSINGS).sendToTarget();
	}

}
