/*
 * Turns a tap on a browse-list row into recordBrowse for the house at that adapter position, which
 * starts BrowseRecordThread.
 */
package com.jaltetor.didibuyhouses.ui;

import android.view.View;
import android.widget.AdapterView;

final class BrowseItemClickListener implements AdapterView.OnItemClickListener {

	private BrowseFragment owner;

	BrowseItemClickListener(BrowseFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
			owner.recordBrowse(this.owner.houseAdapter.getHouse(position));
	}

}
