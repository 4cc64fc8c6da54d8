/*
 * Drives paging for RelatedHouseListFragment: each time scrolling settles with the last row on
 * screen, page is raised and that page is loaded.
 */
package com.jaltetor.didibuyhouses.ui;

import android.widget.AbsListView;

/**
 * Requests the next page when scrolling stops with the last row visible.
 */
final class RelatedHouseScrollListener implements AbsListView.OnScrollListener {
	private RelatedHouseListFragment fragment;

	RelatedHouseScrollListener(RelatedHouseListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// For example, with 10 rows loaded, stopping with row 9 visible raises page from 1 to
			// 2 and loads it.
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				// The raised value stays in the fragment, so the next trigger asks for the page
				// after this one.
				this.fragment.page += 1;
				this.fragment.loadPage(this.fragment.page);
			}
		}
	}
}
