package com.appspot.eltaren.model;

import com.google.api.client.util.Key;

/**
 * Model definition for AlbumsAlbumCreateRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with this API.
 * </p>
 */
public final class AlbumsAlbumCreateRequest extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.lang.String description;

  /**
   * The value may be {@code null}.
   */
  @Key("invite_type")
  @com.google.api.client.json.JsonString
  private java.lang.Long inviteType;

  /**
   * The value may be {@code null}.
   */
  @Key("lasts_for")
  @com.google.api.client.json.JsonString
  private java.lang.Long lastsFor;

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.lang.String title;

  /**
   * The value may be {@code null}.
   */
  @Key("utc_offset")
  private java.lang.Double utcOffset;

  /**
   * The value may be {@code null}.
   */
  @Key("utc_start_at")
  private com.google.api.client.util.DateTime utcStartAt;

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getDescription() {
    // This class is sent as a request body, and any field left null is omitted from the JSON.
    return description;
  }

  /**
   * @param description description or {@code null} for none
   */
  public AlbumsAlbumCreateRequest setDescription(java.lang.String description) {
    this.description = description;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getInviteType() {
    // invite_type goes out as a JSON string: setInviteType(2L) writes "invite_type": "2".
    return inviteType;
  }

  /**
   * @param inviteType inviteType or {@code null} for none
   */
  public AlbumsAlbumCreateRequest setInviteType(java.lang.Long inviteType) {
    this.inviteType = inviteType;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getLastsFor() {
    // lasts_for is string-encoded the same way, so 3600L is written as "3600".
    return lastsFor;
  }

  /**
   * @param lastsFor lastsFor or {@code null} for none
   */
  public AlbumsAlbumCreateRequest setLastsFor(java.lang.Long lastsFor) {
    this.lastsFor = lastsFor;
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
  public AlbumsAlbumCreateRequest setTitle(java.lang.String title) {
    this.title = title;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Double getUtcOffset() {
    // utc_offset is a plain JSON number, not string-encoded, so fractional values such as 5.5 are
    // kept as they are.
    return utcOffset;
  }

  /**
   * @param utcOffset utcOffset or {@code null} for none
   */
  public AlbumsAlbumCreateRequest setUtcOffset(java.lang.Double utcOffset) {
    this.utcOffset = utcOffset;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public com.google.api.client.util.DateTime getUtcStartAt() {
    // Written as an RFC 3339 string carrying the DateTime's own offset.
    return utcStartAt;
  }

  /**
   * @param utcStartAt utcStartAt or {@code null} for none
   */
  public AlbumsAlbumCreateRequest setUtcStartAt(com.google.api.client.util.DateTime utcStartAt) {
    this.utcStartAt = utcStartAt;
    return this;
  }

  @Override
  public AlbumsAlbumCreateRequest set(String fieldName, Object value) {
    // Use JSON names here, such as "utc_start_at". An unknown name is added to the body as an
    // extra key.
    return (AlbumsAlbumCreateRequest) super.set(fieldName, value);
  }

  @Override
  public AlbumsAlbumCreateRequest clone() {
    return (AlbumsAlbumCreateRequest) super.clone();
  }

}
