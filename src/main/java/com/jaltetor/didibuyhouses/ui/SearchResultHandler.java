/*
 * Handles, on the main thread, the replies the list's worker threads post, always hiding the
 * loading dialog first. Message 1 appends the loaded page to the adapter, with a toast when it is
 * empty. Message 2 applies the registered order's filter and toasts the reply text carried in
 * msg.obj. Message 3 pushes the list onto the page history as page 6 and opens the house in
 * msg.obj as page 13.
 */
package com.jaltetor.didibuyhouses.ui;

import android.os.Handler;
import android.os.Message;

import com.app.common.util.ImageUtils;
import com.jaltetor.didibuyhouses.model.HouseRequest;
import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;

/**
 * 楼盘列表页handler
 */
final class SearchResultHandler extends Handler {

    private SearchResultFragment listFragment;
    
    SearchResultHandler(SearchResultFragment listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        listFragment.loadingDialog.dismiss(); // 无论作何种处理都隐藏对话框
        final int index = msg.what;
        switch (index) {
        case 1:
            // 加载或更新列表
            if (listFragment.pageIndex == 1 && listFragment.houses.size() == 0) {
                ImageUtils.showToast(listFragment.getActivity(), "没有搜索到哦");
            } else if (listFragment.houses.size() == 0) {
                ImageUtils.showToast(listFragment.getActivity(), "已无数据");
            }
            // 绑定到适配器中
            listFragment.houseAdapter.addHouses(listFragment.houses);
            break;
        case 2:
            // 优惠登记回调
            DiDiBuyHousesApplcation.instance.setCurrentFilter(listFragment.privilegeOrder.getFilter());
            ImageUtils.showToast(listFragment.getActivity(), (String) msg.obj);
            break;
        case 3:
            // push history
            DiDiBuyHousesApplcation.instance.pushPage(new HouseRequest(6, listFragment.searchCondition));
            listFragment.listener.onAction(13, msg.obj);
            break;
        default:
            break;
        }
    }
}
