/*
 * Renders house cards in a list. Each row shows area, title, a formatted average price, layout,
 * type and floor, plus a badge for a nonzero status, and a decoration label and favorite icon when
 * showExtras is set. For photos, getView tags the photo view with its URL and shows either the
 * bitmap ImageLoader returns at once or a placeholder. HouseCardImageCallback later looks up that
 * tag in the ListView to set the loaded bitmap. recycle stops the loader and frees the
 * placeholder, so getView must not run after it.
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

public final class HouseCardAdapter extends BaseAdapter {

	private Context context;
	private List houses;
    /**
     * Decoded once per adapter. It is shown whenever no photo bitmap is at hand and is also handed
     * to the loader.
     */
    private Bitmap placeholderBitmap;
    private ImageLoader imageLoader;

	/**
	 * Fixed at construction; it decides for every row whether the decoration and favorite views
	 * appear.
	 */
	private boolean showExtras;
	
	public HouseCardAdapter(final Context context, final List houses, final boolean showExtras, final ListView listView) {
		this.context = context;
		// the passed list is not used; the adapter always starts empty
		setHouses(null);
		this.showExtras = showExtras;

		// Decoded before the loader is built, because the loader's constructor receives it.
		placeholderBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.empty_photo_small);
        imageLoader = new ImageLoader(placeholderBitmap, new HouseCardImageCallback(this, listView));
	}
	
	/**
	 * A null list becomes a fresh empty list, so getCount and appendHouses never see null. A
	 * non-null list is kept by reference, so later changes the caller makes to it show up here.
	 */
	private void setHouses(List houses) {
		if (houses == null) {
			this.houses = new ArrayList();
		} else {
			this.houses = houses;
		}
	}
	
	/**
	 * Throws IndexOutOfBoundsException outside 0..getCount()-1, and ClassCastException if the
	 * element is not a HouseInfo.
	 */
	public HouseInfo getHouse(int position) {
		return (HouseInfo)houses.get(position);
	}
	
	public void recycle() {
		// The loader is stopped before the placeholder it was given is recycled.
		imageLoader.stop();
		if (placeholderBitmap != null) {
			placeholderBitmap.recycle();
		}			
	}
	
	/**
	 * Replace the entire collection of houses
	 */
	public void replaceHouses(List houses) {
		// Passing null clears the cards, because setHouses swaps in an empty list.
		setHouses(houses);
		notifyDataSetChanged();
	}
	
	/**
	 * Append new houses to the collection
	 */
	public void appendHouses(List houses) {
		// Adds to whichever list is current, which after replaceHouses may be the caller's own
		// list.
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
		HouseCardViewHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.listitem_housecard, null);
			viewHolder = new HouseCardViewHolder();
			viewHolder.areaView = (TextView)convertView.findViewById(R.id.card_area);
			viewHolder.titleView = (TextView)convertView.findViewById(R.id.card_title);
			viewHolder.priceView = (TextView)convertView.findViewById(R.id.card_price);
			viewHolder.layoutView = (TextView)convertView.findViewById(R.id.card_layout);
			viewHolder.typeView = (TextView)convertView.findViewById(R.id.card_type);
			viewHolder.floorView = (TextView)convertView.findViewById(R.id.card_floor);
			viewHolder.decorationView = (TextView)convertView.findViewById(R.id.card_decoration);
			viewHolder.photoView = (ImageView)convertView.findViewById(R.id.card_photo);
			viewHolder.badgeView = (ImageView)convertView.findViewById(R.id.card_badge);
			viewHolder.favoriteView = (ImageView)convertView.findViewById(R.id.card_favorite);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HouseCardViewHolder)convertView.getTag();
		}

		HouseInfo house = getHouse(position);
		
		// status 0 shows no badge
		switch (house.getStatus()) {
			case 0:
                viewHolder.badgeView.setVisibility(View.GONE);
	 			break;
			// Any status other than 0, negative ones included, shows the badge. Both cases set
			// visibility because a recycled row may still hold the previous house's state.
			default:
                viewHolder.badgeView.setVisibility(View.VISIBLE);
	 			break;
		}

		// Visibility is set in both branches for the same reason: a recycled row may keep the
		// other state from an earlier bind.
		if (!showExtras) {
			viewHolder.decorationView.setVisibility(View.GONE);
			viewHolder.favoriteView.setVisibility(View.GONE);

		} else {
			viewHolder.decorationView.setVisibility(View.VISIBLE);
			viewHolder.favoriteView.setVisibility(View.VISIBLE);
			viewHolder.decorationView.setText(house.getDecoration());
		}
		
		viewHolder.areaView.setText(house.getArea());
		viewHolder.titleView.setText(house.getTitle());
        // For example, "12000" becomes "均价12000元/平米". Any value containing 待定 becomes just "均价待定",
        // even if it also contains 元/. A value that already has 元/ keeps its own unit, with 平方米
        // shortened, so "15000元/平方米" becomes "均价15000元/平米".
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

		String photoUrl = house.getImageUrl();

		// The URL tag lets HouseCardImageCallback find this view later. Rebinding a recycled row
		// overwrites the tag, so a late bitmap for the old URL no longer matches it.
		viewHolder.photoView.setTag(photoUrl);
		Bitmap bitmap = null;
        // When ImageUtils.isEmpty accepts the URL, the loader is skipped and the placeholder is
        // shown.
        if (!ImageUtils.isEmpty(photoUrl)) {
            bitmap = imageLoader.loadBitmap(photoUrl, false);
        }

		// Without an immediate bitmap, the placeholder is shown until the callback may replace it.
		if (bitmap != null) {
			viewHolder.photoView.setImageBitmap(bitmap);
		} else {
			viewHolder.photoView.setImageBitmap(placeholderBitmap);
		}
		
		return convertView;
	}

}
