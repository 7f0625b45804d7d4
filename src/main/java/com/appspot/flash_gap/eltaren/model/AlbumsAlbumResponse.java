package com.appspot.flash_gap.eltaren.model;

/**
 * Model definition for AlbumsAlbumResponse. An album object.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the Flash Gap REST API.
 * </p>
 *
 */
public final class AlbumsAlbumResponse extends com.google.api.client.json.GenericJson {

  /**
   * Number of users attending the event.
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key("attending_count")
  private java.lang.Long attendingCount;

  /**
   * The album's cover URL.
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("cover_url")
  private java.lang.String coverUrl;

  /**
   * The album's end date.
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("end_at")
  private com.google.api.client.util.DateTime endAt;

  /**
   * Number of guests of the event.
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key("guest_count")
  private java.lang.Long guestCount;

  /**
   * The album's ID.
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long id;

  /**
   * The album's owner
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String owner;

  /**
   * Number of photos in the album.
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key("photo_count")
  private java.lang.Long photoCount;

  /**
   * The album's start date.
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("start_at")
  private com.google.api.client.util.DateTime startAt;

  /**
   * The album's title.
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String title;

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getAttendingCount() {
    // attending_count, guest_count, photo_count and id are Longs carried as JSON strings, for
    // example "42" becomes 42L. Quoting keeps 64-bit values exact for JSON readers that hold
    // numbers as doubles, which lose precision above 2^53.
    return attendingCount;
  }

  /**
   * @param attendingCount attendingCount or {@code null} for none
   */
  public AlbumsAlbumResponse setAttendingCount(java.lang.Long attendingCount) {
    this.attendingCount = attendingCount;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getCoverUrl() {
    // cover_url is held as a plain String and is not parsed or validated.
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
  public com.google.api.client.util.DateTime getEndAt() {
    // Neither date is checked against the other here, and either may be null independently.
    return endAt;
  }

  /**
   * @param endAt endAt or {@code null} for none
   */
  public AlbumsAlbumResponse setEndAt(com.google.api.client.util.DateTime endAt) {
    this.endAt = endAt;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getGuestCount() {
    return guestCount;
  }

  /**
   * @param guestCount guestCount or {@code null} for none
   */
  public AlbumsAlbumResponse setGuestCount(java.lang.Long guestCount) {
    this.guestCount = guestCount;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getId() {
    // Compare ids with equals, not ==. Boxed Longs outside -128..127 are distinct objects even
    // when their values match.
    return id;
  }

  /**
   * @param id id or {@code null} for none
   */
  public AlbumsAlbumResponse setId(java.lang.Long id) {
    // Also sent quoted, so an id such as 9007199254740993 reaches the JSON unchanged.
    this.id = id;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getOwner() {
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
  public java.lang.Long getPhotoCount() {
    return photoCount;
  }

  /**
   * @param photoCount photoCount or {@code null} for none
   */
  public AlbumsAlbumResponse setPhotoCount(java.lang.Long photoCount) {
    this.photoCount = photoCount;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public com.google.api.client.util.DateTime getStartAt() {
    // Parsed from the RFC 3339 string under start_at.
    return startAt;
  }

  /**
   * @param startAt startAt or {@code null} for none
   */
  public AlbumsAlbumResponse setStartAt(com.google.api.client.util.DateTime startAt) {
    this.startAt = startAt;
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

  /**
   * Keys with no matching field are kept in the GenericJson map.
   */
  @Override
  public AlbumsAlbumResponse set(String fieldName, Object value) {
    return (AlbumsAlbumResponse) super.set(fieldName, value);
  }

  /**
   * The cast holds because cloning keeps the runtime class.
   */
  @Override
  public AlbumsAlbumResponse clone() {
    return (AlbumsAlbumResponse) super.clone();
  }

}
