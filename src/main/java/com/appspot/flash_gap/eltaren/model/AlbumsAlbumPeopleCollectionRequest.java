package com.appspot.flash_gap.eltaren.model;

/**
 * Model definition for AlbumsAlbumPeopleCollectionRequest. A model representing logins of given persons.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the Flash Gap REST API.
 * </p>
 *
 */
public final class AlbumsAlbumPeopleCollectionRequest extends com.google.api.client.json.GenericJson {

  /**
   * Array of logins.
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<java.lang.String> logins;

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<java.lang.String> getLogins() {
    // The setter keeps the caller's list, not a copy, so edits made afterwards are visible here.
    return logins;
  }

  /**
   * @param logins logins or {@code null} for none
   */
  public AlbumsAlbumPeopleCollectionRequest setLogins(java.util.List<java.lang.String> logins) {
    // Null omits the "logins" key from the body, while an empty list sends [].
    this.logins = logins;
    return this;
  }

  @Override
  public AlbumsAlbumPeopleCollectionRequest set(String fieldName, Object value) {
    return (AlbumsAlbumPeopleCollectionRequest) super.set(fieldName, value);
  }

  @Override
  public AlbumsAlbumPeopleCollectionRequest clone() {
    return (AlbumsAlbumPeopleCollectionRequest) super.clone();
  }

}
