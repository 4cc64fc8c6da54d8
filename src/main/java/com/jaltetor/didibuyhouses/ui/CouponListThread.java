/*
 * Loads one page of coupons for the application's current city on a background thread and stores
 * the list in the fragment's houses field. It then posts message 0 to the fragment's handler, so
 * the handler reads the list only after the assignment.
 */
package com.jaltetor.didibuyhouses.ui;

import android.os.Message;

import com.jaltetor.didibuyhouses.service.CouponService;
import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;

final class CouponListThread extends Thread
{

	private final int page;
	private CouponListFragment bean;

	CouponListThread(CouponListFragment fragment, int page)
	{
		this.bean = fragment;
		this.page = page;
	}

	@Override
	public final void run()
	{
		CouponService couponService = new CouponService();
		bean.houses = couponService.getCouponList("http://api.example/backstage/users_sendCoupon", DiDiBuyHousesApplcation.instance.getCurrentCity(), page, 10);
		Message.obtain(bean.handler, 0).sendToTarget();
	}
}
