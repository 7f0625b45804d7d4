/*
 * Wraps a list of AlbumsMessagesAlbumGuestRequest entries as the guests array of a JSON request
 * body, and each entry is serialized as a nested object.
 */
package com.eltaren.api.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

import java.util.List;

public final class AlbumsMessagesAlbumGuestCollectionRequest extends GenericJson {

	@Key
	private List<AlbumsMessagesAlbumGuestRequest> guests;

	public List<AlbumsMessagesAlbumGuestRequest> getGuests() {
		return guests;
	}

	/**
	 * Keeps the caller's list itself rather than a copy, so later edits to it show up in what is
	 * written.
	 */
	public AlbumsMessagesAlbumGuestCollectionRequest setGuests(List<AlbumsMessagesAlbumGuestRequest> guests) {
		this.guests = guests;
		return this;
	}

	@Override
	public AlbumsMessagesAlbumGuestCollectionRequest set(String name, Object value) {
		return (AlbumsMessagesAlbumGuestCollectionRequest) super.set(name, value);
	}

	@Override
	public AlbumsMessagesAlbumGuestCollectionRequest clone() {
		return (AlbumsMessagesAlbumGuestCollectionRequest) super.clone();
	}
}
