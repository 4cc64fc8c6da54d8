/*
 * Runs on the main thread and applies what the fragment's worker threads post: 0 replaces the
 * list, 1 appends to it, 2 means the city wait has ended, and 3 opens a tapped house.
 */
package com.jaltetor.didibuyhouses.ui;

import android.os.Handler;
import android.os.Message;

import com.app.common.util.ImageUtils;
import com.jaltetor.didibuyhouses.model.HouseRequest;
import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;

final class HouseListHandler extends Handler {

	private HouseListFragment fragment;

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// An empty result warns only on page 1 of a replace; when appending, any empty page
			// warns that nothing more is left.
			if (fragment.pageIndex == 1 && fragment.houses.size() == 0) {
				ImageUtils.showToast(fragment.getActivity(), "暂无优惠信息");
			}
			fragment.adapter.replaceHouses(fragment.houses);
			break;
		case 1:
			if (fragment.houses.size() == 0) {
				ImageUtils.showToast(fragment.getActivity(), "已无数据");
			}
			fragment.adapter.appendHouses(fragment.houses);
			break;
		case 2:
			DiDiBuyHousesApplcation.instance.locationClient.stop();
			DiDiBuyHousesApplcation.instance.isEnabled = true;
			// An address containing this province-and-city string turns on nearby mode; any other
			// address browses the whole city.
			if (DiDiBuyHousesApplcation.instance.address
					.contains("陕西省西安市")) {
				fragment.distanceText.setText("周边");
				fragment.nearbyMode = true;
			} else {
				fragment.distanceText.setText("西安");
				fragment.nearbyMode = false;
			}
			fragment.pageIndex = 1;
			fragment.loadHouses(fragment.pageIndex);
			break;
		case 3:
			fragment.listener.onAction(13, msg.obj);
			DiDiBuyHousesApplcation.instance.pushPage(new HouseRequest(0,
					Integer.valueOf(1)));
			break;
		}
		// Reached after every case, unknown codes included, so any message closes the loading
		// dialog.
		fragment.loadingDialog.dismiss();
	}

	HouseListHandler(HouseListFragment fragment) {
		super();
		this.fragment = fragment;
	}
}
