package com.appspot.eltaren.model;

/**
 * 
 * 		A friend representation
 * 	      
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the EltaRen API.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class FriendsFriendResponse extends com.google.api.client.json.GenericJson {

  /**
   * Friend contact name (optional)
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("contact_name")
  private java.lang.String contactName;

  /**
   * Friend display name (optional)
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("display_name")
  private java.lang.String displayName;

  /**
   * Friend login
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String login;

  /**
   * List of mutual albums between the user and the friend (optional)
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key("mutual_albums")
  private java.util.List<java.lang.Long> mutualAlbums;

  /**
   * List of mutual friends between the user and the friend (optional)
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("mutual_friends")
  private java.util.List<java.lang.String> mutualFriends;

  /**
   * The URL of the friend's profile picture (optional)
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("profile_picture_url")
  private java.lang.String profilePictureUrl;

  /**
   * The contact score (optional)
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long score;

  /**
   * Friend user tagline
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("tag_line")
  private java.lang.String tagLine;

  /**
   * Friend contact name (optional)
   * @return value or {@code null} for none
   */
  public java.lang.String getContactName() {
    // contactName and displayName are separate keys, contact_name and display_name; either may be
    // null on its own.
    return contactName;
  }

  /**
   * Friend contact name (optional)
   * @param contactName contactName or {@code null} for none
   */
  public FriendsFriendResponse setContactName(java.lang.String contactName) {
    this.contactName = contactName;
    return this;
  }

  /**
   * Friend display name (optional)
   * @return value or {@code null} for none
   */
  public java.lang.String getDisplayName() {
    return displayName;
  }

  /**
   * Friend display name (optional)
   * @param displayName displayName or {@code null} for none
   */
  public FriendsFriendResponse setDisplayName(java.lang.String displayName) {
    this.displayName = displayName;
    return this;
  }

  /**
   * Friend login
   * @return value or {@code null} for none
   */
  public java.lang.String getLogin() {
    // login uses its field name as the JSON key, so renaming this field would change the wire
    // name.
    return login;
  }

  /**
   * Friend login
   * @param login login or {@code null} for none
   */
  public FriendsFriendResponse setLogin(java.lang.String login) {
    this.login = login;
    return this;
  }

  /**
   * List of mutual albums between the user and the friend (optional)
   * @return value or {@code null} for none
   */
  public java.util.List<java.lang.Long> getMutualAlbums() {
    // With JsonString each album ID in the list travels as a JSON string, e.g. [12, 34] is sent as
    // ["12", "34"].
    return mutualAlbums;
  }

  /**
   * List of mutual albums between the user and the friend (optional)
   * @param mutualAlbums mutualAlbums or {@code null} for none
   */
  public FriendsFriendResponse setMutualAlbums(java.util.List<java.lang.Long> mutualAlbums) {
    // Kept by reference, not copied; null drops mutual_albums from the JSON.
    this.mutualAlbums = mutualAlbums;
    return this;
  }

  /**
   * List of mutual friends between the user and the friend (optional)
   * @return value or {@code null} for none
   */
  public java.util.List<java.lang.String> getMutualFriends() {
    return mutualFriends;
  }

  /**
   * List of mutual friends between the user and the friend (optional)
   * @param mutualFriends mutualFriends or {@code null} for none
   */
  public FriendsFriendResponse setMutualFriends(java.util.List<java.lang.String> mutualFriends) {
    // Stored as given; null drops mutual_friends.
    this.mutualFriends = mutualFriends;
    return this;
  }

  /**
   * The URL of the friend's profile picture (optional)
   * @return value or {@code null} for none
   */
  public java.lang.String getProfilePictureUrl() {
    // Returned as the raw string from profile_picture_url.
    return profilePictureUrl;
  }

  /**
   * The URL of the friend's profile picture (optional)
   * @param profilePictureUrl profilePictureUrl or {@code null} for none
   */
  public FriendsFriendResponse setProfilePictureUrl(java.lang.String profilePictureUrl) {
    this.profilePictureUrl = profilePictureUrl;
    return this;
  }

  /**
   * The contact score (optional)
   * @return value or {@code null} for none
   */
  public java.lang.Long getScore() {
    // The score is also encoded as a JSON string, so 1500 is sent as "1500" and parsed back to a
    // Long.
    return score;
  }

  /**
   * The contact score (optional)
   * @param score score or {@code null} for none
   */
  public FriendsFriendResponse setScore(java.lang.Long score) {
    // Passing null removes the score from serialized output rather than sending zero.
    this.score = score;
    return this;
  }

  /**
   * Friend user tagline
   * @return value or {@code null} for none
   */
  public java.lang.String getTagLine() {
    // Mapped to the key tag_line, not tagLine.
    return tagLine;
  }

  /**
   * Friend user tagline
   * @param tagLine tagLine or {@code null} for none
   */
  public FriendsFriendResponse setTagLine(java.lang.String tagLine) {
    this.tagLine = tagLine;
    return this;
  }

  @Override
  public FriendsFriendResponse set(String fieldName, Object value) {
    // fieldName is the JSON key, e.g. mutual_albums; a key with no matching field is kept as an
    // extra entry.
    return (FriendsFriendResponse) super.set(fieldName, value);
  }

  @Override
  public FriendsFriendResponse clone() {
    // The copy keeps this runtime class, so the cast holds.
    return (FriendsFriendResponse) super.clone();
  }

}
