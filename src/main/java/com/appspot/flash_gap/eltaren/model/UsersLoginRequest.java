package com.appspot.flash_gap.eltaren.model;

/**
 * Model definition for UsersLoginRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the API.
 * </p>
 *
 */
public final class UsersLoginRequest extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("email_login")
  private String emailLogin;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String password;

  /**
   * @return value or {@code null} for none
   */
  public String getEmailLogin() {
    // The JSON name is email_login, fixed by the Key argument, so renaming the field keeps the
    // wire format.
    return emailLogin;
  }

  /**
   * @param emailLogin emailLogin or {@code null} for none
   */
  public UsersLoginRequest setEmailLogin(String emailLogin) {
    this.emailLogin = emailLogin;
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
  public UsersLoginRequest setPassword(String password) {
    // A null password leaves the key out of the body.
    this.password = password;
    return this;
  }

  @Override
  public UsersLoginRequest set(String fieldName, Object value) {
    // super.set returns this object, so the cast holds.
    return (UsersLoginRequest) super.set(fieldName, value);
  }

  @Override
  public UsersLoginRequest clone() {
    return (UsersLoginRequest) super.clone();
  }

}
