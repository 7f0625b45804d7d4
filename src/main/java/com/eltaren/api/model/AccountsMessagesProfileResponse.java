/*
 * Models a profile JSON response that the library fills field by field, using the snake_case key
 * given in @Key or, for a bare @Key, the field's own name. Three numeric fields travel as quoted
 * strings and birthday uses the library's RFC 3339 DateTime form, so their Java types differ from
 * their wire form. Keys missing from the response leave their fields null, including the Boolean
 * flags, so callers must null-check before unboxing.
 */
package com.eltaren.api.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.DateTime;
import com.google.api.client.util.Key;

import java.util.List;

public final class AccountsMessagesProfileResponse extends GenericJson {

	/**
	 * Quoted on the wire, so "2" parses to 2L and 2L is written back as "2".
	 */
	@JsonString
	@Key("account_type")
	private Long accountType;

	/**
	 * Parsed from and written to the RFC 3339 text form that the library's DateTime handles.
	 */
	@Key
	private DateTime birthday;

	@Key("country_code")
	private String countryCode;

	@Key
	private String email;

	@Key("email_verified")
	private Boolean emailVerified;

	/**
	 * A Boolean wrapper rather than boolean, so a missing is_sign_up key reads as null, not false.
	 */
	@Key("is_sign_up")
	private Boolean isSignUp;

	@Key
	private String name;

	@Key("phone_number")
	private String phoneNumber;

	@Key("picture_url")
	private String pictureUrl;

	/**
	 * Each element of the JSON array is read as a String; the getter returns the parsed list
	 * itself.
	 */
	@Key("push_channels")
	private List<String> pushChannels;

	/**
	 * Quoted on the wire like the other Long fields, so "150" parses to 150L.
	 */
	@JsonString
	@Key
	private Long score;

	@Key
	private String token;

	/**
	 * Sent as a quoted number, so user id 7L appears in the JSON as "7".
	 */
	@JsonString
	@Key("user_id")
	private Long userId;

	public Long getAccountType() {
		return accountType;
	}

	public AccountsMessagesProfileResponse setAccountType(Long accountType) {
		this.accountType = accountType;
		return this;
	}

	public DateTime getBirthday() {
		return birthday;
	}

	public AccountsMessagesProfileResponse setBirthday(DateTime birthday) {
		this.birthday = birthday;
		return this;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public AccountsMessagesProfileResponse setCountryCode(String countryCode) {
		this.countryCode = countryCode;
		return this;
	}

	public String getEmail() {
		return email;
	}

	public AccountsMessagesProfileResponse setEmail(String email) {
		this.email = email;
		return this;
	}

	public Boolean getEmailVerified() {
		return emailVerified;
	}

	public AccountsMessagesProfileResponse setEmailVerified(Boolean emailVerified) {
		this.emailVerified = emailVerified;
		return this;
	}

	public Boolean getIsSignUp() {
		return isSignUp;
	}

	public AccountsMessagesProfileResponse setIsSignUp(Boolean isSignUp) {
		this.isSignUp = isSignUp;
		return this;
	}

	public String getName() {
		return name;
	}

	public AccountsMessagesProfileResponse setName(String name) {
		this.name = name;
		return this;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public AccountsMessagesProfileResponse setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
		return this;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public AccountsMessagesProfileResponse setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
		return this;
	}

	public List<String> getPushChannels() {
		return pushChannels;
	}

	public AccountsMessagesProfileResponse setPushChannels(List<String> pushChannels) {
		this.pushChannels = pushChannels;
		return this;
	}

	public Long getScore() {
		return score;
	}

	public AccountsMessagesProfileResponse setScore(Long score) {
		this.score = score;
		return this;
	}

	public String getToken() {
		return token;
	}

	public AccountsMessagesProfileResponse setToken(String token) {
		this.token = token;
		return this;
	}

	public Long getUserId() {
		return userId;
	}

	public AccountsMessagesProfileResponse setUserId(Long userId) {
		this.userId = userId;
		return this;
	}

	@Override
	public AccountsMessagesProfileResponse set(String name, Object value) {
		return (AccountsMessagesProfileResponse) super.set(name, value);
	}

	/**
	 * The inherited clone keeps the runtime class, so the cast to this final type holds.
	 */
	@Override
	public AccountsMessagesProfileResponse clone() {
		return (AccountsMessagesProfileResponse) super.clone();
	}
}
