// Stands in for the image loader's display options builder (com.image.loader.core.DisplayOptionsBuilder):
// hands on to universal-image-loader 1.9.5's DisplayImageOptions.Builder.
package com.image.loader.core;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class DisplayOptionsBuilder {
	private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

	public DisplayOptionsBuilder cacheInMemory(boolean cacheInMemory) {
		builder.cacheInMemory(cacheInMemory);
		return this;
	}

	public DisplayOptionsBuilder cacheOnDisk(boolean cacheOnDisk) {
		builder.cacheOnDisk(cacheOnDisk);
		return this;
	}

	public DisplayOptions build() {
		return new DisplayOptions(builder.build());
	}
}
