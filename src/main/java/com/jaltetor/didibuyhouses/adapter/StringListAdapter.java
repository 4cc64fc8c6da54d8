/*
 * Shows a list of strings one per row, reusing each row's text view through StringListViewHolder.
 * It has no methods that add items, so the list is only read.
 */
package com.jaltetor.didibuyhouses.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltetor.didibuyhouses.R;

import java.util.List;

public final class StringListAdapter extends BaseAdapter {
	private Context context;
	private List strings;
	
	public StringListAdapter(Context context, List strings) {
		this.context = context;
		// The list is kept by reference and must be non-null, since getCount calls size on it. If
		// the caller changes it, the caller must trigger the redraw.
		this.strings = strings;
	}
	
	/**
	 * Every element must be a String; any other type throws ClassCastException here.
	 */
	private String getString(int position) {
		return (String)strings.get(position);
	}
	
	@Override
	public int getCount() {
		return strings.size();
	}

	@Override
	public Object getItem(int position) {
		return getString(position);
	}

	@Override
	public long getItemId(int position) {
		// The index serves as the id.
		return position;
	}

	//Get a View that displays the data at the specified position in the data set
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StringListViewHolder viewHolder;
		// The text view is found once per inflated row; afterwards the holder in the tag supplies
		// it.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.listitem_string, null);
			viewHolder = new StringListViewHolder();
			viewHolder.textView = (TextView)convertView.findViewById(R.id.string_text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (StringListViewHolder)convertView.getTag();
		}
		
		viewHolder.textView.setText(getString(position));
		
		return convertView;
	}

}
