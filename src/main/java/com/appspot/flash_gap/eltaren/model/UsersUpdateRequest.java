package com.appspot.flash_gap.eltaren.model;

/**
 * Model definition for UsersUpdateRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the API.
 * </p>
 *
 */
public final class UsersUpdateRequest extends com.google.api.client.json.GenericJson {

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
    // A null field is left out of the body rather than sent as JSON null, so setting null cannot
    // be told apart from not setting it.
    return displayName;
  }

  /**
   * @param displayName displayName or {@code null} for none
   */
  public UsersUpdateRequest setDisplayName(String displayName) {
    this.displayName = displayName;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getProfilePictureUrl() {
    // The JSON name is profile_picture_url, fixed by the Key argument.
    return profilePictureUrl;
  }

  /**
   * @param profilePictureUrl profilePictureUrl or {@code null} for none
   */
  public UsersUpdateRequest setProfilePictureUrl(String profilePictureUrl) {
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
  public UsersUpdateRequest setTagLine(String tagLine) {
    this.tagLine = tagLine;
    return this;
  }

  @Override
  public UsersUpdateRequest set(String fieldName, Object value) {
    // super.set returns this object, so the cast holds; unknown names are serialized as extra
    // keys.
    return (UsersUpdateRequest) super.set(fieldName, value);
  }

  @Override
  public UsersUpdateRequest clone() {
    return (UsersUpdateRequest) super.clone();
  }

}
