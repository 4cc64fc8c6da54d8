/*
 * Sends the house in a tapped row of RelatedHouseListFragment's adapter to recordBrowse, which
 * continues on a worker thread.
 */
package com.jaltetor.didibuyhouses.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap hands the house at that adapter position to recordBrowse.
 */
final class RelatedHouseItemClickListener implements AdapterView.OnItemClickListener {
	private RelatedHouseListFragment fragment;

	RelatedHouseItemClickListener(RelatedHouseListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// The house is looked up on the main thread before the worker thread starts.
		this.fragment.recordBrowse(this.fragment.adapter.getHouse(position));
	}
}
