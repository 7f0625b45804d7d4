/*
 * Models a JSON album edit body made of three optional fields, muted, scope and title. Any field
 * left null is omitted when written, so the body holds only the fields that were set.
 */
package com.eltaren.api.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

public final class AlbumsMessagesAlbumEditRequest extends GenericJson {

	@Key
	private Boolean muted;

	/**
	 * Written quoted, so 1L becomes "1" in the JSON.
	 */
	@JsonString
	@Key
	private Long scope;

	@Key
	private String title;

	public Boolean getMuted() {
		return muted;
	}

	public AlbumsMessagesAlbumEditRequest setMuted(Boolean muted) {
		this.muted = muted;
		return this;
	}

	public Long getScope() {
		return scope;
	}

	public AlbumsMessagesAlbumEditRequest setScope(Long scope) {
		this.scope = scope;
		return this;
	}

	public String getTitle() {
		return title;
	}

	public AlbumsMessagesAlbumEditRequest setTitle(String title) {
		this.title = title;
		return this;
	}

	@Override
	public AlbumsMessagesAlbumEditRequest set(String name, Object value) {
		return (AlbumsMessagesAlbumEditRequest) super.set(name, value);
	}

	@Override
	public AlbumsMessagesAlbumEditRequest clone() {
		return (AlbumsMessagesAlbumEditRequest) super.clone();
	}
}
