/*
 * Adds, lists, removes and checks a user's followed buildings over HTTP. Every method posts form
 * fields that identify the user by phone and MAC through ImageUtils.request and reads one key of
 * the JSON reply. A blank MAC argument is replaced by the device's own. The list call builds
 * HouseInfo entries, ten per page, with a distance from the application's stored location. The
 * calls need no set order, though checkFocus keeps its result across calls.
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
import com.jaltetor.didibuyhouses.model.HouseInfo;

/**
 * Wraps the focus endpoints. Each call posts form fields built from the building id, phone and
 * device MAC, then reads one key from the JSON reply. Results are kept in fields; the add and
 * delete calls reset theirs first, so a failed reply, or one without the key, returns 0 or false.
 */
public final class FocusService {

	private int addedCount;
	private HouseInfo building;
	/**
	 * Result of getFocusList, replaced by a new list at each call.
	 */
	private List list;
	/**
	 * Result of deleteFocus, reset to false at each call.
	 */
	private boolean booer;
	/**
	 * Result of checkFocus, which is never reset, so it carries over from one call to the next.
	 */
	private boolean focused;
	private List<NameValuePair> params;

	/**
	 * Returns the "nameList" integer of the reply, or 0 when the request or the reply fails.
	 */
	public int addFocus(String url, int buildingId, String userPhone, final String macaddress) {
		params = new ArrayList<NameValuePair>();
		// Here the building id goes under building.buildingID, while deleteFocus and checkFocus
		// send it as focus.buildingid.
		params.add(new BasicNameValuePair("building.buildingID", String.valueOf(buildingId)));
		params.add(new BasicNameValuePair("focus.username", ""));
		params.add(new BasicNameValuePair("focus.phone", userPhone));
		String mac = macaddress;
		// A blank MAC falls back to the device's own, and both branches add the same focus.mac
		// key.
		if (ImageUtils.isBlank(mac)) {
			mac = ImageUtils.getMacAddress();
			params.add(new BasicNameValuePair("focus.mac", mac));
		} else {
			params.add(new BasicNameValuePair("focus.mac", mac));
		}
		params.add(new BasicNameValuePair("focus.dataState", String.valueOf(1)));
		addedCount = 0;
		try {
			final HttpEntity entity = ImageUtils.request(url, params, 1);
			final String result = EntityUtils.toString(entity);
			final JSONObject json = new JSONObject(result);
			// The count is read from the key "nameList".
			if (!json.isNull("nameList")) {
				addedCount = json.getInt("nameList");
			}
		} catch (Exception e) {
		}
		// The catch above drops errors without printing them, so a failure shows up only as the 0
		// returned here.
		return addedCount;
	}

	/**
	 * Works like the browsing list but with a page size of 10. Returns an empty list when "list"
	 * is null or absent or the request fails, and a partial list if an entry fails to parse.
	 */
	public List getFocusList(String url, String userPhone, final String macaddress, int type, int whichPage) {
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("focus.phone", userPhone));
		String mac = macaddress;
		if (ImageUtils.isBlank(mac)) {
			mac = ImageUtils.getMacAddress();
			params.add(new BasicNameValuePair("focus.mac", mac));
		} else {
			params.add(new BasicNameValuePair("focus.mac", macaddress));
		}
		params.add(new BasicNameValuePair("pageSize", String.valueOf(10)));
		params.add(new BasicNameValuePair("whichPage", String.valueOf(whichPage)));
		list = new ArrayList();
		try {
			final HttpEntity entity = ImageUtils.request(url, params, 1);
			final String result = EntityUtils.toString(entity);
			final JSONObject json = new JSONObject(result);
			if (!json.isNull("list")) {
				final JSONArray jar = json.getJSONArray("list");
				if (jar != null) {
					JSONObject jo;
					for (int i = 0; i < jar.length(); i++) {
						jo = jar.getJSONObject(i);
						if (jo != null) {
							building = new HouseInfo();
							building.setBuildingId(jo.getInt("buildingID"));
							building.setAddress(jo.getString("address"));
							building.setAddressShorthand(jo.getString("addressShorthand"));
							building.setIscar(jo.getInt("iscar"));
							building.setAveragePrice(jo.getString("averagePrice"));
							building.setBuildingJpg(jo.getString("buildingJPG"));
							building.setLatitude(jo.getDouble("latitude"));
							building.setLongitude(jo.getDouble("longitude"));
							building.setBuildingMap(jo.getString("buildingmap"));
							building.setBuildingName(jo.getString("buildingName"));
							building.setAveragePriceLabel(jo.getString("averagePrice"));
							building.setActivityDetailed(jo.getString("activityDetailed"));
							building.setEndTime(jo.getString("endTime"));
							building.setActivityUrl(jo.getString("activityURL"));
							building.setModelType(jo.getString("modeltype"));
							building.setParticularUrl(jo.getString("particularurl"));
							building.setCharacteristics(jo.getString("characteristics"));
							building.setBuildingBigType(jo.getString("buildingBigType"));
							building.setSalesType(jo.getString("salestype"));
							// The distance is measured from the application's stored location; 0.7
							// km, for example, becomes "700m".
							double distance =ImageUtils.calculateDistance(
									DiDiBuyHousesApplcation.instance.latitude, DiDiBuyHousesApplcation.instance.longitude,
									jo.getDouble("latitude"), jo.getDouble("longitude"));
							if (distance >= 1) {
								building.setDistance(ImageUtils.formatDistance(distance) + "km");
							} else {
								building.setDistance((int) (distance * 1000) + "m");
							}
							list.add(building);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Returns the "focusDlete" flag as the server sends it, or false on an error or a missing key.
	 */
	public boolean deleteFocus(String url, int buildingId, String userPhone, final String macaddress) {
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("focus.buildingid", String.valueOf(buildingId)));
		params.add(new BasicNameValuePair("focus.phone", userPhone));
		String mac = macaddress;
		if (ImageUtils.isBlank(mac)) {
			mac = ImageUtils.getMacAddress();
			params.add(new BasicNameValuePair("focus.mac", mac));
		} else {
			params.add(new BasicNameValuePair("focus.mac", mac));
		}
		// Reset before the request so that an error or a missing key reports false.
		booer = false;
		try {
			final HttpEntity entity = ImageUtils.request(url, params, 1);
			final String result = EntityUtils.toString(entity);
			final JSONObject json = new JSONObject(result);
			if (!json.isNull("focusDlete")) {
				booer = json.getBoolean("focusDlete");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return booer;
	}

	/**
	 * Asks whether the building is followed, and answers with the reply's "list" value read as a
	 * boolean.
	 */
	public boolean checkFocus(String url, int buildingId, String userPhone, final String macaddress) {
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("focus.buildingid", String.valueOf(buildingId)));
		params.add(new BasicNameValuePair("focus.phone", userPhone));
		String mac = macaddress;
		if (ImageUtils.isBlank(mac)) {
			mac = ImageUtils.getMacAddress();
			params.add(new BasicNameValuePair("focus.mac", mac));
		} else {
			params.add(new BasicNameValuePair("focus.mac", mac));
		}
		// focused is not reset before the request, so a failed call or a reply without the key
		// returns the value of the previous checkFocus on this instance, or false on the first
		// call.
		try {
			final HttpEntity entity = ImageUtils.request(url, params, 1);
			final String result = EntityUtils.toString(entity);
			final JSONObject json = new JSONObject(result);
			if (!json.isNull("list")) {
				focused = json.getBoolean("list");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return focused;
	}

}
