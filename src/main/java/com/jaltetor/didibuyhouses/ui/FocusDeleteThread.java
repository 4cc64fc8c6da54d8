/*
 * Deletes one followed house on a background thread with the owner's focus service, then sends
 * message code 2 holding the autoboxed Boolean outcome to the owner's handler.
 */
package com.jaltetor.didibuyhouses.ui;

import android.os.Message;

import com.jaltetor.didibuyhouses.model.HouseInfo;
import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;

final class FocusDeleteThread extends Thread {

	private FavoriteListFragment owner;

	private final HouseInfo house;

	FocusDeleteThread(FavoriteListFragment owner, HouseInfo house) {
		super();
		this.owner = owner;
		this.house = house;
	}

	@Override
	public final void run() {
		boolean success = this.owner.focusService.deleteFocus(
				"http://backend.example/backstage/focus_focusDlete",
				this.house.getBuildingId(),
				DiDiBuyHousesApplcation.instance.getCurrentCity(),
				DiDiBuyHousesApplcation.instance.userName);
		// Code 2 is a bare number here, so it has to match what the owner's handler expects.
		Message message = Message.obtain(owner.handler, 2);
		message.obj = success;
		message.sendToTarget();
	}
}
