/*
 * Models a JSON response that pairs one album object with a guests array. Each element is parsed
 * into an AlbumsMessagesAlbumGuestResponse, which in turn nests a user object. The static block
 * runs once when the class loads, before any instance is parsed, and discards what the call
 * returns.
 */
package com.eltaren.api.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

public final class AlbumsMessagesAlbumGuestCollectionResponse extends GenericJson {

	static {
		// passes the guest element class to the library when this class loads
		Data.nullOf(AlbumsMessagesAlbumGuestResponse.class);
	}

	/**
	 * Parsed as a nested object of the same AlbumsMessagesAlbumResponse type that
	 * AlbumsMessagesAlbumCollectionResponse lists.
	 */
	@Key
	private AlbumsMessagesAlbumResponse album;

	/**
	 * Element type comes from the list's generic parameter; a missing guests key leaves this null
	 * rather than empty.
	 */
	@Key
	private List<AlbumsMessagesAlbumGuestResponse> guests;

	public AlbumsMessagesAlbumResponse getAlbum() {
		return album;
	}

	public AlbumsMessagesAlbumGuestCollectionResponse setAlbum(AlbumsMessagesAlbumResponse album) {
		this.album = album;
		return this;
	}

	public List<AlbumsMessagesAlbumGuestResponse> getGuests() {
		return guests;
	}

	public AlbumsMessagesAlbumGuestCollectionResponse setGuests(List<AlbumsMessagesAlbumGuestResponse> guests) {
		this.guests = guests;
		return this;
	}

	@Override
	public AlbumsMessagesAlbumGuestCollectionResponse set(String name, Object value) {
		return (AlbumsMessagesAlbumGuestCollectionResponse) super.set(name, value);
	}

	/**
	 * The inherited clone keeps the runtime class, so the cast to this final type holds.
	 */
	@Override
	public AlbumsMessagesAlbumGuestCollectionResponse clone() {
		return (AlbumsMessagesAlbumGuestCollectionResponse) super.clone();
	}
}
