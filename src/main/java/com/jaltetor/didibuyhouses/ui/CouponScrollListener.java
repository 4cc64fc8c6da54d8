/*
 * Starts the next page load for CouponListFragment when the list comes to rest at its bottom.
 */
package com.jaltetor.didibuyhouses.ui;

import android.widget.AbsListView;

final class CouponScrollListener implements AbsListView.OnScrollListener
{

	private CouponListFragment bean;

	CouponScrollListener(CouponListFragment fragment)
	{
		this.bean = fragment;
	}

	@Override
	public final void onScroll(AbsListView abslistview, int i, int j, int k)
	{
	}

	@Override
	public final void onScrollStateChanged(AbsListView abslistview, int i)
	{
		// When scrolling stops (state 0) with the last row visible, the page is incremented and
		// then requested.
		if (i == SCROLL_STATE_IDLE && abslistview.getLastVisiblePosition() == abslistview.getCount() - 1)
		{
			// Example: with 20 rows, stopping with row 19 shown moves page from 1 to 2 and loads
			// page 2.
			bean.page++;
			bean.loadPage(bean.page);
		}
	}
}
