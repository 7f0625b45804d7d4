package com.appspot.flash_gap.eltaren.model;

/**
 * Model definition for ChatsChatSendRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the Flash Gap REST API.
 * </p>
 *
 */
public final class ChatsChatSendRequest extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long attachment;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String message;

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getAttachment() {
    // Optional. Null leaves the key out of the body.
    return attachment;
  }

  /**
   * @param attachment attachment or {@code null} for none
   */
  public ChatsChatSendRequest setAttachment(java.lang.Long attachment) {
    // A value is sent quoted, for example 17 goes out as "17".
    this.attachment = attachment;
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
  public ChatsChatSendRequest setMessage(java.lang.String message) {
    // A null message omits the key entirely rather than sending an empty string.
    this.message = message;
    return this;
  }

  @Override
  public ChatsChatSendRequest set(String fieldName, Object value) {
    return (ChatsChatSendRequest) super.set(fieldName, value);
  }

  @Override
  public ChatsChatSendRequest clone() {
    return (ChatsChatSendRequest) super.clone();
  }

}
