package com.jaltetor.didibuyhouses.adapter;

import android.widget.TextView;

/**
 * ViewHolder for House Info ListView
 */
final class HouseInfoViewHolder {
	/**
	 * Looked up once when a row is inflated, then reused through the row's tag.
	 */
	TextView nameView;
	TextView descriptionView;
	TextView valueView;
	TextView unitView;
}
