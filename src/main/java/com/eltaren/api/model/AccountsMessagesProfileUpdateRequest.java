/*
 * Builds a JSON request body for a profile update, in which callers set only the fields they want
 * to send, through chained setters. Fields never set stay null, and the library leaves null fields
 * out when it writes, so the body holds only the keys that were set. fbInfos nests a whole
 * AccountsMessagesSignInFacebookRequest object under fb_infos. birthday is written in the RFC 3339
 * form of the library's DateTime.
 */
package com.eltaren.api.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.DateTime;
import com.google.api.client.util.Key;

import java.util.List;

public final class AccountsMessagesProfileUpdateRequest extends GenericJson {

	@Key("ad_id")
	private String adId;

	@Key
	private DateTime birthday;

	@Key
	private String code;

	@Key("country_code")
	private String countryCode;

	@Key
	private String email;

	/**
	 * Serialized as a nested JSON object carrying that class's own fb_app_id, fb_id and fb_token
	 * keys.
	 */
	@Key("fb_infos")
	private AccountsMessagesSignInFacebookRequest fbInfos;

	@Key
	private String name;

	@Key("phone_number")
	private String phoneNumber;

	@Key("preferred_language")
	private String preferredLanguage;

	@Key("preferred_timezone")
	private String preferredTimezone;

	/**
	 * Written as a JSON array of strings; an empty list is still written as [], whereas null
	 * leaves the key out.
	 */
	@Key("push_channels")
	private List<String> pushChannels;

	public String getAdId() {
		return adId;
	}

	public AccountsMessagesProfileUpdateRequest setAdId(String adId) {
		this.adId = adId;
		return this;
	}

	public DateTime getBirthday() {
		return birthday;
	}

	public AccountsMessagesProfileUpdateRequest setBirthday(DateTime birthday) {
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

	/**
	 * Stores the caller's list itself, so later changes to that list appear in any body written
	 * afterwards.
	 */
	public AccountsMessagesProfileUpdateRequest setPushChannels(List<String> pushChannels) {
		this.pushChannels = pushChannels;
		return this;
	}

	/**
	 * Returns this object recast, so set can sit in a chain with the typed setters; unknown names
	 * are kept as extra keys.
	 */
	@Override
	public AccountsMessagesProfileUpdateRequest set(String name, Object value) {
		return (AccountsMessagesProfileUpdateRequest) super.set(name, value);
	}

	/**
	 * The cast holds because the inherited clone keeps the runtime class, this final type.
	 */
	@Override
	public AccountsMessagesProfileUpdateRequest clone() {
		return (AccountsMessagesProfileUpdateRequest) super.clone();
	}
}
