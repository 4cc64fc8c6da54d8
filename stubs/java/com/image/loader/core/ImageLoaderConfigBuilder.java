// Stands in for the image loader's configuration builder (com.image.loader.core.ImageLoaderConfigBuilder):
// hands on to universal-image-loader 1.9.5's ImageLoaderConfiguration.Builder, with its defaults.
package com.image.loader.core;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public final class ImageLoaderConfigBuilder {
	private final ImageLoaderConfiguration.Builder builder;

	public ImageLoaderConfigBuilder(Context context) {
		builder = new ImageLoaderConfiguration.Builder(context);
	}

	public ImageLoaderConfiguration build() {
		return builder.build();
	}
}
