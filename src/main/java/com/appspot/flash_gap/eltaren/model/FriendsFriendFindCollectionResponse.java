package com.appspot.flash_gap.eltaren.model;

/**
 * Model definition for FriendsFriendFindCollectionResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the Flash Gap REST API.
 * </p>
 *
 */
public final class FriendsFriendFindCollectionResponse extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<FriendsFriendResponse> contacts;
  static {
    // keeps FriendsFriendResponse referenced so that it is not stripped out
    com.google.api.client.util.Data.nullOf(FriendsFriendResponse.class);
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<FriendsFriendResponse> getContacts() {
    // An absent "contacts" key leaves this null. Entries are FriendsFriendResponse, not the
    // strings sent in FriendsFindRequest.
    return contacts;
  }

  /**
   * @param contacts contacts or {@code null} for none
   */
  public FriendsFriendFindCollectionResponse setContacts(java.util.List<FriendsFriendResponse> contacts) {
    // The caller's list is stored as given.
    this.contacts = contacts;
    return this;
  }

  @Override
  public FriendsFriendFindCollectionResponse set(String fieldName, Object value) {
    return (FriendsFriendFindCollectionResponse) super.set(fieldName, value);
  }

  @Override
  public FriendsFriendFindCollectionResponse clone() {
    return (FriendsFriendFindCollectionResponse) super.clone();
  }

}
