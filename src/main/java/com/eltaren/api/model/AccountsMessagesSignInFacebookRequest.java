/*
 * Groups three strings under the keys fb_app_id, fb_id and fb_token.
 * AccountsMessagesProfileUpdateRequest holds one as its nested fb_infos object. Null fields are
 * left out when written, so a partly filled instance yields a smaller object.
 */
package com.eltaren.api.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

public final class AccountsMessagesSignInFacebookRequest extends GenericJson {

	@Key("fb_app_id")
	private String fbAppId;

	@Key("fb_id")
	private String fbId;

	@Key("fb_token")
	private String fbToken;

	public String getFbAppId() {
		return fbAppId;
	}

	public AccountsMessagesSignInFacebookRequest setFbAppId(String fbAppId) {
		this.fbAppId = fbAppId;
		return this;
	}

	public String getFbId() {
		return fbId;
	}

	public AccountsMessagesSignInFacebookRequest setFbId(String fbId) {
		this.fbId = fbId;
		return this;
	}

	public String getFbToken() {
		return fbToken;
	}

	public AccountsMessagesSignInFacebookRequest setFbToken(String fbToken) {
		this.fbToken = fbToken;
		return this;
	}

	/**
	 * Recasts the library's set result to this type so calls can chain; a name matching no field
	 * becomes an unknown key.
	 */
	@Override
	public AccountsMessagesSignInFacebookRequest set(String name, Object value) {
		return (AccountsMessagesSignInFacebookRequest) super.set(name, value);
	}

	@Override
	public AccountsMessagesSignInFacebookRequest clone() {
		return (AccountsMessagesSignInFacebookRequest) super.clone();
	}
}
