/*
 * Builds the search form and the SearchCondition it submits. onCreate takes the application's
 * current filter, or a fresh all-zero one with an empty keyword, copies its five indices into
 * fields and registers a ConditionReceiver for the five condition actions; onDestroy unregisters
 * it. Tapping a condition row opens SearchConditionListActivity, whose pick comes back as a
 * broadcast that the receiver writes into those index fields and labels. Submit copies the fields
 * and keyword into the condition, saves it as the current filter and asks the listener for action
 * 6.
 */
package com.jaltetor.didibuyhouses.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltetor.didibuyhouses.R;
import com.jaltetor.didibuyhouses.model.HouseRequest;
import com.jaltetor.didibuyhouses.model.SearchCondition;
import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;
import com.jaltetor.didibuyhouses.view.CallbackFragment;

public final class SearchFragment extends CallbackFragment {
	private ImageView searchButton;
	private EditText keywordEdit;
	private ImageView submitButton;
	private RelativeLayout areaLayout;
	private RelativeLayout classifyLayout;
	private RelativeLayout priceLayout;
	private RelativeLayout hotLayout;
	private RelativeLayout featureLayout;
	TextView areaText;
	TextView classifyText;
	TextView priceText;
	TextView hotText;
	TextView featureText;
	/**
	 * onCreate starts from whatever getCurrentFilter returns, and submit stores this object back
	 * with setCurrentFilter.
	 */
	private SearchCondition condition;
	/**
	 * Working copies of the picks, written by ConditionReceiver and copied into condition only on
	 * submit, so a pick without a submit leaves condition unchanged.
	 */
	int areaIndex;
	int priceIndex;
	int classifyIndex;
	int hotIndex;
	int featureIndex;
	private ConditionReceiver conditionReceiver;

	public static SearchFragment newInstance(Bundle b) {
		SearchFragment fragment = new SearchFragment();
		fragment.setArguments(b);
		return fragment;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(getActivity(),
				SearchConditionListActivity.class);
		switch (v.getId()) {
		case R.id.search_btn:
			// Back pops the last recorded page and routes to it, passing its data only when there
			// is some.
			HouseRequest request = DiDiBuyHousesApplcation.instance.popPage();
			if (null == request.getData()) {
				this.listener.onAction(request.getPageId());
				break;
			}
			this.listener.onAction(request.getPageId(), request.getData());
			break;
		case R.id.area_layout:
			// Each row passes its own code under searchCondition: 101 area, 102 classify, 103
			// price, 104 hot, 105 feature.
			intent.putExtra("searchCondition", 101);
			getActivity().startActivity(intent);
			break;
		case R.id.classify_layout:
			intent.putExtra("searchCondition", 102);
			getActivity().startActivity(intent);
			break;
		case R.id.price_layout:
			intent.putExtra("searchCondition", 103);
			getActivity().startActivity(intent);
			break;
		case R.id.hot_layout:
			intent.putExtra("searchCondition", 104);
			getActivity().startActivity(intent);
			break;
		case R.id.feature_layout:
			intent.putExtra("searchCondition", 105);
			getActivity().startActivity(intent);
			break;
		case R.id.submit:
			// The pending picks and the typed keyword are copied in only now; the condition is
			// then stored as the application's current filter.
			this.condition.setAreaIndex(this.areaIndex);
			this.condition.setClassifyIndex(this.classifyIndex);
			this.condition.setFeatureIndex(this.featureIndex);
			this.condition.setHotIndex(this.hotIndex);
			this.condition.setPriceIndex(this.priceIndex);
			this.condition.setKeyword(this.keywordEdit.getText().toString());
			DiDiBuyHousesApplcation.instance.setCurrentFilter(this.condition);
			// Page 7 is recorded with a null payload, so a back handler that pops it takes the
			// one-argument onAction path.
			DiDiBuyHousesApplcation.instance.pushPage(new HouseRequest(7, null));
			this.listener.onAction(6, this.condition);

		}
	}

	@Override
	public final void onCreate(Bundle paramBundle) {
		// condition is set before super.onCreate and before onCreateView, which reads it to
		// prefill the form.
		if (DiDiBuyHousesApplcation.instance.getCurrentFilter() == null) {
			this.condition = new SearchCondition(0, 0, 0, 0, 0);
			this.condition.setKeyword("");
		} else {
			this.condition = DiDiBuyHousesApplcation.instance
					.getCurrentFilter();
		}
		this.areaIndex = this.condition.getArea();
		this.priceIndex = this.condition.getAveragePrice();
		this.classifyIndex = this.condition.getModelType();
		this.hotIndex = this.condition.getHotspot();
		this.featureIndex = this.condition.getCharacteristics();
		this.conditionReceiver = new ConditionReceiver(this);
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("com.jaltetor.didibuyhouse.search.condition.AREA");
		localIntentFilter.addAction("com.jaltetor.didibuyhouse.search.condition.CLASSIFY");
		localIntentFilter
				.addAction("com.jaltetor.didibuyhouse.search.condition.FEATURE");
		localIntentFilter.addAction("com.jaltetor.didibuyhouse.search.condition.HOT");
		localIntentFilter
				.addAction("com.jaltetor.didibuyhouse.search.condition.PRICE");
		// Registered on the activity for the fragment's whole life and unregistered in onDestroy;
		// without that pairing the receiver would stay registered after the fragment is gone.
		getActivity().registerReceiver(this.conditionReceiver, localIntentFilter);
		super.onCreate(paramBundle);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.search, null);
		getArguments();
		this.keywordEdit = ((EditText) root.findViewById(R.id.keyword));
		// The keyword box is prefilled from getBuildingName() and the labels from the condition's
		// name getters, so a restored filter shows its earlier picks.
		this.keywordEdit.setText(this.condition.getBuildingName());
		this.searchButton = ((ImageView) root.findViewById(R.id.search_btn));
		this.submitButton = ((ImageView) root.findViewById(R.id.submit));
		this.areaLayout = ((RelativeLayout) root
				.findViewById(R.id.area_layout));
		this.classifyLayout = ((RelativeLayout) root
				.findViewById(R.id.classify_layout));
		this.featureLayout = ((RelativeLayout) root
				.findViewById(R.id.feature_layout));
		this.hotLayout = ((RelativeLayout) root.findViewById(R.id.hot_layout));
		this.priceLayout = ((RelativeLayout) root
				.findViewById(R.id.price_layout));
		this.areaText = ((TextView) root.findViewById(R.id.area_text));
		this.areaText.setText(this.condition.getAreaName());
		this.classifyText = ((TextView) root.findViewById(R.id.classify_text));
		this.classifyText.setText(this.condition.getClassifyName());
		this.featureText = ((TextView) root.findViewById(R.id.feature_text));
		this.featureText.setText(this.condition.getFeatureName());
		this.hotText = ((TextView) root.findViewById(R.id.hot_text));
		this.hotText.setText(this.condition.getHotName());
		this.priceText = ((TextView) root.findViewById(R.id.price_text));
		this.priceText.setText(this.condition.getPriceName());
		this.searchButton.setOnClickListener(this);
		this.submitButton.setOnClickListener(this);
		this.areaLayout.setOnClickListener(this);
		this.classifyLayout.setOnClickListener(this);
		this.featureLayout.setOnClickListener(this);
		this.hotLayout.setOnClickListener(this);
		this.priceLayout.setOnClickListener(this);
		return root;
	}

	@Override
	public final void onDestroy() {
		((InputMethodManager) getActivity().getSystemService("input_method"))
				.hideSoftInputFromWindow(this.keywordEdit.getWindowToken(), 2);
		getActivity().unregisterReceiver(this.conditionReceiver);
		super.onDestroy();
	}
}
