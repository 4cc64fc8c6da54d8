package com.jaltetor.didibuyhouses.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap hands the house at that adapter position to toggleFavorite.
 */
final class HouseItemClickListener2 implements AdapterView.OnItemClickListener {
	private HouseListFragment2 fragment;

	HouseItemClickListener2(HouseListFragment2 fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		this.fragment.toggleFavorite(this.fragment.adapter.getHouse(position));
	}
}
