/*
 * Shows the user's browsing history as a list and keeps all network work off the UI thread. Each
 * action starts a helper thread that calls the service and posts a message code to BrowseHandler,
 * which updates the views on the thread that created it. The fragment holds package-private state
 * (service, handler, dialog, list, adapter) that those helpers read and write. onCreate must run
 * before onCreateView, because loading page 1 there needs the handler and service already built.
 */
package com.jaltetor.didibuyhouses.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltetor.didibuyhouses.MainActivity;
import com.jaltetor.didibuyhouses.R;
import com.jaltetor.didibuyhouses.adapter.HouseCardAdapter;
import com.jaltetor.didibuyhouses.model.HouseInfo;
import com.jaltetor.didibuyhouses.service.BrowsingService;
import com.jaltetor.didibuyhouses.view.CallbackFragment;
import com.jaltetor.didibuyhouses.view.LoadingDialog;

import java.util.List;

public final class BrowseFragment extends CallbackFragment {

	/**
	 * Message codes shared between the helper threads and BrowseHandler; each value must stay
	 * distinct because the handler switches on it.
	 */
	static final int HANDLER_RECORD_BROWSING = 4;

	static final int HANDLER_DELETE_BROWSING = 2;

	public static final int HANDLER_LOAD_BROWSINGS = 1;

	protected static final int HANDLER_LOAD_MORE = 3;

	BrowsingService httpService;

	Handler handler;

	LoadingDialog loadingDialog;

	/**
	 * Filled by BrowseLoadThread from its own thread, then read by the handler only after the load
	 * message arrives.
	 */
	List houseList;

	HouseCardAdapter houseAdapter;

	TextView emptyView;

	private ImageView backButton;

	private ListView listView;

	public static BrowseFragment newInstance(Bundle bundle) {
		BrowseFragment instance = new BrowseFragment();
		instance.setArguments(bundle);
		return instance;
	}

	/**
	 * Shows the loading dialog first; the handler dismisses it when any message arrives.
	 */
	void loadPage(int mode) {
		this.loadingDialog.show();
		new BrowseLoadThread(this, mode).start();
	}

	protected final void recordBrowse(HouseInfo info) {
		new BrowseRecordThread(this, info).start();
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.browse_back:
			MainActivity.instance.slidingMenu.toggle();
			break;
		default:
			break;
		}
	}

	@Override
	public final boolean onContextItemSelected(MenuItem menuItem) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuItem
				.getMenuInfo();
		// position comes from the list's context-menu info, so it indexes the adapter row that was
		// long-pressed.
		HouseInfo house = this.houseAdapter.getHouse(info.position);
		switch (menuItem.getItemId()) {
		// Id 1 is the single item added by BrowseContextMenuListener.
		case 1:
			new BrowseDeleteThread(this, house).start();
			break;
		default:
			break;
		}

		return super.onContextItemSelected(menuItem);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.httpService = new BrowsingService();
		this.handler = new BrowseHandler(this);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.browses, null);
		getArguments();

		this.backButton = ((ImageView) view.findViewById(R.id.browse_back));

		this.listView = ((ListView) view.findViewById(R.id.browse_list));

		this.emptyView = ((TextView) view.findViewById(R.id.empty_text));

		this.houseAdapter = new HouseCardAdapter(getActivity(), null, false,
				this.listView);
		this.listView.setAdapter(this.houseAdapter);

		this.loadingDialog = new LoadingDialog(getActivity());
		this.loadingDialog.setTitle("正在加载数据，请稍后……");
		this.loadingDialog.setCancelable(false);
		this.loadingDialog.show();

		loadPage(1);

		this.backButton.setOnClickListener(this);

		this.listView.setOnItemClickListener(new BrowseItemClickListener(this));

		this.listView
				.setOnCreateContextMenuListener(new BrowseContextMenuListener(
						this));

		this.listView.setOnScrollListener(new BrowseScrollListener(this));

		return view;
	}

	@Override
	public final void onDestroy() {
		// The adapter is recycled before the superclass tears down the fragment.
		this.houseAdapter.recycle();
		super.onDestroy();
	}
}
