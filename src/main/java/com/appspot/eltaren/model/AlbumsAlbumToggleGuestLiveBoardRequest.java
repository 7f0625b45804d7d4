package com.appspot.eltaren.model;

/**
 * Model definition for AlbumsAlbumToggleGuestLiveBoardRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the EltaRen API.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class AlbumsAlbumToggleGuestLiveBoardRequest extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String login;

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getLogin() {
    // Returns the stored value; null means login was absent from the parsed JSON or never set.
    return login;
  }

  /**
   * @param login login or {@code null} for none
   */
  public AlbumsAlbumToggleGuestLiveBoardRequest setLogin(java.lang.String login) {
    // Null leaves login out of the serialized JSON.
    this.login = login;
    return this;
  }

  @Override
  public AlbumsAlbumToggleGuestLiveBoardRequest set(String fieldName, Object value) {
    // fieldName is the JSON key; a key matching no field is stored as an extra entry and still
    // written out.
    return (AlbumsAlbumToggleGuestLiveBoardRequest) super.set(fieldName, value);
  }

  @Override
  public AlbumsAlbumToggleGuestLiveBoardRequest clone() {
    // The copy keeps this runtime class, so the cast holds.
    return (AlbumsAlbumToggleGuestLiveBoardRequest) super.clone();
  }

}
