/*
 * Holds the code, country_code and phone_number strings of a JSON request body. These are the same
 * phone fields as in AccountsMessagesCodeRequest, with code added. Values are stored exactly as
 * given, with no formatting or checks in this class.
 */
package com.eltaren.api.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

public final class AccountsMessagesSignInRequest extends GenericJson {

	@Key
	private String code;

	@Key("country_code")
	private String countryCode;

	@Key("phone_number")
	private String phoneNumber;

	public String getCode() {
		return code;
	}

	public AccountsMessagesSignInRequest setCode(String code) {
		this.code = code;
		return this;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public AccountsMessagesSignInRequest setCountryCode(String countryCode) {
		this.countryCode = countryCode;
		return this;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public AccountsMessagesSignInRequest setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
		return this;
	}

	@Override
	public AccountsMessagesSignInRequest set(String name, Object value) {
		return (AccountsMessagesSignInRequest) super.set(name, value);
	}

	/**
	 * The inherited clone keeps the runtime class, so casting the copy to this final type holds.
	 */
	@Override
	public AccountsMessagesSignInRequest clone() {
		return (AccountsMessagesSignInRequest) super.clone();
	}
}
