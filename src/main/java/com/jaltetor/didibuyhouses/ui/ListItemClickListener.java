package com.jaltetor.didibuyhouses.ui;

import android.view.View;
import android.widget.AdapterView;

final class ListItemClickListener implements AdapterView.OnItemClickListener
{

	private HouseListFragment3 bean;

	ListItemClickListener(HouseListFragment3 housesFragment3)
	{
		this.bean = housesFragment3;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
	{
		// The tapped position is looked up in the adapter, not in bean.houses, so it follows
		// whatever the adapter currently holds.
		bean.openHouseDetail(bean.houseAdapter.getHouse(i));
	}
}
