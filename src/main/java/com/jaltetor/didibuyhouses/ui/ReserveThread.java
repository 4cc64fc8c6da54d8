/*
 * Validates the appointment form and submits it on a background thread, reporting to
 * AppointmentFragment's handler. It sends what 0 for success and what 1 for any message to show.
 * Checks run in the order phone, verification code, time. Only the first failure is reported, and
 * no network call is made.
 */
package com.jaltetor.didibuyhouses.ui;

import android.os.Message;

import com.app.common.util.ImageUtils;
import com.jaltetor.didibuyhouses.model.ReservationForm;
import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;

/**
 * 预约线程
 */
final class ReserveThread extends Thread {
    
    private AppointmentFragment reserveFragment;
    
    ReserveThread(AppointmentFragment reserveFragment) {
        this.reserveFragment = reserveFragment;
    }

    @Override
    public void run() {
        ReservationForm opt = new ReservationForm();
        
        String phone = reserveFragment.phoneInput.getText().toString();
        String validateCode = reserveFragment.codeInput.getText().toString();
        String dateTime = reserveFragment.dateTimeView.getText().toString();
        
        Message msg = Message.obtain(reserveFragment.handler);
        if (ImageUtils.isEmpty(phone) || !ImageUtils.isPhoneNumber(phone)) {
            msg.what = 1;
            msg.obj = "请您输入正确格式的手机号码!";
            msg.sendToTarget();
        } else if (ImageUtils.isEmpty(validateCode)) {
            msg.what = 1;
            msg.obj = "请输您获得验证码!";
            msg.sendToTarget();
        } else if(ImageUtils.isEmpty(dateTime)) {
            msg.what = 1;
            msg.obj = "请选择预约时间!";
            msg.sendToTarget();
        } else {
            opt.setValidateCode(validateCode);
            opt.setPhone(phone);
            // The chosen time text is parsed with the pattern "yyyy-MM-dd HH:mm", so the view must
            // show that format.
            opt.setReserveTime(ImageUtils.parseDate(dateTime, "yyyy-MM-dd HH:mm"));
            
            // The typed code travels inside opt, and the fragment's stored validateCode and the
            // application's user name go as separate arguments. Results 1 to 3 all become what 1,
            // each with its own text; only 0 becomes what 0.
            int result = reserveFragment.codeService.submitReservation("http://app-server.example/reserve_findreserve.action", 
                    opt, reserveFragment.validateCode,
                    DiDiBuyHousesApplcation.instance.userName);
            switch(result) {
            case 0: // 预约成功
                msg.what = 0; // 提示用户
                msg.obj = "您已预约成功，稍后我们工作人员会与您联系";
                break;
            case 1: // 验证码错误
                msg.what = 1; // 提示用户
                msg.obj = "您的验证码输入有误，请从新输入或获取";
                break;
            case 2: // 验证码无效
                msg.what = 1; // 提示用户
                msg.obj = "请您获取验证码";
                break;
            case 3: // 网络异常
                msg.what = 1; // 提示用户
                msg.obj = "您的网络出现状况啦";
                break;
            default:
                break;
            }
            msg.sendToTarget();
        }
    }
}
