/*
 * Once scrolling stops with the last row visible, posts the load-more message; the handler only
 * shows a toast with the current count and fetches nothing.
 */
package com.jaltetor.didibuyhouses.ui;

import android.os.Message;
import android.widget.AbsListView;

final class BrowseScrollListener implements AbsListView.OnScrollListener {

	private BrowseFragment owner;

	BrowseScrollListener(BrowseFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// do nothing
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// Example: with 20 rows, the last visible position 19 equals getCount() - 1.
		if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
				&& (view.getLastVisiblePosition() == (view.getCount() - 1))) {
			Message.obtain(owner.handler, BrowseFragment.HANDLER_LOAD_MORE)
					.sendToTarget();
		}
	}

}
