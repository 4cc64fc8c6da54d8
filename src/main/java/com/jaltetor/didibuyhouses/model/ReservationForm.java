/*
 * Mutable form read by ValidateCodeService.submitReservation, which sends the phone, the typed
 * code and reserveTime formatted as yyyy-MM-dd HH:mm. reserveTime must be set before submitting,
 * because formatting a null date throws.
 */
package com.jaltetor.didibuyhouses.model;

import java.util.Date;

/**
 * 预约: the phone, the code sent to it and the chosen time.
 */
public final class ReservationForm {

	private String phone;
	private String validateCode;
	private Date reserveTime;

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

	public Date getReserveTime() {
		return reserveTime;
	}

	public void setReserveTime(Date reserveTime) {
		this.reserveTime = reserveTime;
	}
}
