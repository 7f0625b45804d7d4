package com.appspot.flash_gap.eltaren.model;

/**
 * Model definition for FriendsLoginRequest. A request carrying a friend's login.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the Flash Gap REST API.
 * </p>
 *
 */
public final class FriendsLoginRequest extends com.google.api.client.json.GenericJson {

  /**
   * User's login.
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("friend_login")
  private java.lang.String friendLogin;

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getFriendLogin() {
    // Sent under the key friend_login, not the field name.
    return friendLogin;
  }

  /**
   * @param friendLogin friendLogin or {@code null} for none
   */
  public FriendsLoginRequest setFriendLogin(java.lang.String friendLogin) {
    // A null value leaves the key out of the JSON body.
    this.friendLogin = friendLogin;
    return this;
  }

  @Override
  public FriendsLoginRequest set(String fieldName, Object value) {
    return (FriendsLoginRequest) super.set(fieldName, value);
  }

  @Override
  public FriendsLoginRequest clone() {
    return (FriendsLoginRequest) super.clone();
  }

}
