package com.appspot.flash_gap.eltaren.model;

/**
 * Model definition for ChatsChatResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the Flash Gap REST API.
 * </p>
 *
 */
public final class ChatsChatResponse extends com.google.api.client.json.GenericJson {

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
  private java.lang.String author;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String message;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key("message_id")
  private java.lang.Long messageId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("sent_at")
  private com.google.api.client.util.DateTime sentAt;

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getAttachment() {
    // attachment and message_id are Longs carried as JSON strings, for example "17" becomes 17L.
    // Either may be null when the key is absent.
    return attachment;
  }

  /**
   * @param attachment attachment or {@code null} for none
   */
  public ChatsChatResponse setAttachment(java.lang.Long attachment) {
    this.attachment = attachment;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getAuthor() {
    return author;
  }

  /**
   * @param author author or {@code null} for none
   */
  public ChatsChatResponse setAuthor(java.lang.String author) {
    this.author = author;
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
  public ChatsChatResponse setMessage(java.lang.String message) {
    this.message = message;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getMessageId() {
    // Compare with equals, not ==. Boxed Longs outside -128..127 are distinct objects.
    return messageId;
  }

  /**
   * @param messageId messageId or {@code null} for none
   */
  public ChatsChatResponse setMessageId(java.lang.Long messageId) {
    this.messageId = messageId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public com.google.api.client.util.DateTime getSentAt() {
    // Parsed from the RFC 3339 string under sent_at. The DateTime keeps the offset given in that
    // string.
    return sentAt;
  }

  /**
   * @param sentAt sentAt or {@code null} for none
   */
  public ChatsChatResponse setSentAt(com.google.api.client.util.DateTime sentAt) {
    this.sentAt = sentAt;
    return this;
  }

  /**
   * Keys with no matching field are kept in the GenericJson map.
   */
  @Override
  public ChatsChatResponse set(String fieldName, Object value) {
    return (ChatsChatResponse) super.set(fieldName, value);
  }

  @Override
  public ChatsChatResponse clone() {
    return (ChatsChatResponse) super.clone();
  }

}
