/*
 * Handles the DISTANCE broadcast while the fragment is alive. It applies the chosen distance
 * index, saves it in the application, reloads the list from page 1, and shows a toast naming the
 * choice.
 */
package com.jaltetor.didibuyhouses.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.common.util.ImageUtils;
import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;

public final class DistanceReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("com.jaltetor.didibuyhouse.home.DISTANCE".equals(
				intent.getAction())) {
			// A missing extra reads as 0, and indices outside distanceOptions are dropped; for
			// example, with three options, 3 or -1 changes nothing.
			int distance = intent.getIntExtra("distance", 0);
			if (distance < 0
					|| distance >= DiDiBuyHousesApplcation.instance.distanceOptions.length) {
				return;
			}
			fragment.distanceId = distance;
			DiDiBuyHousesApplcation.instance
					.setSelectedIndex(fragment.distanceId);
			fragment.loadingDialog.show();
			// Sets replace mode and page 1, so the handler swaps in the new results instead of
			// appending them.
			fragment.refreshing = true;
			fragment.pageIndex = 1;
			fragment.listView.requestFocusFromTouch();
			// Jumps back to the top so the new first page is in view.
			fragment.listView.setSelection(0);
			fragment.loadHouses(fragment.pageIndex);
			ImageUtils
					.showToast(fragment.getActivity(),
							new StringBuilder("您选择了")
									.append(DiDiBuyHousesApplcation.instance.distanceOptions[fragment.distanceId])
									.toString());
		}
	}

	public DistanceReceiver(HouseListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	private HouseListFragment fragment;
}
