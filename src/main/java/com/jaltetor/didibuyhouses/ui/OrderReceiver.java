/*
 * Reacts to the app's privilege ORDER broadcast. It takes the serialized PrivilegeOrder from the
 * extras, stores it on the fragment, shows the loading dialog and starts CouponThread. The order
 * is stored first because HouseDetailHandler later reads its filter when the coupon result
 * arrives. Other actions are ignored.
 */
package com.jaltetor.didibuyhouses.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaltetor.didibuyhouses.model.PrivilegeOrder;

/**
 * 接收优惠登记信息的广播，收到后提交优惠登记
 */
public final class OrderReceiver extends BroadcastReceiver {
    
    private HouseDetailFragment detailFragment;
    
    public OrderReceiver(HouseDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if ("com.jaltetor.didibuyhouse.privilege.ORDER".equals(action)) {
            // 获取接受的优惠登记信息
            detailFragment.privilegeOrder = (PrivilegeOrder) intent.getExtras().getSerializable("privilegeOrder");
            // 显示进度对话框
            detailFragment.loadingDialog.show();

            // 执行登记
            final CouponThread couponThread = new CouponThread(detailFragment, detailFragment.privilegeOrder);
            couponThread.start();
        }
    }
}
