/*
 * Caches one feature row's three text views for reuse in getView.
 */
package com.jaltetor.didibuyhouses.adapter;

import android.widget.TextView;

/**
 * ViewHolder for Feature ListView
 */
final class FeatureViewHolder {
	TextView nameView;
	TextView descriptionView;
	TextView valueView;
}
