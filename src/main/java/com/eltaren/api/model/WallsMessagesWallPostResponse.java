package com.eltaren.api.model;

/**
 * Model definition for WallsMessagesWallPostResponse.
 * <p>
 * This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the walls.
 * </p>
 */
public final class WallsMessagesWallPostResponse extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private MediasMessagesMediaResponse media;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<MediasMessagesMediaResponse> medias;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String message;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("post_id")
  @com.google.api.client.json.JsonString
  private Long postId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("post_type")
  @com.google.api.client.json.JsonString
  private Long postType;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("sent_at")
  private com.google.api.client.util.DateTime sentAt;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private SnapshotsMessagesSnapshotResponse snapshot;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("upload_url")
  private String uploadUrl;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private UsersMessagesUserResponse user;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<UsersMessagesUserResponse> users;

  /**
   * The value may be {@code null}.
   */
  public MediasMessagesMediaResponse getMedia() {
    return media;
  }

  /**
   * The value may be {@code null}.
   */
  public WallsMessagesWallPostResponse setMedia(MediasMessagesMediaResponse media) {
    this.media = media;
    return this;
  }

  /**
   * The value may be {@code null}.
   */
  public java.util.List<MediasMessagesMediaResponse> getMedias() {
    // Returns the stored list itself, not a copy, so changes made by the caller show up in this
    // response.
    return medias;
  }

  /**
   * The value may be {@code null}.
   */
  public WallsMessagesWallPostResponse setMedias(java.util.List<MediasMessagesMediaResponse> medias) {
    // Keeps the caller's list by reference. Later changes to that list change this response. Null
    // clears it.
    this.medias = medias;
    return this;
  }

  /**
   * The value may be {@code null}.
   */
  public String getMessage() {
    return message;
  }

  /**
   * The value may be {@code null}.
   */
  public WallsMessagesWallPostResponse setMessage(String message) {
    this.message = message;
    return this;
  }

  /**
   * The value may be {@code null}.
   */
  public Long getPostId() {
    return postId;
  }

  /**
   * The value may be {@code null}.
   */
  public WallsMessagesWallPostResponse setPostId(Long postId) {
    // Returns this so a response can be built in one chained expression.
    this.postId = postId;
    return this;
  }

  /**
   * The value may be {@code null}.
   */
  public Long getPostType() {
    return postType;
  }

  /**
   * The value may be {@code null}.
   */
  public WallsMessagesWallPostResponse setPostType(Long postType) {
    this.postType = postType;
    return this;
  }

  /**
   * The value may be {@code null}.
   */
  public com.google.api.client.util.DateTime getSentAt() {
    return sentAt;
  }

  /**
   * The value may be {@code null}.
   */
  public WallsMessagesWallPostResponse setSentAt(com.google.api.client.util.DateTime sentAt) {
    this.sentAt = sentAt;
    return this;
  }

  /**
   * The value may be {@code null}.
   */
  public SnapshotsMessagesSnapshotResponse getSnapshot() {
    return snapshot;
  }

  /**
   * The value may be {@code null}.
   */
  public WallsMessagesWallPostResponse setSnapshot(SnapshotsMessagesSnapshotResponse snapshot) {
    this.snapshot = snapshot;
    return this;
  }

  /**
   * The value may be {@code null}.
   */
  public String getUploadUrl() {
    return uploadUrl;
  }

  /**
   * The value may be {@code null}.
   */
  public WallsMessagesWallPostResponse setUploadUrl(String uploadUrl) {
    this.uploadUrl = uploadUrl;
    return this;
  }

  /**
   * The value may be {@code null}.
   */
  public UsersMessagesUserResponse getUser() {
    return user;
  }

  /**
   * The value may be {@code null}.
   */
  public WallsMessagesWallPostResponse setUser(UsersMessagesUserResponse user) {
    this.user = user;
    return this;
  }

  /**
   * The value may be {@code null}.
   */
  public java.util.List<UsersMessagesUserResponse> getUsers() {
    // Returns the stored list itself, not a copy, so changes made by the caller show up in this
    // response.
    return users;
  }

  /**
   * The value may be {@code null}.
   */
  public WallsMessagesWallPostResponse setUsers(java.util.List<UsersMessagesUserResponse> users) {
    // Keeps the caller's list by reference. Null clears it.
    this.users = users;
    return this;
  }

  @Override
  public WallsMessagesWallPostResponse set(String fieldName, Object value) {
    // Narrows the return type so chained calls keep this class. The cast throws ClassCastException
    // if the superclass returns any other type.
    return (WallsMessagesWallPostResponse) super.set(fieldName, value);
  }

  @Override
  public WallsMessagesWallPostResponse clone() {
    // Gives the copy this class's type. This code does not show whether the lists and nested
    // objects are shared with the original or copied.
    return (WallsMessagesWallPostResponse) super.clone();
  }

}
