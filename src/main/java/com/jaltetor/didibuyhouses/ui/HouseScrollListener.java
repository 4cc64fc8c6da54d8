/*
 * Keeps the floating filter panels in step with the list header while scrolling, and loads the
 * next page when scrolling stops on the last row.
 */
package com.jaltetor.didibuyhouses.ui;

import android.view.View;
import android.widget.AbsListView;

final class HouseScrollListener implements AbsListView.OnScrollListener {

	@Override
	public final void onScroll(AbsListView listView, int i, int j, int k) {

		// While the header's bottom edge sits more than 40 px below the list's top, its own
		// options are on screen, so the top panel hides and an open bottom panel closes. For
		// example, a bottom edge at 41 hides the top panel and one at 40 shows it.
		if (fragment.headerView.getBottom() > 40
				&& fragment.headerView.isShown()) {
			fragment.topFilterPanel.setVisibility(View.GONE);
			if (fragment.expanded) {
				fragment.bottomFilterPanel.setVisibility(View.GONE);
				fragment.expanded = false;
			}
		} else {
			fragment.topFilterPanel.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView listView, int scrollState) {
		// Close the expanded panel when a drag starts.
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL && fragment.expanded) {
			fragment.bottomFilterPanel.setVisibility(View.GONE);
			fragment.expanded = false;
		}
		// Stopping on the last row loads the next page in append mode.
		if (scrollState == SCROLL_STATE_IDLE
				&& listView.getLastVisiblePosition() == listView.getCount() - 1) {
			// getCount includes the header row, and each idle stop on the last row requests one
			// more page.
			fragment.pageIndex++;
			fragment.refreshing = false;
			fragment.loadHouses(fragment.pageIndex);
		}
	}

	HouseScrollListener(HouseListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	private HouseListFragment fragment;
}
