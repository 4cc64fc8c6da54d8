/*
 * Renders house rows in a grid layout. Each row shows subtitle, title, a formatted average price,
 * layout, type, floor and decoration, plus a badge for a nonzero status. For photos, getView tags
 * the photo view with its URL and shows the bitmap ImageLoader returns at once or else a
 * placeholder. HouseGridImageCallback later finds the view by that tag to set the loaded bitmap.
 * recycle stops the loader and frees the placeholder, so no row may be bound after it.
 */
package com.jaltetor.didibuyhouses.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.common.util.ImageUtils;
import com.jaltetor.didibuyhouses.R;
import com.jaltetor.didibuyhouses.model.HouseInfo;
import com.jaltetor.didibuyhouses.service.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class HouseGridAdapter extends BaseAdapter {

	private Context context;
	private List houses;
    /**
     * Decoded once; it is shown for missing or pending photos and is also given to the loader.
     */
    private Bitmap placeholderBitmap;
    private ImageLoader imageLoader;
	
	public HouseGridAdapter(final Context context, final List houses, final ListView listView) {
		this.context = context;
		// the passed list is not used; the adapter always starts empty
		setHouses(null);

		// Must exist before the loader is built, since the loader receives it.
		placeholderBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.empty_photo_small);
        imageLoader = new ImageLoader(placeholderBitmap, new HouseGridImageCallback(this, listView));
	}
	
	/**
	 * Null becomes an empty list; any other list is kept by reference, not copied.
	 */
	private void setHouses(List houses) {
		if (houses == null) {
			this.houses = new ArrayList();
		} else {
			this.houses = houses;
		}
	}
	
	/**
	 * Fails with IndexOutOfBoundsException for a position outside 0..getCount()-1, or
	 * ClassCastException for a non-HouseInfo element.
	 */
	public HouseInfo getHouse(int position) {
		return (HouseInfo)houses.get(position);
	}
	
	public void recycle() {
		// Stops the loader before recycling the placeholder it holds.
		imageLoader.stop();
		if (placeholderBitmap != null) {
			placeholderBitmap.recycle();
		}		
	}
	
	/**
	 * Replace the entire collection of houses
	 */
	public void replaceHouses(List houses) {
		// A null argument empties the grid through setHouses.
		setHouses(houses);
		notifyDataSetChanged();
	}
	
	/**
	 * Append new houses to the collection
	 */
	public void appendHouses(List houses) {
		// Appends to the current list, which may be the one passed to replaceHouses.
		this.houses.addAll(houses);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return houses.size();
	}

	@Override
	public Object getItem(int position) {
		return getHouse(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HouseGridViewHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.listitem_housegrid, null);
			viewHolder = new HouseGridViewHolder();
			viewHolder.badgeView = (ImageView)convertView.findViewById(R.id.grid_badge);
			viewHolder.photoView = (ImageView)convertView.findViewById(R.id.grid_photo);
			viewHolder.areaView = (TextView)convertView.findViewById(R.id.grid_area);
			viewHolder.titleView = (TextView)convertView.findViewById(R.id.grid_title);
			viewHolder.priceView = (TextView)convertView.findViewById(R.id.grid_price);
			viewHolder.layoutView = (TextView)convertView.findViewById(R.id.grid_layout);
			viewHolder.typeView = (TextView)convertView.findViewById(R.id.grid_type);
			viewHolder.floorView = (TextView)convertView.findViewById(R.id.grid_floor);
			viewHolder.decorationView = (TextView)convertView.findViewById(R.id.grid_decoration);

			convertView.setTag(viewHolder);
		} else {
			viewHolder= (HouseGridViewHolder)convertView.getTag();
		}

		HouseInfo house = getHouse(position);
		
		// status 0 shows no badge
		switch (house.getStatus()) {
			case 0:
	 			viewHolder.badgeView.setVisibility(View.GONE);
	 			break;
			// Any status but 0 shows the badge. Setting visibility in both cases clears state left
			// on a recycled row.
			default:
                viewHolder.badgeView.setVisibility(View.VISIBLE);
                break;
		}

		// The area slot shows the subtitle here, whereas the card row shows the area.
		viewHolder.areaView.setText(house.getSubtitle());
		viewHolder.titleView.setText(house.getTitle());
        // For example, "9800" becomes "均价9800元/平米", and "价格待定" becomes "均价待定". "9800元/平方米" becomes
        // "均价9800元/平米", while "9800元/套" is only prefixed, giving "均价9800元/套".
        if(!house.getAveragePrice().contains("元/") && !house.getAveragePrice().contains("待定")){
            viewHolder.priceView.setText("均价" + house.getAveragePrice() + "元/平米");
        }else{
            if(house.getAveragePrice().contains("待定")){
                viewHolder.priceView.setText("均价待定" );
            }else{
                if(house.getAveragePrice().contains("平方米")){
                    viewHolder.priceView.setText("均价" + house.getAveragePrice().replace("平方米","平米"));
                }else {
                    viewHolder.priceView.setText("均价"+house.getAveragePrice() );
                }
            }
        }
		viewHolder.layoutView.setText(house.getLayout());
		viewHolder.typeView.setText(house.getType());
		viewHolder.floorView.setText(house.getFloor());
		viewHolder.decorationView.setText(house.getDecoration());
		
		String photoUrl = house.getImageUrl();
		// Retagging on every bind stops a late bitmap for a recycled row's old URL from landing
		// here.
		viewHolder.photoView.setTag(photoUrl);
		Bitmap bitmap = null;
        // URLs that ImageUtils.isEmpty accepts never reach the loader.
        if (!ImageUtils.isEmpty(photoUrl)) {
            bitmap = imageLoader.loadBitmap(photoUrl, false);
        }
        
		// A null result keeps the placeholder until the callback may supply the bitmap.
		if (bitmap != null) {
			viewHolder.photoView.setImageBitmap(bitmap);
		} else {
			viewHolder.photoView.setImageBitmap(placeholderBitmap);
		}
		
		return convertView;
	}

}
