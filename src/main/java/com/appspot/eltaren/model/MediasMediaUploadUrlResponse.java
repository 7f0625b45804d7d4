package com.appspot.eltaren.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for MediasMediaUploadUrlResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the eltaren.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class MediasMediaUploadUrlResponse extends GenericJson {

  @Key("media_id")
  @JsonString
  private Long mediaId;

  /**
   * Null when the response has no url key.
   */
  @Key
  private String url;

  /**
   * @return value or {@code null} for none
   */
  public Long getMediaId() {
    return mediaId;
  }

  /**
   * @param mediaId mediaId or {@code null} for none
   */
  public MediasMediaUploadUrlResponse setMediaId(Long mediaId) {
    this.mediaId = mediaId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getUrl() {
    return url;
  }

  /**
   * @param url url or {@code null} for none
   */
  public MediasMediaUploadUrlResponse setUrl(String url) {
    this.url = url;
    return this;
  }

  /**
   * Returns this class so calls chain without a cast at the call site.
   */
  @Override
  public MediasMediaUploadUrlResponse set(String fieldName, Object value) {
    return (MediasMediaUploadUrlResponse) super.set(fieldName, value);
  }

  @Override
  public MediasMediaUploadUrlResponse clone() {
    return (MediasMediaUploadUrlResponse) super.clone();
  }

}
