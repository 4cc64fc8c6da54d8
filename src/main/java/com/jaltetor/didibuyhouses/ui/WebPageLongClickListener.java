/*
 * Returning true consumes every long press on the view it is set on, so a WebView shows no
 * selection or copy menu.
 */
package com.jaltetor.didibuyhouses.ui;

import android.view.View;

/**
 * 页面长按监听
 */
final class WebPageLongClickListener implements View.OnLongClickListener {
            
    WebPageLongClickListener(BrowserFragment browserFragment) {
    }

    @Override
    public boolean onLongClick(View v) {
        return true; // 设置WebView 不响应长按
    }
}
