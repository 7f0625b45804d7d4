package com.eltaren.models;

import java.util.List;

/**
 * Album and logins of the guests to promote in it, for AlbumBusiness.Promote.
 */
public class PromoteDataObject {

  private Long albumId;
  private List<String> invitedLogins;

  public Long getAlbumId() {
    return albumId;
  }

  public void setAlbumId(Long albumId) {
    this.albumId = albumId;
  }

  public List<String> getInvitedLogins() {
    return invitedLogins;
  }

  public void setInvitedLogins(List<String> invitedLogins) {
    this.invitedLogins = invitedLogins;
  }
}
