package com.appspot.eltaren.model;

/**
 * 
 * 		A media comment representation
 * 	      
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the EltaRen API.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class MediasMediaCommentResponse extends com.google.api.client.json.GenericJson {

  /**
   * Login of the member who posted the comment
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String author;

  /**
   * The unique ID of the comment
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key("comment_id")
  private java.lang.Long commentId;

  /**
   * The text of the comment
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String message;

  /**
   * Time the comment was sent
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("sent_at")
  private com.google.api.client.util.DateTime sentAt;

  /**
   * The upload URL
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("upload_url")
  private java.lang.String uploadUrl;

  /**
   * The URL of the media comment
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String url;

  /**
   * Login of the member who posted the comment
   * @return value or {@code null} for none
   */
  public java.lang.String getAuthor() {
    // author uses its field name as the JSON key; renaming it changes the wire name.
    return author;
  }

  /**
   * Login of the member who posted the comment
   * @param author author or {@code null} for none
   */
  public MediasMediaCommentResponse setAuthor(java.lang.String author) {
    this.author = author;
    return this;
  }

  /**
   * The unique ID of the comment
   * @return value or {@code null} for none
   */
  public java.lang.Long getCommentId() {
    // JsonString makes comment_id travel as a string, e.g. 9007199254740993 as "9007199254740993",
    // which a double could not hold exactly.
    return commentId;
  }

  /**
   * The unique ID of the comment
   * @param commentId commentId or {@code null} for none
   */
  public MediasMediaCommentResponse setCommentId(java.lang.Long commentId) {
    // Key is comment_id; renaming this field keeps the wire name.
    this.commentId = commentId;
    return this;
  }

  /**
   * The text of the comment
   * @return value or {@code null} for none
   */
  public java.lang.String getMessage() {
    return message;
  }

  /**
   * The text of the comment
   * @param message message or {@code null} for none
   */
  public MediasMediaCommentResponse setMessage(java.lang.String message) {
    // Null leaves message out of the serialized JSON.
    this.message = message;
    return this;
  }

  /**
   * Time the comment was sent
   * @return value or {@code null} for none
   */
  public com.google.api.client.util.DateTime getSentAt() {
    // Parsed from sent_at as an RFC 3339 timestamp string into DateTime.
    return sentAt;
  }

  /**
   * Time the comment was sent
   * @param sentAt sentAt or {@code null} for none
   */
  public MediasMediaCommentResponse setSentAt(com.google.api.client.util.DateTime sentAt) {
    this.sentAt = sentAt;
    return this;
  }

  /**
   * The upload URL
   * @return value or {@code null} for none
   */
  public java.lang.String getUploadUrl() {
    // upload_url and url are separate keys; either may be null without the other.
    return uploadUrl;
  }

  /**
   * The upload URL
   * @param uploadUrl uploadUrl or {@code null} for none
   */
  public MediasMediaCommentResponse setUploadUrl(java.lang.String uploadUrl) {
    // Stored as a raw string; no URL parsing happens here.
    this.uploadUrl = uploadUrl;
    return this;
  }

  /**
   * The URL of the media comment
   * @return value or {@code null} for none
   */
  public java.lang.String getUrl() {
    return url;
  }

  /**
   * The URL of the media comment
   * @param url url or {@code null} for none
   */
  public MediasMediaCommentResponse setUrl(java.lang.String url) {
    this.url = url;
    return this;
  }

  @Override
  public MediasMediaCommentResponse set(String fieldName, Object value) {
    // fieldName is the JSON key, e.g. upload_url; unknown keys become extra entries.
    return (MediasMediaCommentResponse) super.set(fieldName, value);
  }

  @Override
  public MediasMediaCommentResponse clone() {
    // The copy keeps this runtime class, so the cast holds.
    return (MediasMediaCommentResponse) super.clone();
  }

}
