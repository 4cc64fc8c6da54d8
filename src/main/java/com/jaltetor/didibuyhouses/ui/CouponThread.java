/*
 * Submits a coupon registration on a background thread and reports the outcome to the detail
 * page's handler. It sends the order, the application's lastAddress and the user name. The
 * server's result code is turned into the text in msg.obj, and HouseDetailHandler shows that text
 * as a toast.
 */
package com.jaltetor.didibuyhouses.ui;

import android.os.Message;

import com.jaltetor.didibuyhouses.model.PrivilegeOrder;
import com.jaltetor.didibuyhouses.service.CouponService;
import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;

/**
 * 优惠登记线程
 */
final class CouponThread extends Thread {
    
    // 优惠登记信息
    private final PrivilegeOrder privilegeOrder;
    private HouseDetailFragment fragment;
    
    CouponThread(HouseDetailFragment fragment, PrivilegeOrder privilegeOrder) {
        this.fragment = fragment;
        this.privilegeOrder = privilegeOrder;
    }

    @Override
    public void run() {
        final CouponService couponService = new CouponService();
        // Obtained with what 3 before the network call, so a message always goes back;
        // HouseDetailHandler needs it to dismiss the loading dialog that OrderReceiver showed.
        final Message msg = Message.obtain(fragment.handler, 3);
        final int result = couponService.addCoupon("http://app-server.example/backstage/users_addCoupon", privilegeOrder, 
                DiDiBuyHousesApplcation.instance.lastAddress,
                DiDiBuyHousesApplcation.instance.userName);

        switch (result) {
        case 0: // 优惠登记成功
            msg.obj = "优惠登记成功";
            break;
        case 1: // 验证码错误
            msg.obj = "验证码错误，优惠登记失败";
            break;
        case 2: // 已经登记过了
            msg.obj = "您已经登记，不用反复尝试哦";
            break;
        default:
            break;
        }
        msg.sendToTarget();
    }
}
