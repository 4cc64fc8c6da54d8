// Stand-in for ShareSDK's entry point (cn.sharesdk.framework.ShareSDK), a share/sign-in service:
// no network; it records whether it was started and hands out platforms by name.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	private static volatile boolean initialized;

	/** Starts the SDK; platforms share only while it runs. */
	public static void initSDK(Context context) {
		// The context is ignored in this stub, whereas ShareSDK's own initSDK uses it to set the
		// SDK up for the app.
		initialized = true;
	}

	/** Stops the SDK; later shares report an error until initSDK is called again. */
	public static void stopSDK(Context context) {
		initialized = false;
	}

	/** A platform of that name, such as "Wechat" or "ShortMessage". */
	public static Platform getPlatform(Context context, String name) {
		return new Platform(name);
	}

	static boolean isInitialized() {
		return initialized;
	}
}
