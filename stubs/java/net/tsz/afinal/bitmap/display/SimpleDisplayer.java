// Replaces afinal's net.tsz.afinal.bitmap.display.SimpleDisplayer: sets the bitmap as an
// ImageView's image, or as any other view's background, and plays the config's animation.
package net.tsz.afinal.bitmap.display;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;

public class SimpleDisplayer implements Displayer {
	private static final int ANIMATION_FADE_IN = 1;
	private static final long FADE_IN_MILLIS = 300;

	public SimpleDisplayer() {
	}

	@Override
	public void loadCompletedisplay(View imageView, Bitmap bitmap, BitmapDisplayConfig config) {
		setBitmap(imageView, bitmap);
		if (config == null) {
			return;
		}
		if (config.getAnimationType() == ANIMATION_FADE_IN) {
			AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
			fadeIn.setDuration(FADE_IN_MILLIS);
			imageView.startAnimation(fadeIn);
		} else {
			Animation animation = config.getAnimation();
			if (animation != null) {
				imageView.startAnimation(animation);
			}
		}
	}

	@Override
	public void loadFailDisplay(View imageView, Bitmap bitmap) {
		setBitmap(imageView, bitmap);
	}

	private static void setBitmap(View view, Bitmap bitmap) {
		if (view instanceof ImageView) {
			if (bitmap != null) {
				((ImageView) view).setImageBitmap(bitmap);
			} else {
				((ImageView) view).setImageDrawable(null);
			}
		} else if (bitmap != null) {
			view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
		} else {
			view.setBackground(null);
		}
	}
}
