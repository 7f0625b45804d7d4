/*
 * Carries the fields of a JSON album-creation request, built with chained setters. duration and
 * scope are Longs sent as quoted strings, and startsAt uses the library's RFC 3339 DateTime form.
 * timezone and title are plain strings. Nothing here checks ranges or whether the start time and
 * timezone agree, and unset fields are left out of the written body.
 */
package com.eltaren.api.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.DateTime;
import com.google.api.client.util.Key;

public final class AlbumsMessagesAlbumCreateRequest extends GenericJson {

	/**
	 * Quoted on the wire, so setDuration(3600L) writes "3600"; this class does not fix a unit.
	 */
	@JsonString
	@Key
	private Long duration;

	/**
	 * Also quoted, so 1L goes out as "1"; no allowed values are enforced here.
	 */
	@JsonString
	@Key
	private Long scope;

	/**
	 * Written under starts_at as RFC 3339 text by the library's DateTime.
	 */
	@Key("starts_at")
	private DateTime startsAt;

	@Key
	private String timezone;

	@Key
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

	public DateTime getStartsAt() {
		return startsAt;
	}

	public AlbumsMessagesAlbumCreateRequest setStartsAt(DateTime startsAt) {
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
