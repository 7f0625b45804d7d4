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
public final class FriendsFriendFindCollectionResponse extends com.google.api.client.json.GenericJson {

  static {
    // keeps a reference to the list element class
    com.google.api.client.util.Data.nullOf(FriendsFriendResponse.class);
  }

  /**
   * List of friends representations
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<FriendsFriendResponse> contacts;

  /**
   * List of friends representations
   * @return value or {@code null} for none
   */
  public java.util.List<FriendsFriendResponse> getContacts() {
    // Under the key contacts this class holds friend objects, while FriendsFindRequest sends plain
    // strings under the same name.
    return contacts;
  }

  /**
   * List of friends representations
   * @param contacts contacts or {@code null} for none
   */
  public FriendsFriendFindCollectionResponse setContacts(java.util.List<FriendsFriendResponse> contacts) {
    // Stored by reference; null leaves contacts out of the JSON.
    this.contacts = contacts;
    return this;
  }

  @Override
  public FriendsFriendFindCollectionResponse set(String fieldName, Object value) {
    return (FriendsFriendFindCollectionResponse) super.set(fieldName, value);
  }

  @Override
  public FriendsFriendFindCollectionResponse clone() {
    // The copy keeps this runtime class, so the cast holds.
    return (FriendsFriendFindCollectionResponse) super.clone();
  }

}
