/*
 * Shows a paged list of buildings for the search condition passed in the arguments, with buttons
 * to go back, reset, call a hotline or consult. Loading, privilege registration and the detail
 * lookup each run on their own thread and post a numbered message to handler. SearchResultHandler
 * then reads houses, privilegeOrder or the message's object on the main thread to update the list
 * or navigate. onCreate must run before onCreateView, because it creates handler and sets
 * pageIndex to 1 before the first loadPage. The broadcast receiver registered in onCreate is
 * unregistered in onDestroy.
 */
package com.jaltetor.didibuyhouses.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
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
import com.jaltetor.didibuyhouses.adapter.HouseListAdapter;
import com.jaltetor.didibuyhouses.model.HouseInfo;
import com.jaltetor.didibuyhouses.model.HouseRequest;
import com.jaltetor.didibuyhouses.model.PrivilegeOrder;
import com.jaltetor.didibuyhouses.model.SearchCondition;
import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;
import com.jaltetor.didibuyhouses.view.CallbackFragment;
import com.jaltetor.didibuyhouses.view.LoadingDialog;

import java.util.List;

/**
 * 楼盘列表
 */
public final class SearchResultFragment extends CallbackFragment {
    /**
     * Shown before each background request and dismissed by the handler on every message it
     * receives. It is made non-cancelable, so it stays up until a message arrives.
     */
    LoadingDialog loadingDialog; // 显示加载对话框
    /**
     * The target of every message the worker threads post. It is package-private so those classes
     * can reach it.
     */
    Handler handler;
    
    private ListView listView;
    private TextView conditionText; // 检索条件头部
    
    /**
     * Set true in onCreate and passed to the adapter once in onCreateView; nothing in this class
     * clears it.
     */
    boolean firstLoad; // 是否首次加载数据
    /**
     * Counts from 1. The scroll listener raises it before each later request, so its value is the
     * last page asked for.
     */
    int pageIndex; // 当前访问第几页
    private PrivilegeOrderReceiver orderReceiver;
    
    private LinearLayout callLayout, consultLayout;
    
    SearchCondition searchCondition; // 搜索条件
    /**
     * Read by the handler when a registration reply (message 2) arrives, to apply its filter.
     */
    PrivilegeOrder privilegeOrder; // 当前登记的Order
    
    // UI Views
    private ImageView filterButton, resetButton; // 返回按钮，重置按钮
    
    // 加载的数据项列表
    List houses;
    // 楼盘列表
    HouseListAdapter houseAdapter;
    
    /**
     * Fragments need a public no-argument constructor so the system can recreate them; parameters
     * go through newInstance and the arguments bundle.
     */
    public SearchResultFragment() {
       
    }

    /**
     * 创建楼盘数据列表fragment
     * @param bundler Fragment传递参数
     */
    public static SearchResultFragment newInstance(Bundle bundler) {
        final SearchResultFragment listFragment = new SearchResultFragment();
        // The bundle must hold a SearchCondition under "searchCondition", because onCreateView
        // reads its model type without a null check.
        listFragment.setArguments(bundler);
        return listFragment;
    }

    /**
     * 加载指定页面的数据
     * @param pageIndex 加载第几页数据
     */
    void loadPage(int pageIndex) {
        // 显示加载提示框
        loadingDialog.show();
        // 开启加载线程
        final BuildingLoader thread = new BuildingLoader(this, pageIndex);
        // The handler's message 1 appends the loaded page to the adapter and dismisses the dialog.
        thread.start();
    }

    /**
     * 提交优惠登记
     * @param order 优惠登记信息
     */
    void registerPrivilege(PrivilegeOrder order) {
        loadingDialog.show();
        // The reply comes back as message 2, which toasts the text carried on the message.
        new CouponAddThread(this, order).start();
    }

    /**
     * 点击楼盘列表条目时，跳入楼盘详情
     * @param houseInfo 楼盘抽象信息
     */
    protected void openHouseDetail(HouseInfo houseInfo) {
        // 开启线程 跳入房屋详情
        new SearchResultBrowseFocusThread(this, houseInfo).start();
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
        case R.id.listBackBtn:
            // Back pops the last page pushed into the application's history and asks the listener
            // to show it, passing its data only when there is some.
            final HouseRequest call = DiDiBuyHousesApplcation.instance.popPage();
            if (call.getData() == null) {
                listener.onAction(call.getPageId());
            } else {
                listener.onAction(call.getPageId(), call.getData());
            }
            break;
        case R.id.listResetBtn:
            // Reset shows page 7 and pushes this list as page 6 with the same condition, so back
            // from the reset page pops to these results.
            listener.onAction(7);
            DiDiBuyHousesApplcation.instance.pushPage(new HouseRequest(6, searchCondition));
            break;
        case R.id.callLayout:
            // 拨打热线
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + DiDiBuyHousesApplcation.hotlinePhone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent); // 启动系统界面
            break;

        case R.id.consultLayout:
            // 咨询
            DiDiBuyHousesApplcation.instance.pushPage(new HouseRequest(6, searchCondition));
            // The list is pushed first, so back from the consult page pops to page 6 and these
            // results.
            listener.onAction(2);
            break;
        default:
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firstLoad = true;
        pageIndex = 1;
        // Created before onCreateView's first loadPage, so every worker thread finds a handler to
        // post to.
        this.handler = new SearchResultHandler(SearchResultFragment.this);

        // 注册优惠意向书登记广播
        orderReceiver = new PrivilegeOrderReceiver(SearchResultFragment.this);
        final IntentFilter filter = new IntentFilter();
        // Registering for this action makes this fragment's PrivilegeOrderReceiver receive order
        // broadcasts while the list exists.
        filter.addAction("com.jaltetor.didibuyhouse.privilege.ORDER");
        // From API 33 the exported flag can be passed; NOT_EXPORTED limits delivery to broadcasts
        // sent from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(orderReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(orderReceiver, filter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View listPageLayout = inflater.inflate(R.layout.activity_fragment_house_list, null);
        // 获取传递的参数数据
        if (getArguments() != null) {
            searchCondition = (SearchCondition) getArguments().getSerializable("searchCondition");
        }

        // 检索响应的View
        filterButton = (ImageView) listPageLayout.findViewById(R.id.listBackBtn);
        resetButton = (ImageView) listPageLayout.findViewById(R.id.listResetBtn);

        callLayout = (LinearLayout) listPageLayout.findViewById(R.id.callLayout);
        consultLayout = (LinearLayout) listPageLayout.findViewById(R.id.consultLayout);

        conditionText = (TextView) listPageLayout.findViewById(R.id.listPriceText);
        // 获取当前显示的条件头部的字符串
        final int currentFocus = searchCondition.getModelType();

        // The model type picks the header: 0 shows fixed text, 1 to 7 show string resources, and 8
        // to 13 show the roomOptions entry at the same index. Any other value keeps the layout's
        // own text.
        switch (currentFocus) {
        case 0: // 无筛选条件
            conditionText.setText("全部楼盘");
            break;
        case 1:
            conditionText.setText(R.string.first_house_list_focus_0);
            break;
        case 2:
            conditionText.setText(R.string.first_house_list_focus_1);
            break;
        case 3:
            conditionText.setText(R.string.first_house_list_focus_2);
            break;
        case 4:
            conditionText.setText(R.string.first_house_list_focus_3);
            break;
        case 5:
            conditionText.setText(R.string.first_house_list_focus_4);
            break;
        case 6:
            conditionText.setText(R.string.second_style_main_button_2);
            break;
        case 7:
            conditionText.setText(R.string.second_style_main_button_1);
            break;
        case 8:
            conditionText.setText(DiDiBuyHousesApplcation.instance.roomOptions[8]);
            break;
        case 9:
            conditionText.setText(DiDiBuyHousesApplcation.instance.roomOptions[9]);
            break;
        case 10:
            conditionText.setText(DiDiBuyHousesApplcation.instance.roomOptions[10]);
            break;
        case 11:
            conditionText.setText(DiDiBuyHousesApplcation.instance.roomOptions[11]);
            break;
        case 12:
            conditionText.setText(DiDiBuyHousesApplcation.instance.roomOptions[12]);
            break;
        case 13:
            conditionText.setText(DiDiBuyHousesApplcation.instance.roomOptions[13]);
            break;
        default:
            break;
        }

        // 初始化列表
        listView = (ListView) listPageLayout.findViewById(R.id.listHousesListView);
        // The adapter starts with no data; every page, the first included, is appended later
        // through addHouses.
        houseAdapter = new HouseListAdapter(getActivity(), null, listener, firstLoad, searchCondition);
        listView.setAdapter(houseAdapter);

        // 显示进度对话框
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setTitle("正在加载数据，请稍后……");
        // Not cancelable, so the list can't be used while a request is pending.
        loadingDialog.setCancelable(false);

        // Requests the current pageIndex, which is 1 on a freshly created fragment.
        loadPage(pageIndex);

        // 设置监听
        filterButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);

        callLayout.setOnClickListener(this);
        consultLayout.setOnClickListener(this);

        // listener for ListView
        listView.setOnItemClickListener(new ListItemClickListener(this));
        // Asks for the next page when scrolling stops with the last row in view.
        listView.setOnScrollListener(new SearchResultScrollListener(this));
        return listPageLayout;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; after this the fragment no longer receives
        // order broadcasts.
        getActivity().unregisterReceiver(orderReceiver);
        houseAdapter.release(); // 释放资源
        super.onDestroy();
    }
}
