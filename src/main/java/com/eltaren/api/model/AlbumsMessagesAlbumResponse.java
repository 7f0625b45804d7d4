/*
 * Holds one album as exchanged in JSON through the Google HTTP client's JSON layer: each @Key
 * field binds a snake_case JSON member to a typed Java field, and GenericJson fills those fields
 * by reflection when parsing and reads them when serializing. JSON members with no matching field
 * are kept in the inherited key map rather than dropped. Setters return the same instance so calls
 * chain. Owner and inviter both reuse UsersMessagesUserResponse, so one nested user shape serves
 * both.
 */
package com.eltaren.api.model;

import com.google.api.client.json.JsonString;
import com.google.api.client.util.DateTime;
import com.google.api.client.util.Key;

/**
 * Every field is a boxed type with no default, so each getter returns null until the member is
 * parsed or set, and null fields are left out when the object is serialized.
 */
public final class AlbumsMessagesAlbumResponse extends com.google.api.client.json.GenericJson {

    @Key("album_id")
    @JsonString
    private Long albumId;

    @Key("cover_url")
    private String coverUrl;

    /**
     * DateTime parses and writes RFC 3339 timestamp text and keeps the zone offset it was given,
     * so comparisons should use its value rather than its string form.
     */
    @Key("discovered_at")
    private DateTime discoveredAt;

    @Key
    @JsonString
    private Long duration;

    @Key("ends_at")
    private DateTime endsAt;

    @Key("guests_count")
    @JsonString
    private Long guestsCount;

    /**
     * Same nested user type as owner; either may be absent on its own, so check each for null
     * separately.
     */
    @Key("invited_by")
    private UsersMessagesUserResponse invitedBy;

    @Key("last_post_at")
    private DateTime lastPostAt;

    @Key("medias_count")
    @JsonString
    private Long mediasCount;

    @Key
    private Boolean muted;

    @Key
    private UsersMessagesUserResponse owner;

    @Key
    private Boolean promoted;

    @Key
    @JsonString
    private Long scope;

    @Key("starts_at")
    private DateTime startsAt;

    /**
     * Quoted numeric code, held as a Long with no mapping to named values in this class.
     */
    @Key
    @JsonString
    private Long status;

    @Key
    private String timezone;

    @Key
    private String title;

    public Long getAlbumId() {
        return albumId;
    }

    /**
     * Returning this lets construction chain, e.g. new
     * AlbumsMessagesAlbumResponse().setAlbumId(7L).setTitle("x").
     */
    public AlbumsMessagesAlbumResponse setAlbumId(Long albumId) {
        this.albumId = albumId;
        return this;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public AlbumsMessagesAlbumResponse setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
        return this;
    }

    public DateTime getDiscoveredAt() {
        return discoveredAt;
    }

    public AlbumsMessagesAlbumResponse setDiscoveredAt(DateTime discoveredAt) {
        this.discoveredAt = discoveredAt;
        return this;
    }

    public Long getDuration() {
        return duration;
    }

    public AlbumsMessagesAlbumResponse setDuration(Long duration) {
        this.duration = duration;
        return this;
    }

    public DateTime getEndsAt() {
        return endsAt;
    }

    public AlbumsMessagesAlbumResponse setEndsAt(DateTime endsAt) {
        this.endsAt = endsAt;
        return this;
    }

    public Long getGuestsCount() {
        return guestsCount;
    }

    public AlbumsMessagesAlbumResponse setGuestsCount(Long guestsCount) {
        this.guestsCount = guestsCount;
        return this;
    }

    public UsersMessagesUserResponse getInvitedBy() {
        return invitedBy;
    }

    public AlbumsMessagesAlbumResponse setInvitedBy(UsersMessagesUserResponse invitedBy) {
        this.invitedBy = invitedBy;
        return this;
    }

    public DateTime getLastPostAt() {
        return lastPostAt;
    }

    public AlbumsMessagesAlbumResponse setLastPostAt(DateTime lastPostAt) {
        this.lastPostAt = lastPostAt;
        return this;
    }

    public Long getMediasCount() {
        return mediasCount;
    }

    public AlbumsMessagesAlbumResponse setMediasCount(Long mediasCount) {
        this.mediasCount = mediasCount;
        return this;
    }

    public Boolean getMuted() {
        return muted;
    }

    public AlbumsMessagesAlbumResponse setMuted(Boolean muted) {
        this.muted = muted;
        return this;
    }

    public UsersMessagesUserResponse getOwner() {
        return owner;
    }

    public AlbumsMessagesAlbumResponse setOwner(UsersMessagesUserResponse owner) {
        this.owner = owner;
        return this;
    }

    public Boolean getPromoted() {
        return promoted;
    }

    public AlbumsMessagesAlbumResponse setPromoted(Boolean promoted) {
        this.promoted = promoted;
        return this;
    }

    public Long getScope() {
        return scope;
    }

    public AlbumsMessagesAlbumResponse setScope(Long scope) {
        this.scope = scope;
        return this;
    }

    public DateTime getStartsAt() {
        return startsAt;
    }

    public AlbumsMessagesAlbumResponse setStartsAt(DateTime startsAt) {
        this.startsAt = startsAt;
        return this;
    }

    public Long getStatus() {
        return status;
    }

    public AlbumsMessagesAlbumResponse setStatus(Long status) {
        this.status = status;
        return this;
    }

    public String getTimezone() {
        return timezone;
    }

    public AlbumsMessagesAlbumResponse setTimezone(String timezone) {
        this.timezone = timezone;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public AlbumsMessagesAlbumResponse setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public AlbumsMessagesAlbumResponse set(String fieldName, Object value) {
        return (AlbumsMessagesAlbumResponse) super.set(fieldName, value);
    }

    /**
     * The cast holds because super.clone produces an object of this runtime class; callers get the
     * concrete type without casting.
     */
    @Override
    public AlbumsMessagesAlbumResponse clone() {
        return (AlbumsMessagesAlbumResponse) super.clone();
    }

}
