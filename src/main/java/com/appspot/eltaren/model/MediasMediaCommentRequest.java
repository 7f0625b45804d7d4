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
public final class MediasMediaCommentRequest extends com.google.api.client.json.GenericJson {

  /**
   * The type of the requested attachment
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("attachment_type")
  private java.lang.String attachmentType;

  /**
   * The text of the comment
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String message;

  /**
   * The type of the requested attachment
   * @return value or {@code null} for none
   */
  public java.lang.String getAttachmentType() {
    return attachmentType;
  }

  /**
   * The type of the requested attachment
   * @param attachmentType attachmentType or {@code null} for none
   */
  public MediasMediaCommentRequest setAttachmentType(java.lang.String attachmentType) {
    // Sent under attachment_type as a free string; this class accepts any value, including null,
    // which leaves the key out.
    this.attachmentType = attachmentType;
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
  public MediasMediaCommentRequest setMessage(java.lang.String message) {
    // Null leaves message out of the request body as well.
    this.message = message;
    return this;
  }

  @Override
  public MediasMediaCommentRequest set(String fieldName, Object value) {
    // The cast narrows the return type; the same instance comes back for chaining.
    return (MediasMediaCommentRequest) super.set(fieldName, value);
  }

  @Override
  public MediasMediaCommentRequest clone() {
    // The copy keeps this runtime class, so the cast holds.
    return (MediasMediaCommentRequest) super.clone();
  }

}
