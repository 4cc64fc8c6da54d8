package com.jaltetor.didibuyhouses.ui;

import android.widget.AbsListView;

final class HouseListScrollListener implements AbsListView.OnScrollListener
{

	private HouseListFragment4 bean;

	HouseListScrollListener(HouseListFragment4 housesFragment4)
	{
		this.bean = housesFragment4;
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
		if (i == 0 && abslistview.getLastVisiblePosition() == abslistview.getCount() - 1)
		{
			bean.page++;
			bean.loadPage(bean.page);
		}
	}
}
