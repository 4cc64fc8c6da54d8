/*
 * Runs after a browse-list tap: records the visit on the server, asks whether the house is already
 * followed, stores that answer in the application, then hands the house to BrowseHandler in the
 * record-browsing message.
 */
package com.jaltetor.didibuyhouses.ui;

import android.os.Message;

import com.jaltetor.didibuyhouses.model.HouseInfo;
import com.jaltetor.didibuyhouses.service.BrowsingService;
import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;
import com.jaltetor.didibuyhouses.service.FocusService;

final class BrowseRecordThread extends Thread {

	private BrowseFragment owner;

	private final HouseInfo house;

	BrowseRecordThread(BrowseFragment owner, HouseInfo house) {
		super();
		this.owner = owner;
		this.house = house;
	}

	@Override
	public final void run() {
		// The result of recording the visit is not checked; the focus check runs either way.
		new BrowsingService().addBrowsing(
				"http://backend.example/backstage/browsing_browsingInsert",
				this.house.getBuildingId(),
				DiDiBuyHousesApplcation.instance.getCurrentCity(),
				DiDiBuyHousesApplcation.instance.userName);

		boolean status = new FocusService().checkFocus(
				"http://backend.example/backstage/focus_focusoff",
				this.house.getBuildingId(),
				DiDiBuyHousesApplcation.instance.getCurrentCity(),
				DiDiBuyHousesApplcation.instance.userName);

		// Set before the message is posted, so the handler's listener call already sees the new
		// state.
		DiDiBuyHousesApplcation.instance.setActive(status);

		Message message = Message.obtain(this.owner.handler,
				BrowseFragment.HANDLER_RECORD_BROWSING);
		message.obj = this.house;
		message.sendToTarget();
	}

}
