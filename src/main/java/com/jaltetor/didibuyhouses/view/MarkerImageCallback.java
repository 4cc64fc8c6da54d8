/*
 * Receives bitmaps that ImageLoader delivers late and places each one in the marker's info view,
 * in the ImageView tagged with the same URL.
 */
package com.jaltetor.didibuyhouses.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.jaltetor.didibuyhouses.service.ImageCallback;

final class MarkerImageCallback implements ImageCallback {

    private MarkerOverlay marker;

    MarkerImageCallback(MarkerOverlay marker) {
        this.marker = marker;
    }

    @Override
    public final void onBitmapLoaded(String url, Bitmap bitmap) {
        // The tag match links a bitmap to the image view that asked for it; a missing view or null
        // bitmap leaves the current image unchanged.
        ImageView img = (ImageView) marker.infoView.findViewWithTag(url);
        if (img != null && bitmap != null) {
            img.setImageBitmap(bitmap);
        }
    }
}
