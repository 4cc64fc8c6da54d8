/*
 * Makes the two network calls for a tapped house off the main thread, both keyed by building id,
 * getCurrentCity and userName. It then passes the house to RelatedHouseListFragment's handler,
 * which opens the detail page.
 */
package com.jaltetor.didibuyhouses.ui;

import android.os.Message;

import com.jaltetor.didibuyhouses.model.HouseInfo;
import com.jaltetor.didibuyhouses.service.BrowsingService;
import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;
import com.jaltetor.didibuyhouses.service.FocusService;

/**
 * Records a browse, calls checkFocus for the same building and city, then hands the item to the
 * handler as message 2.
 */
final class RelatedBrowseFocusThread extends Thread {
	private RelatedHouseListFragment fragment;
	private final HouseInfo item;

	RelatedBrowseFocusThread(RelatedHouseListFragment fragment, HouseInfo item) {
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public final void run() {
		new BrowsingService().addBrowsing("http://app.example/backstage/browsing_browsingInsert", 
				item.getBuildingId(), DiDiBuyHousesApplcation.instance.getCurrentCity(), 
				DiDiBuyHousesApplcation.instance.userName);
		boolean result = new FocusService().checkFocus("http://app.example/backstage/focus_focusoff", 
				item.getBuildingId(), DiDiBuyHousesApplcation.instance.getCurrentCity(), 
				DiDiBuyHousesApplcation.instance.userName);
		// The checkFocus result is stored before the message is sent. The message goes out whatever
		// the result.
		DiDiBuyHousesApplcation.instance.setActive(result);
		// Message 2 makes RelatedHouseListHandler push this list as the back page and call
		// onAction 13 with the house.
		Message msg = Message.obtain(fragment.handler, 2);
		msg.obj = item;
		msg.sendToTarget();
	}
}
