/*
 * Shows a paged list in a HouseInfoAdapter behind a non-cancelable loading dialog. loadPage shows
 * the dialog and starts CouponListThread. CouponListHandler, built in onCreate, reads houses and
 * page, appends to the adapter and dismisses the dialog. CouponScrollListener raises page and
 * calls loadPage for each further page. The back button toggles MainActivity's sliding menu.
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
import com.jaltetor.didibuyhouses.adapter.HouseInfoAdapter;
import com.jaltetor.didibuyhouses.view.CallbackFragment;
import com.jaltetor.didibuyhouses.view.LoadingDialog;

import java.util.List;

/**
 * Paged list fed by CouponListThread. page starts at 1, and CouponListHandler appends each fetched
 * page to the adapter.
 */
public final class CouponListFragment extends CallbackFragment
{

	HouseInfoAdapter adapter;
	private ImageView backButton;
	LoadingDialog loadingDialog;
	private ListView listView;
	TextView emptyView;
	Handler handler;
	/**
	 * The latest fetched page, which CouponListHandler reads on message 0 for its emptiness checks
	 * and the append.
	 */
	List houses;
	/**
	 * Current page number, shared with CouponScrollListener, which raises it before each further
	 * load.
	 */
	int page;


	final void loadPage(int page)
	{
		// The dialog is not cancelable, so it blocks input until the handler dismisses it when the
		// load's message arrives.
		loadingDialog.show();
		new CouponListThread(this, page).start();
	}

	public final void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.back_button:
			// Back opens or closes the main activity's sliding menu instead of leaving the screen.
			MainActivity.instance.slidingMenu.toggle();
			break;
		default:
			break;
		}
	}

	public final void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		// Set here so the first load asks for page 1. The handler treats an empty page 1 as an
		// empty list.
		page = 1;
		handler = new CouponListHandler(this);
	}

	public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
	{
		View view = layoutinflater.inflate(R.layout.layout_house_list, null);
		getArguments();
		backButton = (ImageView) view.findViewById(R.id.back_button);
		listView = (ListView) view.findViewById(R.id.house_list);
		emptyView = (TextView) view.findViewById(R.id.empty_view);
		// Built with whatever houses holds at this point. Pages arrive later through addEntries.
		adapter = new HouseInfoAdapter(getActivity(), houses);
		listView.setAdapter(adapter);
		loadingDialog = new LoadingDialog(getActivity());
		loadingDialog.setTitle("正在加载数据，请稍后……");
		loadingDialog.setCancelable(false);
		// Called after the dialog is built, because loadPage shows it at once.
		loadPage(page);
		backButton.setOnClickListener(this);
		listView.setOnScrollListener(new CouponScrollListener(this));

		return view;
	}

	public final void onDestroy()
	{
		super.onDestroy();
	}
}
