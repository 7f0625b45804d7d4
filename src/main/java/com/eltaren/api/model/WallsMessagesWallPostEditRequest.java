package com.eltaren.api.model;

/**
 * Model definition for WallsMessagesWallPostEditRequest.
 * <p>
 * This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the walls.
 * </p>
 */
public final class WallsMessagesWallPostEditRequest extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String message;

  /**
   * The value may be {@code null}.
   */
  public String getMessage() {
    return message;
  }

  /**
   * The value may be {@code null}.
   */
  public WallsMessagesWallPostEditRequest setMessage(String message) {
    // Returns this for chaining. Null clears the message.
    this.message = message;
    return this;
  }

  @Override
  public WallsMessagesWallPostEditRequest set(String fieldName, Object value) {
    // Narrows the return type so chained calls keep this class. The cast fails with
    // ClassCastException if the superclass returns another type.
    return (WallsMessagesWallPostEditRequest) super.set(fieldName, value);
  }

  @Override
  public WallsMessagesWallPostEditRequest clone() {
    return (WallsMessagesWallPostEditRequest) super.clone();
  }

}
