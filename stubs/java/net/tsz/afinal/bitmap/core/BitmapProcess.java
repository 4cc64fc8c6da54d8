// Replaces afinal's net.tsz.afinal.bitmap.core.BitmapProcess: gets an image's bytes from the disk
// cache or, failing that, from the downloader (then stores them), and decodes them sampled down
// towards the display config's size.
package net.tsz.afinal.bitmap.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import net.tsz.afinal.bitmap.download.Downloader;

public class BitmapProcess {
	private final Downloader downloader;
	private final BitmapCache cache;

	public BitmapProcess(Downloader downloader, BitmapCache cache) {
		this.downloader = downloader;
		this.cache = cache;
	}

	/**
	 * The decoded bitmap for url, or null when it can be neither read nor downloaded, or its bytes
	 * are no image. Runs the download on the calling thread: call it off the main thread.
	 */
	public Bitmap getBitmap(String url, BitmapDisplayConfig config) {
		byte[] data = cache != null ? cache.getFromDiskCache(url) : null;
		if (data == null) {
			if (downloader == null) {
				return null;
			}
			data = downloader.download(url);
			if (data == null) {
				return null;
			}
			Bitmap bitmap = decode(data, config);
			// Only bytes that decode are kept, so a broken reply is fetched again next time.
			if (bitmap != null && cache != null) {
				cache.addToDiskCache(url, data);
			}
			return bitmap;
		}
		return decode(data, config);
	}

	private static Bitmap decode(byte[] data, BitmapDisplayConfig config) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int reqWidth = config != null ? config.getBitmapWidth() : 0;
		int reqHeight = config != null ? config.getBitmapHeight() : 0;
		options.inSampleSize = sampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	/**
	 * The largest power of two that keeps both sides at or above the requested size. Example: a
	 * 2000x1500 image for 540x540 gives 2 (1000x750); 4 would give 500x375, below 540.
	 */
	private static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
		int sample = 1;
		if (reqWidth <= 0 || reqHeight <= 0) {
			return sample;
		}
		while (width / (sample * 2) >= reqWidth && height / (sample * 2) >= reqHeight) {
			sample *= 2;
		}
		return sample;
	}
}
