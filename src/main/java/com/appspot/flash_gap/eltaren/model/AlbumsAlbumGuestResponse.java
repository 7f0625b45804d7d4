package com.appspot.flash_gap.eltaren.model;

/**
 * Model definition for AlbumsAlbumGuestResponse. A guest element of response.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the Flash Gap REST API.
 * </p>
 *
 */
public final class AlbumsAlbumGuestResponse extends com.google.api.client.json.GenericJson {

  /**
   * User's nickname inside the album.
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("display_name")
  private java.lang.String displayName;

  /**
   * guest's login.
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String login;

  /**
   * guest's profile picture URL.
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("profile_picture_url")
  private java.lang.String profilePictureUrl;

  /**
   * Guest's status in the album.
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long status;

  /**
   * User's tag-line.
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
  public AlbumsAlbumGuestResponse setDisplayName(java.lang.String displayName) {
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
  public AlbumsAlbumGuestResponse setLogin(java.lang.String login) {
    this.login = login;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getProfilePictureUrl() {
    // Kept as a plain String. Nothing here checks that it is a well-formed URL.
    return profilePictureUrl;
  }

  /**
   * @param profilePictureUrl profilePictureUrl or {@code null} for none
   */
  public AlbumsAlbumGuestResponse setProfilePictureUrl(java.lang.String profilePictureUrl) {
    this.profilePictureUrl = profilePictureUrl;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getStatus() {
    // Carried as a quoted JSON string and parsed to Long, for example "2" becomes 2L. The meaning
    // of each status value is not defined in this class.
    return status;
  }

  /**
   * @param status status or {@code null} for none
   */
  public AlbumsAlbumGuestResponse setStatus(java.lang.Long status) {
    // Compare statuses with equals, not ==. Boxed Longs outside -128..127 are distinct objects
    // even when equal.
    this.status = status;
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
  public AlbumsAlbumGuestResponse setTagLine(java.lang.String tagLine) {
    this.tagLine = tagLine;
    return this;
  }

  /**
   * Unknown keys from the server land in the GenericJson map rather than being dropped.
   */
  @Override
  public AlbumsAlbumGuestResponse set(String fieldName, Object value) {
    return (AlbumsAlbumGuestResponse) super.set(fieldName, value);
  }

  /**
   * The cast holds because cloning keeps the runtime class.
   */
  @Override
  public AlbumsAlbumGuestResponse clone() {
    return (AlbumsAlbumGuestResponse) super.clone();
  }

}
