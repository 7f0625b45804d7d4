package com.appspot.flash_gap.eltaren.model;

/**
 * Model definition for PhotosPhotoReportResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the API.
 * </p>
 *
 */
public final class PhotosPhotoReportResponse extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String url;

  /**
   * @return value or {@code null} for none
   */
  public String getUrl() {
    // The Key has no argument, so the Java field name is the JSON name; renaming the field breaks
    // parsing.
    return url;
  }

  /**
   * @param url url or {@code null} for none
   */
  public PhotosPhotoReportResponse setUrl(String url) {
    this.url = url;
    return this;
  }

  @Override
  public PhotosPhotoReportResponse set(String fieldName, Object value) {
    return (PhotosPhotoReportResponse) super.set(fieldName, value);
  }

  @Override
  public PhotosPhotoReportResponse clone() {
    // Narrows the return type so callers need no cast.
    return (PhotosPhotoReportResponse) super.clone();
  }

}
