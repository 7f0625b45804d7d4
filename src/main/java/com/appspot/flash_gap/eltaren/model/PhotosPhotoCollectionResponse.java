package com.appspot.flash_gap.eltaren.model;

/**
 * Model definition for PhotosPhotoCollectionResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the API.
 * </p>
 *
 */
public final class PhotosPhotoCollectionResponse extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("cover_url")
  private String coverUrl;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<PhotosPhotoResponse> photos;
  static {
    // keeps a direct reference to PhotosPhotoResponse
    com.google.api.client.util.Data.nullOf(PhotosPhotoResponse.class);
  }

  /**
   * @return value or {@code null} for none
   */
  public String getCoverUrl() {
    // The JSON name is cover_url, fixed by the Key argument, so renaming this field leaves the
    // wire format unchanged.
    return coverUrl;
  }

  /**
   * @param coverUrl coverUrl or {@code null} for none
   */
  public PhotosPhotoCollectionResponse setCoverUrl(String coverUrl) {
    this.coverUrl = coverUrl;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<PhotosPhotoResponse> getPhotos() {
    // Returns the held list itself, so adding or removing entries changes what this object will
    // serialize.
    return photos;
  }

  /**
   * @param photos photos or {@code null} for none
   */
  public PhotosPhotoCollectionResponse setPhotos(java.util.List<PhotosPhotoResponse> photos) {
    this.photos = photos;
    return this;
  }

  @Override
  public PhotosPhotoCollectionResponse set(String fieldName, Object value) {
    // super.set returns this object, so the cast always holds; names matching no keyed field go
    // into the unknown-key map.
    return (PhotosPhotoCollectionResponse) super.set(fieldName, value);
  }

  @Override
  public PhotosPhotoCollectionResponse clone() {
    return (PhotosPhotoCollectionResponse) super.clone();
  }

}
