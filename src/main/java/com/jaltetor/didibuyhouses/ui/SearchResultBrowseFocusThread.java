/*
 * Runs two blocking server calls for a tapped house on a background thread. It records a browse,
 * then asks whether the user follows the building, keying both calls by the house's building id,
 * the application's current city value and user name. The follow answer is left on the application
 * object. Message 3 then goes to the fragment's handler carrying the house, and the handler opens
 * the detail page on the main thread.
 */
package com.jaltetor.didibuyhouses.ui;

import android.os.Message;

import com.jaltetor.didibuyhouses.model.HouseInfo;
import com.jaltetor.didibuyhouses.service.BrowsingService;
import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;
import com.jaltetor.didibuyhouses.service.FocusService;

/**
 * Records a browse of the house, then asks the server whether the user follows it, all off the UI
 * thread.
 */
final class SearchResultBrowseFocusThread extends Thread
{

	/**
	 * Set once by the constructor and read only in run, so it is the house both calls and the
	 * message refer to.
	 */
	private final HouseInfo house;
	private SearchResultFragment bean;

	SearchResultBrowseFocusThread(SearchResultFragment fragment, HouseInfo housesfragment3_houseinfo)
	{
		this.bean = fragment;
		house = housesfragment3_houseinfo;
	}

	@Override
	public final void run()
	{
		new BrowsingService().addBrowsing("http://api.example/backstage/browsing_browsingInsert", house.getBuildingId(), DiDiBuyHousesApplcation.instance.getCurrentCity(), DiDiBuyHousesApplcation.instance.userName);
		boolean follow = new FocusService().checkFocus("http://api.example/backstage/focus_focusoff", house.getBuildingId(), DiDiBuyHousesApplcation.instance.getCurrentCity(), DiDiBuyHousesApplcation.instance.userName);
		// Stored on the application before message 3 is sent, so the handler can read it when it
		// runs.
		DiDiBuyHousesApplcation.instance.setActive(follow);
		Message message = Message.obtain(bean.handler, 3);
		// The house travels on the message for the handler.
		message.obj = house;
		message.sendToTarget();
	}
}
