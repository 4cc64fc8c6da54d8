package com.jaltetor.didibuyhouses.ui;

import android.content.DialogInterface;

/**
 * Any dialog button loads imageUrl, the current page's image (the first set by ImageActivity). which
 * is ignored.
 */
final class ImageDialogClickListener implements
		android.content.DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.imageLoader.loadImage(activity.imageUrl, new ImageSaveCallback(this));
	}

	ImageDialogClickListener(ImageActivity activity) {
		super();
		this.activity = activity;
	}

	ImageActivity activity;
}
