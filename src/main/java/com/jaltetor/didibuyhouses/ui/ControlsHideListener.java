/*
 * Disables the image screen's back layout and save button as soon as the hiding animation begins,
 * so neither control responds to taps while the bars fade out.
 */
package com.jaltetor.didibuyhouses.ui;

import android.view.animation.Animation;

final class ControlsHideListener implements Animation.AnimationListener {
	private ImageBarToggleListener barToggle;

	ControlsHideListener(ImageBarToggleListener barToggle) {
		this.barToggle = barToggle;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		this.barToggle.adapter.activity.backLayout.setEnabled(false);
		this.barToggle.adapter.activity.saveButton.setEnabled(false);
	}
}
