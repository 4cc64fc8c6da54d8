/*
 * Serializable search filter: a keyword plus five indexes, each into one of the application's
 * option arrays. The getters named after server keys return the raw values the search services
 * send. The get*Name methods turn an index into its display text through the application's static
 * instance.
 */
package com.jaltetor.didibuyhouses.model;

import java.io.Serializable;

import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;

/**
 * 搜索条件: a keyword and the indexes into the application's option lists. The search services
 * send them as buildingName, area, modeltype, averagePrice, hotspot and characteristics. Area 12
 * (周边) searches around the location; classify 1-7 are the home page's categories and 8-13 the
 * property types.
 */
public final class SearchCondition implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty, so getBuildingName returns null only after setKeyword(null).
	 */
	private String keyword = "";
	private int areaIndex;
	private int classifyIndex;
	private int priceIndex;
	private int hotIndex;
	private int featureIndex;

	/**
	 * No range check: an index outside its option array is accepted here and fails only when its
	 * name is read.
	 */
	public SearchCondition(int areaIndex, int classifyIndex, int priceIndex, int hotIndex, int featureIndex) {
		this.areaIndex = areaIndex;
		this.classifyIndex = classifyIndex;
		this.priceIndex = priceIndex;
		this.hotIndex = hotIndex;
		this.featureIndex = featureIndex;
	}

	public String getBuildingName() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public int getArea() {
		return areaIndex;
	}

	public void setAreaIndex(int areaIndex) {
		this.areaIndex = areaIndex;
	}

	public int getModelType() {
		return classifyIndex;
	}

	public void setClassifyIndex(int classifyIndex) {
		this.classifyIndex = classifyIndex;
	}

	public int getAveragePrice() {
		return priceIndex;
	}

	public void setPriceIndex(int priceIndex) {
		this.priceIndex = priceIndex;
	}

	public int getHotspot() {
		return hotIndex;
	}

	public void setHotIndex(int hotIndex) {
		this.hotIndex = hotIndex;
	}

	public int getCharacteristics() {
		return featureIndex;
	}

	public void setFeatureIndex(int featureIndex) {
		this.featureIndex = featureIndex;
	}

	/**
	 * Indexes areaOptions, which the application's onCreate loads; an index past the array's end
	 * throws ArrayIndexOutOfBoundsException, and a call before onCreate throws
	 * NullPointerException.
	 */
	public String getAreaName() {
		return DiDiBuyHousesApplcation.instance.areaOptions[areaIndex];
	}

	/**
	 * classifyIndex indexes roomOptions here, while getModelType sends the same number to the
	 * server.
	 */
	public String getClassifyName() {
		return DiDiBuyHousesApplcation.instance.roomOptions[classifyIndex];
	}

	public String getPriceName() {
		return DiDiBuyHousesApplcation.instance.priceOptions[priceIndex];
	}

	public String getHotName() {
		return DiDiBuyHousesApplcation.instance.promotionOptions[hotIndex];
	}

	public String getFeatureName() {
		return DiDiBuyHousesApplcation.instance.featureOptions[featureIndex];
	}
}
