/*
 * Serializable holder of a SearchCondition, a point and a list type. latitude and longitude
 * default to 0.0 and matter only for lists searched around a building; listType keeps whatever
 * number is set, with no check against 4 or 5.
 */
package com.jaltetor.didibuyhouses.model;

import java.io.Serializable;

/**
 * What a related list (周边 4, 同价位 5) searches: the condition and, around a building, its point.
 */
public final class Introduction implements Serializable {

	private static final long serialVersionUID = 1L;

	private SearchCondition searchCondition;
	private double latitude;
	private double longitude;
	private int listType;

	public SearchCondition getSearchCondition() {
		return searchCondition;
	}

	public void setSearchCondition(SearchCondition searchCondition) {
		this.searchCondition = searchCondition;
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

	public int getListType() {
		return listType;
	}

	public void setListType(int listType) {
		this.listType = listType;
	}
}
