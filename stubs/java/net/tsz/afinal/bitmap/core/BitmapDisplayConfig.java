// Replaces afinal's net.tsz.afinal.bitmap.core.BitmapDisplayConfig: how one image is decoded and
// shown (decode size, animation, loading and fail bitmaps).
package net.tsz.afinal.bitmap.core;

import android.graphics.Bitmap;
import android.view.animation.Animation;

public class BitmapDisplayConfig {
	private int bitmapWidth;
	private int bitmapHeight;
	private Animation animation;
	private int animationType;
	private Bitmap loadingBitmap;
	private Bitmap loadfailBitmap;

	/** Width the image is sampled down towards when decoded; 0 or less means no limit. */
	public int getBitmapWidth() {
		return bitmapWidth;
	}

	public void setBitmapWidth(int bitmapWidth) {
		this.bitmapWidth = bitmapWidth;
	}

	/** Height the image is sampled down towards when decoded; 0 or less means no limit. */
	public int getBitmapHeight() {
		return bitmapHeight;
	}

	public void setBitmapHeight(int bitmapHeight) {
		this.bitmapHeight = bitmapHeight;
	}

	/** Animation started on the view when the loaded image is shown, for animation types other than 1. */
	public Animation getAnimation() {
		return animation;
	}

	public void setAnimation(Animation animation) {
		this.animation = animation;
	}

	/** 1 fades the loaded image in; any other type plays getAnimation() if one is set. */
	public int getAnimationType() {
		return animationType;
	}

	public void setAnimationType(int animationType) {
		this.animationType = animationType;
	}

	public Bitmap getLoadingBitmap() {
		return loadingBitmap;
	}

	public void setLoadingBitmap(Bitmap loadingBitmap) {
		this.loadingBitmap = loadingBitmap;
	}

	public Bitmap getLoadfailBitmap() {
		return loadfailBitmap;
	}

	public void setLoadfailBitmap(Bitmap loadfailBitmap) {
		this.loadfailBitmap = loadfailBitmap;
	}
}
