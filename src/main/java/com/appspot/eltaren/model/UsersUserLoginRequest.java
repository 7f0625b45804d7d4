package com.appspot.eltaren.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for UsersUserLoginRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the eltaren.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class UsersUserLoginRequest extends GenericJson {

  /**
   * Wire key email_login, a single field rather than separate email and login keys.
   */
  @Key("email_login")
  private String emailLogin;

  @Key
  private String origin;

  /**
   * Sent as given, with no hashing or trimming in this class.
   */
  @Key
  private String password;

  /**
   * @return value or {@code null} for none
   */
  public String getEmailLogin() {
    return emailLogin;
  }

  /**
   * @param emailLogin emailLogin or {@code null} for none
   */
  public UsersUserLoginRequest setEmailLogin(String emailLogin) {
    this.emailLogin = emailLogin;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getOrigin() {
    return origin;
  }

  /**
   * @param origin origin or {@code null} for none
   */
  public UsersUserLoginRequest setOrigin(String origin) {
    this.origin = origin;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getPassword() {
    return password;
  }

  /**
   * @param password password or {@code null} for none
   */
  public UsersUserLoginRequest setPassword(String password) {
    this.password = password;
    return this;
  }

  /**
   * Returns this class for chaining. Undeclared names become extra keys in the body.
   */
  @Override
  public UsersUserLoginRequest set(String fieldName, Object value) {
    return (UsersUserLoginRequest) super.set(fieldName, value);
  }

  @Override
  public UsersUserLoginRequest clone() {
    return (UsersUserLoginRequest) super.clone();
  }

}
