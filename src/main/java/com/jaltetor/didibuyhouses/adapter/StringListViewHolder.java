package com.jaltetor.didibuyhouses.adapter;

import android.widget.TextView;

/**
 * ViewHolder for String List ListView
 */
final class StringListViewHolder {
	/**
	 * Looked up once when a row is inflated, then reused through the row's tag.
	 */
	TextView textView;
}
