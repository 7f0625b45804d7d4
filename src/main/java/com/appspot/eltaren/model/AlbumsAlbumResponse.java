package com.appspot.eltaren.model;

import com.google.api.client.util.Key;

/**
 * Model definition for AlbumsAlbumResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with this API.
 * </p>
 */
public final class AlbumsAlbumResponse extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key("attendees_count")
  @com.google.api.client.json.JsonString
  private java.lang.Long attendeesCount;

  /**
   * The value may be {@code null}.
   */
  @Key("can_invite")
  private java.lang.Boolean canInvite;

  /**
   * The value may be {@code null}.
   */
  @Key("cover_url")
  private java.lang.String coverUrl;

  /**
   * The value may be {@code null}.
   */
  @Key("ends_at")
  private com.google.api.client.util.DateTime endsAt;

  /**
   * The value may be {@code null}.
   */
  @Key("guests_count")
  @com.google.api.client.json.JsonString
  private java.lang.Long guestsCount;

  /**
   * The value may be {@code null}.
   */
  @Key
  @com.google.api.client.json.JsonString
  private java.lang.Long id;

  /**
   * The value may be {@code null}.
   */
  @Key("invite_type")
  @com.google.api.client.json.JsonString
  private java.lang.Long inviteType;

  /**
   * The value may be {@code null}.
   */
  @Key("invited_by")
  private java.lang.String invitedBy;

  /**
   * The value may be {@code null}.
   */
  @Key("is_chat_muted")
  private java.lang.Boolean isChatMuted;

  /**
   * The value may be {@code null}.
   */
  @Key("last_event")
  private com.google.api.client.util.DateTime lastEvent;

  /**
   * The value may be {@code null}.
   */
  @Key("liveboard_enabled")
  private java.lang.Boolean liveboardEnabled;

  /**
   * The value may be {@code null}.
   */
  @Key("medias_count")
  @com.google.api.client.json.JsonString
  private java.lang.Long mediasCount;

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.lang.String owner;

  /**
   * The value may be {@code null}.
   */
  @Key("starts_at")
  private com.google.api.client.util.DateTime startsAt;

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.lang.String title;

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getAttendeesCount() {
    // attendees_count, guests_count, medias_count, id and invite_type are all string-encoded
    // Longs, so "12" parses to 12L. Each is null when absent.
    return attendeesCount;
  }

  /**
   * @param attendeesCount attendeesCount or {@code null} for none
   */
  public AlbumsAlbumResponse setAttendeesCount(java.lang.Long attendeesCount) {
    // Written back as a JSON string, and null omits the key.
    this.attendeesCount = attendeesCount;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Boolean getCanInvite() {
    // This has three states: true, false, or null when absent. Unboxing null throws
    // NullPointerException.
    return canInvite;
  }

  /**
   * @param canInvite canInvite or {@code null} for none
   */
  public AlbumsAlbumResponse setCanInvite(java.lang.Boolean canInvite) {
    this.canInvite = canInvite;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getCoverUrl() {
    return coverUrl;
  }

  /**
   * @param coverUrl coverUrl or {@code null} for none
   */
  public AlbumsAlbumResponse setCoverUrl(java.lang.String coverUrl) {
    this.coverUrl = coverUrl;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public com.google.api.client.util.DateTime getEndsAt() {
    // ends_at, starts_at and last_event are RFC 3339 strings, and each DateTime keeps the offset
    // it was parsed with. Compare instants through getValue(), which gives milliseconds since the
    // epoch.
    return endsAt;
  }

  /**
   * @param endsAt endsAt or {@code null} for none
   */
  public AlbumsAlbumResponse setEndsAt(com.google.api.client.util.DateTime endsAt) {
    this.endsAt = endsAt;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getGuestsCount() {
    return guestsCount;
  }

  /**
   * @param guestsCount guestsCount or {@code null} for none
   */
  public AlbumsAlbumResponse setGuestsCount(java.lang.Long guestsCount) {
    this.guestsCount = guestsCount;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getId() {
    // id is a 64-bit value sent as a string, so keep it as a Long, because narrowing to int can
    // truncate it.
    return id;
  }

  /**
   * @param id id or {@code null} for none
   */
  public AlbumsAlbumResponse setId(java.lang.Long id) {
    this.id = id;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getInviteType() {
    return inviteType;
  }

  /**
   * @param inviteType inviteType or {@code null} for none
   */
  public AlbumsAlbumResponse setInviteType(java.lang.Long inviteType) {
    this.inviteType = inviteType;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getInvitedBy() {
    return invitedBy;
  }

  /**
   * @param invitedBy invitedBy or {@code null} for none
   */
  public AlbumsAlbumResponse setInvitedBy(java.lang.String invitedBy) {
    this.invitedBy = invitedBy;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Boolean getIsChatMuted() {
    // Named after the field isChatMuted, hence getIsChatMuted rather than isChatMuted().
    return isChatMuted;
  }

  /**
   * @param isChatMuted isChatMuted or {@code null} for none
   */
  public AlbumsAlbumResponse setIsChatMuted(java.lang.Boolean isChatMuted) {
    this.isChatMuted = isChatMuted;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public com.google.api.client.util.DateTime getLastEvent() {
    return lastEvent;
  }

  /**
   * @param lastEvent lastEvent or {@code null} for none
   */
  public AlbumsAlbumResponse setLastEvent(com.google.api.client.util.DateTime lastEvent) {
    this.lastEvent = lastEvent;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Boolean getLiveboardEnabled() {
    return liveboardEnabled;
  }

  /**
   * @param liveboardEnabled liveboardEnabled or {@code null} for none
   */
  public AlbumsAlbumResponse setLiveboardEnabled(java.lang.Boolean liveboardEnabled) {
    this.liveboardEnabled = liveboardEnabled;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getMediasCount() {
    return mediasCount;
  }

  /**
   * @param mediasCount mediasCount or {@code null} for none
   */
  public AlbumsAlbumResponse setMediasCount(java.lang.Long mediasCount) {
    this.mediasCount = mediasCount;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getOwner() {
    // owner and invited_by are plain strings, and nothing here links them to a guest record.
    return owner;
  }

  /**
   * @param owner owner or {@code null} for none
   */
  public AlbumsAlbumResponse setOwner(java.lang.String owner) {
    this.owner = owner;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public com.google.api.client.util.DateTime getStartsAt() {
    return startsAt;
  }

  /**
   * @param startsAt startsAt or {@code null} for none
   */
  public AlbumsAlbumResponse setStartsAt(com.google.api.client.util.DateTime startsAt) {
    this.startsAt = startsAt;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getTitle() {
    return title;
  }

  /**
   * @param title title or {@code null} for none
   */
  public AlbumsAlbumResponse setTitle(java.lang.String title) {
    this.title = title;
    return this;
  }

  @Override
  public AlbumsAlbumResponse set(String fieldName, Object value) {
    // Keys are JSON names such as "cover_url". Unknown keys are kept and written back.
    return (AlbumsAlbumResponse) super.set(fieldName, value);
  }

  @Override
  public AlbumsAlbumResponse clone() {
    // Deep copy. DateTime values are immutable, so any that are shared cannot change under either
    // object.
    return (AlbumsAlbumResponse) super.clone();
  }

}
