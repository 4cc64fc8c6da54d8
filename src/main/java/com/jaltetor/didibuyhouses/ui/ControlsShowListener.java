/*
 * Re-enables the back layout and save button only once the showing animation has ended, so the
 * controls work again only after the bars are back in view.
 */
package com.jaltetor.didibuyhouses.ui;

import android.view.animation.Animation;

final class ControlsShowListener implements Animation.AnimationListener {
	private ImageBarToggleListener barToggle;

	ControlsShowListener(ImageBarToggleListener barToggle) {
		this.barToggle = barToggle;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		this.barToggle.adapter.activity.backLayout.setEnabled(true);
		this.barToggle.adapter.activity.saveButton.setEnabled(true);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
