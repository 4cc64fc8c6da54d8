/*
 * Turns a tap in ChoiceListFragment's list into a search: it records page 14 with pushPage, writes
 * the row into the fragment's condition as a classify index (row 2 gives 10) and fires listener
 * action 6 with that condition.
 */
package com.jaltetor.didibuyhouses.ui;

import android.view.View;
import android.widget.AdapterView;

import com.jaltetor.didibuyhouses.model.HouseRequest;
import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;

final class ChoiceItemClickListener implements AdapterView.OnItemClickListener {
	private ChoiceListFragment fragment;

	ChoiceItemClickListener(ChoiceListFragment paramChoiceListFragment) {
		this.fragment = paramChoiceListFragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		DiDiBuyHousesApplcation.instance.pushPage(new HouseRequest(14, null));
		// List positions map onto classify indices starting at 8.
		this.fragment.condition.setClassifyIndex(8 + position);
		this.fragment.listener.onAction(6, this.fragment.condition);
	}
}
