/*
 * Pages the favorites list forward: each time scrolling stops with the last row visible, the
 * owner's mode is bumped and that page is loaded.
 */
package com.jaltetor.didibuyhouses.ui;

import android.widget.AbsListView;

final class FocusScrollListener implements AbsListView.OnScrollListener {

	private FavoriteListFragment owner;

	FocusScrollListener(FavoriteListFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// do nothing
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
				&& (view.getLastVisiblePosition() == (view.getCount() - 1))) {
			// Example: mode 1 becomes 2 and loadPage(2) runs.
			owner.mode++;
			owner.loadPage(owner.mode);
		}
	}

}
