/*
 * Lists houses related to a search. The Introduction from the arguments sets the list type, and
 * through it the title and showExtras; it is also the search that RelatedHouseLoadThread runs.
 * Loads follow page, which starts at 1 in onCreate and is raised by RelatedHouseScrollListener.
 * Each load shows the non-cancelable dialog until RelatedHouseListHandler appends the page and
 * dismisses it. A row tap goes through RelatedBrowseFocusThread to the detail page, and the order
 * button goes to action 2. Both push a type 3 request holding searchParams, so back returns here.
 */
package com.jaltetor.didibuyhouses.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltetor.didibuyhouses.R;
import com.jaltetor.didibuyhouses.adapter.HouseCardAdapter;
import com.jaltetor.didibuyhouses.model.HouseInfo;
import com.jaltetor.didibuyhouses.model.HouseRequest;
import com.jaltetor.didibuyhouses.model.Introduction;
import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;
import com.jaltetor.didibuyhouses.view.CallbackFragment;
import com.jaltetor.didibuyhouses.view.LoadingDialog;

import java.util.List;

/**
 * Paged house list built from an Introduction passed under "indirectIntroduce". Loads run on
 * worker threads and hand results back through handler.
 */
public final class RelatedHouseListFragment extends CallbackFragment {
	/**
	 * Created with a null list; every row comes in through appendHouses in the handler.
	 */
	HouseCardAdapter adapter;
	/**
	 * Written by RelatedHouseLoadThread on its own thread and read by the handler after message 1.
	 */
	List houseList;
	Handler handler;

	LoadingDialog loadingDialog;
	/**
	 * 1-based page number. The scroll listener raises it by one before each further load.
	 */
	int page;

	/*搜索参数*/
	Introduction searchParams;
	/* 列表类型 */
	private int listType;
	/**
	 * Set only for types 4 and 5; false for every other type.
	 */
	private boolean showExtras;
	/*按钮*/
	private ImageView actionButton;
	private LinearLayout callButton;
	private LinearLayout followButton;
	private TextView titleText;
	private ListView listView;

	/**
	 * 创建类的实例
	 * @param bundle
	 * @return
	 */
	public static RelatedHouseListFragment newInstance(Bundle bundle) {
		RelatedHouseListFragment fragment = new RelatedHouseListFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
	
	/**
	 * 加载楼盘数据
	 * @param page
	 */
	void loadPage(int page) {
		// The dialog cannot be cancelled, so it stays up until the handler dismisses it after the
		// thread's message.
		loadingDialog.show();
		// Each call starts a separate thread that keeps its own copy of the page number, so later
		// changes to page do not affect a running load.
		new RelatedHouseLoadThread(this, page).start();
	}

	
	/**
	 * 记录浏览后打开楼盘介绍
	 * @param item    楼盘实例
	 */
	protected final void recordBrowse(HouseInfo item) {
		// The thread sends message 2 with the item once both of its calls return.
		new RelatedBrowseFocusThread(this, item).start();
	}
	
	/**
	 * 按钮
	 */
	@Override
	public final void onClick(View view) {
		switch(view.getId()) {
		case R.id.btn_back:
			HouseRequest house = DiDiBuyHousesApplcation.instance.popPage();
			// A popped page with no argument uses the one-argument onAction.
			if(house.getData() == null) {
				this.listener.onAction(house.getPageId());
			} else {
				this.listener.onAction(house.getPageId(), house.getData());
			}
			break;
		case R.id.btn_order:
			// Pushes this list's request (type 3) first so that back can return here.
			DiDiBuyHousesApplcation.instance.pushPage(new HouseRequest(3, searchParams));
			// listener gets action 2 after the push, so the target screen finds this list on the
			// stack.
			this.listener.onAction(2);
			break;
		case R.id.hotlinePhoneBtn:{
			// The hotline number is a static field on the application class.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + DiDiBuyHousesApplcation.hotlinePhone));
			// NEW_TASK lets the dial screen start as its own task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.startActivity(intent);
			break;
		}
		default:
			break;
		}
	}
	
	/**
	 * 创建
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts at page 1. The handler is created here on the main thread, so handleMessage runs
		// on that thread.
		this.page = 1;
		handler = new RelatedHouseListHandler(this);
	}
	
	/**
	 * 创建视图
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_house_list2, null);
		if (getArguments() != null) {
			searchParams = (Introduction) getArguments()
					.getSerializable("indirectIntroduce");
			// Without arguments, listType stays 0, so the title and showExtras keep their
			// defaults.
			this.listType = searchParams.getListType();
		}
		
		actionButton = (ImageView) view.findViewById(R.id.btn_back);
		callButton = (LinearLayout) view.findViewById(R.id.hotlinePhoneBtn);
		followButton = (LinearLayout) view.findViewById(R.id.btn_order);
		
		titleText = (TextView) view.findViewById(R.id.title_text);
		
		// Type 4 turns showExtras on and type 5 turns it off. Any other type leaves the layout's
		// title.
		switch (this.listType) {
		case 4:
			titleText.setText(getResources().getString(R.string.nearbyHouseList));
			this.showExtras = true;
			break;
		case 5:
			titleText.setText(getResources().getString(R.string.samePriceHouseList));
			this.showExtras = false;
			break;
		default:
			break;
		}
		
		listView = (ListView)view.findViewById(R.id.lv_houses);
		// showExtras must be settled before this, since the adapter receives it only at
		// construction.
		adapter = new HouseCardAdapter(getActivity(), null, this.showExtras, listView);
		listView.setAdapter(adapter);

		loadingDialog = new LoadingDialog(getActivity());
		loadingDialog.setTitle("正在加载数据，请稍后……");
		loadingDialog.setCancelable(false);
		
		// The first load runs after the dialog exists, since loadPage shows it.
		loadPage(this.page);
		
		actionButton.setOnClickListener(this);
		callButton.setOnClickListener(this);
		followButton.setOnClickListener(this);
		// A tap leads to recordBrowse and then to the detail page.
		listView.setOnItemClickListener(new RelatedHouseItemClickListener(this));
		listView.setOnScrollListener(new RelatedHouseScrollListener(this));

		return view;
	}
	
	/**
	 * 销毁
	 */
	@Override
	public final void onDestroy() {
		// The adapter is recycled before the superclass teardown.
		adapter.recycle();
		super.onDestroy();
	}
	
}
