/*
 * Holds a JSON request body with a country code, a phone number and an optional referring account
 * number, built through chained setters. The google-http-client JSON layer reads and writes each
 * annotated field under its snake_case key. Fields left null are left out of the JSON it writes.
 */
package com.eltaren.api.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

public final class AccountsMessagesCodeRequest extends GenericJson {

	@Key("country_code")
	private String countryCode;

	@Key("phone_number")
	private String phoneNumber;

	/**
	 * Written as a JSON string, so 42L goes out as "42", and a quoted number is read back into
	 * this Long.
	 */
	@JsonString
	@Key("referred_by")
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
