package com.appspot.eltaren.model;

/**
 * 
 * 		A chat message representation
 * 	      
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the EltaRen API.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class ChatsChatSendRequest extends com.google.api.client.json.GenericJson {

  /**
   * Unique ID of the corresponding media (attachment)
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long attachment;

  /**
   * Message content
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String message;

  /**
   * Unique ID of the corresponding media (attachment)
   * @return value or {@code null} for none
   */
  public java.lang.Long getAttachment() {
    return attachment;
  }

  /**
   * Unique ID of the corresponding media (attachment)
   * @param attachment attachment or {@code null} for none
   */
  public ChatsChatSendRequest setAttachment(java.lang.Long attachment) {
    // The ID is serialized as a JSON string, e.g. 7 becomes "7"; null leaves attachment out of the
    // request body.
    this.attachment = attachment;
    return this;
  }

  /**
   * Message content
   * @return value or {@code null} for none
   */
  public java.lang.String getMessage() {
    return message;
  }

  /**
   * Message content
   * @param message message or {@code null} for none
   */
  public ChatsChatSendRequest setMessage(java.lang.String message) {
    // Null leaves message out of the request body as well.
    this.message = message;
    return this;
  }

  @Override
  public ChatsChatSendRequest set(String fieldName, Object value) {
    // The cast only narrows the return type; the same instance comes back for chaining.
    return (ChatsChatSendRequest) super.set(fieldName, value);
  }

  @Override
  public ChatsChatSendRequest clone() {
    // The copy keeps this class, so the cast holds.
    return (ChatsChatSendRequest) super.clone();
  }

}
