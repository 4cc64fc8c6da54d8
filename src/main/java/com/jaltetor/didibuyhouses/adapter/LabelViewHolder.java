package com.jaltetor.didibuyhouses.adapter;

import android.widget.TextView;

/**
 * ViewHolder for Label ListView
 */
final class LabelViewHolder {
	/**
	 * Looked up once when a row is inflated, then reused through the row's tag.
	 */
	TextView textView;
}
