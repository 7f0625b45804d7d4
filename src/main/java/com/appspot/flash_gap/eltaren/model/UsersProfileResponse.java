package com.appspot.flash_gap.eltaren.model;

/**
 * Model definition for UsersProfileResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the API.
 * </p>
 *
 */
public final class UsersProfileResponse extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("display_name")
  private String displayName;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("profile_picture_url")
  private String profilePictureUrl;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("tag_line")
  private String tagLine;

  /**
   * @return value or {@code null} for none
   */
  public String getDisplayName() {
    // The JSON name is display_name, set by the Key argument rather than the field name.
    return displayName;
  }

  /**
   * @param displayName displayName or {@code null} for none
   */
  public UsersProfileResponse setDisplayName(String displayName) {
    this.displayName = displayName;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getProfilePictureUrl() {
    // The JSON name is profile_picture_url; null when the response left it out.
    return profilePictureUrl;
  }

  /**
   * @param profilePictureUrl profilePictureUrl or {@code null} for none
   */
  public UsersProfileResponse setProfilePictureUrl(String profilePictureUrl) {
    this.profilePictureUrl = profilePictureUrl;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getTagLine() {
    // The JSON name is tag_line; null when the response left it out.
    return tagLine;
  }

  /**
   * @param tagLine tagLine or {@code null} for none
   */
  public UsersProfileResponse setTagLine(String tagLine) {
    this.tagLine = tagLine;
    return this;
  }

  @Override
  public UsersProfileResponse set(String fieldName, Object value) {
    // super.set returns this object, so the cast holds; unknown names go to the unknown-key map.
    return (UsersProfileResponse) super.set(fieldName, value);
  }

  @Override
  public UsersProfileResponse clone() {
    return (UsersProfileResponse) super.clone();
  }

}
