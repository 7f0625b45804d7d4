/*
 * Wraps a JSON response whose albums array the library parses element by element into
 * AlbumsMessagesAlbumResponse objects, using the list's declared generic type.
 */
package com.eltaren.api.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

import java.util.List;

public final class AlbumsMessagesAlbumCollectionResponse extends GenericJson {

	/**
	 * Stays null when the response has no albums key, which is distinct from an empty array, which
	 * gives an empty list.
	 */
	@Key
	private List<AlbumsMessagesAlbumResponse> albums;

	public List<AlbumsMessagesAlbumResponse> getAlbums() {
		return albums;
	}

	public AlbumsMessagesAlbumCollectionResponse setAlbums(List<AlbumsMessagesAlbumResponse> albums) {
		this.albums = albums;
		return this;
	}

	@Override
	public AlbumsMessagesAlbumCollectionResponse set(String name, Object value) {
		return (AlbumsMessagesAlbumCollectionResponse) super.set(name, value);
	}

	@Override
	public AlbumsMessagesAlbumCollectionResponse clone() {
		return (AlbumsMessagesAlbumCollectionResponse) super.clone();
	}
}
