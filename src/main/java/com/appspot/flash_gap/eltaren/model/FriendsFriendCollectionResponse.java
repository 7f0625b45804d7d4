package com.appspot.flash_gap.eltaren.model;

/**
 * Model definition for FriendsFriendCollectionResponse. A collection of friends and also a collection of invitations to friendship.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the Flash Gap REST API.
 * </p>
 *
 */
public final class FriendsFriendCollectionResponse extends com.google.api.client.json.GenericJson {

  /**
   * A collection of people who are friends of current user.
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<FriendsFriendResponse> friends;
  static {
    // keeps FriendsFriendResponse referenced so that it is not stripped out
    com.google.api.client.util.Data.nullOf(FriendsFriendResponse.class);
  }

  /**
   * Friendship invites collection.
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<FriendsFriendResponse> invitations;
  static {
    // keeps FriendsFriendResponse referenced so that it is not stripped out
    com.google.api.client.util.Data.nullOf(FriendsFriendResponse.class);
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<FriendsFriendResponse> getFriends() {
    // An absent "friends" key leaves this null, not empty. The same holds for invitations.
    return friends;
  }

  /**
   * @param friends friends or {@code null} for none
   */
  public FriendsFriendCollectionResponse setFriends(java.util.List<FriendsFriendResponse> friends) {
    this.friends = friends;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<FriendsFriendResponse> getInvitations() {
    // Uses the same element type as friends, so an invitation carries the same fields as a friend.
    return invitations;
  }

  /**
   * @param invitations invitations or {@code null} for none
   */
  public FriendsFriendCollectionResponse setInvitations(java.util.List<FriendsFriendResponse> invitations) {
    this.invitations = invitations;
    return this;
  }

  /**
   * Keys with no matching field are kept in the GenericJson map.
   */
  @Override
  public FriendsFriendCollectionResponse set(String fieldName, Object value) {
    return (FriendsFriendCollectionResponse) super.set(fieldName, value);
  }

  /**
   * The cast holds because cloning keeps the runtime class.
   */
  @Override
  public FriendsFriendCollectionResponse clone() {
    return (FriendsFriendCollectionResponse) super.clone();
  }

}
