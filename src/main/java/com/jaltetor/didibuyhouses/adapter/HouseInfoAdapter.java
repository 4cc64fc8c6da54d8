/*
 * Lists InfoEntry rows, each showing a name, description, value and unit, and reuses rows through
 * a HouseInfoViewHolder kept in the view's tag. Unlike FeatureAdapter, the constructor keeps a
 * list it is given. addEntries appends to that same list and asks the list view to redraw.
 */
package com.jaltetor.didibuyhouses.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltetor.didibuyhouses.R;
import com.jaltetor.didibuyhouses.model.InfoEntry;

import java.util.ArrayList;
import java.util.List;

public final class HouseInfoAdapter extends BaseAdapter {
	private Context context;
	private List entries;
	
	public HouseInfoAdapter(Context context, List entries) {
		this.context = context;
		// The given list is kept by reference, so addEntries also grows the caller's list. Null is
		// replaced by a new empty list.
		if (entries != null) {
			this.entries = entries;
		} else {
			this.entries = new ArrayList();
		}
	}
	
	/**
	 * Throws for a position outside 0..getCount()-1, or for an element that is not an InfoEntry.
	 */
	private InfoEntry getEntry(int position) {
		return (InfoEntry)entries.get(position);
	}
	
	/**
	 * Add new entries
	 */
	public void addEntries(List entries) {
		// A null argument throws from addAll, and notifyDataSetChanged makes the view reread the
		// larger count.
		this.entries.addAll(entries);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return entries.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as id, which stays stable because entries are only appended.
		return position;
	}

	//Get a View that displays the data at the specified position in the data set
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HouseInfoViewHolder viewHolder;
		// The four text views are found once per inflated row; recycled rows reuse the holder from
		// their tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.listitem_houseinfo, null);
			viewHolder = new HouseInfoViewHolder();
			viewHolder.nameView = (TextView)convertView.findViewById(R.id.info_name);
			viewHolder.descriptionView = (TextView)convertView.findViewById(R.id.info_description);
			viewHolder.valueView = (TextView)convertView.findViewById(R.id.info_value);
			viewHolder.unitView = (TextView)convertView.findViewById(R.id.info_unit);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HouseInfoViewHolder)convertView.getTag();
		}
		
		InfoEntry item = getEntry(position);
		viewHolder.nameView.setText(item.getName());
		viewHolder.descriptionView.setText(item.getDescription());
		viewHolder.valueView.setText(item.getValue());
		viewHolder.unitView.setText(item.getUnit());
		
		return convertView;
	}

}
