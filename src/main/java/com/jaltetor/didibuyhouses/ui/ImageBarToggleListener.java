/*
 * Shows or hides the image screen's top and bottom bars on each photo tap. It flips the activity's
 * dirty flag and runs fade and slide animations, and the fade listeners switch the back and save
 * controls off or on.
 */
package com.jaltetor.didibuyhouses.ui;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jaltetor.didibuyhouses.R;
import com.jaltetor.didibuyhouses.photoview.OnPhotoTapListener;

final class ImageBarToggleListener implements OnPhotoTapListener {
	final ImagePagerAdapter adapter;

	ImageBarToggleListener(ImagePagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onPhotoTap() {
		Animation fadeIn = AnimationUtils.loadAnimation(adapter.activity, R.anim.fadein);
		fadeIn.setAnimationListener(new ControlsShowListener(this));
		Animation fadeOut = AnimationUtils.loadAnimation(adapter.activity, R.anim.fadeout);
		fadeOut.setAnimationListener(new ControlsHideListener(this));
		
		Animation slideIn = AnimationUtils.loadAnimation(adapter.activity, R.anim.slide_in_top);
		Animation slideOut = AnimationUtils.loadAnimation(adapter.activity, R.anim.slide_out_top);
		
		// The flag is flipped first and then read: true means this tap hides the bars, and false
		// means it brings them back.
		adapter.activity.dirty = !adapter.activity.dirty;
		if(adapter.activity.dirty) {
			adapter.activity.topBar.startAnimation(fadeOut);
			adapter.activity.bottomBar.startAnimation(slideOut);
		} else {
			adapter.activity.topBar.startAnimation(fadeIn);
			adapter.activity.bottomBar.startAnimation(slideIn);
		}
	}
}
