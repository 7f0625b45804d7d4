package com.appspot.eltaren.model;

import com.google.api.client.util.Key;

/**
 * Model definition for AlbumsAlbumGuestCollectionResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with this API.
 * </p>
 */
public final class AlbumsAlbumGuestCollectionResponse extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.util.List<AlbumsAlbumGuestResponse> guests;

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<AlbumsAlbumGuestResponse> getGuests() {
    // Null when the response has no guests key, while an empty array yields an empty list.
    return guests;
  }

  /**
   * @param guests guests or {@code null} for none
   */
  public AlbumsAlbumGuestCollectionResponse setGuests(java.util.List<AlbumsAlbumGuestResponse> guests) {
    this.guests = guests;
    return this;
  }

  @Override
  public AlbumsAlbumGuestCollectionResponse set(String fieldName, Object value) {
    return (AlbumsAlbumGuestCollectionResponse) super.set(fieldName, value);
  }

  @Override
  public AlbumsAlbumGuestCollectionResponse clone() {
    // Deep copy, so guest entries in the clone are separate objects.
    return (AlbumsAlbumGuestCollectionResponse) super.clone();
  }

}
