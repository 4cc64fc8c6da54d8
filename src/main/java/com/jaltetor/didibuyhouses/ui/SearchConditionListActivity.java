/*
 * Shows one list of search options, picked by the searchCondition extra, with a matching title,
 * and closes on the back button. Each code from 101 to 105 selects an option array from the
 * application and a broadcast action name kept in conditionAction. Item taps go to
 * ConditionItemClickListener, which is given this activity.
 */
package com.jaltetor.didibuyhouses.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltetor.didibuyhouses.R;
import com.jaltetor.didibuyhouses.adapter.LabelArrayAdapter;
import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;

public class SearchConditionListActivity extends Activity implements
		View.OnClickListener {

	/**
	 * The code from the launching intent; it decides which option list and action name are used.
	 */
	private int searchCondition;
	private LabelArrayAdapter adapter;

	private ImageView backButton;
	private ListView listView;
	private TextView titleText;
	/**
	 * Package-visible, and set to the broadcast action that matches the chosen list.
	 */
	String conditionAction;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_view:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_conditions);
		Bundle extras = getIntent().getExtras();
		// Requires extras on the intent, since getExtras returns null without them; a missing key
		// reads as 0, which falls to the default branch.
		searchCondition = extras.getInt("searchCondition");
		backButton = (ImageView) findViewById(R.id.back_view);
		listView = (ListView) findViewById(R.id.search_option_list);
		titleText = (TextView) findViewById(R.id.condition_title_view);

		// Codes outside 101 to 105 leave adapter and conditionAction null and keep the layout's
		// title, so the list shows empty.
		switch (searchCondition) {
		default:
			break;
		case 101:
			titleText.setText(R.string.title_area);
			adapter = new LabelArrayAdapter(this,
					DiDiBuyHousesApplcation.instance.areaOptions);
			conditionAction = "com.jaltetor.didibuyhouse.search.condition.AREA";
			break;
		case 102:
			titleText.setText(R.string.title_image);
			adapter = new LabelArrayAdapter(this,
					DiDiBuyHousesApplcation.instance.roomOptions);
			conditionAction = "com.jaltetor.didibuyhouse.search.condition.CLASSIFY";
			break;
		case 103:
			titleText.setText(R.string.title_price);
			adapter = new LabelArrayAdapter(this,
					DiDiBuyHousesApplcation.instance.priceOptions);
			conditionAction = "com.jaltetor.didibuyhouse.search.condition.PRICE";
			break;
		case 104:
			titleText.setText(R.string.title_relocating);
			adapter = new LabelArrayAdapter(this,
					DiDiBuyHousesApplcation.instance.promotionOptions);
			conditionAction = "com.jaltetor.didibuyhouse.search.condition.HOT";
			break;
		case 105:
			titleText.setText(R.string.title_features);
			adapter = new LabelArrayAdapter(this,
					DiDiBuyHousesApplcation.instance.featureOptions);
			conditionAction = "com.jaltetor.didibuyhouse.search.condition.FEATURE";
			break;
		}
		listView.setAdapter(adapter);
		backButton.setOnClickListener(this);
		listView.setOnItemClickListener(new ConditionItemClickListener(this));
	}

}
