/*
 * Deletes one browsing record on a background thread, then reports the boolean outcome to
 * BrowseFragment's handler, which shows a toast and reloads page 1 on success.
 */
package com.jaltetor.didibuyhouses.ui;

import android.os.Message;

import com.jaltetor.didibuyhouses.model.HouseInfo;
import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;

final class BrowseDeleteThread extends Thread {

	private BrowseFragment owner;
	
	private final HouseInfo house;

	BrowseDeleteThread(BrowseFragment owner,HouseInfo house) {
		super();
		this.owner = owner;
		this.house = house;
	}

	@Override
	public final void run() {
		boolean success = owner.httpService.deleteBrowsing(
				"http://backend.example/backstage/browsing_browsingDlete",
				this.house.getBuildingId(),
				DiDiBuyHousesApplcation.instance.getCurrentCity(),
				DiDiBuyHousesApplcation.instance.userName);
		// The Boolean result rides in obj and the handler unboxes it, so it must stay a Boolean.
		Message message = Message.obtain(owner.handler, BrowseFragment.HANDLER_DELETE_BROWSING);
		message.obj = success;
		message.sendToTarget();
	}
}
