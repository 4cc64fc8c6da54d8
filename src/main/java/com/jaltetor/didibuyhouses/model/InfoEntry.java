/*
 * Immutable row of four strings set once by the constructor; CouponService.getCouponList builds it
 * from buildingName, description, value and unit, so name holds the building's name.
 */
package com.jaltetor.didibuyhouses.model;

/**
 * A row of name, description, value and unit (my coupons).
 */
public final class InfoEntry {

	private final String name;
	private final String description;
	private final String value;
	private final String unit;

	public InfoEntry(String name, String description, String value, String unit) {
		this.name = name;
		this.description = description;
		this.value = value;
		this.unit = unit;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getValue() {
		return value;
	}

	public String getUnit() {
		return unit;
	}
}
