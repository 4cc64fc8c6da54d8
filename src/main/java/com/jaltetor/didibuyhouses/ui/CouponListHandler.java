/*
 * Takes each coupon-list load result on the handler's thread and updates the fragment's views from
 * the fields the load left in it.
 */
package com.jaltetor.didibuyhouses.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.app.common.util.ImageUtils;

final class CouponListHandler extends Handler
{

	private CouponListFragment bean;

	CouponListHandler(CouponListFragment fragment)
	{
		this.bean = fragment;
	}

	/**
	 * Dismisses the loading dialog for every message; only message 0 carries a page.
	 */
	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
		default:
			break;
		case 0:
			// An empty first page shows the empty view. An empty later page only
			// reports that there is no more data.
			if (bean.page == 1 && bean.houses.size() == 0)
			{
				bean.emptyView.setVisibility(View.VISIBLE);
				ImageUtils.showToast(bean.getActivity(), "暂无信息");
			} else
			{
				if (bean.houses.size() == 0)
				{
					ImageUtils.showToast(bean.getActivity(), "已无数据");
				}
			}
			// Runs for empty pages too. For example, page 3 with 0 houses shows 已无数据 and passes
			// the empty list on.
			bean.adapter.addEntries(bean.houses);
			break;
		}
		bean.loadingDialog.dismiss();
	}
}
