/*
 * Fetches an image URL list on a background thread and stores it on the fragment before sending
 * what 2 to its handler. Mode 0 fetches diagrams and sets msg.obj to true. Mode 1 fetches building
 * images and sets it to false. HouseDetailHandler passes that flag to ImageActivity as
 * isShowBottom.
 */
package com.jaltetor.didibuyhouses.ui;

import android.os.Message;

import com.jaltetor.didibuyhouses.service.BuildingMediaService;

/**
 * 加载缩略图集
 */
final class LoadImagesThread extends Thread {
    
    private HouseDetailFragment detailFragment;
    private final int mode; // 加载模式
    private final String url; // 访问地址
    
    LoadImagesThread(HouseDetailFragment detailFragment, int mode, String url) {
        this.detailFragment = detailFragment;
        this.mode = mode;
        this.url = url;
    }

    @Override
    public void run() {
        final BuildingMediaService service = new BuildingMediaService();
        final Message msg = Message.obtain(detailFragment.handler, 2);
        switch (mode) {
        case 0:
            detailFragment.imageUrls = service.getDiagrams(url);
            msg.obj = true;
            break;
        case 1:
            detailFragment.imageUrls = service.getBuildingImages(url);
            msg.obj = false;
            break;
        default:
            break;
        }
        msg.sendToTarget();
    }
}
