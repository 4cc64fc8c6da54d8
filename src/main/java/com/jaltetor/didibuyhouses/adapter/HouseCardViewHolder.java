/*
 * Holds the photo, favorite and badge images and the seven text views of one house card, looked up
 * once per inflated row.
 */
package com.jaltetor.didibuyhouses.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder for HouseCard ListView
 */
final class HouseCardViewHolder {
	ImageView photoView;
	ImageView favoriteView;
	ImageView badgeView;
	TextView areaView;
    TextView titleView;
    TextView priceView;
    TextView layoutView;
    TextView typeView;
    TextView floorView;
    TextView decorationView;
}
