package com.appspot.eltaren.model;

import com.google.api.client.util.Key;

/**
 * Model definition for AlbumsAlbumInviteRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with this API.
 * </p>
 */
public final class AlbumsAlbumInviteRequest extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.util.List<java.lang.String> guests;

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<java.lang.String> getGuests() {
    // Each element is written as a JSON string. A null list omits the key, while an empty list
    // sends [].
    return guests;
  }

  /**
   * @param guests guests or {@code null} for none
   */
  public AlbumsAlbumInviteRequest setGuests(java.util.List<java.lang.String> guests) {
    this.guests = guests;
    return this;
  }

  @Override
  public AlbumsAlbumInviteRequest set(String fieldName, Object value) {
    return (AlbumsAlbumInviteRequest) super.set(fieldName, value);
  }

  @Override
  public AlbumsAlbumInviteRequest clone() {
    // Deep copy, so adding guests to the clone leaves this list unchanged.
    return (AlbumsAlbumInviteRequest) super.clone();
  }

}
