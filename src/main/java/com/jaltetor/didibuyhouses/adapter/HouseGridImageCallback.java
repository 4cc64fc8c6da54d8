/*
 * Receives bitmaps loaded for grid rows and sets each one on the list's ImageView whose tag equals
 * its URL, as set by HouseGridAdapter.getView. If nothing matches or the bitmap is null, nothing
 * happens.
 */
package com.jaltetor.didibuyhouses.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ListView;

import com.jaltetor.didibuyhouses.service.ImageCallback;

final class HouseGridImageCallback implements ImageCallback{
	
	private final ListView listView;
	
	HouseGridImageCallback(HouseGridAdapter adapter, ListView listView) {
		this.listView = listView;
	}

	@Override
	public void onBitmapLoaded(final String url, final Bitmap bitmap) {
		ImageView view = (ImageView)listView.findViewWithTag(url);
		if (view != null && bitmap != null) {
			view.setImageBitmap(bitmap);
		}
	}

}
