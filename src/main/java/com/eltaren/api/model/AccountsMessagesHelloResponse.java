/*
 * Carries one message string from a JSON response; a bare @Key maps the field to the key with the
 * same name, "message".
 */
package com.eltaren.api.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

public final class AccountsMessagesHelloResponse extends GenericJson {

	@Key
	private String message;

	public String getMessage() {
		return message;
	}

	public AccountsMessagesHelloResponse setMessage(String message) {
		this.message = message;
		return this;
	}

	/**
	 * Narrows the inherited return type so chained calls stay typed; a name that matches no field
	 * is kept as an unknown key.
	 */
	@Override
	public AccountsMessagesHelloResponse set(String name, Object value) {
		return (AccountsMessagesHelloResponse) super.set(name, value);
	}

	@Override
	public AccountsMessagesHelloResponse clone() {
		return (AccountsMessagesHelloResponse) super.clone();
	}
}
