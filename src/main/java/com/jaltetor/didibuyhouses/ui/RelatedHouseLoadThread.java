/*
 * Runs one page of the fragment's search on a worker thread, stores the list in
 * fragment.houseList, then sends message 1 for the handler to append.
 */
package com.jaltetor.didibuyhouses.ui;

import android.os.Message;

import com.jaltetor.didibuyhouses.service.BuildingSearchService;

/**
 * Fetches one page of 10 houses off the main thread.
 */
final class RelatedHouseLoadThread extends Thread {
	private RelatedHouseListFragment fragment;
	private final int page;

	RelatedHouseLoadThread(RelatedHouseListFragment fragment, int page) {
		this.fragment = fragment;
		this.page = page;
	}

	@Override
	public final void run() {
		// Both searches take a page size of 10 and the page number fixed when the thread was
		// built.
		BuildingSearchService service = new BuildingSearchService();
		// Search type 12 searches by the stored latitude and longitude; every other type searches
		// by condition alone.
		if(fragment.searchParams.getSearchCondition().getArea() == 12) {
			// The nearby search passes the coordinates held in searchParams together with its
			// condition.
			fragment.houseList = service.searchNearby("http://app.example/backstage/building_findLatorLng", 
					fragment.searchParams.getLatitude(), fragment.searchParams.getLongitude(), fragment.searchParams.getSearchCondition(), 10, page);
		} else {
			fragment.houseList = service.searchBuildings("http://app.example/backstage/building_findbuildingName", 
					fragment.searchParams.getSearchCondition(), 10, page);
		}
		// houseList is assigned before the message is sent, so the handler reads this page's
		// result.
		Message.obtain(fragment.handler, 1).sendToTarget();
	}
}
