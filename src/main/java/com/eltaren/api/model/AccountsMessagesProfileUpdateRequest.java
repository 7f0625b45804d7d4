package com.eltaren.api.model;

import com.google.a.a.e.b_2;
import com.google.a.a.h.p;
import com.google.a.a.h.v;

import java.util.List;

/**
 * Profile update request. Only the fields that were set hold values, and all others stay null. It
 * nests an AccountsMessagesSignInFacebookRequest under fbInfos.
 */
public final class AccountsMessagesProfileUpdateRequest extends b_2 {

	@v(a ="ad_id")
	private String adId;

	@v
	private p birthday;

	/**
	 * code is a plain String, and this class checks neither its length nor its format.
	 */
	@v
	private String code;

	@v(a ="country_code")
	private String countryCode;

	@v
	private String email;

	/**
	 * Holds a reference to the nested request object, so changes made to it after setFbInfos show
	 * through here.
	 */
	@v(a ="fb_infos")
	private AccountsMessagesSignInFacebookRequest fbInfos;

	@v
	private String name;

	@v(a ="phone_number")
	private String phoneNumber;

	/**
	 * preferredLanguage and preferredTimezone are free strings, and no format is checked in this
	 * class.
	 */
	@v(a ="preferred_language")
	private String preferredLanguage;

	@v(a ="preferred_timezone")
	private String preferredTimezone;

	/**
	 * Stores the caller's list without copying it.
	 */
	@v(a ="push_channels")
	private List<String> pushChannels;

	public String getAdId() {
		return adId;
	}

	public AccountsMessagesProfileUpdateRequest setAdId(String adId) {
		this.adId = adId;
		return this;
	}

	public p getBirthday() {
		return birthday;
	}

	public AccountsMessagesProfileUpdateRequest setBirthday(p birthday) {
		this.birthday = birthday;
		return this;
	}

	public String getCode() {
		return code;
	}

	public AccountsMessagesProfileUpdateRequest setCode(String code) {
		this.code = code;
		return this;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public AccountsMessagesProfileUpdateRequest setCountryCode(String countryCode) {
		this.countryCode = countryCode;
		return this;
	}

	public String getEmail() {
		return email;
	}

	public AccountsMessagesProfileUpdateRequest setEmail(String email) {
		this.email = email;
		return this;
	}

	public AccountsMessagesSignInFacebookRequest getFbInfos() {
		return fbInfos;
	}

	public AccountsMessagesProfileUpdateRequest setFbInfos(AccountsMessagesSignInFacebookRequest fbInfos) {
		this.fbInfos = fbInfos;
		return this;
	}

	public String getName() {
		return name;
	}

	public AccountsMessagesProfileUpdateRequest setName(String name) {
		this.name = name;
		return this;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public AccountsMessagesProfileUpdateRequest setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
		return this;
	}

	public String getPreferredLanguage() {
		return preferredLanguage;
	}

	public AccountsMessagesProfileUpdateRequest setPreferredLanguage(String preferredLanguage) {
		this.preferredLanguage = preferredLanguage;
		return this;
	}

	public String getPreferredTimezone() {
		return preferredTimezone;
	}

	public AccountsMessagesProfileUpdateRequest setPreferredTimezone(String preferredTimezone) {
		this.preferredTimezone = preferredTimezone;
		return this;
	}

	public List<String> getPushChannels() {
		return pushChannels;
	}

	public AccountsMessagesProfileUpdateRequest setPushChannels(List<String> pushChannels) {
		this.pushChannels = pushChannels;
		return this;
	}

	/**
	 * The cast narrows the inherited return type, so set can be chained with the typed setters.
	 */
	@Override
	public AccountsMessagesProfileUpdateRequest set(String name, Object value) {
		return (AccountsMessagesProfileUpdateRequest) super.set(name, value);
	}

	@Override
	public AccountsMessagesProfileUpdateRequest clone() {
		return (AccountsMessagesProfileUpdateRequest) super.clone();
	}
}
