package com.eltaren.api.model;

import com.google.a.a.e.b_2;
import com.google.a.a.e.i;
import com.google.a.a.h.v;

/**
 * Request body with a phone number, its country code and an optional referrer id. Setters return
 * this, so a request can be built in one chained expression.
 */
public final class AccountsMessagesCodeRequest extends b_2 {

	@v(a ="country_code")
	private String countryCode;

	@v(a ="phone_number")
	private String phoneNumber;

	/**
	 * Stays null unless set, so unboxing it to long throws a NullPointerException.
	 */
	@i
	@v(a ="referred_by")
	private Long referredBy;

	public String getCountryCode() {
		return countryCode;
	}

	public AccountsMessagesCodeRequest setCountryCode(String countryCode) {
		this.countryCode = countryCode;
		return this;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public AccountsMessagesCodeRequest setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
		return this;
	}

	public Long getReferredBy() {
		return referredBy;
	}

	public AccountsMessagesCodeRequest setReferredBy(Long referredBy) {
		this.referredBy = referredBy;
		return this;
	}

	@Override
	public AccountsMessagesCodeRequest set(String name, Object value) {
		return (AccountsMessagesCodeRequest) super.set(name, value);
	}

	@Override
	public AccountsMessagesCodeRequest clone() {
		return (AccountsMessagesCodeRequest) super.clone();
	}
}
