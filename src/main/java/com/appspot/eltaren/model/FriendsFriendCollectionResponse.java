package com.appspot.eltaren.model;

/**
 * 
 * 		A collection of friend representations
 * 	      
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the EltaRen API.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class FriendsFriendCollectionResponse extends com.google.api.client.json.GenericJson {

  static {
    // keeps a reference to the list element class
    com.google.api.client.util.Data.nullOf(FriendsFriendResponse.class);
    com.google.api.client.util.Data.nullOf(FriendsFriendResponse.class);
    com.google.api.client.util.Data.nullOf(FriendsFriendResponse.class);
  }

  /**
   * List of friends representations
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<FriendsFriendResponse> friends;

  /**
   * List of pending friend invitations
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<FriendsFriendResponse> invitations;

  /**
   * List of friends suggestions
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<FriendsFriendResponse> suggestions;

  /**
   * List of friends representations
   * @return value or {@code null} for none
   */
  public java.util.List<FriendsFriendResponse> getFriends() {
    // All three lists hold FriendsFriendResponse, and each may be null independently of the
    // others.
    return friends;
  }

  /**
   * List of friends representations
   * @param friends friends or {@code null} for none
   */
  public FriendsFriendCollectionResponse setFriends(java.util.List<FriendsFriendResponse> friends) {
    // Stores the given list by reference; null leaves friends out of the serialized JSON.
    this.friends = friends;
    return this;
  }

  /**
   * List of pending friend invitations
   * @return value or {@code null} for none
   */
  public java.util.List<FriendsFriendResponse> getInvitations() {
    return invitations;
  }

  /**
   * List of pending friend invitations
   * @param invitations invitations or {@code null} for none
   */
  public FriendsFriendCollectionResponse setInvitations(java.util.List<FriendsFriendResponse> invitations) {
    // Same rule for invitations: the list is kept as given and null drops the key.
    this.invitations = invitations;
    return this;
  }

  /**
   * List of friends suggestions
   * @return value or {@code null} for none
   */
  public java.util.List<FriendsFriendResponse> getSuggestions() {
    return suggestions;
  }

  /**
   * List of friends suggestions
   * @param suggestions suggestions or {@code null} for none
   */
  public FriendsFriendCollectionResponse setSuggestions(java.util.List<FriendsFriendResponse> suggestions) {
    // Same rule for suggestions.
    this.suggestions = suggestions;
    return this;
  }

  @Override
  public FriendsFriendCollectionResponse set(String fieldName, Object value) {
    // Keys are the JSON names friends, invitations and suggestions; any other name becomes an
    // extra entry.
    return (FriendsFriendCollectionResponse) super.set(fieldName, value);
  }

  @Override
  public FriendsFriendCollectionResponse clone() {
    // The copy keeps this runtime class, so the cast holds.
    return (FriendsFriendCollectionResponse) super.clone();
  }

}
