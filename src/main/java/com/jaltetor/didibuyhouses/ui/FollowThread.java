/*
 * Sends a follow request for the current building on a background thread, with its building id,
 * the current city and the user name, and reports back through the detail page's handler. Only a
 * server result of 1 counts as success (what 1). Any other code becomes what 0.
 */
package com.jaltetor.didibuyhouses.ui;

import android.os.Message;

import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;
import com.jaltetor.didibuyhouses.service.FocusService;

/**
 * 关注楼盘提交网络访问线程
 */
final class FollowThread extends Thread {
    
    private HouseDetailFragment detailFragment;
    
    FollowThread(HouseDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void run() {
        // 收藏楼盘
        final FocusService service = new FocusService();
        final Message msg = Message.obtain(detailFragment.handler);
        final int result = service.addFocus(
                "http://app-server.example/backstage/building_updateGzNum", detailFragment.houseDetails.getBuildingId(),
                DiDiBuyHousesApplcation.instance.getCurrentCity(),
                DiDiBuyHousesApplcation.instance.userName);
        if(result == 1) { // 0 : 关注失败， 1: 关注成功
            msg.what = 1;
        } else {
            msg.what = 0;
        }
        msg.sendToTarget();
    }
}
