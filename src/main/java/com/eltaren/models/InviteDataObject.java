package com.eltaren.models;

import java.util.List;

/**
 * Album and logins of the friends to invite into it, for AlbumBusiness.Invite.
 */
public class InviteDataObject {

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
