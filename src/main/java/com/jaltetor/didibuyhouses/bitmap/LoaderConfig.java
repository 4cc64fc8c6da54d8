/*
 * Holds loader settings: displayer, downloader, disk cache path, thread count, recycling flag and
 * a default display config sized from the screen.
 */
package com.jaltetor.didibuyhouses.bitmap;

import android.content.Context;

import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;
import net.tsz.afinal.bitmap.display.Displayer;
import net.tsz.afinal.bitmap.download.Downloader;

final class LoaderConfig
{
	public BitmapDisplayConfig defaultConfig = new BitmapDisplayConfig();
	public Displayer displayer;
	public Downloader downloader;
	public String diskCachePath;//磁盘缓存地址
	public int threadCount = 3;
	public boolean recycleImmediately=true;

	public LoaderConfig(ImageLoader paramFinalBitmap, Context paramContext)
	{
		defaultConfig.setAnimation(null);
		defaultConfig.setAnimationType(1);
		// Default bitmaps are square at half the screen width: 1080 pixels wide gives 540 by 540,
		// since integer division truncates before floor.
		int i=(int) Math.floor(paramContext.getResources().getDisplayMetrics().widthPixels/2);
		defaultConfig.setBitmapHeight(i);
		defaultConfig.setBitmapWidth(i);
	}
}
