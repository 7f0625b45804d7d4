package com.appspot.flash_gap.eltaren.model;

/**
 * Model definition for FriendsLoginListRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the Flash Gap REST API.
 * </p>
 *
 */
public final class FriendsLoginListRequest extends com.google.api.client.json.GenericJson {

  /**
   * Logins of friends.
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("friend_logins")
  private java.util.List<java.lang.String> friendLogins;

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<java.lang.String> getFriendLogins() {
    // Sent under the key friend_logins. Renaming the field does not change the wire name.
    return friendLogins;
  }

  /**
   * @param friendLogins friendLogins or {@code null} for none
   */
  public FriendsLoginListRequest setFriendLogins(java.util.List<java.lang.String> friendLogins) {
    // The caller's list is stored as given. Null omits the key.
    this.friendLogins = friendLogins;
    return this;
  }

  @Override
  public FriendsLoginListRequest set(String fieldName, Object value) {
    return (FriendsLoginListRequest) super.set(fieldName, value);
  }

  @Override
  public FriendsLoginListRequest clone() {
    return (FriendsLoginListRequest) super.clone();
  }

}
