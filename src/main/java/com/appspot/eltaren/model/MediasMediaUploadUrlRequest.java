package com.appspot.eltaren.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.DateTime;
import com.google.api.client.util.Key;

/**
 * Model definition for MediasMediaUploadUrlRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the eltaren.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class MediasMediaUploadUrlRequest extends GenericJson {

  /**
   * List of strings sent as a JSON array. When null, the key is omitted instead of sent as an
   * empty array.
   */
  @Key
  private java.util.List<String> extras;

  /**
   * Sent as a plain JSON number, unlike the Long fields elsewhere that travel as strings.
   */
  @Key
  private Double length;

  @Key("media_type")
  private String mediaType;

  /**
   * Written as an RFC 3339 date-time string by DateTime.
   */
  @Key("taken_at")
  private DateTime takenAt;

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<String> getExtras() {
    return extras;
  }

  /**
   * @param extras extras or {@code null} for none
   */
  public MediasMediaUploadUrlRequest setExtras(java.util.List<String> extras) {
    this.extras = extras;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Double getLength() {
    return length;
  }

  /**
   * @param length length or {@code null} for none
   */
  public MediasMediaUploadUrlRequest setLength(Double length) {
    this.length = length;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getMediaType() {
    return mediaType;
  }

  /**
   * @param mediaType mediaType or {@code null} for none
   */
  public MediasMediaUploadUrlRequest setMediaType(String mediaType) {
    this.mediaType = mediaType;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public DateTime getTakenAt() {
    return takenAt;
  }

  /**
   * @param takenAt takenAt or {@code null} for none
   */
  public MediasMediaUploadUrlRequest setTakenAt(DateTime takenAt) {
    this.takenAt = takenAt;
    return this;
  }

  /**
   * Override only narrows the return type. Names that match no declared field become extra JSON
   * keys.
   */
  @Override
  public MediasMediaUploadUrlRequest set(String fieldName, Object value) {
    return (MediasMediaUploadUrlRequest) super.set(fieldName, value);
  }

  @Override
  public MediasMediaUploadUrlRequest clone() {
    return (MediasMediaUploadUrlRequest) super.clone();
  }

}
