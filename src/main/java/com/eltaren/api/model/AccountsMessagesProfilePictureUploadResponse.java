/*
 * Wraps a single JSON response field, upload_url, which the library copies into uploadUrl when it
 * parses the response; the setter returns this so one can be built by chaining.
 */
package com.eltaren.api.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

public final class AccountsMessagesProfilePictureUploadResponse extends GenericJson {

	@Key("upload_url")
	private String uploadUrl;

	public String getUploadUrl() {
		return uploadUrl;
	}

	public AccountsMessagesProfilePictureUploadResponse setUploadUrl(String uploadUrl) {
		this.uploadUrl = uploadUrl;
		return this;
	}

	@Override
	public AccountsMessagesProfilePictureUploadResponse set(String name, Object value) {
		return (AccountsMessagesProfilePictureUploadResponse) super.set(name, value);
	}

	/**
	 * The cast holds because the inherited clone keeps the runtime class, which is this final
	 * type.
	 */
	@Override
	public AccountsMessagesProfilePictureUploadResponse clone() {
		return (AccountsMessagesProfilePictureUploadResponse) super.clone();
	}
}
