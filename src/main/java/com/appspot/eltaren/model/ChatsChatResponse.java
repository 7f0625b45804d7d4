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
public final class ChatsChatResponse extends com.google.api.client.json.GenericJson {

  /**
   * Unique ID of the corresponding media (attachment)
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long attachment;

  /**
   * Login of the message author
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String author;

  /**
   * Message content
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String message;

  /**
   * Unique ID of the message
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key("message_id")
  private java.lang.Long messageId;

  /**
   * Time the message was sent
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("sent_at")
  private com.google.api.client.util.DateTime sentAt;

  /**
   * Unique ID of the corresponding media (attachment)
   * @return value or {@code null} for none
   */
  public java.lang.Long getAttachment() {
    // Sent and read as a JSON string, so an ID above 2^53 survives readers that hold numbers as
    // doubles.
    return attachment;
  }

  /**
   * Unique ID of the corresponding media (attachment)
   * @param attachment attachment or {@code null} for none
   */
  public ChatsChatResponse setAttachment(java.lang.Long attachment) {
    // Null leaves the attachment key out of the JSON written by the serializer.
    this.attachment = attachment;
    return this;
  }

  /**
   * Login of the message author
   * @return value or {@code null} for none
   */
  public java.lang.String getAuthor() {
    return author;
  }

  /**
   * Login of the message author
   * @param author author or {@code null} for none
   */
  public ChatsChatResponse setAuthor(java.lang.String author) {
    this.author = author;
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
  public ChatsChatResponse setMessage(java.lang.String message) {
    this.message = message;
    return this;
  }

  /**
   * Unique ID of the message
   * @return value or {@code null} for none
   */
  public java.lang.Long getMessageId() {
    // Same string encoding as attachment: message ID 42 travels as "42".
    return messageId;
  }

  /**
   * Unique ID of the message
   * @param messageId messageId or {@code null} for none
   */
  public ChatsChatResponse setMessageId(java.lang.Long messageId) {
    // Key is message_id; renaming this field does not change the wire name.
    this.messageId = messageId;
    return this;
  }

  /**
   * Time the message was sent
   * @return value or {@code null} for none
   */
  public com.google.api.client.util.DateTime getSentAt() {
    return sentAt;
  }

  /**
   * Time the message was sent
   * @param sentAt sentAt or {@code null} for none
   */
  public ChatsChatResponse setSentAt(com.google.api.client.util.DateTime sentAt) {
    // Serialized as an RFC 3339 string under the key sent_at.
    this.sentAt = sentAt;
    return this;
  }

  @Override
  public ChatsChatResponse set(String fieldName, Object value) {
    // A key matching no annotated field is kept as an extra entry and sent back on serialization.
    return (ChatsChatResponse) super.set(fieldName, value);
  }

  @Override
  public ChatsChatResponse clone() {
    // The copy keeps this runtime class, so the cast holds.
    return (ChatsChatResponse) super.clone();
  }

}
