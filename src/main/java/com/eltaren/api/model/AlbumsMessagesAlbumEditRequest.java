package com.eltaren.api.model;

import com.google.a.a.e.b_2;
import com.google.a.a.e.i;
import com.google.a.a.h.v;

/**
 * Edit request for an album. Every field may be left null, and because muted is a Boolean, null is
 * distinct from false.
 */
public final class AlbumsMessagesAlbumEditRequest extends b_2 {

	@v
	private Boolean muted;

	@i
	@v
	private Long scope;

	@v
	private String title;

	public Boolean getMuted() {
		return muted;
	}

	/**
	 * Accepts null as well as true or false.
	 */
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
