package com.appspot.eltaren.model;

/**
 * 
 * 		A friend login
 * 	      
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the EltaRen API.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class FriendsLoginRequest extends com.google.api.client.json.GenericJson {

  /**
   * Friend login
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("friend_login")
  private java.lang.String friendLogin;

  /**
   * Friend login
   * @return value or {@code null} for none
   */
  public java.lang.String getFriendLogin() {
    return friendLogin;
  }

  /**
   * Friend login
   * @param friendLogin friendLogin or {@code null} for none
   */
  public FriendsLoginRequest setFriendLogin(java.lang.String friendLogin) {
    // Written under the key friend_login; null leaves it out of the request body.
    this.friendLogin = friendLogin;
    return this;
  }

  @Override
  public FriendsLoginRequest set(String fieldName, Object value) {
    // The cast narrows the return type; the same instance comes back for chaining.
    return (FriendsLoginRequest) super.set(fieldName, value);
  }

  @Override
  public FriendsLoginRequest clone() {
    // The copy keeps this class.
    return (FriendsLoginRequest) super.clone();
  }

}
