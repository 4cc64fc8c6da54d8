/*
 * Immutable row of three strings set once in the constructor; CouponService.fetchList fills it
 * with phone, reserveTime and state, in that order.
 */
package com.jaltetor.didibuyhouses.model;

/**
 * A row of name, value and description (my reservations).
 */
public final class Feature {

	private final String name;
	private final String value;
	private final String description;

	public Feature(String name, String value, String description) {
		this.name = name;
		this.value = value;
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public String getDescription() {
		return description;
	}
}
