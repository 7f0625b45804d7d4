package com.eltaren.api.model;

/**
 * Model definition for WallsMessagesWallPostCreateRequest.
 * <p>
 * This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the walls.
 * </p>
 */
public final class WallsMessagesWallPostCreateRequest extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("media_id")
  @com.google.api.client.json.JsonString
  private Long mediaId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String message;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("post_type")
  @com.google.api.client.json.JsonString
  private Long postType;

  /**
   * The value may be {@code null}.
   */
  public Long getMediaId() {
    return mediaId;
  }

  /**
   * The value may be {@code null}.
   */
  public WallsMessagesWallPostCreateRequest setMediaId(Long mediaId) {
    // Returns this so setters can be chained. Passing null clears the value.
    this.mediaId = mediaId;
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
  public WallsMessagesWallPostCreateRequest setMessage(String message) {
    this.message = message;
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
  public WallsMessagesWallPostCreateRequest setPostType(Long postType) {
    this.postType = postType;
    return this;
  }

  @Override
  public WallsMessagesWallPostCreateRequest set(String fieldName, Object value) {
    // Narrows the return type so chained calls keep this class. The cast throws ClassCastException
    // if the superclass returns any other type.
    return (WallsMessagesWallPostCreateRequest) super.set(fieldName, value);
  }

  @Override
  public WallsMessagesWallPostCreateRequest clone() {
    // Gives the copy this class's type. The cast throws ClassCastException if the superclass
    // returns any other type.
    return (WallsMessagesWallPostCreateRequest) super.clone();
  }

}
