package com.jaltetor.didibuyhouses.ui;

import android.view.View;
import android.widget.AdapterView;

final class HouseItemClickListener implements AdapterView.OnItemClickListener {

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Position 0 is the header view, which opens nothing; subtract 1 to index the adapter's houses.
		if (position > 0) {
			fragment.recordBrowse(fragment.adapter.getHouse(position - 1));
		}
	}

	HouseItemClickListener(HouseListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	private HouseListFragment fragment;
}
