package com.eltaren.models;

/**
 * Album to create: its title and whether it is public. AlbumBusiness.Create fills in the id of
 * the created album.
 */
public class AlbumDataObject {

  private String albumTitle;
  private boolean albumStatusPublic;
  private Long albumId;

  public String getAlbumTitle() {
    return albumTitle;
  }

  public void setAlbumTitle(String albumTitle) {
    this.albumTitle = albumTitle;
  }

  public boolean getAlbumStatusPublic() {
    return albumStatusPublic;
  }

  public void setAlbumStatusPublic(boolean albumStatusPublic) {
    this.albumStatusPublic = albumStatusPublic;
  }

  public Long getAlbumId() {
    return albumId;
  }

  public void setAlbumId(Long albumId) {
    this.albumId = albumId;
  }
}
