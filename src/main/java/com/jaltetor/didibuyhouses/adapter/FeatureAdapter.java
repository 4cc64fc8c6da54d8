/*
 * Backs a list of Feature rows, each showing a name, a value and a description. The adapter starts
 * empty and grows only through addFeatures, which appends and tells the list to redraw. Row views
 * are reused through a FeatureViewHolder kept in each row's tag.
 */
package com.jaltetor.didibuyhouses.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltetor.didibuyhouses.R;
import com.jaltetor.didibuyhouses.model.Feature;

import java.util.ArrayList;
import java.util.List;

/**
 * 特色信息
 */
public final class FeatureAdapter extends BaseAdapter {
	private Context context;
	private List features;
	
	public FeatureAdapter(Context context, List features, boolean needFeatures) {
		this.context = context;
		// the passed list is not used; the adapter always starts empty
		if (this.features == null) {
			this.features = new ArrayList();
		} else {
			this.features = null;
		}
	}
	
	/**
	 * Add new features
	 */
	public void addFeatures(List features) {
		// Appends after all earlier additions, and a null argument throws from addAll.
		// notifyDataSetChanged makes the attached list reread getCount and rebind its rows.
		this.features.addAll(features);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return features.size();
	}

	@Override
	public Object getItem(int position) {
		return features.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index serves as the id, which stays stable because rows are only ever appended.
		return position;
	}

	//Get a View that displays the data at the specified position in the data set
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FeatureViewHolder viewHolder;
		// A new row is inflated and its three text views are looked up once. A recycled row
		// already carries its holder in its tag, so findViewById is skipped.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.listitem_feature, null);
			viewHolder = new FeatureViewHolder();
			viewHolder.nameView = (TextView)convertView.findViewById(R.id.feature_name);
			viewHolder.valueView = (TextView)convertView.findViewById(R.id.feature_value);
			viewHolder.descriptionView = (TextView)convertView.findViewById(R.id.feature_description);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FeatureViewHolder)convertView.getTag();
		}
		
		Feature feature = (Feature)getItem(position);
		viewHolder.nameView.setText(feature.getName());
		viewHolder.valueView.setText(feature.getValue());
		viewHolder.descriptionView.setText(feature.getDescription());
		
		return convertView;
	}

}
