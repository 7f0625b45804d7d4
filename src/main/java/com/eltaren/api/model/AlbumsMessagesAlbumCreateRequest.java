package com.eltaren.api.model;

import com.google.a.a.e.b_2;
import com.google.a.a.e.i;
import com.google.a.a.h.p;
import com.google.a.a.h.v;

/**
 * Album creation request. duration and scope are boxed Long values that stay null when unset, and
 * this class does not check startsAt, timezone or duration against each other.
 */
public final class AlbumsMessagesAlbumCreateRequest extends b_2 {

	/**
	 * Null when unset, so unboxing it to long throws a NullPointerException.
	 */
	@i
	@v
	private Long duration;

	@i
	@v
	private Long scope;

	@v(a ="starts_at")
	private p startsAt;

	@v
	private String timezone;

	@v
	private String title;

	public Long getDuration() {
		return duration;
	}

	public AlbumsMessagesAlbumCreateRequest setDuration(Long duration) {
		this.duration = duration;
		return this;
	}

	public Long getScope() {
		return scope;
	}

	public AlbumsMessagesAlbumCreateRequest setScope(Long scope) {
		this.scope = scope;
		return this;
	}

	public p getStartsAt() {
		return startsAt;
	}

	public AlbumsMessagesAlbumCreateRequest setStartsAt(p startsAt) {
		this.startsAt = startsAt;
		return this;
	}

	public String getTimezone() {
		return timezone;
	}

	public AlbumsMessagesAlbumCreateRequest setTimezone(String timezone) {
		this.timezone = timezone;
		return this;
	}

	public String getTitle() {
		return title;
	}

	public AlbumsMessagesAlbumCreateRequest setTitle(String title) {
		this.title = title;
		return this;
	}

	@Override
	public AlbumsMessagesAlbumCreateRequest set(String name, Object value) {
		return (AlbumsMessagesAlbumCreateRequest) super.set(name, value);
	}

	@Override
	public AlbumsMessagesAlbumCreateRequest clone() {
		return (AlbumsMessagesAlbumCreateRequest) super.clone();
	}
}
