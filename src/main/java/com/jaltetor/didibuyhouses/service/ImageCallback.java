/*
 * ImageLoader posts this through a main-looper Handler; bitmap is null when the fetch failed.
 */
package com.jaltetor.didibuyhouses.service;

import android.graphics.Bitmap;

/**
 * Told on the main thread when ImageLoader has fetched the bitmap for url.
 */
public interface ImageCallback {

	void onBitmapLoaded(String url, Bitmap bitmap);
}
