/*
 * Builds form fields, posts them once through ImageUtils.request and parses the JSON reply, for
 * one registration endpoint and two paged lists. Both lists go through fetch, which sends the
 * phone under a field name the caller gives, plus the paging values, and returns the reply's list
 * array. Every public method catches all exceptions and prints them, so callers see only the
 * fallback value. The params field is rebuilt on every call and shared, so one instance must serve
 * one thread at a time.
 */
package com.jaltetor.didibuyhouses.service;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import com.app.common.util.ImageUtils;
import com.jaltetor.didibuyhouses.model.Feature;
import com.jaltetor.didibuyhouses.model.InfoEntry;
import com.jaltetor.didibuyhouses.model.PrivilegeOrder;

/**
 * Wraps the coupon (优惠登记) and my-reservation endpoints, in the request style of FocusService.
 * The lists are never null: a failed request gives the rows parsed so far.
 */
public final class CouponService {

	private List<NameValuePair> params;

	/**
	 * Registers the order. Returns the server's "result": 0 registered, 1 wrong code, 2 already
	 * registered; -1 when the request failed.
	 */
	public int addCoupon(String url, PrivilegeOrder order, String address, final String macaddress) {
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("users.name", order.getName()));
		params.add(new BasicNameValuePair("users.phone", order.getPhone()));
		params.add(new BasicNameValuePair("users.validateCode", order.getValidateCode()));
		params.add(new BasicNameValuePair("users.buildingID", String.valueOf(order.getHouseId())));
		params.add(new BasicNameValuePair("users.buildingName", order.getHouseTitle()));
		params.add(new BasicNameValuePair("users.privilegeId", order.getPrivilegeId()));
		params.add(new BasicNameValuePair("users.cityId", order.getCityId()));
		params.add(new BasicNameValuePair("users.address", address));
		// A blank macaddress (null, empty or spaces) falls back to the device's own Wi-Fi MAC,
		// which may itself be empty.
		params.add(new BasicNameValuePair("users.mac", ImageUtils.isBlank(macaddress) ? ImageUtils.getMacAddress() : macaddress));
		try {
			// A single try: any non-200 reply or network error ends in the catch and gives -1.
			final HttpEntity entity = ImageUtils.request(url, params, 1);
			final JSONObject json = new JSONObject(EntityUtils.toString(entity, "UTF-8"));
			// getInt throws when result is missing or not a number, which also gives -1.
			return json.getInt("result");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * One page of the coupons registered with phone: building, description, value and unit.
	 */
	public List getCouponList(String url, String phone, int whichPage, int pageSize) {
		List list = new ArrayList();
		try {
			final JSONArray jar = fetch(url, "users.phone", phone, whichPage, pageSize);
			for (int i = 0; i < jar.length(); i++) {
				final JSONObject jo = jar.getJSONObject(i);
				// getString throws on a missing key, so one incomplete row stops the loop and the
				// rows after it are dropped.
				list.add(new InfoEntry(jo.getString("buildingName"), jo.getString("description"),
						jo.getString("value"), jo.getString("unit")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * One page of phone's reservations: the phone, the reserved time and the state.
	 */
	public List fetchList(String url, String phone, int whichPage, int pageSize) {
		List list = new ArrayList();
		try {
			final JSONArray jar = fetch(url, "reserve.phone", phone, whichPage, pageSize);
			for (int i = 0; i < jar.length(); i++) {
				final JSONObject jo = jar.getJSONObject(i);
				// Feature takes phone as name, reserveTime as value and state as description.
				list.add(new Feature(jo.getString("phone"), jo.getString("reserveTime"), jo.getString("state")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	private JSONArray fetch(String url, String phoneField, String phone, int whichPage, int pageSize) throws Exception {
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(phoneField, phone));
		params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
		params.add(new BasicNameValuePair("whichPage", String.valueOf(whichPage)));
		final HttpEntity entity = ImageUtils.request(url, params, 1);
		final JSONObject json = new JSONObject(EntityUtils.toString(entity, "UTF-8"));
		// isNull is true both for an absent key and for JSON null, so either gives an empty array;
		// a value that is not an array still throws.
		return json.isNull("list") ? new JSONArray() : json.getJSONArray("list");
	}
}
