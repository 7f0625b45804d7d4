/*
 * Describes one guest entry for a JSON request, made of a user_id sent as a quoted number, a
 * nested contact object and a promoted flag. Nothing here requires any of them or rules any out,
 * and the library omits whichever are left null.
 */
package com.eltaren.api.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

public final class AlbumsMessagesAlbumGuestRequest extends GenericJson {

	@Key
	private UsersMessagesContactRequest contact;

	@Key
	private Boolean promoted;

	/**
	 * Quoted on the wire, so 7L is sent as "7".
	 */
	@JsonString
	@Key("user_id")
	private Long userId;

	public UsersMessagesContactRequest getContact() {
		return contact;
	}

	public AlbumsMessagesAlbumGuestRequest setContact(UsersMessagesContactRequest contact) {
		this.contact = contact;
		return this;
	}

	public Boolean getPromoted() {
		return promoted;
	}

	public AlbumsMessagesAlbumGuestRequest setPromoted(Boolean promoted) {
		this.promoted = promoted;
		return this;
	}

	public Long getUserId() {
		return userId;
	}

	public AlbumsMessagesAlbumGuestRequest setUserId(Long userId) {
		this.userId = userId;
		return this;
	}

	@Override
	public AlbumsMessagesAlbumGuestRequest set(String name, Object value) {
		return (AlbumsMessagesAlbumGuestRequest) super.set(name, value);
	}

	@Override
	public AlbumsMessagesAlbumGuestRequest clone() {
		return (AlbumsMessagesAlbumGuestRequest) super.clone();
	}
}
