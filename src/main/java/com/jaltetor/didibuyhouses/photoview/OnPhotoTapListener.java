package com.jaltetor.didibuyhouses.photoview;

/**
 * Listener told of a single tap on a PhotoView.
 */
public interface OnPhotoTapListener {

	/**
	 * Called once for each tap on the photo.
	 */
	void onPhotoTap();
}
