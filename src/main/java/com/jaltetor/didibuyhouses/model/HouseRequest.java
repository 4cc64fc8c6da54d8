/*
 * Immutable entry pushed and popped by the application's page stack; data may be any object, null
 * included, and callers cast it back.
 */
package com.jaltetor.didibuyhouses.model;

/**
 * An entry of the page stack: the page to return to and the data it was opened with.
 */
public final class HouseRequest {

	private final int pageId;
	private final Object data;

	public HouseRequest(int pageId, Object data) {
		this.pageId = pageId;
		this.data = data;
	}

	public int getPageId() {
		return pageId;
	}

	public Object getData() {
		return data;
	}
}
