package com.appspot.eltaren.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.DateTime;
import com.google.api.client.util.Key;

/**
 * Model definition for MediasMediaScreenRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the eltaren.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class MediasMediaScreenRequest extends GenericJson {

  /**
   * Sent as an RFC 3339 string under created_after. When null, the key is left out of the request
   * body.
   */
  @Key("created_after")
  private DateTime createdAfter;

  /**
   * @return value or {@code null} for none
   */
  public DateTime getCreatedAfter() {
    return createdAfter;
  }

  /**
   * @param createdAfter createdAfter or {@code null} for none
   */
  public MediasMediaScreenRequest setCreatedAfter(DateTime createdAfter) {
    this.createdAfter = createdAfter;
    return this;
  }

  /**
   * Returns this class so set calls can be chained with the typed setters.
   */
  @Override
  public MediasMediaScreenRequest set(String fieldName, Object value) {
    return (MediasMediaScreenRequest) super.set(fieldName, value);
  }

  @Override
  public MediasMediaScreenRequest clone() {
    return (MediasMediaScreenRequest) super.clone();
  }

}
