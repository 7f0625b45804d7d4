package com.appspot.eltaren.model;

/**
 * 
 * 		A collection of friend logins
 * 	      
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the EltaRen API.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class FriendsLoginListRequest extends com.google.api.client.json.GenericJson {

  /**
   * List of friend logins
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("friend_logins")
  private java.util.List<java.lang.String> friendLogins;

  /**
   * List of friend logins
   * @return value or {@code null} for none
   */
  public java.util.List<java.lang.String> getFriendLogins() {
    return friendLogins;
  }

  /**
   * List of friend logins
   * @param friendLogins friendLogins or {@code null} for none
   */
  public FriendsLoginListRequest setFriendLogins(java.util.List<java.lang.String> friendLogins) {
    // The list is sent as given, duplicates and order included; null leaves friend_logins out of
    // the body.
    this.friendLogins = friendLogins;
    return this;
  }

  @Override
  public FriendsLoginListRequest set(String fieldName, Object value) {
    // fieldName is the JSON key, e.g. friend_logins.
    return (FriendsLoginListRequest) super.set(fieldName, value);
  }

  @Override
  public FriendsLoginListRequest clone() {
    // The copy keeps this runtime class, so the cast holds.
    return (FriendsLoginListRequest) super.clone();
  }

}
