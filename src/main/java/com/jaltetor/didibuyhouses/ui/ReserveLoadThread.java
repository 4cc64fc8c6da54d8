/*
 * Fetches one page off the main thread: with a non-empty userToken it asks CouponService for the
 * given page with 20 rows, stores the result in the fragment's reserves and posts what 0; with an
 * empty token it posts what 1 without fetching.
 */
package com.jaltetor.didibuyhouses.ui;

import android.os.Message;

import com.app.common.util.ImageUtils;
import com.jaltetor.didibuyhouses.service.CouponService;

final class ReserveLoadThread extends Thread {
	private ReserveListFragment fragment;
	private final int page;

	ReserveLoadThread(ReserveListFragment paramReserveListFragment,
			int paramInt) {
		this.fragment = paramReserveListFragment;
		this.page = paramInt;
	}

	public final void run() {
		CouponService service = new CouponService();
		if (!ImageUtils.isEmpty(this.fragment.userToken)) {
			this.fragment.reserves = service.fetchList(
					"http://reserve-api.example/fetchReserve_getMyReserve",
					this.fragment.userToken, this.page, 20);
			Message.obtain(this.fragment.handler, 0).sendToTarget();
		} else {
			Message.obtain(this.fragment.handler, 1).sendToTarget();
		}
	}
}
