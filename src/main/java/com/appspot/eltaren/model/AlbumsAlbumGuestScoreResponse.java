package com.appspot.eltaren.model;

import com.google.api.client.util.Key;

/**
 * Model definition for AlbumsAlbumGuestScoreResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with this API.
 * </p>
 */
public final class AlbumsAlbumGuestScoreResponse extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key("display_name")
  private java.lang.String displayName;

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.lang.String login;

  /**
   * The value may be {@code null}.
   */
  @Key("profile_picture_url")
  private java.lang.String profilePictureUrl;

  /**
   * The value may be {@code null}.
   */
  @Key
  @com.google.api.client.json.JsonString
  private java.lang.Long score;

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getDisplayName() {
    return displayName;
  }

  /**
   * @param displayName displayName or {@code null} for none
   */
  public AlbumsAlbumGuestScoreResponse setDisplayName(java.lang.String displayName) {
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
  public AlbumsAlbumGuestScoreResponse setLogin(java.lang.String login) {
    this.login = login;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getProfilePictureUrl() {
    return profilePictureUrl;
  }

  /**
   * @param profilePictureUrl profilePictureUrl or {@code null} for none
   */
  public AlbumsAlbumGuestScoreResponse setProfilePictureUrl(java.lang.String profilePictureUrl) {
    this.profilePictureUrl = profilePictureUrl;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getScore() {
    // score is string-encoded, so "120" parses to 120L. It is null when absent, so check for null
    // before unboxing.
    return score;
  }

  /**
   * @param score score or {@code null} for none
   */
  public AlbumsAlbumGuestScoreResponse setScore(java.lang.Long score) {
    // Serialized back as a string, and null omits the score key.
    this.score = score;
    return this;
  }

  @Override
  public AlbumsAlbumGuestScoreResponse set(String fieldName, Object value) {
    // Keys are JSON names, so "display_name" and "profile_picture_url" reach their fields.
    return (AlbumsAlbumGuestScoreResponse) super.set(fieldName, value);
  }

  @Override
  public AlbumsAlbumGuestScoreResponse clone() {
    return (AlbumsAlbumGuestScoreResponse) super.clone();
  }

}
