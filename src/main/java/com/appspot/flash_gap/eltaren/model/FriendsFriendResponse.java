package com.appspot.flash_gap.eltaren.model;

/**
 * Model definition for FriendsFriendResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the Flash Gap REST API.
 * </p>
 *
 */
public final class FriendsFriendResponse extends com.google.api.client.json.GenericJson {

  /**
   * display_name.
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("display_name")
  private java.lang.String displayName;

  /**
   * login.
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String login;

  /**
   * profile_picture_url.
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("profile_picture_url")
  private java.lang.String profilePictureUrl;

  /**
   * tag_line.
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("tag_line")
  private java.lang.String tagLine;

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getDisplayName() {
    // Read from the JSON key display_name. profile_picture_url and tag_line are mapped the same
    // way.
    return displayName;
  }

  /**
   * @param displayName displayName or {@code null} for none
   */
  public FriendsFriendResponse setDisplayName(java.lang.String displayName) {
    this.displayName = displayName;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getLogin() {
    return login;
  }

  /**
   * @param login login or {@code null} for none
   */
  public FriendsFriendResponse setLogin(java.lang.String login) {
    this.login = login;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getProfilePictureUrl() {
    // Kept as a plain String. It is not checked to be a URL.
    return profilePictureUrl;
  }

  /**
   * @param profilePictureUrl profilePictureUrl or {@code null} for none
   */
  public FriendsFriendResponse setProfilePictureUrl(java.lang.String profilePictureUrl) {
    this.profilePictureUrl = profilePictureUrl;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getTagLine() {
    return tagLine;
  }

  /**
   * @param tagLine tagLine or {@code null} for none
   */
  public FriendsFriendResponse setTagLine(java.lang.String tagLine) {
    this.tagLine = tagLine;
    return this;
  }

  /**
   * Unknown keys are kept in the GenericJson map rather than dropped.
   */
  @Override
  public FriendsFriendResponse set(String fieldName, Object value) {
    return (FriendsFriendResponse) super.set(fieldName, value);
  }

  /**
   * The cast holds because cloning keeps the runtime class.
   */
  @Override
  public FriendsFriendResponse clone() {
    return (FriendsFriendResponse) super.clone();
  }

}
