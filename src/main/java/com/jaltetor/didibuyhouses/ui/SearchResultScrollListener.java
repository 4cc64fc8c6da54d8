/*
 * Turns reaching the bottom of the results list into a request for the next page. When scrolling
 * comes to rest with the last row visible, it raises the fragment's pageIndex and calls loadPage
 * with it.
 */
package com.jaltetor.didibuyhouses.ui;

import android.widget.AbsListView;

final class SearchResultScrollListener implements AbsListView.OnScrollListener
{

	private SearchResultFragment bean;

	SearchResultScrollListener(SearchResultFragment fragment)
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
		// A page is requested only when scrolling stops with the
		// last row visible.
		if (i == SCROLL_STATE_IDLE && abslistview.getLastVisiblePosition() == abslistview.getCount() - 1)
		{
			// Incremented before the request, so each load asks for the following page.
			bean.pageIndex++;
			bean.loadPage(bean.pageIndex);
		}
	}
}
