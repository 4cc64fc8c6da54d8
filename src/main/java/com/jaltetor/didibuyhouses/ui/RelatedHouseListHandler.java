/*
 * Handles two kinds of result. Message 1 is a loaded page left in fragment.houseList; message 2 is
 * a house whose browse and focus calls are done, carried in msg.obj.
 */
package com.jaltetor.didibuyhouses.ui;

import android.os.Handler;
import android.os.Message;

import com.app.common.util.ImageUtils;
import com.jaltetor.didibuyhouses.model.HouseRequest;
import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;

/**
 * Applies worker-thread results on the main thread. Every message ends with the loading dialog
 * dismissed, including unknown codes.
 */
final class RelatedHouseListHandler extends Handler {
	private RelatedHouseListFragment fragment;

	RelatedHouseListHandler(RelatedHouseListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// An empty page still goes to appendHouses, and ImageUtils.showToast shows the no-data text.
			if(fragment.houseList.size() == 0) {
				ImageUtils.showToast(fragment.getActivity(), "已无数据");
			}
			// houseList is the field the load thread has just set, and the adapter receives the
			// whole page.
			fragment.adapter.appendHouses(fragment.houseList);
			break;
		case 2:
			// Pushes the current list request so back returns here, then action 13 carries the
			// clicked HouseInfo.
			DiDiBuyHousesApplcation.instance.pushPage(new HouseRequest(3, fragment.searchParams));
			fragment.listener.onAction(13, msg.obj);
			break;
		default:
			break;
		}
		fragment.loadingDialog.dismiss();
	}
}
