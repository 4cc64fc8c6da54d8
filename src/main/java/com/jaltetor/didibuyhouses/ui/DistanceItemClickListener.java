/*
 * Broadcasts the tapped row of the distance list and closes that list; the distance extra holds
 * the row position, so receivers get an index, not a measured distance.
 */
package com.jaltetor.didibuyhouses.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class DistanceItemClickListener implements AdapterView.OnItemClickListener
{

	DistanceItemClickListener(DistanceListActivity activity)
	{
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> adapterview, View view, int position, long result)
	{
		Intent intent = new Intent("com.jaltetor.didibuyhouse.home.DISTANCE");
		intent.putExtra("distance", position);
		activity.sendBroadcast(intent);
		activity.finish();
	}

	private DistanceListActivity activity;
}
