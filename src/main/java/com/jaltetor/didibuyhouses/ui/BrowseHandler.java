/*
 * Applies the results posted by the browse helper threads on the handler's own thread, so it may
 * touch BrowseFragment's views; every message first dismisses the loading dialog, whatever code it
 * carries.
 */
package com.jaltetor.didibuyhouses.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.app.common.util.ImageUtils;
import com.jaltetor.didibuyhouses.model.HouseRequest;
import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;

final class BrowseHandler extends Handler {

	private BrowseFragment owner;

	BrowseHandler(BrowseFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final void handleMessage(Message message) {
		owner.loadingDialog.dismiss();
		switch (message.what) {
		case BrowseFragment.HANDLER_LOAD_BROWSINGS:
			// An empty result shows the empty view and a toast, but the adapter is still given the
			// empty list.
			if (owner.houseList.size() == 0) {
				owner.emptyView.setVisibility(View.VISIBLE);
				ImageUtils.showToast(owner.getActivity(), "暂无信息");
			}

			owner.houseAdapter.replaceHouses(owner.houseList);
			break;
		case BrowseFragment.HANDLER_DELETE_BROWSING:
			boolean status = ((Boolean) message.obj).booleanValue();
			if (status) {
				ImageUtils.showToast(owner.getActivity(), "删除成功");
				// After a successful delete the list is refreshed from page 1.
				owner.loadPage(1);
			} else {
				ImageUtils.showToast(owner.getActivity(), "删除操作失败");
			}
			break;
		case BrowseFragment.HANDLER_LOAD_MORE:
			ImageUtils.showToast(owner.getActivity(), "这已经是最近浏览的" + owner.houseList.size()
					+ "条数据了");
			break;
		case BrowseFragment.HANDLER_RECORD_BROWSING:
			// The page is pushed before the listener is told, and the tapped house is passed on
			// from the message.
			DiDiBuyHousesApplcation.instance.pushPage(new HouseRequest(0, Integer.valueOf(8)));
			owner.listener.onAction(13,
					message.obj);
			break;
		default:
			break;
		}
	}
}
