/*
 * Lists the application's distance options as plain strings; row taps go to
 * DistanceItemClickListener and the back button closes the screen.
 */
package com.jaltetor.didibuyhouses.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.jaltetor.didibuyhouses.R;
import com.jaltetor.didibuyhouses.adapter.StringListAdapter;
import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;

import java.util.ArrayList;
import java.util.List;

public class DistanceListActivity extends Activity implements View.OnClickListener {
	/**
	 * Despite its name it holds the distance options copied from the application, one string per
	 * row.
	 */
	private List cities;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_nav:
			finish();
			break;
		default:
			break;
		}
	}

	private ImageView backButton;

	private StringListAdapter adapter;

	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.city_list);

		this.cities = new ArrayList();

		// The array is copied entry by entry into a new list for the adapter; an empty array
		// leaves an empty list.
		String[] list = DiDiBuyHousesApplcation.instance.distanceOptions;

		for (int i = 0; i < list.length; i++) {
			cities.add(list[i]);
		}

		this.backButton = ((ImageView) findViewById(R.id.back_nav));

		this.listView = ((ListView) findViewById(R.id.search_city_list));

		this.adapter = new StringListAdapter(this, this.cities);

		this.listView.setAdapter(this.adapter);

		this.backButton.setOnClickListener(this);

		// The listener receives this activity so it can act on the chosen row.
		this.listView.setOnItemClickListener(new DistanceItemClickListener(this));
	}
}
