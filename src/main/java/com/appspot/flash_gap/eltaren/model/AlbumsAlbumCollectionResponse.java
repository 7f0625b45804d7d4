package com.appspot.flash_gap.eltaren.model;

/**
 * Model definition for AlbumsAlbumCollectionResponse. Albums owned by the owner or in invitations list.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the Flash Gap REST API.
 * </p>
 *
 */
public final class AlbumsAlbumCollectionResponse extends com.google.api.client.json.GenericJson {

  /**
   * Albums owned by the owner.
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<AlbumsAlbumResponse> albums;
  static {
    // keeps AlbumsAlbumResponse referenced so that it is not stripped out
    com.google.api.client.util.Data.nullOf(AlbumsAlbumResponse.class);
  }

  /**
   * Albums user is invited to.
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<AlbumsAlbumResponse> invitations;
  static {
    // keeps AlbumsAlbumResponse referenced so that it is not stripped out
    com.google.api.client.util.Data.nullOf(AlbumsAlbumResponse.class);
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<AlbumsAlbumResponse> getAlbums() {
    // An absent "albums" key leaves this null rather than an empty list. The same holds for
    // invitations, so callers must handle both null and empty.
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
   * Keys with no matching field are kept in the GenericJson map. Unknown JSON keys therefore
   * survive a parse.
   */
  @Override
  public AlbumsAlbumCollectionResponse set(String fieldName, Object value) {
    return (AlbumsAlbumCollectionResponse) super.set(fieldName, value);
  }

  /**
   * The cast holds because cloning keeps the runtime class.
   */
  @Override
  public AlbumsAlbumCollectionResponse clone() {
    return (AlbumsAlbumCollectionResponse) super.clone();
  }

}
