/*
 * Static helpers shared by the services and screens: string and phone checks, a toast, date
 * parsing, great-circle distance and its display text, the Wi-Fi MAC lookup, a form POST with
 * retries that returns the reply body, and a bitmap overlay. The only state is the compiled phone
 * pattern. getMacAddress reads the application's static instance, so it works only after the
 * application's onCreate has run.
 */
package com.app.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.Toast;

import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The app's small helpers: text checks, toasts, distances, the form-post request and bitmaps.
 */
public final class ImageUtils {

	/**
	 * Compiled once and shared by all calls; Pattern is immutable, so callers on any thread each
	 * get their own matcher from it.
	 */
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

	private ImageUtils() {
	}

	public static boolean isEmpty(String text) {
		// A string of spaces is not empty here; isBlank is the check that rejects it.
		return text == null || text.length() == 0;
	}

	public static boolean isBlank(String text) {
		// trim drops every char up to U+0020, so tabs and newlines also count as blank, while a
		// non-breaking or full-width space does not.
		return text == null || text.trim().length() == 0;
	}

	/** A mainland mobile number: 11 digits starting with 13-19. */
	public static boolean isPhoneNumber(String phone) {
		return phone != null && PHONE.matcher(phone).matches();
	}

	public static void showToast(Context context, String message) {
		// Must run on a thread with a Looper, normally the main thread, or makeText throws.
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/** Null when the text does not match the pattern. */
	public static Date parseDate(String text, String pattern) {
		try {
			// A new SimpleDateFormat per call, since instances are not thread-safe. A null text,
			// an invalid pattern and a mismatch all end in the catch. parse(String) need not
			// consume the whole text, so characters after a match are ignored, and lenient parsing
			// rolls out-of-range fields over.
			return new SimpleDateFormat(pattern).parse(text);
		} catch (Exception e) {
			return null;
		}
	}

	/** Great-circle distance in kilometres. */
	public static double calculateDistance(double lat1, double lon1, double lat2, double lon2) {
		// Haversine formula on a sphere of radius 6371 km. Worked: from (0, 0) to (0, 1), dLon is
		// 0.017453 rad, a is 7.615e-5, the central angle is 0.017453 rad and the result is about
		// 111.19 km.
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** One decimal: 2.345 gives "2.3". */
	public static String formatDistance(double distance) {
		// DecimalFormat rounds HALF_EVEN by default and uses the default locale's decimal
		// separator; 12 gives "12.0" and 0.04 gives "0.0".
		return new DecimalFormat("0.0").format(distance);
	}

	/** The device's Wi-Fi MAC address, or "" when there is none. */
	public static String getMacAddress() {
		// instance is null until the application's onCreate runs, so a call before that throws
		// NullPointerException.
		WifiManager wifi = (WifiManager) DiDiBuyHousesApplcation.instance.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		// An empty string rather than null, so callers can send the result as a form value without
		// a null check.
		return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
	}

	/**
	 * Posts the form fields (none when params is null) and returns the reply's entity. The request
	 * is tried up to tries times; the last failure is thrown.
	 */
	public static HttpEntity request(String url, List<NameValuePair> params, int tries) throws Exception {
		// Holds the latest failure: a non-200 reply becomes an exception naming the status and
		// URL, and any thrown exception replaces it.
		Exception failure = null;
		// tries must be at least 1: with 0 or less the loop is skipped and throwing the null
		// failure raises NullPointerException. Attempts follow one another at once, with no delay.
		for (int i = 0; i < tries; i++) {
			try {
				// A fresh post and a fresh client are built on every attempt.
				HttpPost post = new HttpPost(url);
				if (params != null) {
					// Names and values are URL-encoded as UTF-8 form fields; a null list sends a
					// POST with no body.
					post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				}
				HttpResponse response = new DefaultHttpClient().execute(post);
				// Only exactly 200 counts as success; any other status, 201 and 204 included, is
				// recorded and tried again.
				if (response.getStatusLine().getStatusCode() == 200) {
					// The entity is returned unread; the caller must consume it, as the services
					// do with EntityUtils.toString.
					return response.getEntity();
				}
				failure = new Exception("HTTP " + response.getStatusLine().getStatusCode() + " " + url);
			} catch (Exception e) {
				failure = e;
			}
		}
		throw failure;
	}

	/** The photo drawn over the frame, scaled to the frame's size; null without a photo. */
	public static Bitmap combine(Bitmap photo, Bitmap frame) {
		// Without a frame the photo itself comes back, unscaled and uncopied.
		if (photo == null || frame == null) {
			return photo;
		}
		// ARGB_8888 keeps the alpha of both layers; the result always has the frame's size.
		Bitmap result = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(frame, 0, 0, null);
		// A null source rect means the whole photo, stretched to the frame's rectangle whatever
		// its aspect ratio: a 100x50 photo on a 200x200 frame is scaled 2x across and 4x down. The
		// frame shows only through the photo's transparent pixels.
		canvas.drawBitmap(photo, null, new Rect(0, 0, frame.getWidth(), frame.getHeight()), null);
		return result;
	}
}
