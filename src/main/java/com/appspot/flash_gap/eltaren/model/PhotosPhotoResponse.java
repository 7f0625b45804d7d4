package com.appspot.flash_gap.eltaren.model;

/**
 * Model definition for PhotosPhotoResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the API.
 * </p>
 *
 */
public final class PhotosPhotoResponse extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long id;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String owner;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("taken_at")
  private com.google.api.client.util.DateTime takenAt;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long upvotes;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String url;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long views;

  /**
   * @return value or {@code null} for none
   */
  public Long getId() {
    // Sent and read as a JSON string, so an id of 42 appears as "42"; numbers past 2^53 would lose
    // digits in readers that hold JSON numbers as doubles.
    return id;
  }

  /**
   * @param id id or {@code null} for none
   */
  public PhotosPhotoResponse setId(Long id) {
    this.id = id;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getOwner() {
    return owner;
  }

  /**
   * @param owner owner or {@code null} for none
   */
  public PhotosPhotoResponse setOwner(String owner) {
    this.owner = owner;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public com.google.api.client.util.DateTime getTakenAt() {
    // Parsed from RFC 3339 text under the JSON name taken_at.
    return takenAt;
  }

  /**
   * @param takenAt takenAt or {@code null} for none
   */
  public PhotosPhotoResponse setTakenAt(com.google.api.client.util.DateTime takenAt) {
    this.takenAt = takenAt;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getUpvotes() {
    // upvotes and views use the same string form; a missing key leaves null, so check before
    // unboxing.
    return upvotes;
  }

  /**
   * @param upvotes upvotes or {@code null} for none
   */
  public PhotosPhotoResponse setUpvotes(Long upvotes) {
    this.upvotes = upvotes;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getUrl() {
    return url;
  }

  /**
   * @param url url or {@code null} for none
   */
  public PhotosPhotoResponse setUrl(String url) {
    this.url = url;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getViews() {
    return views;
  }

  /**
   * @param views views or {@code null} for none
   */
  public PhotosPhotoResponse setViews(Long views) {
    this.views = views;
    return this;
  }

  @Override
  public PhotosPhotoResponse set(String fieldName, Object value) {
    // Keyed names set the matching field; any other name is kept and sent back as an extra JSON
    // key.
    return (PhotosPhotoResponse) super.set(fieldName, value);
  }

  @Override
  public PhotosPhotoResponse clone() {
    return (PhotosPhotoResponse) super.clone();
  }

}
