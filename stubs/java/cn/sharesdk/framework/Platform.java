// Stand-in for ShareSDK's Platform: one share target by name. share sends nothing anywhere; it
// completes at once and reports to the listener on the main looper (an error if the SDK is stopped).
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
	public static final int ACTION_SHARE = 9;

	private final String name;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Shares the fields in params. The listener hears onComplete(this, ACTION_SHARE, result) with an
	 * empty result map, or onError(this, ACTION_SHARE, IllegalStateException) when ShareSDK was not
	 * started; always later, on the main looper.
	 */
	public void share(HashMap<String, Object> params) {
		// The params map is never read here, whereas ShareSDK's own Platform.share passes the
		// content on to the target platform.
		final PlatformActionListener target = listener;
		final boolean started = ShareSDK.isInitialized();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (target == null) {
					return;
				}
				if (started) {
					target.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
				} else {
					target.onError(Platform.this, ACTION_SHARE, new IllegalStateException("ShareSDK is not initialized"));
				}
			}
		});
	}
}
