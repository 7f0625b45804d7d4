package com.appspot.eltaren.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for UsersUserLockLoginRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the eltaren.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class UsersUserLockLoginRequest extends GenericJson {

  /**
   * The only declared key, login. An unset value leaves it out of the request.
   */
  @Key
  private String login;

  /**
   * @return value or {@code null} for none
   */
  public String getLogin() {
    return login;
  }

  /**
   * @param login login or {@code null} for none
   */
  public UsersUserLockLoginRequest setLogin(String login) {
    this.login = login;
    return this;
  }

  /**
   * Narrows the inherited return type for chaining.
   */
  @Override
  public UsersUserLockLoginRequest set(String fieldName, Object value) {
    return (UsersUserLockLoginRequest) super.set(fieldName, value);
  }

  @Override
  public UsersUserLockLoginRequest clone() {
    return (UsersUserLockLoginRequest) super.clone();
  }

}
