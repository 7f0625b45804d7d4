package com.appspot.eltaren.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.DateTime;
import com.google.api.client.util.Key;

/**
 * Model definition for UsersUserCreateRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the eltaren.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class UsersUserCreateRequest extends GenericJson {

  /**
   * Serialized as an RFC 3339 date-time string, not as a bare date.
   */
  @Key
  private DateTime birthday;

  /**
   * Wire key is display_name, while the Java name is camel case. Renaming the field leaves the key
   * unchanged.
   */
  @Key("display_name")
  private String displayName;

  @Key
  private String email;

  @Key
  private String login;

  /**
   * Sent in the request body under password exactly as set. No transformation happens in this
   * class.
   */
  @Key
  private String password;

  /**
   * Wire key referred_by. Null leaves the key out of the body.
   */
  @Key("referred_by")
  private String referredBy;

  /**
   * @return value or {@code null} for none
   */
  public DateTime getBirthday() {
    return birthday;
  }

  /**
   * @param birthday birthday or {@code null} for none
   */
  public UsersUserCreateRequest setBirthday(DateTime birthday) {
    this.birthday = birthday;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getDisplayName() {
    return displayName;
  }

  /**
   * @param displayName displayName or {@code null} for none
   */
  public UsersUserCreateRequest setDisplayName(String displayName) {
    this.displayName = displayName;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getEmail() {
    return email;
  }

  /**
   * @param email email or {@code null} for none
   */
  public UsersUserCreateRequest setEmail(String email) {
    this.email = email;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getLogin() {
    return login;
  }

  /**
   * @param login login or {@code null} for none
   */
  public UsersUserCreateRequest setLogin(String login) {
    this.login = login;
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
  public UsersUserCreateRequest setPassword(String password) {
    this.password = password;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getReferredBy() {
    return referredBy;
  }

  /**
   * @param referredBy referredBy or {@code null} for none
   */
  public UsersUserCreateRequest setReferredBy(String referredBy) {
    this.referredBy = referredBy;
    return this;
  }

  /**
   * Narrows the return type so set can be chained with the typed setters.
   */
  @Override
  public UsersUserCreateRequest set(String fieldName, Object value) {
    return (UsersUserCreateRequest) super.set(fieldName, value);
  }

  @Override
  public UsersUserCreateRequest clone() {
    return (UsersUserCreateRequest) super.clone();
  }

}
