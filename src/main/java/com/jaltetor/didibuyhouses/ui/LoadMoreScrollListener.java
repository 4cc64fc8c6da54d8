package com.jaltetor.didibuyhouses.ui;

import android.widget.AbsListView;

final class LoadMoreScrollListener implements AbsListView.OnScrollListener {
	private ReserveListFragment fragment;

	LoadMoreScrollListener(ReserveListFragment paramReserveListFragment) {
		this.fragment = paramReserveListFragment;
	}

	public final void onScroll(AbsListView paramAbsListView,
			int paramInt1, int paramInt2, int paramInt3) {
	}

	public final void onScrollStateChanged(AbsListView paramAbsListView,
			int paramInt) {
		// Each time scrolling settles with the last row visible,
		// page advances by one and the next page is requested.
		if ((paramInt == SCROLL_STATE_IDLE)
				&& (paramAbsListView.getLastVisiblePosition() == paramAbsListView
						.getCount() - 1)) {
			this.fragment.page++;
			this.fragment.loadPage(this.fragment.page);
		}
	}
}
