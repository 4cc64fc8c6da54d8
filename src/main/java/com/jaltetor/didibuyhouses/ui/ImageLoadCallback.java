/*
 * Links one pager page's progress bar and photo view to an image load. The bar appears when
 * loading starts and is hidden on success or failure, and only success puts the bitmap into the
 * photo view.
 */
package com.jaltetor.didibuyhouses.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jaltetor.didibuyhouses.photoview.PhotoView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class ImageLoadCallback extends SimpleImageLoadingListener {
	private final ProgressBar progressBar;
	private final PhotoView photoView;
	private ImagePagerAdapter pagerAdapter;

	ImageLoadCallback(ImagePagerAdapter pagerAdapter, ProgressBar progressBar, PhotoView photoView) {
		this.pagerAdapter = pagerAdapter;
		this.progressBar = progressBar;
		this.photoView = photoView;
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		progressBar.setVisibility(View.GONE);
		// The bitmap has to be set by hand because the adapter starts the load with loadImage
		// instead of handing the loader a target view.
		photoView.setImageBitmap(loadedImage);
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// Hides the bar and tells the user the image failed.
		progressBar.setVisibility(View.GONE);
		// The toast takes the adapter's activity as its context, since this callback holds no
		// context of its own.
		Toast.makeText(pagerAdapter.activity, "图片加载异常", Toast.LENGTH_SHORT).show();
	}
}
