/*
 * Holds one house row's photo and favorite images plus seven text views; here the badge is text,
 * not an image.
 */
package com.jaltetor.didibuyhouses.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder for HouseList ListView
 */
final class HouseListViewHolder {
	ImageView photoView;
	ImageView favoriteView;
	TextView badgeView;
	TextView titleView;
	TextView subtitleView;
    TextView addressView;
    TextView priceView;
    TextView tagView;
    TextView countView;
}
