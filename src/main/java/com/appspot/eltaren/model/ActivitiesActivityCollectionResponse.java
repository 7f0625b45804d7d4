package com.appspot.eltaren.model;

import com.google.api.client.util.Key;

/**
 * Model definition for ActivitiesActivityCollectionResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with this API.
 * </p>
 */
public final class ActivitiesActivityCollectionResponse extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.util.List<ActivitiesActivityResponse> activities;

  /**
   * The value may be {@code null}.
   */
  @Key("next_cursor")
  private java.lang.String nextCursor;

  static {
    // Make sure the element model class is referenced
    com.google.api.client.util.Data.nullOf(ActivitiesActivityResponse.class);
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<ActivitiesActivityResponse> getActivities() {
    // Null when the JSON had no activities key, while an empty JSON array gives an empty list, so
    // callers must handle both cases.
    return activities;
  }

  /**
   * @param activities activities or {@code null} for none
   */
  public ActivitiesActivityCollectionResponse setActivities(java.util.List<ActivitiesActivityResponse> activities) {
    this.activities = activities;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getNextCursor() {
    // Read from the JSON key next_cursor, and null when that key is absent.
    return nextCursor;
  }

  /**
   * @param nextCursor nextCursor or {@code null} for none
   */
  public ActivitiesActivityCollectionResponse setNextCursor(java.lang.String nextCursor) {
    this.nextCursor = nextCursor;
    return this;
  }

  @Override
  public ActivitiesActivityCollectionResponse set(String fieldName, Object value) {
    // fieldName is the JSON key, so "next_cursor" reaches the nextCursor field. Other names are
    // kept as extra entries and written back on serialization.
    return (ActivitiesActivityCollectionResponse) super.set(fieldName, value);
  }

  @Override
  public ActivitiesActivityCollectionResponse clone() {
    // The library clone is deep, so editing the copied activities list leaves this object
    // unchanged.
    return (ActivitiesActivityCollectionResponse) super.clone();
  }

}
