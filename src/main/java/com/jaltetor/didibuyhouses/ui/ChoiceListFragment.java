/*
 * Shows a list of property-type labels taken from the application's propertyTypeOptions and turns
 * a tap into a search. onCreate builds the SearchCondition that ChoiceItemClickListener later
 * fills in, so it has to run before any tap; onCreateView wires the adapter, the back button and
 * that item listener.
 */
package com.jaltetor.didibuyhouses.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.jaltetor.didibuyhouses.R;
import com.jaltetor.didibuyhouses.adapter.LabelArrayAdapter;
import com.jaltetor.didibuyhouses.model.HouseRequest;
import com.jaltetor.didibuyhouses.model.SearchCondition;
import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;
import com.jaltetor.didibuyhouses.view.CallbackFragment;

public final class ChoiceListFragment extends CallbackFragment {
	private ImageView backButton;
	private ListView listView;
	private LabelArrayAdapter adapter;
	SearchCondition condition;

	public static ChoiceListFragment newInstance(Bundle paramBundle) {
		ChoiceListFragment localChoiceListFragment = new ChoiceListFragment();
		localChoiceListFragment.setArguments(paramBundle);
		return localChoiceListFragment;
	}

	public final void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.choice_back:
			// Back pops the last recorded page; a request without data is routed with the
			// one-argument onAction, otherwise its data is passed along.
			HouseRequest localHouseRequest = DiDiBuyHousesApplcation.instance.popPage();
			if (localHouseRequest.getData() == null) {
				this.listener.onAction(localHouseRequest.getPageId());
				return;
			}
			this.listener.onAction(localHouseRequest.getPageId(), localHouseRequest.getData());
			return;
		}
	}

	public final void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		// A fresh condition for each created fragment, with 12 as its first argument and zeros
		// elsewhere; the item listener overwrites only its classify index.
		this.condition = new SearchCondition(12, 0, 0, 0, 0);
	}

	public final View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {
		View localView = paramLayoutInflater.inflate(
				R.layout.fragment_choice_list, null);
		getArguments();
		this.backButton = ((ImageView) localView.findViewById(R.id.choice_back));
		this.listView = ((ListView) localView.findViewById(R.id.choice_listview));
		localView.findViewById(R.id.choice_empty);
		// The rows are the application-wide propertyTypeOptions, so a row position is an index
		// into that array.
		this.adapter = new LabelArrayAdapter(getActivity(), DiDiBuyHousesApplcation.instance.propertyTypeOptions);
		this.listView.setAdapter(this.adapter);
		this.backButton.setOnClickListener(this);
		this.listView.setOnItemClickListener(new ChoiceItemClickListener(this));
		return localView;
	}
}
