/*
 * Models one guest entry parsed from a JSON response: three Longs that arrive as quoted numbers, a
 * promoted flag and a nested user object. It is the element type of the guests list in
 * AlbumsMessagesAlbumGuestCollectionResponse. Keys absent from the response leave their fields
 * null.
 */
package com.eltaren.api.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

public final class AlbumsMessagesAlbumGuestResponse extends GenericJson {

	/**
	 * Arrives as a quoted number under invited_by, so "12" parses to 12L.
	 */
	@JsonString
	@Key("invited_by")
	private Long invitedBy;

	@Key
	private Boolean promoted;

	@JsonString
	@Key
	private Long score;

	/**
	 * Returned as the raw parsed number; this class maps none of its values to meanings.
	 */
	@JsonString
	@Key
	private Long status;

	/**
	 * Parsed as a nested JSON object into UsersMessagesUserResponse.
	 */
	@Key
	private UsersMessagesUserResponse user;

	public Long getInvitedBy() {
		return invitedBy;
	}

	public AlbumsMessagesAlbumGuestResponse setInvitedBy(Long invitedBy) {
		this.invitedBy = invitedBy;
		return this;
	}

	public Boolean getPromoted() {
		return promoted;
	}

	public AlbumsMessagesAlbumGuestResponse setPromoted(Boolean promoted) {
		this.promoted = promoted;
		return this;
	}

	public Long getScore() {
		return score;
	}

	public AlbumsMessagesAlbumGuestResponse setScore(Long score) {
		this.score = score;
		return this;
	}

	public Long getStatus() {
		return status;
	}

	public AlbumsMessagesAlbumGuestResponse setStatus(Long status) {
		this.status = status;
		return this;
	}

	public UsersMessagesUserResponse getUser() {
		return user;
	}

	public AlbumsMessagesAlbumGuestResponse setUser(UsersMessagesUserResponse user) {
		this.user = user;
		return this;
	}

	@Override
	public AlbumsMessagesAlbumGuestResponse set(String name, Object value) {
		return (AlbumsMessagesAlbumGuestResponse) super.set(name, value);
	}

	/**
	 * Casting the inherited clone is valid because it keeps the runtime class, this final type.
	 */
	@Override
	public AlbumsMessagesAlbumGuestResponse clone() {
		return (AlbumsMessagesAlbumGuestResponse) super.clone();
	}
}
