/*
 * Returning true consumes every long press on the detail WebView, so text selection and copying
 * never start.
 */
package com.jaltetor.didibuyhouses.ui;

import android.view.View;

/**
 * 详情页WebView长按监听-默认屏蔽
 */
final class HouseDetailLongClickListener implements View.OnLongClickListener {
    
    HouseDetailLongClickListener(HouseDetailFragment detailFragment) {
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
