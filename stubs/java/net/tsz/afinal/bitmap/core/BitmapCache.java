// Replaces afinal's net.tsz.afinal.bitmap.core.BitmapCache: a memory cache of decoded bitmaps
// (an LruCache bounded by bytes) and a disk cache folder of downloaded image bytes, one file per URL.
package net.tsz.afinal.bitmap.core;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class BitmapCache {

	/** Sizes and places the cache. */
	public static class ImageCacheParams {
		private static final int DEFAULT_MEM_CACHE_SIZE = 8 * 1024 * 1024;

		final File diskCacheDir;
		int memCacheSize = DEFAULT_MEM_CACHE_SIZE;
		boolean recycleImmediately = true;

		/** diskCacheDir is the folder that holds the downloaded files; null keeps no disk cache. */
		public ImageCacheParams(String diskCacheDir) {
			this.diskCacheDir = diskCacheDir == null ? null : new File(diskCacheDir);
		}

		/**
		 * Sets the memory cache to percent (0.05 to 0.8) of the memory the system grants the app.
		 * Example: 0.3 of a 64 MB memory class is about 19 MB.
		 */
		public void setMemCacheSizePercent(Context context, float percent) {
			if (percent < 0.05f || percent > 0.8f) {
				throw new IllegalArgumentException("setMemCacheSizePercent - percent must be between 0.05 and 0.8 (inclusive)");
			}
			long available = 0;
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			if (am != null) {
				available = am.getMemoryClass() * 1024L * 1024L;
			}
			if (available <= 0) {
				available = Runtime.getRuntime().maxMemory();
			}
			memCacheSize = (int) Math.min(Integer.MAX_VALUE, (long) (percent * (double) available));
		}

		/** When true, a bitmap pushed out of the full memory cache is recycled at once. */
		public void setRecycleImmediately(boolean recycleImmediately) {
			this.recycleImmediately = recycleImmediately;
		}
	}

	private final LruCache<String, Bitmap> memoryCache;
	private final File diskCacheDir;

	public BitmapCache(ImageCacheParams params) {
		final boolean recycle = params.recycleImmediately;
		memoryCache = new LruCache<String, Bitmap>(Math.max(1, params.memCacheSize)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return Math.max(1, value.getByteCount());
			}

			@Override
			protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
				if (recycle && evicted && !oldValue.isRecycled()) {
					oldValue.recycle();
				}
			}
		};
		diskCacheDir = params.diskCacheDir;
		if (diskCacheDir != null) {
			diskCacheDir.mkdirs();
		}
	}

	public void addToMemoryCache(String url, Bitmap bitmap) {
		if (url == null || bitmap == null) {
			return;
		}
		memoryCache.put(url, bitmap);
	}

	/** The bitmap cached for url, or null when none is cached or it was recycled meanwhile. */
	public Bitmap getBitmapFromMemoryCache(String url) {
		if (url == null) {
			return null;
		}
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null && bitmap.isRecycled()) {
			memoryCache.remove(url);
			return null;
		}
		return bitmap;
	}

	/** The bytes stored for url in the disk cache, or null. */
	byte[] getFromDiskCache(String url) {
		File file = diskFile(url);
		if (file == null || !file.isFile()) {
			return null;
		}
		try {
			return Files.readAllBytes(file.toPath());
		} catch (IOException e) {
			return null;
		}
	}

	/** Stores data for url in the disk cache, through a temporary file so a reader never sees half of it. */
	void addToDiskCache(String url, byte[] data) {
		File file = diskFile(url);
		if (file == null || data == null) {
			return;
		}
		diskCacheDir.mkdirs();
		File tmp = new File(diskCacheDir, file.getName() + "." + Thread.currentThread().getId() + ".tmp");
		try {
			FileOutputStream out = new FileOutputStream(tmp);
			try {
				out.write(data);
			} finally {
				out.close();
			}
			if (!tmp.renameTo(file)) {
				tmp.delete();
			}
		} catch (IOException e) {
			tmp.delete();
		}
	}

	private File diskFile(String url) {
		if (diskCacheDir == null || url == null) {
			return null;
		}
		return new File(diskCacheDir, hashKey(url));
	}

	private static String hashKey(String url) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			return String.valueOf(url.hashCode());
		}
	}
}
