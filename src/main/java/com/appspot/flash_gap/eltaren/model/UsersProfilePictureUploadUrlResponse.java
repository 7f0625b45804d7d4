package com.appspot.flash_gap.eltaren.model;

/**
 * Model definition for UsersProfilePictureUploadUrlResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the API.
 * </p>
 *
 */
public final class UsersProfilePictureUploadUrlResponse extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String url;

  /**
   * @return value or {@code null} for none
   */
  public String getUrl() {
    // Null when the response had no url key; the JSON name is the field name.
    return url;
  }

  /**
   * @param url url or {@code null} for none
   */
  public UsersProfilePictureUploadUrlResponse setUrl(String url) {
    this.url = url;
    return this;
  }

  @Override
  public UsersProfilePictureUploadUrlResponse set(String fieldName, Object value) {
    // Returns the subclass so setter calls chain without a cast.
    return (UsersProfilePictureUploadUrlResponse) super.set(fieldName, value);
  }

  @Override
  public UsersProfilePictureUploadUrlResponse clone() {
    return (UsersProfilePictureUploadUrlResponse) super.clone();
  }

}
