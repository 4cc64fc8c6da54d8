/*
 * Serializable model of one building, so instances can be written into a Bundle or Intent extra.
 * The setters follow the server's key names, while many getters expose the same fields under
 * different names. Every field holds its Java default, null or zero, until the matching setter
 * runs. averagePriceLabel has only a setter and cityId only a getter; no method here assigns
 * cityId, so getCityId returns null on instances built through these setters.
 */
package com.jaltetor.didibuyhouses.model;

import java.io.Serializable;

/**
 * 楼盘信息. The search, focus and browsing services fill it from the server's keys; the lists read
 * some fields under their own names (getTitle is buildingName, getArea is addressShorthand ...).
 */
public final class HouseInfo implements Serializable {

	/**
	 * Fixed so that serialized instances stay readable across compatible field changes; change it
	 * when a change breaks the stored form.
	 */
	private static final long serialVersionUID = 1L;

	private int buildingId;
	private String buildingName;
	private String address;
	private String addressShorthand;
	private int iscar;
	private String averagePrice;
	private String averagePriceLabel;
	private String buildingJpg;
	/**
	 * latitude and longitude default to 0.0, a real point, so an unset position cannot be told
	 * apart from one at zero.
	 */
	private double latitude;
	private double longitude;
	private String buildingMap;
	private String activityDetailed;
	private String endTime;
	private String activityUrl;
	private String modelType;
	private String particularUrl;
	private String characteristics;
	private String buildingBigType;
	private String salesType;
	/**
	 * Kept as display text, not a number, so it is shown exactly as stored.
	 */
	private String distance;
	private String cityId;

	public int getBuildingId() {
		return buildingId;
	}

	public void setBuildingId(int buildingId) {
		this.buildingId = buildingId;
	}

	public String getTitle() {
		return buildingName;
	}

	public void setBuildingName(String buildingName) {
		this.buildingName = buildingName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/** 区域简称 */
	public String getArea() {
		return addressShorthand;
	}

	public void setAddressShorthand(String addressShorthand) {
		this.addressShorthand = addressShorthand;
	}

	/** 看房车: non-zero shows the badge. */
	public int getStatus() {
		return iscar;
	}

	public void setIscar(int iscar) {
		this.iscar = iscar;
	}

	public String getAveragePrice() {
		return averagePrice;
	}

	public void setAveragePrice(String averagePrice) {
		this.averagePrice = averagePrice;
	}

	public void setAveragePriceLabel(String averagePriceLabel) {
		this.averagePriceLabel = averagePriceLabel;
	}

	/** The photo's path on the image host. */
	public String getPhotoPath() {
		return buildingJpg;
	}

	public void setBuildingJpg(String buildingJpg) {
		this.buildingJpg = buildingJpg;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/** The building's picture as a full URL. */
	public String getImageUrl() {
		// Two picture fields exist: this one returns buildingMap, while getPhotoPath returns
		// buildingJpg.
		return buildingMap;
	}

	public void setBuildingMap(String buildingMap) {
		this.buildingMap = buildingMap;
	}

	/** 优惠活动 */
	public String getSubtitle() {
		return activityDetailed;
	}

	public void setActivityDetailed(String activityDetailed) {
		this.activityDetailed = activityDetailed;
	}

	/** 活动截止 */
	public String getCount() {
		// The text as the server sent it; it is not parsed into a date here.
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	/**
	 * Reads activityUrl: whatever setActivityUrl stored is what callers get as the privilege id.
	 */
	public String getPrivilegeId() {
		return activityUrl;
	}

	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}

	/** 户型 */
	public String getLayout() {
		return modelType;
	}

	public void setModelType(String modelType) {
		this.modelType = modelType;
	}

	/** The detail page's path on the app server. */
	public String getDetailUrl() {
		return particularUrl;
	}

	public void setParticularUrl(String particularUrl) {
		this.particularUrl = particularUrl;
	}

	/** 特色 */
	public String getDecoration() {
		return characteristics;
	}

	public void setCharacteristics(String characteristics) {
		this.characteristics = characteristics;
	}

	/** 物业类型 */
	public String getType() {
		return buildingBigType;
	}

	public void setBuildingBigType(String buildingBigType) {
		this.buildingBigType = buildingBigType;
	}

	/** 销售状态 */
	public String getFloor() {
		// Read as getFloor, but the value is whatever setSalesType stored.
		return salesType;
	}

	public void setSalesType(String salesType) {
		this.salesType = salesType;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getCityId() {
		return cityId;
	}
}
