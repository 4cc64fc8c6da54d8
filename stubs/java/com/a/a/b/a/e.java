// Stands in for the image loader's obfuscated listener interface (com.a.a.b.a.e) that the app's
// ImageLoadCallback implements; com.image.loader.core.ImageLoader hands universal-image-loader's
// callbacks on to it.
package com.a.a.b.a;

import android.graphics.Bitmap;

public interface e {

	/** The load started. */
	void a();

	/** The load finished with this bitmap. */
	void a(Bitmap loadedImage);

	/** The load failed. */
	void b();
}
