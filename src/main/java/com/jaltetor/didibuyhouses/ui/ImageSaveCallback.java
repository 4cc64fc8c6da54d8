/*
 * Handles the image loader's result when a picture is saved. A loaded bitmap is written to the
 * media store; a failed load only shows the failure toast.
 */
package com.jaltetor.didibuyhouses.ui;

import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;

import com.app.common.util.ImageUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Saves the loaded image of the gallery's current page to the device's pictures.
 */
final class ImageSaveCallback extends SimpleImageLoadingListener {
	private ImageDialogClickListener listener;

	ImageSaveCallback(ImageDialogClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// insertImage returns the new image's URI as a string, or null if it could not be stored.
		// The title is didibuyhouses and there is no description.
		String saved = MediaStore.Images.Media.insertImage(listener.activity.getContentResolver(), loadedImage,
				"didibuyhouses", null);
		ImageUtils.showToast(listener.activity, saved != null ? "已保存至相册" : "保存失败");
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		ImageUtils.showToast(listener.activity, "保存失败");
	}
}
