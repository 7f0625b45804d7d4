package com.appspot.flash_gap.eltaren.model;

/**
 * Model definition for FriendsFindRequest. A request to find friends.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the Flash Gap REST API.
 * </p>
 *
 */
public final class FriendsFindRequest extends com.google.api.client.json.GenericJson {

  /**
   * Contacts to send.
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<java.lang.String> contacts;

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<java.lang.String> getContacts() {
    // The setter keeps the caller's list, not a copy.
    return contacts;
  }

  /**
   * @param contacts contacts or {@code null} for none
   */
  public FriendsFindRequest setContacts(java.util.List<java.lang.String> contacts) {
    // Null leaves "contacts" out of the body, and an empty list sends [].
    this.contacts = contacts;
    return this;
  }

  @Override
  public FriendsFindRequest set(String fieldName, Object value) {
    return (FriendsFindRequest) super.set(fieldName, value);
  }

  @Override
  public FriendsFindRequest clone() {
    return (FriendsFindRequest) super.clone();
  }

}
