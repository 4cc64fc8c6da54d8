/*
 * Turns a tap on a favorites row into the owner's recordBrowse for the house at that adapter
 * position.
 */
package com.jaltetor.didibuyhouses.ui;

import android.view.View;
import android.widget.AdapterView;

final class FocusItemClickListener implements AdapterView.OnItemClickListener {

	private FavoriteListFragment owner;

	FocusItemClickListener(FavoriteListFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		this.owner.recordBrowse(this.owner.adapter.getHouse(i));
	}

}
