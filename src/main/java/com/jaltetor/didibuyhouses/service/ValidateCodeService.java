/*
 * Posts two forms once each through ImageUtils.request and reads one field of the JSON reply:
 * requestCode returns the code text and submitReservation the integer result. Failures are caught
 * and printed and come back as null or 3. The params field is rebuilt on every call and shared, so
 * an instance must serve one thread at a time.
 */
package com.jaltetor.didibuyhouses.service;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import com.app.common.util.ImageUtils;
import com.jaltetor.didibuyhouses.model.ReservationForm;

/**
 * Wraps the verification-code and reservation endpoints, in the request style of FocusService.
 */
public final class ValidateCodeService {

	private List<NameValuePair> params;

	/**
	 * Asks the server to send a code to phone. Returns the "code" of the reply, or null when the
	 * request failed.
	 */
	public String requestCode(String url, String phone) {
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phone", phone));
		try {
			final HttpEntity entity = ImageUtils.request(url, params, 1);
			final JSONObject json = new JSONObject(EntityUtils.toString(entity, "UTF-8"));
			// A reply whose code is absent or JSON null gives null, the same as a failed request.
			if (!json.isNull("code")) {
				return json.getString("code");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends the reservation. Returns the server's "result": 0 reserved, 1 wrong code, 2 no code
	 * requested; 3 when the request failed. validateCode is the code fetched for this form: the
	 * server checks the typed one against the code it sent.
	 */
	public int submitReservation(String url, ReservationForm form, String validateCode, final String macaddress) {
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("reserve.phone", form.getPhone()));
		params.add(new BasicNameValuePair("reserve.validateCode", form.getValidateCode()));
		// Formatted before the try, so a null reserveTime throws NullPointerException out of this
		// method instead of returning 3.
		params.add(new BasicNameValuePair("reserve.reserveTime",
				new SimpleDateFormat("yyyy-MM-dd HH:mm").format(form.getReserveTime())));
		// A blank macaddress falls back to the device's own MAC, as in CouponService.
		params.add(new BasicNameValuePair("reserve.mac", ImageUtils.isBlank(macaddress) ? ImageUtils.getMacAddress() : macaddress));
		try {
			final HttpEntity entity = ImageUtils.request(url, params, 1);
			final JSONObject json = new JSONObject(EntityUtils.toString(entity, "UTF-8"));
			return json.getInt("result");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 3;
	}
}
