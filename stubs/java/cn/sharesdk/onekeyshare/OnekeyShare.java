// Stands in for ShareSDK's one-key share (cn.sharesdk.onekeyshare.OnekeyShare): it collects the
// share's fields and shares through the ShareSDK stand-in.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

/**
 * Collects what one share carries and sends it to the chosen platform through ShareSDK. The outcome
 * goes to the callback set with setCallback.
 */
public final class OnekeyShare {
	private final HashMap<String, Object> fields = new HashMap<String, Object>();
	private String platform;
	private PlatformActionListener callback;

	/** The icon and title of the notification shown while sharing. */
	public void setNotification(int icon, String title) {
		fields.put("notificationIcon", icon);
		fields.put("notificationTitle", title);
	}

	public void setAddress(String address) {
		fields.put("address", address);
	}

	public void setTitle(String title) {
		fields.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		fields.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		fields.put("text", text);
	}

	public void setImagePath(String imagePath) {
		fields.put("imagePath", imagePath);
	}

	public void setUrl(String url) {
		fields.put("url", url);
	}

	public void setComment(String comment) {
		fields.put("comment", comment);
	}

	public void setSite(String site) {
		fields.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		fields.put("siteUrl", siteUrl);
	}

	public void setVenueName(String venueName) {
		fields.put("venueName", venueName);
	}

	public void setVenueDescription(String venueDescription) {
		fields.put("venueDescription", venueDescription);
	}

	public void setLatitude(float latitude) {
		fields.put("latitude", latitude);
	}

	public void setLongitude(float longitude) {
		fields.put("longitude", longitude);
	}

	/** True shares without an edit step first. */
	public void setSilent(boolean silent) {
		// The flag is only stored among the fields, and this stub never shows an edit step either
		// way, whereas OnekeyShare shows its edit page first unless silent is true.
		fields.put("silent", silent);
	}

	/** The ShareSDK platform name, such as "Wechat". */
	public void setPlatform(String platform) {
		this.platform = platform;
	}

	/** Hears the share's outcome from the platform. */
	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	/**
	 * Shares the collected fields to the set platform; the callback hears the outcome later, on the
	 * main thread. Without a platform nothing is shared.
	 */
	public void show(Context context) {
		// OnekeyShare itself shows its list of platforms for the user to pick from when none was
		// set, whereas this stub returns at once and the callback hears nothing.
		if (platform == null) {
			return;
		}
		Platform target = ShareSDK.getPlatform(context, platform);
		target.setPlatformActionListener(callback);
		target.share(new HashMap<String, Object>(fields));
	}
}
