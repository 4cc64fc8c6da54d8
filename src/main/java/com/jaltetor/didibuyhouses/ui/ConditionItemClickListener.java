/*
 * Reports the row picked in SearchConditionListActivity by broadcasting its position as the int
 * extra choice under the activity's conditionAction, then closes the activity; ConditionReceiver
 * in SearchFragment reads broadcasts of this shape.
 */
package com.jaltetor.didibuyhouses.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class ConditionItemClickListener implements AdapterView.OnItemClickListener {
	private SearchConditionListActivity activity;

	ConditionItemClickListener(SearchConditionListActivity paramSearchConditionListActivity) {
		this.activity = paramSearchConditionListActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		Intent localIntent = new Intent(this.activity.conditionAction);
		localIntent.putExtra("choice", paramInt);
		activity.sendBroadcast(localIntent);
		this.activity.finish();
	}
}
