/*
 * Fetches one page of housing projects on a background thread and hands it to the fragment through
 * the shared houses field. Nearby mode searches around the application's latitude and longitude,
 * choosing the request by distanceId. Otherwise it searches by building name across the city. The
 * message code then tells the handler whether to replace the list or append to it.
 */
package com.jaltetor.didibuyhouses.ui;

import android.os.Message;

import com.jaltetor.didibuyhouses.model.SearchCondition;
import com.jaltetor.didibuyhouses.service.BuildingSearchService;
import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;

final class HouseLoadThread extends Thread {

	private HouseListFragment fragment;
	private final int page;

	@Override
	public final void run() {
		BuildingSearchService service = new BuildingSearchService();
		SearchCondition condition = null;
		if (fragment.nearbyMode) {
			// Both modes pass 4 in the fourth slot; nearby mode also sets the first slot to 12, as
			// onClick does.
			condition = new SearchCondition(12, 0, 0, 4, 0);
			System.out.println((new StringBuilder("distanceID")).append(
					fragment.distanceId).toString());
			// Indices 1 and 2 call searchNearbyByDistance and differ only in the argument after
			// the condition (10 against 1000). Index 0 and any other index use searchNearby.
			switch (fragment.distanceId) {
			case 0:
				fragment.houses = service
						.searchNearby(
								"http://backend.example/backstage/building_findLatorLng",
								DiDiBuyHousesApplcation.instance.latitude,
								DiDiBuyHousesApplcation.instance.longitude,
								condition, 10, page);
				break;
			case 1:
				fragment.houses = service
						.searchNearbyByDistance(
								"http://backend.example/backstage/building_findLatorLng",
								DiDiBuyHousesApplcation.instance.latitude,
								DiDiBuyHousesApplcation.instance.longitude,
								condition, 10, 10, page);
				break;
			case 2:
				fragment.houses = service
						.searchNearbyByDistance(
								"http://backend.example/backstage/building_findLatorLng",
								DiDiBuyHousesApplcation.instance.latitude,
								DiDiBuyHousesApplcation.instance.longitude,
								condition, 1000, 10, page);
				break;
			default:
				fragment.houses = service
						.searchNearby(
								"http://backend.example/backstage/building_findLatorLng",
								DiDiBuyHousesApplcation.instance.latitude,
								DiDiBuyHousesApplcation.instance.longitude,
								condition, 10, page);
				break;
			}
		} else {
			condition = new SearchCondition(0, 0, 0, 4, 0);
			fragment.houses = service.searchBuildings(
					"http://backend.example/backstage/building_findbuildingName",
					condition, 10, page);
		}
		// The code is taken from refreshing at send time: true gives 0 (replace) and false gives 1
		// (append).
		Message msg = Message.obtain(fragment.handler);
		if (fragment.refreshing) {
			msg.what = 0;
		} else {
			msg.what = 1;
		}
		msg.sendToTarget();
	}

	HouseLoadThread(HouseListFragment fragment, int page) {
		super();
		this.fragment = fragment;
		this.page = page;
	}
}
