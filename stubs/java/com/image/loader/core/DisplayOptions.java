// Stands in for the image loader's display options (com.image.loader.core.DisplayOptions): a thin
// wrapper over universal-image-loader 1.9.5's DisplayImageOptions.
package com.image.loader.core;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class DisplayOptions {
	final DisplayImageOptions options;

	DisplayOptions(DisplayImageOptions options) {
		this.options = options;
	}
}
