package com.jaltetor.didibuyhouses.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.a.a.b.a.e;
import com.jaltetor.didibuyhouses.photoview.PhotoView;

/**
 * Tracks one page's image load through the progress bar and the PhotoView.
 */
final class ImageLoadCallback implements e {
	private final ProgressBar progressBar;
	private final PhotoView photoView;
	private ImagePagerAdapter pagerAdapter;

	ImageLoadCallback(ImagePagerAdapter pagerAdapter, ProgressBar progressBar, PhotoView photoView) {
		this.pagerAdapter = pagerAdapter;
		this.progressBar = progressBar;
		this.photoView = photoView;
	}

	@Override
	public final void a() {
		// Shows the progress bar for this page.
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public final void a(Bitmap loadedImage) {
		// Hides the bar before the bitmap is shown.
		progressBar.setVisibility(View.GONE);
		photoView.setImageBitmap(loadedImage);
	}

	@Override
	public final void b() {
		// Hides the bar and tells the user the image failed.
		progressBar.setVisibility(View.GONE);
		Toast.makeText(pagerAdapter.activity, "图片加载异常", Toast.LENGTH_SHORT).show();
	}
}
