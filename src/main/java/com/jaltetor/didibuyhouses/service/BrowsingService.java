/*
 * Records, pages through and removes a user's browsing history of buildings over HTTP. Each method
 * posts form fields through ImageUtils.request and reads one key of the JSON reply. The user is
 * identified by phone plus a MAC address, and the device's own MAC is looked up whenever the
 * caller passes a blank one. The list call turns each reply entry into a HouseInfo with a distance
 * from the application's stored location. The methods need no order of use, because each one
 * rebuilds params and resets its own result field before sending.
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
 * Wraps the browsing-history endpoints with the same request shape as the focus calls, using
 * "browsing." field names. Results are kept in fields, reset at each call, so a failed reply
 * returns 0, false or an empty list.
 */
public final class BrowsingService {

	private int addedCount;
	private HouseInfo building;
	/**
	 * Raw list of HouseInfo entries, replaced by a new empty list at each getBrowsingList call and
	 * handed to the caller as the same object.
	 */
	private List browsingList;
	/**
	 * Form fields of the latest request, rebuilt at the start of every call, so nothing from a
	 * previous call is sent again.
	 */
	private List<NameValuePair> params;
	private boolean deleted;

	/**
	 * Returns the "browsingInsert" integer, or 0 after an error or a missing key.
	 */
	public int addBrowsing(String url, int buildingId, String userPhone, final String macaddress) {
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("browsing.buildingid", String.valueOf(buildingId)));
		params.add(new BasicNameValuePair("browsing.phone", userPhone));
		params.add(new BasicNameValuePair("browsing.username", ""));
		String mac = macaddress;
		// A blank MAC falls back to the device's own, so the request carries a browsing.mac field
		// either way; both branches add the same key.
		if (ImageUtils.isBlank(mac)) {
			mac = ImageUtils.getMacAddress();
			params.add(new BasicNameValuePair("browsing.mac", mac));
		} else {
			params.add(new BasicNameValuePair("browsing.mac", mac));
		}
		params.add(new BasicNameValuePair("browsing.dataState", String.valueOf(1)));
		// Reset before the request, so a thrown exception or an absent key gives 0 rather than the
		// count left by an earlier call.
		addedCount = 0;
		try {
			final HttpEntity entity = ImageUtils.request(url, params, 1);
			final String result = EntityUtils.toString(entity);
			final JSONObject json = new JSONObject(result);
			if (!json.isNull("browsingInsert")) {
				addedCount = json.getInt("browsingInsert");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return addedCount;
	}

	/**
	 * Posts phone, MAC and the page number with a fixed page size of 20. Returns the HouseInfo
	 * entries of the reply's "list" array, or an empty list when that key is null or absent or the
	 * request fails.
	 */
	public List getBrowsingList(String url, String userPhone, final String macaddress, int type, int whichPage) {
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("browsing.phone", userPhone));
		String mac = macaddress;
		if (ImageUtils.isBlank(mac)) {
			mac = ImageUtils.getMacAddress();
			params.add(new BasicNameValuePair("browsing.mac", mac));
		} else {
			params.add(new BasicNameValuePair("browsing.mac", macaddress));
		}
		params.add(new BasicNameValuePair("pageSize", String.valueOf(20)));
		params.add(new BasicNameValuePair("whichPage", String.valueOf(whichPage)));
		browsingList = new ArrayList();
		try {
			final HttpEntity entity = ImageUtils.request(url, params, 1);
			final String result = EntityUtils.toString(entity);
			final JSONObject json = new JSONObject(result);
			if (!json.isNull("list")) {
				final JSONArray jar = json.getJSONArray("list");
				if (jar != null) {
					JSONObject jo;
					// A missing or mistyped field in any entry throws out of the loop, and entries
					// added before it stay in the returned list.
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
							// averagePrice feeds both the price and its label.
							building.setAveragePriceLabel(jo.getString("averagePrice"));
							building.setActivityDetailed(jo.getString("activityDetailed"));
							building.setEndTime(jo.getString("endTime"));
							building.setActivityUrl(jo.getString("activityURL"));
							building.setModelType(jo.getString("modeltype"));
							building.setParticularUrl(jo.getString("particularurl"));
							building.setCharacteristics(jo.getString("characteristics"));
							building.setBuildingBigType(jo.getString("buildingBigType"));
							building.setSalesType(jo.getString("salestype"));
							// The distance is measured from the application's stored latitude and
							// longitude, not from any argument of this call.
							double distance =ImageUtils.calculateDistance(
									DiDiBuyHousesApplcation.instance.latitude, DiDiBuyHousesApplcation.instance.longitude,
									jo.getDouble("latitude"), jo.getDouble("longitude"));
							// Values of 1 or more go through formatDistance with "km" appended,
							// and smaller ones are truncated to whole metres, so 0.4567 becomes
							// (int) 456.7 = 456 m.
							if (distance >= 1) {
								building.setDistance(ImageUtils.formatDistance(distance) + "km");
							} else {
								building.setDistance((int) (distance * 1000) + "m");
							}
							browsingList.add(building);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return browsingList;
	}

	/**
	 * Returns the "browsingDlete" flag, or false on an error or a missing key.
	 */
	public boolean deleteBrowsing(String url, int buildingId, String userPhone, final String macaddress) {
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("browsing.buildingid", String.valueOf(buildingId)));
		params.add(new BasicNameValuePair("browsing.phone", userPhone));
		String mac = macaddress;
		if (ImageUtils.isBlank(mac)) {
			mac = ImageUtils.getMacAddress();
			params.add(new BasicNameValuePair("browsing.mac", mac));
		} else {
			params.add(new BasicNameValuePair("browsing.mac", mac));
		}
		// Reset first, so a failed request or a reply without the key returns false instead of the
		// previous result.
		deleted = false;
		try {
			final HttpEntity entity = ImageUtils.request(url, params, 1);
			final String result = EntityUtils.toString(entity);
			final JSONObject json = new JSONObject(result);
			if (!json.isNull("browsingDlete")) {
				deleted = json.getBoolean("browsingDlete");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return deleted;
	}

}
