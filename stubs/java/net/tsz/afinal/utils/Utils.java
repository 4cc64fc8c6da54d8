// Replaces afinal's net.tsz.afinal.utils.Utils: only the disk cache folder lookup the app calls.
package net.tsz.afinal.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class Utils {

	/**
	 * The folder uniqueName under the app's external cache folder when external storage is mounted
	 * and the app has one, else under its internal cache folder. The folder is not created here.
	 */
	public static File getDiskCacheDir(Context context, String uniqueName) {
		File base = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			base = context.getExternalCacheDir();
		}
		if (base == null) {
			base = context.getCacheDir();
		}
		return new File(base, uniqueName);
	}
}
