package com.appspot.eltaren.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for UsersUserClosestLoginsResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the eltaren.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class UsersUserClosestLoginsResponse extends GenericJson {

  /**
   * JSON array of strings. Null when absent, so check before iterating.
   */
  @Key
  private java.util.List<String> logins;

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<String> getLogins() {
    return logins;
  }

  /**
   * @param logins logins or {@code null} for none
   */
  public UsersUserClosestLoginsResponse setLogins(java.util.List<String> logins) {
    this.logins = logins;
    return this;
  }

  /**
   * Keeps this class as the return type so calls can be chained.
   */
  @Override
  public UsersUserClosestLoginsResponse set(String fieldName, Object value) {
    return (UsersUserClosestLoginsResponse) super.set(fieldName, value);
  }

  @Override
  public UsersUserClosestLoginsResponse clone() {
    return (UsersUserClosestLoginsResponse) super.clone();
  }

}
