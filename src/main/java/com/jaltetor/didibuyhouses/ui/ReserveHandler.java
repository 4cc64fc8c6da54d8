/*
 * Bound to the thread that runs ReserveListFragment.onCreate; it shows the outcome of a
 * ReserveLoadThread run and closes the loading dialog after every message.
 */
package com.jaltetor.didibuyhouses.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.app.common.util.ImageUtils;

final class ReserveHandler extends Handler {
	private ReserveListFragment fragment;

	ReserveHandler(ReserveListFragment paramReserveListFragment) {
		this.fragment = paramReserveListFragment;
	}

	public final void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		case 0:
			// What 0 means a fetch ran: an empty first page shows the empty view and a no-info
			// toast, an empty later page gives only a no-more-data toast, and the rows are
			// appended either way.
			if ((this.fragment.page == 1) && (this.fragment.reserves.size() == 0)) {
				this.fragment.emptyText.setVisibility(View.VISIBLE);
				ImageUtils.showToast(this.fragment.getActivity(), "暂无信息");
			} else if (this.fragment.reserves.size() == 0) {
				ImageUtils.showToast(this.fragment.getActivity(), "已无数据");
			}
			this.fragment.adapter.addFeatures(this.fragment.reserves);
			break;
		case 1:
			this.fragment.emptyText.setVisibility(View.VISIBLE);
			ImageUtils.showToast(this.fragment.getActivity(), "对不起您还没有预约过，快去预约吧！");
		}
		this.fragment.loadingDialog.dismiss();
	}
}
