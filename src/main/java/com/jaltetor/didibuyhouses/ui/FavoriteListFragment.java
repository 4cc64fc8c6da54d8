/*
 * Shows the user's favorite houses as a paged card list, with background threads doing each load,
 * delete and browse record, and FavoriteListHandler applying their results on the main thread.
 * mode serves both as the page number to load and as the flag the handler checks: 1 replaces the
 * adapter's contents, any other value appends. Every load shows a non-cancelable loading dialog,
 * which is dismissed only when the handler gets a message.
 */
package com.jaltetor.didibuyhouses.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltetor.didibuyhouses.MainActivity;
import com.jaltetor.didibuyhouses.R;
import com.jaltetor.didibuyhouses.adapter.HouseCardAdapter;
import com.jaltetor.didibuyhouses.model.HouseInfo;
import com.jaltetor.didibuyhouses.service.FocusService;
import com.jaltetor.didibuyhouses.view.CallbackFragment;
import com.jaltetor.didibuyhouses.view.LoadingDialog;

import java.util.List;

public final class FavoriteListFragment extends CallbackFragment
{

	HouseCardAdapter adapter;
	FocusService focusService;
	private ImageView backButton;
	TextView emptyView;
	Handler handler;
	List favorites;
	LoadingDialog loadingDialog;
	private ListView listView;
	int mode;

	public static FavoriteListFragment newInstance(Bundle bundle)
	{
		FavoriteListFragment housesFragment = new FavoriteListFragment();

		housesFragment.setArguments(bundle);

		return housesFragment;
	}

	void loadPage(int page)
	{
		loadingDialog.show();
		new FocusLoadThread(this, page).start();
	}

	// lets the handler reload the list
	static void requestPage(FavoriteListFragment fragment, int page)
	{
		fragment.loadPage(page);
	}

	protected final void recordBrowse(HouseInfo house)
	{
		new FocusRecordThread(this, house).start();
	}

	public final void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.back_button:
			MainActivity.instance.slidingMenu.toggle();
			break;
		default:
			break;
		}
	}

	public final boolean onContextItemSelected(MenuItem menuitem)
	{
		android.widget.AdapterView.AdapterContextMenuInfo adaptercontextmenuinfo = (android.widget.AdapterView.AdapterContextMenuInfo) menuitem.getMenuInfo();
		HouseInfo houseinfo = adapter.getHouse(adaptercontextmenuinfo.position);
		// Item id 1 deletes the long-pressed favorite in the background; on success the handler's
		// message 2 then reloads page 1.
		switch (menuitem.getItemId())
		{

		default:
			break;
		case 1:
			new FocusDeleteThread(this, houseinfo).start();
			break;
		}
		return super.onContextItemSelected(menuitem);
	}

	public final void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		// Starts at 1, so the first load from onCreateView fetches the first page and replaces the
		// list.
		mode = 1;
		focusService = new FocusService();
		handler = new FavoriteListHandler(this);
	}

	public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
	{
		View view = layoutinflater.inflate(R.layout.layout_house_list2, null);
		getArguments();
		backButton = (ImageView) view.findViewById(R.id.back_button);
		listView = (ListView) view.findViewById(R.id.favorite_list);
		emptyView = (TextView) view.findViewById(R.id.empty_view);
		// Created with no houses; its contents arrive only through the handler's replace or append
		// calls.
		adapter = new HouseCardAdapter(getActivity(), null, true, listView);
		listView.setAdapter(adapter);
		loadingDialog = new LoadingDialog(getActivity());
		loadingDialog.setTitle("正在加载数据，请稍后……");
		loadingDialog.setCancelable(false);
		// Loads here rather than in onCreate because the dialog and the adapter that this load and
		// the handler use are created just above.
		loadPage(mode);
		backButton.setOnClickListener(this);
		listView.setOnItemClickListener(new FocusItemClickListener(this));
		listView.setOnCreateContextMenuListener(new FocusContextMenuListener(this));
		listView.setOnScrollListener(new FocusScrollListener(this));
		return view;
	}

	public final void onDestroy()
	{
		adapter.recycle();
		super.onDestroy();
	}
}
