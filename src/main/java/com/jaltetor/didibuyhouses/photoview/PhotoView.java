/*
 * ImageView that is always clickable and turns each completed click into an onPhotoTap call, so
 * taps reach the listener without an OnClickListener.
 */
package com.jaltetor.didibuyhouses.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView for a photo. A tap clicks the view, which tells the tap listener.
 */
public class PhotoView extends ImageView {

	private OnPhotoTapListener tapListener;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// ImageView is not clickable by default, and a view that is not clickable never reaches
		// performClick on a tap.
		setClickable(true);
	}

	/**
	 * Sets the listener told of taps (null for none).
	 */
	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		this.tapListener = listener;
	}

	@Override
	public boolean performClick() {
		// super runs any OnClickListener first; once a tap listener is set, the click counts as
		// handled even when no click listener exists.
		boolean handled = super.performClick();
		if (tapListener != null) {
			tapListener.onPhotoTap();
			return true;
		}
		return handled;
	}
}
