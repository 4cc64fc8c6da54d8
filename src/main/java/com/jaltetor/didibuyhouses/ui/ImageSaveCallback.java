package com.jaltetor.didibuyhouses.ui;

import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.a.a.b.a.e;
import com.app.common.util.ImageUtils;

/**
 * Saves the loaded image of the gallery's current page to the device's pictures.
 */
final class ImageSaveCallback implements e {
	private ImageDialogClickListener listener;

	ImageSaveCallback(ImageDialogClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void a() {
	}

	@Override
	public final void a(Bitmap loadedImage) {
		String saved = MediaStore.Images.Media.insertImage(listener.activity.getContentResolver(), loadedImage,
				"didibuyhouses", null);
		ImageUtils.showToast(listener.activity, saved != null ? "已保存至相册" : "保存失败");
	}

	@Override
	public final void b() {
		ImageUtils.showToast(listener.activity, "保存失败");
	}
}
