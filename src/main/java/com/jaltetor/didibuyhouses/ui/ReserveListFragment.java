/*
 * Shows reservations page by page. loadPage shows the loading dialog and starts a
 * ReserveLoadThread, which stores the fetched rows in reserves and messages handler;
 * ReserveHandler then appends them to adapter and dismisses the dialog. LoadMoreScrollListener
 * bumps page and calls loadPage when the list settles on its last row, so these fields are shared
 * package state.
 */
package com.jaltetor.didibuyhouses.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltetor.didibuyhouses.MainActivity;
import com.jaltetor.didibuyhouses.R;
import com.jaltetor.didibuyhouses.adapter.FeatureAdapter;
import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;
import com.jaltetor.didibuyhouses.view.CallbackFragment;
import com.jaltetor.didibuyhouses.view.LoadingDialog;

import java.util.List;

public final class ReserveListFragment extends CallbackFragment implements
		View.OnClickListener {
	private ImageView backButton;
	private ListView listView;
	FeatureAdapter adapter;
	List reserves;
	TextView emptyText;
	/**
	 * Taken once, when the fragment object is constructed, from getCurrentCity();
	 * ReserveLoadThread sends it with each request and skips the fetch when it is empty.
	 */
	String userToken = DiDiBuyHousesApplcation.instance.getCurrentCity();
	int page;
	Handler handler;
	LoadingDialog loadingDialog;

	final void loadPage(int paramInt) {
		loadingDialog.show();
		new ReserveLoadThread(this, paramInt).start();
	}

	public final void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.back:
			MainActivity.instance.slidingMenu.toggle();
			return;
		}
	}

	public final void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		// Paging starts at 1, and handler is made here, before onCreateView triggers the first
		// load that posts to it.
		this.page = 1;
		this.handler = new ReserveHandler(this);
	}

	public final View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {
		View localView = paramLayoutInflater.inflate(
				R.layout.fragment_search_list, null);
		getArguments();
		this.backButton = ((ImageView) localView.findViewById(R.id.back));
		this.listView = ((ListView) localView.findViewById(R.id.listview));
		this.emptyText = ((TextView) localView.findViewById(R.id.empty));
		this.adapter = new FeatureAdapter(getActivity(), null, false);
		this.listView.setAdapter(this.adapter);
		this.loadingDialog = new LoadingDialog(getActivity());
		this.loadingDialog.setTitle("正在加载数据，请稍后……");
		this.loadingDialog.setCancelable(false);
		// The first load comes after loadingDialog is built, because loadPage shows it straight
		// away.
		loadPage(this.page);
		this.backButton.setOnClickListener(this);
		this.listView.setOnScrollListener(new LoadMoreScrollListener(this));
		return localView;
	}
}
