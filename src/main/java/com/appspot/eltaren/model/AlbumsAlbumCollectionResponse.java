package com.appspot.eltaren.model;

import com.google.api.client.util.Key;

/**
 * Model definition for AlbumsAlbumCollectionResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with this API.
 * </p>
 */
public final class AlbumsAlbumCollectionResponse extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.util.List<AlbumsAlbumResponse> albums;

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.util.List<AlbumsAlbumResponse> invitations;

  /**
   * The value may be {@code null}.
   */
  @Key("next_cursor")
  private java.lang.String nextCursor;

  static {
    // Make sure the element model class is referenced
    com.google.api.client.util.Data.nullOf(AlbumsAlbumResponse.class);
    // One call per list field: albums above, invitations here, both with AlbumsAlbumResponse
    // elements.
    com.google.api.client.util.Data.nullOf(AlbumsAlbumResponse.class);
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<AlbumsAlbumResponse> getAlbums() {
    // Albums and invitations are separate lists of the same type, and either may be null when its
    // key is absent.
    return albums;
  }

  /**
   * @param albums albums or {@code null} for none
   */
  public AlbumsAlbumCollectionResponse setAlbums(java.util.List<AlbumsAlbumResponse> albums) {
    this.albums = albums;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<AlbumsAlbumResponse> getInvitations() {
    return invitations;
  }

  /**
   * @param invitations invitations or {@code null} for none
   */
  public AlbumsAlbumCollectionResponse setInvitations(java.util.List<AlbumsAlbumResponse> invitations) {
    this.invitations = invitations;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getNextCursor() {
    // From next_cursor, and null when the response holds no such key.
    return nextCursor;
  }

  /**
   * @param nextCursor nextCursor or {@code null} for none
   */
  public AlbumsAlbumCollectionResponse setNextCursor(java.lang.String nextCursor) {
    this.nextCursor = nextCursor;
    return this;
  }

  @Override
  public AlbumsAlbumCollectionResponse set(String fieldName, Object value) {
    return (AlbumsAlbumCollectionResponse) super.set(fieldName, value);
  }

  @Override
  public AlbumsAlbumCollectionResponse clone() {
    // Deep copy, so both lists are copied along with their elements.
    return (AlbumsAlbumCollectionResponse) super.clone();
  }

}
