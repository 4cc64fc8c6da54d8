/*
 * Shows a fixed array of strings as option rows, reusing each row's single text view through
 * LabelViewHolder.
 */
package com.jaltetor.didibuyhouses.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltetor.didibuyhouses.R;

public final class LabelArrayAdapter extends BaseAdapter {

	private Context context;
	private String[] labels;

	public LabelArrayAdapter(Context context, String[] labels) {
		this.context = context;
		// The array is kept, not copied, and must be non-null, because getCount reads its length.
		this.labels = labels;
	}
	
	@Override
	public int getCount() {
		return labels.length;
	}

	@Override
	public Object getItem(int position) {
		return labels[position];
	}

	@Override
	public long getItemId(int position) {
		// The array index is the id, which is stable because the array's length cannot change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LabelViewHolder viewHolder;
		// The label view is looked up only when a row is first inflated; recycled rows take it
		// from their tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.listitem_option, null);
			viewHolder = new LabelViewHolder();
			viewHolder.textView = (TextView)convertView.findViewById(R.id.option_label);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (LabelViewHolder)convertView.getTag();
		}

		viewHolder.textView.setText(labels[position]);

		return convertView;
	}

}
