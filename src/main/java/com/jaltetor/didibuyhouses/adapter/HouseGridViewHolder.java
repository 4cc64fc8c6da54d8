/*
 * Holds the photo and badge images and the seven text views of one grid row, found once when the
 * row is inflated.
 */
package com.jaltetor.didibuyhouses.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder for HouseGrid GridView
 */
final class HouseGridViewHolder {
    ImageView photoView;
    ImageView badgeView;
    TextView areaView;
    TextView titleView;
    TextView priceView;
    TextView layoutView;
    TextView typeView;
    TextView floorView;
    TextView decorationView;
}
