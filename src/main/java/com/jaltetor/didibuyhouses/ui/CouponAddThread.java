/*
 * Submits a privilege order as a coupon registration on a background thread, using the
 * application's last address and user name. It reports the outcome to SearchResultFragment's
 * handler as message 2, whose obj is the text to show.
 */
package com.jaltetor.didibuyhouses.ui;

import android.os.Message;

import com.jaltetor.didibuyhouses.model.PrivilegeOrder;
import com.jaltetor.didibuyhouses.service.CouponService;
import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;

final class CouponAddThread extends Thread
{

	private final PrivilegeOrder privilege;
	private SearchResultFragment bean;

	CouponAddThread(SearchResultFragment fragment, PrivilegeOrder privilege)
	{
		this.bean = fragment;
		this.privilege = privilege;
	}

	@Override
	public final void run()
	{
		CouponService couponService = new CouponService();

		Message message = Message.obtain(bean.handler, 2);
		
		int addCoupon = couponService.addCoupon("http://api.example/backstage/users_addCoupon", privilege, DiDiBuyHousesApplcation.instance.lastAddress, DiDiBuyHousesApplcation.instance.userName);

		// Codes 1, 2 and 0 each get their own text; any other code leaves obj null, but the
		// message is still sent.
		switch (addCoupon)
		{
			case 1:
				message.obj = "验证码错误，优惠登记失败";
				break;
			case 2:
				message.obj = "您已经登记，不用反复尝试哦";
				break;
			case 0:
				message.obj = "优惠登记成功";
				break;
		}
		
		message.sendToTarget();
	}	
}
