/*
 * Map overlay for one house marker. Tapping the marker inflates an info popup with the house
 * image, title, distance and average price, and tapping its info area opens the house page through
 * the application and the OnActionListener. ImageLoader supplies the picture with a default bitmap
 * as fallback, and hands images that arrive later to MarkerImageCallback, which finds the view
 * through infoView. Tapping anywhere on the map hides an open popup first.
 */
package com.jaltetor.didibuyhouses.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.app.common.util.ImageUtils;
import com.jaltetor.didibuyhouses.R;
import com.jaltetor.didibuyhouses.model.HouseInfo;
import com.jaltetor.didibuyhouses.model.HouseRequest;
import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;

public final class MarkerOverlay extends ItemizedOverlay implements View.OnClickListener {

    private PopupOverlay popup;
    private com.jaltetor.didibuyhouses.service.ImageLoader imageLoader;
    /**
     * Package-private so MarkerImageCallback can reach the image view; replaced on every marker
     * tap, so it always holds the latest popup.
     */
    View infoView;
    private Context context;
    private HouseInfo house;
    private GeoPoint location;
    private Bitmap defaultBitmap;
    private OnActionListener listener;

    public MarkerOverlay(Context context, Drawable mark, MapView mapView, HouseInfo house, GeoPoint location,
                         OnActionListener callback) {
        super(mark, mapView);
        this.context = context;
        this.house = house;
        this.location = location;
        // Decoded once per overlay and reused both as the loader's fallback and when the house has
        // no image URL.
        defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_house);
        imageLoader = new com.jaltetor.didibuyhouses.service.ImageLoader(defaultBitmap, new MarkerImageCallback(this));
        popup = new PopupOverlay(mapView, new PopupClickHandler(this));
        this.listener = callback;
    }

    @Override
    protected final boolean onTap(int index) {
        // A fresh view is inflated on each tap, so the text and image always come from the current
        // house.
        infoView = View.inflate(context, R.layout.house_info, null);
        // 图片
        ImageView view = (ImageView) infoView.findViewById(R.id.house_image);
        // The URL tag lets MarkerImageCallback find this view when a delayed bitmap arrives.
        view.setTag(house.getImageUrl());
        LinearLayout viewLayout = (LinearLayout) infoView.findViewById(R.id.info);
        viewLayout.setOnClickListener(this);
        // 标题
        TextView title = (TextView) infoView.findViewById(R.id.title);
        title.setText(house.getTitle());
        // 距离
        TextView distance = (TextView) infoView.findViewById(R.id.distance);
        distance.setText("距离：" + house.getDistance());
        // 均价
        TextView avgPrice = (TextView) infoView.findViewById(R.id.avgPrice);
        avgPrice.setText("均价：" + house.getAveragePrice() + "元/平米");
        Bitmap bitmap = null;
        if (!ImageUtils.isEmpty(house.getImageUrl())) {
            // When this returns null the default bitmap is shown, and the callback may replace it
            // later.
            bitmap = imageLoader.loadBitmap(house.getImageUrl(), false);
        }
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else {
            view.setImageBitmap(defaultBitmap);
        }
        popup.showPopup(infoView, location, 80);
        return true;
    }

    @Override
    public final boolean onTap(GeoPoint pt, MapView mapView) {
        // Any map tap hides the popup, and the method returns false whatever the superclass
        // returns.
        if (popup != null) {
            popup.hidePop();
        }
        super.onTap(pt, mapView);
        return false;
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.info:
			// Pushes a HouseRequest for this house to the application, then notifies the listener
			// with action 13 and the house.
			DiDiBuyHousesApplcation.instance.pushPage(new HouseRequest(10, house));
			listener.onAction(13, house);
			break;

		default:
			break;
		}
	}
}
