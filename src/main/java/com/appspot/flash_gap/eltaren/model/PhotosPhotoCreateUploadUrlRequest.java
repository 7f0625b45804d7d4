package com.appspot.flash_gap.eltaren.model;

/**
 * Model definition for PhotosPhotoCreateUploadUrlRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the API.
 * </p>
 *
 */
public final class PhotosPhotoCreateUploadUrlRequest extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("taken_at")
  private com.google.api.client.util.DateTime takenAt;

  /**
   * @return value or {@code null} for none
   */
  public com.google.api.client.util.DateTime getTakenAt() {
    // Travels as RFC 3339 text under taken_at; a null value leaves the key out of the request.
    return takenAt;
  }

  /**
   * @param takenAt takenAt or {@code null} for none
   */
  public PhotosPhotoCreateUploadUrlRequest setTakenAt(com.google.api.client.util.DateTime takenAt) {
    this.takenAt = takenAt;
    return this;
  }

  @Override
  public PhotosPhotoCreateUploadUrlRequest set(String fieldName, Object value) {
    // super.set returns this object, so the cast holds; returning the subclass lets calls chain.
    return (PhotosPhotoCreateUploadUrlRequest) super.set(fieldName, value);
  }

  @Override
  public PhotosPhotoCreateUploadUrlRequest clone() {
    return (PhotosPhotoCreateUploadUrlRequest) super.clone();
  }

}
