/*
 * Click listener for the marker popup; clicks on the popup itself do nothing.
 */
package com.jaltetor.didibuyhouses.view;

import com.baidu.mapapi.map.PopupClickListener;

final class PopupClickHandler implements PopupClickListener {

    PopupClickHandler(MarkerOverlay marker) {
    }

    @Override
    public final void onClickedPopup(int i) {
    }
}
