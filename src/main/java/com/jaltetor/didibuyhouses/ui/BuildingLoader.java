/*
 * Runs one page query for SearchResultFragment off the main thread, choosing a coordinate search
 * or a name search from the fragment's search condition, then signals the fragment's handler. The
 * fragment's searchCondition must be set before start, and the handler should read houses only
 * after message 1 arrives, since houses is assigned on this thread just before that message is
 * sent.
 */
package com.jaltetor.didibuyhouses.ui;

import android.os.Message;

import com.jaltetor.didibuyhouses.service.BuildingSearchService;
import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;

/**
 * Background fetch of one page of buildings for SearchResultFragment. The result replaces
 * bean.houses, and message 1 on the fragment's handler reports that the fetch is done.
 */
final class BuildingLoader extends Thread
{

	private final int page;
	private SearchResultFragment bean;

	BuildingLoader(SearchResultFragment fragment, int page)
	{
		this.bean = fragment;
		this.page = page;
	}

	@Override
	public final void run()
	{
		BuildingSearchService mBuildingSearchService = new BuildingSearchService();

		// search type 12 queries around the current coordinates
		if (bean.searchCondition.getArea() == 12)
		{
			int selectedIndex = DiDiBuyHousesApplcation.instance.getSelectedIndex();
			// The application's selected index picks the variant: 1 and 2 both call the distance
			// search and differ only in the argument 10 versus 1000, while 0 and any other index
			// make the same plain nearby call.
			switch (selectedIndex)
			{
			case 0:
				bean.houses = mBuildingSearchService.searchNearby("http://api.example/backstage/building_findLatorLng", DiDiBuyHousesApplcation.instance.latitude, DiDiBuyHousesApplcation.instance.longitude,
						bean.searchCondition, 10, page);
				break;
			case 1:
				bean.houses = mBuildingSearchService.searchNearbyByDistance("http://api.example/backstage/building_findLatorLng", DiDiBuyHousesApplcation.instance.latitude, DiDiBuyHousesApplcation.instance.longitude,
						bean.searchCondition, 10, 10, page);
				break;
			case 2:
				bean.houses = mBuildingSearchService.searchNearbyByDistance("http://api.example/backstage/building_findLatorLng", DiDiBuyHousesApplcation.instance.latitude, DiDiBuyHousesApplcation.instance.longitude,
						bean.searchCondition, 1000, 10, page);
				break;
			default:
				bean.houses = mBuildingSearchService.searchNearby("http://api.example/backstage/building_findLatorLng", DiDiBuyHousesApplcation.instance.latitude, DiDiBuyHousesApplcation.instance.longitude,
						bean.searchCondition, 10, page);
				break;
			}
		} else
		{
			bean.houses = mBuildingSearchService.searchBuildings("http://api.example/backstage/building_findbuildingName", bean.searchCondition, 10, page);
		}

		// Sent after houses is assigned in every branch, so the handler sees this page's result.
		Message.obtain(bean.handler, 1).sendToTarget();
	}
}
