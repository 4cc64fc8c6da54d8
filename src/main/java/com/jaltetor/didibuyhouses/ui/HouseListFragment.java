/*
 * Shows the home list of housing projects under a filter header, loading data on helper threads
 * that report back to one main-thread handler. On first creation it either waits for a location
 * fix (CityWaitThread, message 2) or loads page 1 at once. HouseLoadThread fills houses and posts
 * message 0 to replace the list or 1 to append, chosen by refreshing. Scrolling to the end raises
 * pageIndex and appends, and a DISTANCE broadcast resets to page 1. Taps on the header and panels
 * either navigate through the inherited listener, pushing a page request onto the application, or
 * toggle the filter panel.
 */
package com.jaltetor.didibuyhouses.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.common.util.ImageUtils;
import com.jaltetor.didibuyhouses.MainActivity;
import com.jaltetor.didibuyhouses.R;
import com.jaltetor.didibuyhouses.adapter.HouseGridAdapter;
import com.jaltetor.didibuyhouses.model.HouseInfo;
import com.jaltetor.didibuyhouses.model.HouseRequest;
import com.jaltetor.didibuyhouses.model.SearchCondition;
import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;
import com.jaltetor.didibuyhouses.view.CallbackFragment;
import com.jaltetor.didibuyhouses.view.LoadingDialog;

import java.util.List;

public final class HouseListFragment extends CallbackFragment {

	/**
	 * Holds the rows shown; the handler replaces or extends its contents from houses.
	 */
	HouseGridAdapter adapter;
	ListView listView;
	private ImageView homeButton;
	private ImageView expandButton;
	private LinearLayout dialLayout;
	private LinearLayout searchLayout;
	TextView distanceText;
	LinearLayout topFilterPanel;
	LinearLayout bottomFilterPanel;
	View headerView;

	private DistanceReceiver distanceReceiver;
	LoadingDialog loadingDialog;
	/**
	 * Created in onCreate on the main thread, so messages posted by the worker threads are handled
	 * there.
	 */
	Handler handler;

	/**
	 * The latest load result, written by HouseLoadThread on its own thread and read by
	 * HouseListHandler once the message arrives. It holds one page, not the whole list.
	 */
	List houses;

	/**
	 * True means the next load result replaces the list (message 0); false means it is appended
	 * (message 1). Only the scroll listener sets it false.
	 */
	boolean refreshing;
	/**
	 * Whether the bottom filter panel is open; the toggle button and both scroll callbacks keep it
	 * in step with that panel's visibility.
	 */
	boolean expanded;
	/**
	 * Set by the handler once the city is known. It switches loads to location-based searches and
	 * lets the distance label open the distance list.
	 */
	boolean nearbyMode;

	/**
	 * The 1-based number of the last requested page.
	 */
	int pageIndex;
	/**
	 * Index into the application's distanceOptions, restored from the application in onCreate and
	 * changed by DistanceReceiver.
	 */
	int distanceId;

	public static HouseListFragment newInstance(Bundle args) {
		HouseListFragment fragment = new HouseListFragment();
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public final void onClick(View view) {
		// Built before the switch so every filter option starts from the same base; nearby mode
		// puts 12 in the first slot, otherwise all five slots are 0.
		SearchCondition condition = null;
		if (nearbyMode) {
			condition = new SearchCondition(12, 0, 0, 0, 0);
		} else {
			condition = new SearchCondition(0, 0, 0, 0, 0);
		}
		switch (view.getId()) {
		case R.id.home_call_view:
			// ACTION_DIAL only opens the dialer with the number filled in; the user still places
			// the call.
			Intent dialIntent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + DiDiBuyHousesApplcation.hotlinePhone));
			dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(dialIntent);
			break;
		case R.id.home_search_view:
			// Actions go through the listener inherited from CallbackFragment, and then pushPage
			// records a HouseRequest(0, 1); every navigating case below does the same.
			listener.onAction(2);
			DiDiBuyHousesApplcation.instance.pushPage(new HouseRequest(0,
					Integer.valueOf(1)));
			break;
		case R.id.home_nav_view:
			MainActivity.instance.slidingMenu.toggle();
			break;
		case R.id.home_refresh_view:
			listener.onAction(7);
			DiDiBuyHousesApplcation.instance.pushPage(new HouseRequest(0,
					Integer.valueOf(1)));
			break;
		case R.id.distance_text_view:
			// Outside nearby mode the label shows the city name and tapping it does nothing.
			if (nearbyMode) {
				startActivity(new Intent(getActivity(),
						DistanceListActivity.class));
			}
			break;
		// option1 to option7 differ only in the classify index (1 to 7) sent with action 6. Header
		// and bottom-panel views share these ids, so taps on either land here.
		case R.id.option1:
			condition.setClassifyIndex(1);
			listener.onAction(6, condition);
			DiDiBuyHousesApplcation.instance.pushPage(new HouseRequest(0,
					Integer.valueOf(1)));
			break;
		case R.id.option2:
			condition.setClassifyIndex(2);
			listener.onAction(6, condition);
			DiDiBuyHousesApplcation.instance.pushPage(new HouseRequest(0,
					Integer.valueOf(1)));
			break;
		case R.id.option3:
			condition.setClassifyIndex(3);
			listener.onAction(6, condition);
			DiDiBuyHousesApplcation.instance.pushPage(new HouseRequest(0,
					Integer.valueOf(1)));
			break;
		case R.id.option4:
			condition.setClassifyIndex(4);
			DiDiBuyHousesApplcation.instance.pushPage(new HouseRequest(0,
					Integer.valueOf(1)));
			listener.onAction(6, condition);
			break;
		case R.id.option5:
			condition.setClassifyIndex(5);
			listener.onAction(6, condition);
			DiDiBuyHousesApplcation.instance.pushPage(new HouseRequest(0,
					Integer.valueOf(1)));
			break;
		case R.id.option6:
			condition.setClassifyIndex(6);
			listener.onAction(6, condition);
			DiDiBuyHousesApplcation.instance.pushPage(new HouseRequest(0,
					Integer.valueOf(1)));
			break;
		case R.id.option7:
			condition.setClassifyIndex(7);
			listener.onAction(6, condition);
			DiDiBuyHousesApplcation.instance.pushPage(new HouseRequest(0,
					Integer.valueOf(1)));
			break;
		// option8 sends action 14 without a condition.
		case R.id.option8:
			listener.onAction(14);
			DiDiBuyHousesApplcation.instance.pushPage(new HouseRequest(0,
					Integer.valueOf(1)));
			break;
		case R.id.toggle_filter_view:
			// The top panel animates while the bottom panel shows or hides at once; expanded
			// records which state is current.
			if (expanded) {
				bottomFilterPanel.setVisibility(View.GONE);
				topFilterPanel.startAnimation(AnimationUtils.loadAnimation(
						getActivity(), R.anim.slide_out_top));
				expanded = false;
			} else {
				bottomFilterPanel.setVisibility(View.VISIBLE);
				topFilterPanel.startAnimation(AnimationUtils.loadAnimation(
						getActivity(), R.anim.slide_in_top));
				expanded = true;
			}
			break;
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Registered here and unregistered in onDestroy, so the receiver lives as long as the
		// fragment, not just its view.
		distanceReceiver = new DistanceReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.jaltetor.didibuyhouse.home.DISTANCE");
		getActivity().registerReceiver(distanceReceiver, filter);
		super.onCreate(savedInstanceState);
		DiDiBuyHousesApplcation.instance.hasLocation = true;
		pageIndex = 1;
		// Starts in replace mode so the first result fills the empty list.
		refreshing = true;
		expanded = false;
		// Restores the distance chosen earlier, which DistanceReceiver saves through
		// setSelectedIndex.
		distanceId = DiDiBuyHousesApplcation.instance.getSelectedIndex();
		handler = new HouseListHandler(this);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_house_list, null);
		getArguments();
		loadingDialog = new LoadingDialog(getActivity());
		loadingDialog.setTitle("正在加载数据，请稍后……");
		// Not cancelable, so it stays up until the handler dismisses it after a load or after the
		// city wait finishes.
		loadingDialog.setCancelable(false);
		loadingDialog.show();
		homeButton = (ImageView) view.findViewById(R.id.home_nav_view);
		refreshButton = (ImageView) view.findViewById(R.id.home_refresh_view);
		distanceText = (TextView) view.findViewById(R.id.distance_text_view);
		dialLayout = (LinearLayout) view.findViewById(R.id.home_call_view);
		searchLayout = (LinearLayout) view.findViewById(R.id.home_search_view);
		listView = (ListView) view.findViewById(R.id.building_list_view);
		// The header survives re-creation of the view, so its option listeners are attached only
		// when it is first inflated.
		if (headerView == null) {
			LayoutInflater headerInflater = getActivity().getLayoutInflater();
			headerView = headerInflater.inflate(
					R.layout.fragment_search_conditions, null);
			headerItem1 = (TextView) headerView.findViewById(R.id.option1);
			headerItem2 = (TextView) headerView.findViewById(R.id.option2);
			headerItem3 = (TextView) headerView.findViewById(R.id.option3);
			headerItem4 = (TextView) headerView.findViewById(R.id.option4);
			headerItem5 = (TextView) headerView.findViewById(R.id.option5);
			headerItem6 = (TextView) headerView.findViewById(R.id.option6);
			headerItem7 = (TextView) headerView.findViewById(R.id.option7);
			headerItem8 = (TextView) headerView.findViewById(R.id.option8);
			headerItem1.setOnClickListener(this);
			headerItem2.setOnClickListener(this);
			headerItem3.setOnClickListener(this);
			headerItem4.setOnClickListener(this);
			headerItem5.setOnClickListener(this);
			headerItem6.setOnClickListener(this);
			headerItem7.setOnClickListener(this);
			headerItem8.setOnClickListener(this);
		}
		// Added before setAdapter, as older ListView versions require. The header becomes position
		// 0, so item clicks subtract 1.
		listView.addHeaderView(headerView);
		// Starts with no houses; the first handler message fills it.
		adapter = new HouseGridAdapter(getActivity(), null, listView);
		listView.setAdapter(adapter);
		expandButton = (ImageView) view.findViewById(R.id.toggle_filter_view);
		topFilterPanel = (LinearLayout) view
				.findViewById(R.id.top_filter_panel);
		bottomFilterPanel = (LinearLayout) view
				.findViewById(R.id.bottom_filter_panel);
		// Both panels start hidden; the scroll listener shows the top one once the header has
		// scrolled up.
		topFilterPanel.setVisibility(View.GONE);
		bottomFilterPanel.setVisibility(View.GONE);
		View panelView = bottomFilterPanel;
		panelItem8 = (TextView) panelView.findViewById(R.id.option1);
		panelItem1 = (TextView) panelView.findViewById(R.id.option2);
		panelItem2 = (TextView) panelView.findViewById(R.id.option3);
		panelItem3 = (TextView) panelView.findViewById(R.id.option4);
		panelItem4 = (TextView) panelView.findViewById(R.id.option5);
		panelItem5 = (TextView) panelView.findViewById(R.id.option6);
		panelItem6 = (TextView) panelView.findViewById(R.id.option7);
		panelItem7 = (TextView) panelView.findViewById(R.id.option8);
		panelItem8.setOnClickListener(this);
		panelItem1.setOnClickListener(this);
		panelItem2.setOnClickListener(this);
		panelItem3.setOnClickListener(this);
		panelItem4.setOnClickListener(this);
		panelItem5.setOnClickListener(this);
		panelItem6.setOnClickListener(this);
		panelItem7.setOnClickListener(this);
		expandButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		dialLayout.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		distanceText.setOnClickListener(this);
		listView.setOnItemClickListener(new HouseItemClickListener(this));
		listView.setOnScrollListener(new HouseScrollListener(this));
		// Without a location fix, this starts the location client and lets CityWaitThread post
		// message 2 when an address arrives or time runs out. The handler then stops the client
		// and loads page 1.
		if (!DiDiBuyHousesApplcation.instance.isEnabled) {
			DiDiBuyHousesApplcation.instance.locationClient.start();
			new CityWaitThread(this).start();
		} else {
			pageIndex = 1;
			loadHouses(pageIndex);
		}
		return view;
	}

	@Override
	public final void onDestroy() {
		adapter.recycle();
		// Cleared so the next instance asks for a location again.
		DiDiBuyHousesApplcation.instance.hasLocation = false;
		DiDiBuyHousesApplcation.instance.isEnabled = false;
		getActivity().unregisterReceiver(distanceReceiver);
		super.onDestroy();
	}

	/**
	 * 加载指定页的楼盘列表
	 * 
	 * @param pageStart
	 *            页码
	 */
	void loadHouses(int pageStart) {
		// Shown again because loads also start from scrolling; the handler dismisses it for every
		// message.
		loadingDialog.show();
		// The thread reads nearbyMode, distanceId and refreshing when it runs, so callers set
		// those first.
		new HouseLoadThread(this, pageStart).start();
	}

	private ImageView refreshButton;
	private TextView headerItem1;
	private TextView headerItem2;
	private TextView headerItem3;
	private TextView headerItem4;
	private TextView headerItem5;
	private TextView headerItem6;
	private TextView headerItem7;
	private TextView headerItem8;
	private TextView panelItem8;
	private TextView panelItem1;
	private TextView panelItem2;
	private TextView panelItem3;
	private TextView panelItem4;
	private TextView panelItem5;
	private TextView panelItem6;
	private TextView panelItem7;

	public final void refreshForCity(Context context) {
		// Restarts the address wait through CityRetryThread; the toast shows the address as it is
		// now, before that wait ends.
		loadingDialog.show();
		new CityRetryThread(this).start();
		ImageUtils
				.showToast(context,
						new StringBuilder("您在")
								.append(DiDiBuyHousesApplcation.instance.address)
								.toString());
	}

	/**
	 * 记录用户浏览的楼盘并查询关注状态
	 * 
	 * @param house
	 *            楼盘
	 */
	protected final void recordBrowse(HouseInfo house) {
		// The result comes back as message 3, which HouseListHandler forwards as action 13.
		new BrowseFocusThread(this, house).start();
	}
}
