package com.appspot.flash_gap.eltaren.model;

/**
 * Model definition for AlbumsAlbumInviteMultipleRequest. A request to invite multiple guests.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the Flash Gap REST API.
 * </p>
 *
 */
public final class AlbumsAlbumInviteMultipleRequest extends com.google.api.client.json.GenericJson {

  /**
   * Array of invited users.
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<java.lang.String> guests;

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<java.lang.String> getGuests() {
    // The setter stores the caller's list itself, so later changes to that list show up here.
    return guests;
  }

  /**
   * @param guests guests or {@code null} for none
   */
  public AlbumsAlbumInviteMultipleRequest setGuests(java.util.List<java.lang.String> guests) {
    // A null list leaves the "guests" key out of the JSON body. An empty list is sent as [].
    this.guests = guests;
    return this;
  }

  @Override
  public AlbumsAlbumInviteMultipleRequest set(String fieldName, Object value) {
    return (AlbumsAlbumInviteMultipleRequest) super.set(fieldName, value);
  }

  @Override
  public AlbumsAlbumInviteMultipleRequest clone() {
    return (AlbumsAlbumInviteMultipleRequest) super.clone();
  }

}
