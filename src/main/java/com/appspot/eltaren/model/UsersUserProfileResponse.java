package com.appspot.eltaren.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for UsersUserProfileResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the eltaren.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class UsersUserProfileResponse extends GenericJson {

  /**
   * Key display_name. Each field here is null when the response omits it.
   */
  @Key("display_name")
  private String displayName;

  @Key
  private String email;

  /**
   * Wire key profile_picture_url, read as a plain string with no URL parsing.
   */
  @Key("profile_picture_url")
  private String profilePictureUrl;

  @Key("tag_line")
  private String tagLine;

  /**
   * token is also returned by the login response. This class only holds it.
   */
  @Key
  private String token;

  /**
   * @return value or {@code null} for none
   */
  public String getDisplayName() {
    return displayName;
  }

  /**
   * @param displayName displayName or {@code null} for none
   */
  public UsersUserProfileResponse setDisplayName(String displayName) {
    this.displayName = displayName;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getEmail() {
    return email;
  }

  /**
   * @param email email or {@code null} for none
   */
  public UsersUserProfileResponse setEmail(String email) {
    this.email = email;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getProfilePictureUrl() {
    return profilePictureUrl;
  }

  /**
   * @param profilePictureUrl profilePictureUrl or {@code null} for none
   */
  public UsersUserProfileResponse setProfilePictureUrl(String profilePictureUrl) {
    this.profilePictureUrl = profilePictureUrl;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getTagLine() {
    return tagLine;
  }

  /**
   * @param tagLine tagLine or {@code null} for none
   */
  public UsersUserProfileResponse setTagLine(String tagLine) {
    this.tagLine = tagLine;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getToken() {
    return token;
  }

  /**
   * @param token token or {@code null} for none
   */
  public UsersUserProfileResponse setToken(String token) {
    this.token = token;
    return this;
  }

  /**
   * Narrows the return type for chaining. Unknown names are kept as extra keys.
   */
  @Override
  public UsersUserProfileResponse set(String fieldName, Object value) {
    return (UsersUserProfileResponse) super.set(fieldName, value);
  }

  /**
   * The cast holds because clone keeps the runtime class.
   */
  @Override
  public UsersUserProfileResponse clone() {
    return (UsersUserProfileResponse) super.clone();
  }

}
