/*
 * Mutable holder pairing an album id with a refferal login and token, all null until their setters
 * are called.
 */
package com.eltaren.models;

public class RefferalAlbumDataObject {
  /**
   * Boxed Long, so an unset album id is null and unboxing it would throw.
   */
  private Long albumId;
  private String refferalLogin;
  private String refferalToken;

  public Long getAlbumId() {
    return albumId;
  }

  public void setAlbumId(Long albumId) {
    this.albumId = albumId;
  }

  public String getRefferalLogin() {
    return refferalLogin;
  }

  public void setRefferalLogin(String refferalLogin) {
    this.refferalLogin = refferalLogin;
  }

  public String getRefferalToken() {
    return refferalToken;
  }

  public void setRefferalToken(String refferalToken) {
    this.refferalToken = refferalToken;
  }
}
