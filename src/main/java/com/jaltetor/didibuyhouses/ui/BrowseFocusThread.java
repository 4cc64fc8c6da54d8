/*
 * Runs on a background thread when a house row is tapped. It reports the browse to the backend and
 * asks whether the user follows that building, using the same building id, city and user name for
 * both calls. It stores the answer on the application object, then posts the house to the
 * fragment's handler as message 3.
 */
package com.jaltetor.didibuyhouses.ui;

import android.os.Message;

import com.jaltetor.didibuyhouses.model.HouseInfo;
import com.jaltetor.didibuyhouses.service.BrowsingService;
import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;
import com.jaltetor.didibuyhouses.service.FocusService;

final class BrowseFocusThread extends Thread {

	private final HouseInfo house;
	private HouseListFragment fragment;

	@Override
	public final void run() {
		BrowsingService browsingService = new BrowsingService();
		browsingService.addBrowsing(
				"http://backend.example/backstage/browsing_browsingInsert",
				house.getBuildingId(),
				DiDiBuyHousesApplcation.instance.getCurrentCity(),
				DiDiBuyHousesApplcation.instance.userName);
		FocusService focusService = new FocusService();
		// The result is stored before the message is sent, so it is already set when message 3 is
		// handled on the main thread.
		boolean active = focusService.checkFocus(
				"http://backend.example/backstage/focus_focusoff",
				house.getBuildingId(),
				DiDiBuyHousesApplcation.instance.getCurrentCity(),
				DiDiBuyHousesApplcation.instance.userName);
		DiDiBuyHousesApplcation.instance.setActive(active);
		Message msg = Message.obtain(fragment.handler, 3);
		msg.obj = house;
		msg.sendToTarget();
	}

	BrowseFocusThread(HouseListFragment fragment, HouseInfo house) {
		super();
		this.fragment = fragment;
		this.house = house;
	}
}
