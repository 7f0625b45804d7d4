package com.appspot.eltaren.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for UsersUserUpdateRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the eltaren.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class UsersUserUpdateRequest extends GenericJson {

  /**
   * Fields left null are omitted from the body, so only the set fields are sent.
   */
  @Key("display_name")
  private String displayName;

  @Key
  private String email;

  /**
   * new_password and password are separate keys, and each is sent only when non-null.
   */
  @Key("new_password")
  private String newPassword;

  @Key
  private String password;

  /**
   * @return value or {@code null} for none
   */
  public String getDisplayName() {
    return displayName;
  }

  /**
   * @param displayName displayName or {@code null} for none
   */
  public UsersUserUpdateRequest setDisplayName(String displayName) {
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
  public UsersUserUpdateRequest setEmail(String email) {
    this.email = email;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getNewPassword() {
    return newPassword;
  }

  /**
   * @param newPassword newPassword or {@code null} for none
   */
  public UsersUserUpdateRequest setNewPassword(String newPassword) {
    this.newPassword = newPassword;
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
  public UsersUserUpdateRequest setPassword(String password) {
    this.password = password;
    return this;
  }

  /**
   * Returns this class so set chains with the typed setters.
   */
  @Override
  public UsersUserUpdateRequest set(String fieldName, Object value) {
    return (UsersUserUpdateRequest) super.set(fieldName, value);
  }

  @Override
  public UsersUserUpdateRequest clone() {
    return (UsersUserUpdateRequest) super.clone();
  }

}
