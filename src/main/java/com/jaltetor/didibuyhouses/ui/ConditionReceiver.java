/*
 * Applies a condition picked in the list activity back onto SearchFragment. The broadcast's action
 * says which of five conditions changed, and its choice extra is the option index. A valid index
 * is stored in the fragment's matching index field and that option's label is shown in the
 * matching TextView, so the next submit uses it.
 */
package com.jaltetor.didibuyhouses.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;

public final class ConditionReceiver extends BroadcastReceiver {
	private SearchFragment fragment;

	public ConditionReceiver(SearchFragment paramSearchFragment) {
		this.fragment = paramSearchFragment;
	}

	public final void onReceive(Context paramContext, Intent paramIntent) {
		String str = paramIntent.getAction();
		// A missing extra reads as 0, which selects the first option.
		int choice = paramIntent.getIntExtra("choice", 0);
		if ("com.jaltetor.didibuyhouse.search.condition.AREA".equals(str)
				&& inRange(DiDiBuyHousesApplcation.instance.areaOptions, choice)) {
			this.fragment.areaIndex = choice;
			this.fragment.areaText
					.setText(DiDiBuyHousesApplcation.instance.areaOptions[this.fragment.areaIndex]);
		}
		if ("com.jaltetor.didibuyhouse.search.condition.CLASSIFY".equals(str)
				&& inRange(DiDiBuyHousesApplcation.instance.roomOptions, choice)) {
			this.fragment.classifyIndex = choice;
			this.fragment.classifyText
					.setText(DiDiBuyHousesApplcation.instance.roomOptions[this.fragment.classifyIndex]);
		}
		if ("com.jaltetor.didibuyhouse.search.condition.FEATURE".equals(str)
				&& inRange(DiDiBuyHousesApplcation.instance.featureOptions, choice)) {
			this.fragment.featureIndex = choice;
			this.fragment.featureText
					.setText(DiDiBuyHousesApplcation.instance.featureOptions[this.fragment.featureIndex]);
		}
		if ("com.jaltetor.didibuyhouse.search.condition.HOT".equals(str)
				&& inRange(DiDiBuyHousesApplcation.instance.promotionOptions, choice)) {
			this.fragment.hotIndex = choice;
			this.fragment.hotText
					.setText(DiDiBuyHousesApplcation.instance.promotionOptions[this.fragment.hotIndex]);
		}
		if ("com.jaltetor.didibuyhouse.search.condition.PRICE".equals(str)
				&& inRange(DiDiBuyHousesApplcation.instance.priceOptions, choice)) {
			this.fragment.priceIndex = choice;
			this.fragment.priceText
					.setText(DiDiBuyHousesApplcation.instance.priceOptions[this.fragment.priceIndex]);
		}
	}

	private static boolean inRange(Object[] options, int index) {
		// Guards the array lookups: a null option array, a negative index or one at or past the
		// length all give false.
		return options != null && index >= 0 && index < options.length;
	}
}
