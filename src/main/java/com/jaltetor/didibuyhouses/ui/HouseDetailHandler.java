/*
 * Handles the detail page's worker-thread results on the main thread, dispatching on msg.what. 0
 * and 1 are follow failure and success, 2 is a finished image list, and 3 is a coupon result.
 * Every message first dismisses the loading dialog, whether or not it was shown.
 */
package com.jaltetor.didibuyhouses.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.app.common.util.ImageUtils;
import com.jaltetor.didibuyhouses.R;
import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;

/**
 * 详情页handler
 */
final class HouseDetailHandler extends Handler {
    
    private HouseDetailFragment detailFragment;

    HouseDetailHandler(HouseDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        detailFragment.loadingDialog.dismiss(); // 隐藏进度对话框
        
        switch (msg.what) {
        case 0:
            // 关注失败
            ImageUtils.showToast(detailFragment.getActivity(), "关注失败！请检查网络");
            break;
        case 1:
            // 关注成功
            detailFragment.followButton.setImageResource(R.drawable.house_detail_favorite_gray);
            detailFragment.followButton.setEnabled(false);
            ImageUtils.showToast(detailFragment.getActivity(), "关注成功");
            break;
        case 2:
            // An empty list still opens ImageActivity after the toast. msg.obj holds
            // LoadImagesThread's flag, true for diagrams and false for building images, and is
            // passed on as isShowBottom.
            if (detailFragment.imageUrls.size() == 0) {
                // 图集为空
                ImageUtils.showToast(detailFragment.getActivity(), "获取图集信息失败");
            }
            // 加载图集完毕
            DiDiBuyHousesApplcation.instance.dataList = detailFragment.imageUrls; // 传入图片Urls
            // 跳入图集页面
            final Intent intent = new Intent(detailFragment.getActivity(), ImageActivity.class);
            intent.putExtra("isShowBottom", (Boolean) msg.obj);
            detailFragment.getActivity().startActivity(intent);
            
            break;
        case 3:
            // 优惠登记回调
            DiDiBuyHousesApplcation.instance.setCurrentFilter(detailFragment.privilegeOrder.getFilter());
            ImageUtils.showToast(detailFragment.getActivity(), (String) msg.obj);
            break;
        default:
            break;
        }
    }
}
