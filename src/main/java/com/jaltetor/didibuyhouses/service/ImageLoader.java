/*
 * Keeps an in-memory map from URL to bitmap and a set of URLs being fetched, both guarded by the
 * loader's monitor. loadBitmap starts at most one fetch per URL on a two-thread pool. The worker
 * decodes the stream, stores the result and posts the callback to the main looper. After stop the
 * pool refuses work and the map is emptied, so loadBitmap returns null from then on and starts
 * nothing.
 */
package com.jaltetor.didibuyhouses.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads bitmaps by URL off the main thread. loadBitmap returns a bitmap it already holds;
 * otherwise it starts one fetch and the callback gets the bitmap, by URL, when it arrives.
 */
public final class ImageLoader {

	private final Bitmap placeholder;
	private final ImageCallback callback;
	private final Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();
	private final Set<String> loading = new HashSet<String>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ExecutorService executor = Executors.newFixedThreadPool(2);

	public ImageLoader(Bitmap placeholder, ImageCallback callback) {
		this.placeholder = placeholder;
		this.callback = callback;
	}

	/**
	 * The bitmap for url when it is loaded, else null (the caller shows the placeholder). With
	 * reload set, a bitmap already held is fetched again.
	 */
	public synchronized Bitmap loadBitmap(final String url, boolean reload) {
		Bitmap bitmap = bitmaps.get(url);
		// Returns at once when a held bitmap is wanted as is, when a fetch for url is already
		// running, or after stop; with reload set, the old bitmap is still returned while the new
		// one loads.
		if ((bitmap != null && !reload) || loading.contains(url) || executor.isShutdown()) {
			return bitmap;
		}
		loading.add(url);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// The download and decode run outside the lock, so other loadBitmap calls are not
				// blocked meanwhile.
				final Bitmap loaded = fetch(url);
				synchronized (ImageLoader.this) {
					loading.remove(url);
					if (executor.isShutdown()) {
						return;
					}
					// A failed fetch stores the placeholder, so later calls return it without
					// retrying unless reload is set, while the callback still receives null.
					bitmaps.put(url, loaded != null ? loaded : placeholder);
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onBitmapLoaded(url, loaded);
					}
				});
			}
		});
		return bitmap;
	}

	/** Stops loading; bitmaps still on their way are dropped. */
	public synchronized void stop() {
		executor.shutdownNow();
		bitmaps.clear();
	}

	private static Bitmap fetch(String url) {
		try {
			InputStream in = new URL(url).openStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
