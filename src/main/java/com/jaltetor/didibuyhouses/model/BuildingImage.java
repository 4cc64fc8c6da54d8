/*
 * Mutable holder filled through setters; three getters read fields under other names: getImagePath
 * returns url, getArea returns buildingSize and getHouseType returns modelType. id and description
 * can be set, but no getter here reads them.
 */
package com.jaltetor.didibuyhouses.model;

/**
 * One picture of a building's gallery: a layout diagram (with area and house type) or an effect
 * image.
 */
public final class BuildingImage {

	private int id;
	private String description;
	private String url;
	private String buildingSize;
	private String modelType;

	public void setId(int id) {
		this.id = id;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImagePath() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getArea() {
		return buildingSize;
	}

	public void setBuildingSize(String buildingSize) {
		this.buildingSize = buildingSize;
	}

	public String getHouseType() {
		return modelType;
	}

	public void setModelType(String modelType) {
		this.modelType = modelType;
	}
}
