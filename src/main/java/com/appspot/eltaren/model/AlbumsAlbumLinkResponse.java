package com.appspot.eltaren.model;

import com.google.api.client.util.Key;

/**
 * Model definition for AlbumsAlbumLinkResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with this API.
 * </p>
 */
public final class AlbumsAlbumLinkResponse extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.lang.String link;

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getLink() {
    // Null when the response has no link key. The string is returned as received, with no URL
    // parsing.
    return link;
  }

  /**
   * @param link link or {@code null} for none
   */
  public AlbumsAlbumLinkResponse setLink(java.lang.String link) {
    this.link = link;
    return this;
  }

  @Override
  public AlbumsAlbumLinkResponse set(String fieldName, Object value) {
    return (AlbumsAlbumLinkResponse) super.set(fieldName, value);
  }

  @Override
  public AlbumsAlbumLinkResponse clone() {
    return (AlbumsAlbumLinkResponse) super.clone();
  }

}
