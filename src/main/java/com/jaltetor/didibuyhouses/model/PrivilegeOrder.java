/*
 * Serializable form state for a privilege registration, filled by setters and read by
 * CouponService.addCoupon, which sends name, phone, validateCode, houseId, houseTitle, privilegeId
 * and cityId as users.* form fields. houseId is sent as decimal text, so an unset id goes out as
 * "0". filter has a getter but no setter, and no method here assigns it.
 */
package com.jaltetor.didibuyhouses.model;

import java.io.Serializable;

/**
 * 优惠登记: who registers for which building's privilege, with the code sent to the phone.
 */
public final class PrivilegeOrder implements Serializable {

	private static final long serialVersionUID = 1L;

	private int houseId;
	private String houseTitle;
	private String privilegeId;
	private String cityId;
	private String name;
	private String phone;
	private String validateCode;
	private SearchCondition filter;

	public int getHouseId() {
		return houseId;
	}

	public void setHouseId(int houseId) {
		this.houseId = houseId;
	}

	public String getHouseTitle() {
		return houseTitle;
	}

	public void setHouseTitle(String houseTitle) {
		this.houseTitle = houseTitle;
	}

	public String getPrivilegeId() {
		return privilegeId;
	}

	public void setPrivilegeId(String privilegeId) {
		this.privilegeId = privilegeId;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getValidateCode() {
		return validateCode;
	}

	public void setValidateCode(String validateCode) {
		this.validateCode = validateCode;
	}

	public SearchCondition getFilter() {
		return filter;
	}
}
