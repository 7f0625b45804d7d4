package com.appspot.flash_gap.eltaren.model;

/**
 * Model definition for AlbumsAlbumPeopleCollectionResponse. A listing of people and their statuses.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the Flash Gap REST API.
 * </p>
 *
 */
public final class AlbumsAlbumPeopleCollectionResponse extends com.google.api.client.json.GenericJson {

  /**
   * People of the album.
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<AlbumsAlbumGuestResponse> people;
  static {
    // keeps AlbumsAlbumGuestResponse referenced so that it is not stripped out
    com.google.api.client.util.Data.nullOf(AlbumsAlbumGuestResponse.class);
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<AlbumsAlbumGuestResponse> getPeople() {
    // An absent "people" key leaves this null, not empty.
    return people;
  }

  /**
   * @param people people or {@code null} for none
   */
  public AlbumsAlbumPeopleCollectionResponse setPeople(java.util.List<AlbumsAlbumGuestResponse> people) {
    // Elements are AlbumsAlbumGuestResponse, so each entry carries its own status as a Long.
    this.people = people;
    return this;
  }

  @Override
  public AlbumsAlbumPeopleCollectionResponse set(String fieldName, Object value) {
    return (AlbumsAlbumPeopleCollectionResponse) super.set(fieldName, value);
  }

  @Override
  public AlbumsAlbumPeopleCollectionResponse clone() {
    return (AlbumsAlbumPeopleCollectionResponse) super.clone();
  }

}
