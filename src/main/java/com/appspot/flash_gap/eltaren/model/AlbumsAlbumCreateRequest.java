package com.appspot.flash_gap.eltaren.model;

/**
 * Model definition for AlbumsAlbumCreateRequest. A request to create an album.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the Flash Gap REST API.
 * </p>
 *
 */
public final class AlbumsAlbumCreateRequest extends com.google.api.client.json.GenericJson {

  /**
   * Human-readable description.
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String description;

  /**
   * How long the album will live for.
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key("lasts_for")
  private java.lang.Long lastsFor;

  /**
   * Human-readable title.
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String title;

  /**
   * Approximate local UTC offset of a user creating the album.
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("utc_offset")
  private java.lang.Double utcOffset;

  /**
   * The date and time the album starts, in UTC.
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("utc_start_at")
  private com.google.api.client.util.DateTime utcStartAt;

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getDescription() {
    // Three wire names differ from the field names: lasts_for, utc_offset and utc_start_at.
    // Renaming a Java field leaves the JSON unchanged, but editing an annotation changes what the
    // server receives.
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
  public java.lang.Long getLastsFor() {
    // @JsonString makes this Long travel as a quoted string, for example 3600 is sent as "3600".
    // No unit is fixed here.
    return lastsFor;
  }

  /**
   * @param lastsFor lastsFor or {@code null} for none
   */
  public AlbumsAlbumCreateRequest setLastsFor(java.lang.Long lastsFor) {
    // Null leaves the key out of the JSON body. To send an explicit JSON null, store
    // Data.nullOf(Long.class) instead.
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
    // Unlike the Long fields, this is sent as a plain JSON number, and fractional values such as
    // 5.5 are kept.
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
    // DateTime is written as an RFC 3339 string under the key utc_start_at.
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
    return (AlbumsAlbumCreateRequest) super.set(fieldName, value);
  }

  @Override
  public AlbumsAlbumCreateRequest clone() {
    return (AlbumsAlbumCreateRequest) super.clone();
  }

}
