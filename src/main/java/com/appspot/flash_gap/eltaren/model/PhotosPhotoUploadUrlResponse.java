package com.appspot.flash_gap.eltaren.model;

/**
 * Model definition for PhotosPhotoUploadUrlResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the API.
 * </p>
 *
 */
public final class PhotosPhotoUploadUrlResponse extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key("photo_id")
  private Long photoId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String url;

  /**
   * @return value or {@code null} for none
   */
  public Long getPhotoId() {
    // The JSON name photo_id carries the value as a string, e.g. "7" for 7, which this field reads
    // back as a Long.
    return photoId;
  }

  /**
   * @param photoId photoId or {@code null} for none
   */
  public PhotosPhotoUploadUrlResponse setPhotoId(Long photoId) {
    this.photoId = photoId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getUrl() {
    // Null when the response had no url key.
    return url;
  }

  /**
   * @param url url or {@code null} for none
   */
  public PhotosPhotoUploadUrlResponse setUrl(String url) {
    this.url = url;
    return this;
  }

  @Override
  public PhotosPhotoUploadUrlResponse set(String fieldName, Object value) {
    // super.set returns this object, so the cast holds; chaining keeps the subclass type.
    return (PhotosPhotoUploadUrlResponse) super.set(fieldName, value);
  }

  @Override
  public PhotosPhotoUploadUrlResponse clone() {
    return (PhotosPhotoUploadUrlResponse) super.clone();
  }

}
