/*
 * Queries buildings by search condition, either around a point, within a distance of it, or with
 * no point at all. Each entry of the reply's nameList array becomes a HouseInfo with a display
 * distance. All three methods post the SearchCondition name, model type, price, hotspot and
 * characteristics fields, a page number and a fixed page size of 10, passing 2 as the third
 * argument of ImageUtils.request. The nearby calls add the point's coordinates and a zero area,
 * the distance call also adds a radius, and the plain search sends the condition's own area and no
 * coordinates.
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
import com.jaltetor.didibuyhouses.model.SearchCondition;

/**
 * 楼盘搜索查询服务方法
 */
public final class BuildingSearchService {
    /**
     * Replaced with a new list at each call and returned directly, so callers receive the very
     * list the method filled.
     */
    private List resultList;
    private HouseInfo building;
    /**
     * Form fields of the latest request, rebuilt by every method before sending.
     */
    private List<NameValuePair> params;

    /**
     * Searches around (la, lo), sending area as 0 whatever sc holds. sc must not be null: it is
     * read before the try block, so a null condition throws to the caller instead of yielding an
     * empty list.
     */
    public List searchNearby(String url, double la, double lo, SearchCondition sc, int buildType,
            int page) {
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("building.longitude", String.valueOf(lo)));
        params.add(new BasicNameValuePair("building.latitude", String.valueOf(la)));
        // buildingName is passed exactly as sc returns it, while the other condition fields go
        // through String.valueOf.
        params.add(new BasicNameValuePair("building.buildingName", sc.getBuildingName()));
        params.add(new BasicNameValuePair("building.area", String.valueOf(0)));
        params.add(new BasicNameValuePair("building.modeltype", String.valueOf(sc.getModelType())));
        params.add(new BasicNameValuePair("building.averagePrice", String.valueOf(sc
                .getAveragePrice())));
        params.add(new BasicNameValuePair("building.hotspot", String.valueOf(sc.getHotspot())));
        params.add(new BasicNameValuePair("building.characteristics", String.valueOf(sc
                .getCharacteristics())));
        // The page size is fixed at 10 for all three searches, and page is forwarded unchanged as
        // whichPage.
        params.add(new BasicNameValuePair("pageSize", String.valueOf(10)));
        params.add(new BasicNameValuePair("whichPage", String.valueOf(page)));
        resultList = new ArrayList();
        try {
            // All three search calls pass 2 here, while the browsing, focus and media services
            // pass 1.
            final HttpEntity entity = ImageUtils.request(url, params, 2);
            final String result = EntityUtils.toString(entity);
            final JSONObject json = new JSONObject(result);
            // A null or absent nameList leaves the list empty without raising an error.
            if (!json.isNull("nameList")) {
                final JSONArray jar = json.getJSONArray("nameList");
                if (jar != null) {
                    JSONObject jo;
                    for (int i = 0; i < jar.length(); i++) {
                        // If any field of an entry is missing or has the wrong type, the loop
                        // stops, and the entries parsed so far are returned.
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
                            // averagePrice is stored twice, as the price and as its label.
                            building.setAveragePriceLabel(jo.getString("averagePrice"));
                            building.setActivityDetailed(jo.getString("activityDetailed"));
                            building.setEndTime(jo.getString("endTime"));
                            building.setActivityUrl(jo.getString("activityURL"));
                            building.setModelType(jo.getString("modeltype"));
                            building.setParticularUrl(jo.getString("particularurl"));
                            building.setCharacteristics(jo.getString("characteristics"));
                            building.setBuildingBigType(jo.getString("buildingBigType"));
                            building.setSalesType(jo.getString("salestype"));
                            // The distance runs from the searched point (la, lo) rather than from
                            // the application's stored location.
                            double distance = ImageUtils.calculateDistance(la, lo, jo
                                    .getDouble("latitude"), jo.getDouble("longitude"));
                            // A distance of 2.5 goes through formatDistance and gets "km"
                            // appended; 0.0834 becomes (int) 83.4 = 83, shown as "83m".
                            if (distance >= 1) {
                                building.setDistance(ImageUtils.formatDistance(distance) + "km");
                            } else {
                                building.setDistance((int) (distance * 1000) + "m");
                            }
                            resultList.add(building);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Network, parse and field errors all end here, and the method still returns the list
            // with whatever was parsed before the error.
            e.printStackTrace();
        }
        return resultList;
    }

    /**
     * Sends the same request as searchNearby plus a "distance" field carrying dis, with area again
     * forced to 0. The reply is parsed identically, and distances are measured from (la, lo). A
     * null sc throws to the caller here as well.
     */
    public List searchNearbyByDistance(String url, double la, double lo, SearchCondition sc,
            int dis, int buildType, int page) {
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("building.longitude", String.valueOf(lo)));
        params.add(new BasicNameValuePair("building.latitude", String.valueOf(la)));
        params.add(new BasicNameValuePair("building.buildingName", sc.getBuildingName()));
        params.add(new BasicNameValuePair("building.area", String.valueOf(0)));
        params.add(new BasicNameValuePair("building.modeltype", String.valueOf(sc.getModelType())));
        params.add(new BasicNameValuePair("building.averagePrice", String.valueOf(sc
                .getAveragePrice())));
        params.add(new BasicNameValuePair("building.hotspot", String.valueOf(sc.getHotspot())));
        params.add(new BasicNameValuePair("building.characteristics", String.valueOf(sc
                .getCharacteristics())));
        // This field is the only difference from the request that searchNearby builds.
        params.add(new BasicNameValuePair("distance", String.valueOf(dis)));
        params.add(new BasicNameValuePair("pageSize", String.valueOf(10)));
        params.add(new BasicNameValuePair("whichPage", String.valueOf(page)));
        // A new list is created for every call, so results from an earlier search never leak into
        // this one.
        resultList = new ArrayList();
        try {
            final HttpEntity entity = ImageUtils.request(url, params, 2);
            final String result = EntityUtils.toString(entity);
            final JSONObject json = new JSONObject(result);
            if (!json.isNull("nameList")) {
                final JSONArray jar = json.getJSONArray("nameList");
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
                            // The search point is the origin here, as in searchNearby.
                            double distance = ImageUtils.calculateDistance(la, lo, jo
                                    .getDouble("latitude"), jo.getDouble("longitude"));
                            // The same cut-off applies: 1 or more is shown in km, and less than 1
                            // is truncated to whole metres.
                            if (distance >= 1) {
                                building.setDistance(ImageUtils.formatDistance(distance) + "km");
                            } else {
                                building.setDistance((int) (distance * 1000) + "m");
                            }
                            resultList.add(building);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultList;
    }

    /**
     * Unlike the nearby calls, this one sends no coordinates and takes area from sc. sc is read
     * before the try block, so it must not be null.
     */
    public List searchBuildings(String url, SearchCondition sc, int buildType, int page) {
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("building.buildingName", sc.getBuildingName()));
        params.add(new BasicNameValuePair("building.area", String.valueOf(sc.getArea())));
        params.add(new BasicNameValuePair("building.modeltype", String.valueOf(sc.getModelType())));
        params.add(new BasicNameValuePair("building.averagePrice", String.valueOf(sc
                .getAveragePrice())));
        params.add(new BasicNameValuePair("building.hotspot", String.valueOf(sc.getHotspot())));
        params.add(new BasicNameValuePair("building.characteristics", String.valueOf(sc
                .getCharacteristics())));
        params.add(new BasicNameValuePair("pageSize", String.valueOf(10)));
        params.add(new BasicNameValuePair("whichPage", String.valueOf(page)));
        // Reset before the request, so a failure returns an empty list rather than the previous
        // search's entries.
        resultList = new ArrayList();
        try {
            final HttpEntity entity = ImageUtils.request(url, params, 2);
            final String result = EntityUtils.toString(entity);
            final JSONObject json = new JSONObject(result);
            if (!json.isNull("nameList")) {
                final JSONArray jar = json.getJSONArray("nameList");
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
                            // There is no search point, so the application's stored latitude and
                            // longitude are the origin for every entry.
                            double distance = ImageUtils.calculateDistance(
                                    DiDiBuyHousesApplcation.instance.latitude,
                                    DiDiBuyHousesApplcation.instance.longitude,
                                    jo.getDouble("latitude"), jo.getDouble("longitude"));
                            // For example, 0.25 gives (int) 250.0 = "250m", and 1.0 is already at
                            // the threshold, so it goes through formatDistance with "km".
                            if (distance >= 1) {
                                building.setDistance(ImageUtils.formatDistance(distance) + "km");
                            } else {
                                building.setDistance((int) (distance * 1000) + "m");
                            }
                            resultList.add(building);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultList;
    }

}
