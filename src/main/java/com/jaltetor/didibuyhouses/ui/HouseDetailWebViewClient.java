/*
 * Turns special links in the detail page into app actions instead of page loads.
 * shouldOverrideUrlLoading matches URL substrings in a fixed order. It returns true for every
 * handled link, so the WebView does not load it. Any other link falls back to the default and
 * loads in place. On a load error the fragment's errorImage replaces the WebView.
 */
package com.jaltetor.didibuyhouses.ui;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaltetor.didibuyhouses.model.HouseRequest;
import com.jaltetor.didibuyhouses.model.Introduction;
import com.jaltetor.didibuyhouses.model.SearchCondition;
import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;

/**
 * 楼盘详情页WebView URL的控制
 */
final class HouseDetailWebViewClient extends WebViewClient {
    
    private HouseDetailFragment detailFragment;
    
    HouseDetailWebViewClient(HouseDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        detailFragment.errorImage.setVisibility(View.VISIBLE);
        detailFragment.webView.setVisibility(View.GONE);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // These are substring checks, so a link matching several patterns takes the first matching
        // branch.
        if (url.contains("/upload/houses/building_findApartmentlayoutdiagramall")) {
            // 加载户型图集
            detailFragment.loadImageList(url, 0);
        } else if (url.contains("/upload/houses/building_findPropertyfigure")) {
            // 加载效果图集
            detailFragment.loadImageList(url, 1);
        } else if (url.contains("/upload/houses/users_addCoupon")) {
            // 跳入优惠签名意向书
            final Intent intent = new Intent("com.jaltetor.didibuyhouse.show.POP");
            intent.putExtra("houseDetail", detailFragment.houseDetails);
            detailFragment.getActivity().sendBroadcast(intent);
        } else if (url.contains("/upload/houses/building_zhoubian")) {
            // 跳入周边
            final SearchCondition sc = new SearchCondition(0, 0, 0, 0, 0);
            sc.setAreaIndex(12);
            final Introduction intro = new Introduction();
            intro.setSearchCondition(sc);

            // 设置周边搜索的位置
            intro.setLongitude(detailFragment.houseDetails.getLongitude());
            intro.setLatitude(detailFragment.houseDetails.getLatitude());
            intro.setListType(4); // 4:代表客户要求搜索周边
            // push history
            DiDiBuyHousesApplcation.instance.pushPage(new HouseRequest(13, detailFragment.houseDetails));
            // Tell Listener to Load house List.
            detailFragment.listener.onAction(3, intro);
        } else if (url.contains("/upload/houses/building_tongjiawei")) {
            // 跳入同价位楼盘
            // search with price level
            final SearchCondition sc = new SearchCondition(0, 0, 0, 0, 0);
            // 设置价钱等级
            sc.setPriceIndex(HouseDetailFragment.parsePriceLevel(detailFragment.houseDetails.getAveragePrice()));
            final Introduction intro = new Introduction();
            intro.setSearchCondition(sc);

            intro.setListType(5); // 5:代表客户要求搜索同价位
            // push this to history
            DiDiBuyHousesApplcation.instance.pushPage(new HouseRequest(13, detailFragment.houseDetails));
            // Tell Listener to Load house List.
            detailFragment.listener.onAction(3, intro);
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }

        return true;
    }
}
