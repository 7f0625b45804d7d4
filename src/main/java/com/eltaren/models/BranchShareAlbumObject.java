/*
 * Mutable, serializable holder for an album's identity, id, title, inviter, invitation token,
 * start and end times, public flag and owner, read and written through plain getters and setters.
 */
package com.eltaren.models;

import java.io.Serializable;

import org.joda.time.DateTime;

/**
 * Implements Serializable, so every field type must stay serializable; Joda DateTime, String and
 * the boxed types are.
 */
public class BranchShareAlbumObject implements Serializable {

  /**
   * Fields are package-private, so other classes in com.eltaren.models can read and write them
   * without the accessors.
   */
  String identity;
  Long id;
  String title;
  String invited_by;
  String invitation_token;
  DateTime starts_at;
  DateTime ends_at;
  /**
   * Boxed Boolean, so an unset flag is null rather than false, and unboxing it directly would
   * throw.
   */
  Boolean publicAlbum;
  String owner;

  public String getIdentity() {
    return identity;
  }

  public Long getId() {
    return id;
  }

  public String getTitle() {
    return title;
  }

  public String getInvited_by() {
    return invited_by;
  }

  public String getInvitation_token() {
    return invitation_token;
  }

  public String getOwner() {
    return owner;
  }

  public DateTime getStarts_at() {
    return starts_at;
  }

  public DateTime getEnds_at() {
    return ends_at;
  }

  public Boolean getPublicAlbum() {
    return publicAlbum;
  }

  public void setIdentity(String identity) {
    this.identity = identity;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setInvited_by(String invited_by) {
    this.invited_by = invited_by;
  }

  public void setInvitation_token(String invitation_token) {
    this.invitation_token = invitation_token;
  }

  public void setOwner(String owner) {
    this.owner = owner;
  }

  public void setStarts_at(DateTime starts_at) {
    this.starts_at = starts_at;
  }

  public void setEnds_at(DateTime ends_at) {
    this.ends_at = ends_at;
  }

  public void setPublicAlbum(Boolean publicAlbum) {
    this.publicAlbum = publicAlbum;
  }
}
