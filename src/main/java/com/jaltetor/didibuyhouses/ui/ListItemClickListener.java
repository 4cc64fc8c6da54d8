/*
 * Opens a tapped search result by mapping the clicked row position to the house the fragment's
 * adapter holds there and passing it to openHouseDetail.
 */
package com.jaltetor.didibuyhouses.ui;

import android.view.View;
import android.widget.AdapterView;

final class ListItemClickListener implements AdapterView.OnItemClickListener
{

	private SearchResultFragment bean;

	ListItemClickListener(SearchResultFragment fragment)
	{
		this.bean = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
	{
		bean.openHouseDetail(bean.houseAdapter.getHouse(i));
	}
}
