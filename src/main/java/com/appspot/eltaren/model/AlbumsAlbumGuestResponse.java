package com.appspot.eltaren.model;

import com.google.api.client.util.Key;

/**
 * Model definition for AlbumsAlbumGuestResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with this API.
 * </p>
 */
public final class AlbumsAlbumGuestResponse extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key("can_invite")
  private java.lang.Boolean canInvite;

  /**
   * The value may be {@code null}.
   */
  @Key("display_name")
  private java.lang.String displayName;

  /**
   * The value may be {@code null}.
   */
  @Key("invited_by")
  private java.lang.String invitedBy;

  /**
   * The value may be {@code null}.
   */
  @Key("liveboard_enabled")
  private java.lang.Boolean liveboardEnabled;

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.lang.String login;

  /**
   * The value may be {@code null}.
   */
  @Key("profile_picture_url")
  private java.lang.String profilePictureUrl;

  /**
   * The value may be {@code null}.
   */
  @Key
  @com.google.api.client.json.JsonString
  private java.lang.Long status;

  /**
   * The value may be {@code null}.
   */
  @Key("tag_line")
  private java.lang.String tagLine;

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Boolean getCanInvite() {
    // Boolean rather than boolean: null means the key was absent, which differs from false.
    // Unboxing null throws NullPointerException.
    return canInvite;
  }

  /**
   * @param canInvite canInvite or {@code null} for none
   */
  public AlbumsAlbumGuestResponse setCanInvite(java.lang.Boolean canInvite) {
    this.canInvite = canInvite;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getDisplayName() {
    return displayName;
  }

  /**
   * @param displayName displayName or {@code null} for none
   */
  public AlbumsAlbumGuestResponse setDisplayName(java.lang.String displayName) {
    this.displayName = displayName;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getInvitedBy() {
    // invited_by is a plain string, and no lookup is made from it here.
    return invitedBy;
  }

  /**
   * @param invitedBy invitedBy or {@code null} for none
   */
  public AlbumsAlbumGuestResponse setInvitedBy(java.lang.String invitedBy) {
    this.invitedBy = invitedBy;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Boolean getLiveboardEnabled() {
    // The same null rule applies as for canInvite.
    return liveboardEnabled;
  }

  /**
   * @param liveboardEnabled liveboardEnabled or {@code null} for none
   */
  public AlbumsAlbumGuestResponse setLiveboardEnabled(java.lang.Boolean liveboardEnabled) {
    this.liveboardEnabled = liveboardEnabled;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getLogin() {
    return login;
  }

  /**
   * @param login login or {@code null} for none
   */
  public AlbumsAlbumGuestResponse setLogin(java.lang.String login) {
    this.login = login;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getProfilePictureUrl() {
    return profilePictureUrl;
  }

  /**
   * @param profilePictureUrl profilePictureUrl or {@code null} for none
   */
  public AlbumsAlbumGuestResponse setProfilePictureUrl(java.lang.String profilePictureUrl) {
    this.profilePictureUrl = profilePictureUrl;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getStatus() {
    // status arrives as a JSON string, for example "1" parses to 1L. No range of values is checked
    // here.
    return status;
  }

  /**
   * @param status status or {@code null} for none
   */
  public AlbumsAlbumGuestResponse setStatus(java.lang.Long status) {
    // Written back as a string, and null leaves the status key out.
    this.status = status;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getTagLine() {
    return tagLine;
  }

  /**
   * @param tagLine tagLine or {@code null} for none
   */
  public AlbumsAlbumGuestResponse setTagLine(java.lang.String tagLine) {
    this.tagLine = tagLine;
    return this;
  }

  @Override
  public AlbumsAlbumGuestResponse set(String fieldName, Object value) {
    // Keys are the JSON names, such as "tag_line" or "can_invite".
    return (AlbumsAlbumGuestResponse) super.set(fieldName, value);
  }

  @Override
  public AlbumsAlbumGuestResponse clone() {
    return (AlbumsAlbumGuestResponse) super.clone();
  }

}
