/*
 * Pairs the login_email and password strings of a JSON request body. The library maps each
 * annotated field to its key, and password, with a bare @Key, uses its field name as the key.
 */
package com.eltaren.api.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

public final class AccountsMessagesSignInLegacyRequest extends GenericJson {

	@Key("login_email")
	private String loginEmail;

	@Key
	private String password;

	public String getLoginEmail() {
		return loginEmail;
	}

	public AccountsMessagesSignInLegacyRequest setLoginEmail(String loginEmail) {
		this.loginEmail = loginEmail;
		return this;
	}

	public String getPassword() {
		return password;
	}

	public AccountsMessagesSignInLegacyRequest setPassword(String password) {
		this.password = password;
		return this;
	}

	/**
	 * Returns this same object recast, so set calls can chain with the typed setters; names
	 * without a matching field are stored as unknown keys.
	 */
	@Override
	public AccountsMessagesSignInLegacyRequest set(String name, Object value) {
		return (AccountsMessagesSignInLegacyRequest) super.set(name, value);
	}

	@Override
	public AccountsMessagesSignInLegacyRequest clone() {
		return (AccountsMessagesSignInLegacyRequest) super.clone();
	}
}
