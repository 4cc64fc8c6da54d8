// Replaces afinal's net.tsz.afinal.bitmap.display.Displayer: shows a load's outcome on its view.
package net.tsz.afinal.bitmap.display;

import android.graphics.Bitmap;
import android.view.View;

import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;

public interface Displayer {

	/** Shows the loaded bitmap on the view, animated as the config says. */
	void loadCompletedisplay(View imageView, Bitmap bitmap, BitmapDisplayConfig config);

	/** Shows the fail bitmap on the view; a null bitmap clears it. */
	void loadFailDisplay(View imageView, Bitmap bitmap);
}
