package com.appspot.eltaren.model;

import com.google.api.client.util.Key;

/**
 * Model definition for ActivitiesActivityResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with this API.
 * </p>
 */
public final class ActivitiesActivityResponse extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key("album_id")
  @com.google.api.client.json.JsonString
  private java.lang.Long albumId;

  /**
   * The value may be {@code null}.
   */
  @Key("album_title")
  private java.lang.String albumTitle;

  /**
   * The value may be {@code null}.
   */
  @Key("display_name")
  private java.lang.String displayName;

  /**
   * The value may be {@code null}.
   */
  @Key
  @com.google.api.client.json.JsonString
  private java.lang.Long id;

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.lang.String login;

  /**
   * The value may be {@code null}.
   */
  @Key("media_id")
  @com.google.api.client.json.JsonString
  private java.lang.Long mediaId;

  /**
   * The value may be {@code null}.
   */
  @Key("media_owner")
  private java.lang.String mediaOwner;

  /**
   * The value may be {@code null}.
   */
  @Key("media_type")
  private java.lang.String mediaType;

  /**
   * The value may be {@code null}.
   */
  @Key("media_url")
  private java.lang.String mediaUrl;

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.lang.String message;

  /**
   * The value may be {@code null}.
   */
  @Key("profile_picture_url")
  private java.lang.String profilePictureUrl;

  /**
   * The value may be {@code null}.
   */
  @Key("sent_at")
  private com.google.api.client.util.DateTime sentAt;

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.lang.String title;

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.lang.String type;

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.util.List<FriendsFriendResponse> users;

  static {
    // Make sure the element model class is referenced
    com.google.api.client.util.Data.nullOf(FriendsFriendResponse.class);
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getAlbumId() {
    // Because of @JsonString, album_id travels as a JSON string: "42" parses to 42L, and 42L is
    // written back as "42". This keeps 64-bit values exact for JSON readers that hold numbers as
    // doubles.
    return albumId;
  }

  /**
   * @param albumId albumId or {@code null} for none
   */
  public ActivitiesActivityResponse setAlbumId(java.lang.Long albumId) {
    // A null album id is left out of the serialized JSON rather than sent as null.
    this.albumId = albumId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getAlbumTitle() {
    return albumTitle;
  }

  /**
   * @param albumTitle albumTitle or {@code null} for none
   */
  public ActivitiesActivityResponse setAlbumTitle(java.lang.String albumTitle) {
    this.albumTitle = albumTitle;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getDisplayName() {
    return displayName;
  }

  /**
   * @param displayName displayName or {@code null} for none
   */
  public ActivitiesActivityResponse setDisplayName(java.lang.String displayName) {
    this.displayName = displayName;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getId() {
    // id also travels as a JSON string. Unboxing a null result into a long throws
    // NullPointerException.
    return id;
  }

  /**
   * @param id id or {@code null} for none
   */
  public ActivitiesActivityResponse setId(java.lang.Long id) {
    this.id = id;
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
  public ActivitiesActivityResponse setLogin(java.lang.String login) {
    this.login = login;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getMediaId() {
    // media_id is string-encoded the same way as album_id and id.
    return mediaId;
  }

  /**
   * @param mediaId mediaId or {@code null} for none
   */
  public ActivitiesActivityResponse setMediaId(java.lang.Long mediaId) {
    this.mediaId = mediaId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getMediaOwner() {
    return mediaOwner;
  }

  /**
   * @param mediaOwner mediaOwner or {@code null} for none
   */
  public ActivitiesActivityResponse setMediaOwner(java.lang.String mediaOwner) {
    this.mediaOwner = mediaOwner;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getMediaType() {
    return mediaType;
  }

  /**
   * @param mediaType mediaType or {@code null} for none
   */
  public ActivitiesActivityResponse setMediaType(java.lang.String mediaType) {
    this.mediaType = mediaType;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getMediaUrl() {
    return mediaUrl;
  }

  /**
   * @param mediaUrl mediaUrl or {@code null} for none
   */
  public ActivitiesActivityResponse setMediaUrl(java.lang.String mediaUrl) {
    this.mediaUrl = mediaUrl;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getMessage() {
    return message;
  }

  /**
   * @param message message or {@code null} for none
   */
  public ActivitiesActivityResponse setMessage(java.lang.String message) {
    this.message = message;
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
  public ActivitiesActivityResponse setProfilePictureUrl(java.lang.String profilePictureUrl) {
    this.profilePictureUrl = profilePictureUrl;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public com.google.api.client.util.DateTime getSentAt() {
    // sent_at is parsed from an RFC 3339 string, and the DateTime keeps the time zone offset it
    // was given.
    return sentAt;
  }

  /**
   * @param sentAt sentAt or {@code null} for none
   */
  public ActivitiesActivityResponse setSentAt(com.google.api.client.util.DateTime sentAt) {
    this.sentAt = sentAt;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getTitle() {
    return title;
  }

  /**
   * @param title title or {@code null} for none
   */
  public ActivitiesActivityResponse setTitle(java.lang.String title) {
    this.title = title;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getType() {
    return type;
  }

  /**
   * @param type type or {@code null} for none
   */
  public ActivitiesActivityResponse setType(java.lang.String type) {
    this.type = type;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<FriendsFriendResponse> getUsers() {
    // Elements are parsed as FriendsFriendResponse. The list is null when the key is absent and
    // empty when the array is empty.
    return users;
  }

  /**
   * @param users users or {@code null} for none
   */
  public ActivitiesActivityResponse setUsers(java.util.List<FriendsFriendResponse> users) {
    this.users = users;
    return this;
  }

  @Override
  public ActivitiesActivityResponse set(String fieldName, Object value) {
    // Keys are the JSON names, such as "media_url" for mediaUrl. Unknown keys are kept as extra
    // entries.
    return (ActivitiesActivityResponse) super.set(fieldName, value);
  }

  @Override
  public ActivitiesActivityResponse clone() {
    // Deep copy, including the users list and each of its elements.
    return (ActivitiesActivityResponse) super.clone();
  }

}
