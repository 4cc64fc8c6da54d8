/*
 * Applies the results of the favorite list's background work on the main thread, keyed by
 * message.what: 1 for a loaded page, 2 for a delete result, and 3 to pass message.obj to the
 * fragment's listener as action 13.
 */
package com.jaltetor.didibuyhouses.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.app.common.util.ImageUtils;
import com.jaltetor.didibuyhouses.model.HouseRequest;
import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;

final class FavoriteListHandler extends Handler
{

	private FavoriteListFragment fragment;

	FavoriteListHandler(FavoriteListFragment fragment)
	{
		this.fragment = fragment;
	}

	public final void handleMessage(Message message)
	{
		fragment.loadingDialog.dismiss();
		switch (message.what)
		{
		case 1:
			// An empty first page means no favorites at all: the empty view is shown, and the
			// adapter is given the empty list so old cards are cleared. An empty later page only
			// shows a toast and appends nothing.
			if (fragment.mode == 1 && fragment.favorites.size() == 0)
			{
				fragment.emptyView.setVisibility(View.VISIBLE);
				ImageUtils.showToast(fragment.getActivity(), "暂无信息");
				fragment.adapter.replaceHouses(fragment.favorites);
				break;
			}
			if (fragment.favorites.size() == 0)
			{
				ImageUtils.showToast(fragment.getActivity(), "已无数据");
			}
			if (fragment.mode == 1)
			{
				fragment.adapter.replaceHouses(fragment.favorites);
			} else
			{
				fragment.adapter.appendHouses(fragment.favorites);
			}
			break;
		case 2:
			Boolean flag = (Boolean) message.obj;
			if (flag.booleanValue())
			{
				ImageUtils.showToast(fragment.getActivity(), "删除成功");
				fragment.mode = 1;
				FavoriteListFragment.requestPage(fragment, fragment.mode);
				
			} else
			{
				ImageUtils.showToast(fragment.getActivity(), "删除操作失败");
			}
			break;
		case 3:
			DiDiBuyHousesApplcation.instance.pushPage(new HouseRequest(0, Integer.valueOf(9)));
			fragment.listener.onAction(13, message.obj);
		}
	}
}
