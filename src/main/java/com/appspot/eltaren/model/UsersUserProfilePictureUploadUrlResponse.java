package com.appspot.eltaren.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for UsersUserProfilePictureUploadUrlResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the eltaren.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class UsersUserProfilePictureUploadUrlResponse extends GenericJson {

  /**
   * The only declared key. Null when the response carries no url.
   */
  @Key
  private String url;

  /**
   * @return value or {@code null} for none
   */
  public String getUrl() {
    return url;
  }

  /**
   * @param url url or {@code null} for none
   */
  public UsersUserProfilePictureUploadUrlResponse setUrl(String url) {
    this.url = url;
    return this;
  }

  /**
   * Returns this class so the call chains without a cast.
   */
  @Override
  public UsersUserProfilePictureUploadUrlResponse set(String fieldName, Object value) {
    return (UsersUserProfilePictureUploadUrlResponse) super.set(fieldName, value);
  }

  @Override
  public UsersUserProfilePictureUploadUrlResponse clone() {
    return (UsersUserProfilePictureUploadUrlResponse) super.clone();
  }

}
