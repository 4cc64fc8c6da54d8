/*
 * Shows house rows with a photo, title, formatted price, subtitle, address, layout, count and a
 * status badge, and handles clicks on each row's photo and favorite icon itself. getView stores
 * the HouseInfo in both clickable views' tags so onClick can recover it. A photo click pushes a
 * HouseRequest built from queryParams through pushPage on the application instance and then passes
 * the house to the OnActionListener. A favorite click broadcasts an intent carrying the house.
 * Photos go through the shared ImageLoader instance, with the placeholder passed for each of its
 * three bitmap arguments.
 */
package com.jaltetor.didibuyhouses.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltetor.didibuyhouses.R;
import com.jaltetor.didibuyhouses.bitmap.ImageLoader;
import com.jaltetor.didibuyhouses.model.HouseInfo;
import com.jaltetor.didibuyhouses.model.HouseRequest;
import com.jaltetor.didibuyhouses.model.SearchCondition;
import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;
import com.jaltetor.didibuyhouses.view.OnActionListener;

import java.util.ArrayList;
import java.util.List;

public final class HouseListAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private List houses;
    private Bitmap placeholderBitmap;
    /**
     * Obtained from ImageLoader.getInstance rather than created here, and release does not stop
     * it.
     */
    private ImageLoader imageCache;
	/**
	 * Receives action 10 with the clicked house when a photo is tapped.
	 */
	private OnActionListener listener;
    /**
     * Fixed at construction and placed in every HouseRequest pushed on a photo click.
     */
    private SearchCondition queryParams;

	public HouseListAdapter(Context context, List houses, OnActionListener listener, boolean needFeatures, SearchCondition queryParams) {
		this.context = context;
		// the passed list is not used; the adapter always starts empty
		this.houses = new ArrayList();
		this.listener = listener;
        this.queryParams = queryParams;
        placeholderBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.empty_photo);
        imageCache = ImageLoader.getInstance(context);
	}
	
	public HouseInfo getHouse(int position) {
		return (HouseInfo)houses.get(position);
	}

    public void release() {
        // nothing to release
    }
	
	/**
	 * Add new houses
	 */
	public void addHouses(List houses) {
		// A null argument throws from addAll. The attached list redraws after
		// notifyDataSetChanged.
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
		// Position is used as the id; rows are only appended, so existing ids never shift.
		return position;
	}

	//Get a View that displays the data at the specified position in the data set
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HouseListViewHolder viewHolder;
		// Nine views are looked up once per inflated row and cached in the holder stored as the
		// row's tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.listitem_houselist, null);
			viewHolder = new HouseListViewHolder();
			viewHolder.photoView = (ImageView)convertView.findViewById(R.id.list_house_photo);
			viewHolder.favoriteView = (ImageView)convertView.findViewById(R.id.list_house_favorite);
			viewHolder.badgeView = (TextView)convertView.findViewById(R.id.list_house_badge);
			viewHolder.titleView = (TextView)convertView.findViewById(R.id.list_house_title);
			viewHolder.subtitleView = (TextView)convertView.findViewById(R.id.list_house_subtitle);
			viewHolder.addressView = (TextView)convertView.findViewById(R.id.list_house_address);
			viewHolder.priceView = (TextView)convertView.findViewById(R.id.list_house_price);
            viewHolder.tagView = (TextView)convertView.findViewById(R.id.list_house_tag);
            viewHolder.countView = (TextView)convertView.findViewById(R.id.list_house_count);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HouseListViewHolder)convertView.getTag();
		}
		
		HouseInfo house = getHouse(position);
		
		// status 0 shows no badge
		switch (house.getStatus()) {
			case 0:
	 			// INVISIBLE rather than GONE keeps the badge's space, so the row layout does not
	 			// shift between houses with and without one.
	 			viewHolder.badgeView.setVisibility(View.INVISIBLE);
	 			break;
			default:
	 			viewHolder.badgeView.setVisibility(View.VISIBLE);
	 			break;
		}

        viewHolder.titleView.setText(house.getTitle());
        // For example, "21000" becomes "均价21000元/平米", and anything containing 待定 becomes "均价待定".
        // "21000元/平方米" becomes "均价21000元/平米", while "21000元/套" is only prefixed.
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

		viewHolder.subtitleView.setText(house.getSubtitle());
		viewHolder.addressView.setText(house.getAddress());
		viewHolder.tagView.setText(house.getLayout());
		viewHolder.countView.setText(house.getCount());

		// The tag is reset on every bind, so a click on a recycled row refers to the house it now
		// shows.
		viewHolder.favoriteView.setTag(house);
		// The adapter listens to both views, so onClick tells them apart by view id.
		viewHolder.favoriteView.setOnClickListener(this);

		viewHolder.photoView.setTag(house);
        // The photo address is built by joining a fixed prefix to getPhotoPath.
        imageCache.display(viewHolder.photoView,"http://img.example" + house.getPhotoPath(),placeholderBitmap,placeholderBitmap,placeholderBitmap);
		viewHolder.photoView.setOnClickListener(this);

		return convertView;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Both views this listener is set on carry a HouseInfo tag from getView, so the cast holds
		// for each of them.
		HouseInfo house = (HouseInfo)v.getTag();
		switch (v.getId()) {
			case R.id.list_house_photo:
				// record the current page, then hand the house to the listener
				DiDiBuyHousesApplcation.instance.pushPage(new HouseRequest(6, queryParams));
				listener.onAction(10, house);
				break;
				
			case R.id.list_house_favorite:
				// Receivers registered for this action get the house under the extra key
				// houseDetail. putExtra accepts a HouseInfo only because it is Serializable or
				// Parcelable.
				Intent intent =new Intent("com.jaltetor.didibuyhouse.show.POP");
                intent.putExtra("houseDetail",house);
                context.sendBroadcast(intent);
				break;
		}
	}

}
