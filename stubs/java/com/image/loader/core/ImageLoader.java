// Stands in for the image loader (com.image.loader.core.ImageLoader): a thin wrapper over
// universal-image-loader 1.9.5's ImageLoader that reports to the app's listener com.a.a.b.a.e.
package com.image.loader.core;

import android.graphics.Bitmap;
import android.view.View;

import com.a.a.b.a.e;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public final class ImageLoader {
	private static volatile ImageLoader instance;

	private final com.nostra13.universalimageloader.core.ImageLoader loader =
			com.nostra13.universalimageloader.core.ImageLoader.getInstance();

	private ImageLoader() {
	}

	public static ImageLoader getInstance() {
		if (instance == null) {
			synchronized (ImageLoader.class) {
				if (instance == null) {
					instance = new ImageLoader();
				}
			}
		}
		return instance;
	}

	/** The first configuration wins; later calls keep it (universal-image-loader only warns). */
	public void init(ImageLoaderConfiguration configuration) {
		loader.init(configuration);
	}

	/**
	 * Loads url with the options and reports start, the bitmap or failure to listener, on the
	 * thread that called (the main thread when called from it).
	 */
	public void a(String url, DisplayOptions options, e listener) {
		loader.loadImage(url, options == null ? null : options.options, wrap(listener));
	}

	/** Loads url with the default options and reports to listener. */
	public void loadImage(String url, e listener) {
		loader.loadImage(url, wrap(listener));
	}

	private static ImageLoadingListener wrap(final e listener) {
		if (listener == null) {
			return null;
		}
		return new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				listener.a();
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				listener.b();
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				listener.a(loadedImage);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				// The app's listener has no cancel callback.
			}
		};
	}
}
